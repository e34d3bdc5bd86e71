package com.cyvovex.service.iface.patient;

import com.cyvovex.util.GenericMapBean;

/**
 * Patient identifiers arrive in two forms: most methods take the Epic ID as a String, while
 * createMyChartAccount takes an int patientId, so a caller holding one form must convert before
 * calling. The epiId and mychartId pairs match the two identifiers carried by EpicInfo.
 */
public interface IInterconnectService {

  /**
   * Send an Epic activation request to Epic for the specified patient. The
   * access code will be sent to the patient's email account (if one
   * exists) or by message.
   *
   * @param patientInfo
   *          demographic information for the patient
   * @return the epic ID for the new patient
   */
  String createEpicRecord(PatientInfo patientInfo);

  /**
   * Creates a myChart account for the user.
   * @param patientId
   * @param password
   */
  void createMyChartAccount(int patientId, String password);

  /**
   * Retrieve the list of alerts for the specified patient. At most one alert
   * identifier can be passed, in which case the array will be populated with
   * one or zero entries. When a non-null alert identifier is specified, no
   * other argument should be provided (they will be ignored).
   *
   * @param patientId
   *          the ID for the patient
   * @param alertId
   *          the alert ID to retrieve
   *
   * @return the set of all alerts for the patient
   */
  Alert[] getAlerts(String patientId, String alertId);

  /**
   * Retrieve the patient's access class.
   * @param epiId
   * @return the access class
   */
  String getAccessClass(String epiId, String mychartId);

  /**
   * Obtain the properties (color, etc) for the features. This list includes
   * main features (letters, etc) and tab features (Messages, etc).
   *
   * @return the epi-provided feature list
   */
  EpicFeatures getFeatures(String epiId, String mychartId);

  /**
   * Obtain the properties (color, etc) for the features. This list includes
   * main features (letters, etc) and tab features (Messages, etc).
   *
   * @return the epi-provided feature list
   *
   * The array will contain a map (key-value pairs) for each feature. Each
   * property (e.g., "hovercolor") of the feature will have a key-value pair and
   * so features will have a variable number of elements depending on the
   * properties supplied.
   */
  GenericMapBean[] getAllFeatures(String epiId, String mychartId);

  /**
   * Obtain the properties (color, etc) for the main features. Main features
   * are the ones with the yellow icons on the home page (letters, etc).
   *
   * @return the epi-provided feature list
   */
  GenericMapBean[] getMainFeatures(String epiId, String mychartId);

  /**
   * Obtain the properties (color, etc) for the tab features.
   *
   * @return the epi-provided feature list
   *
   * The array will contain a map (key-value pairs) for each feature. Each
   * property (e.g., "hovercolor") of the feature will have a key-value pair and
   * so features will have a variable number of elements depending on the
   * properties supplied.
   */
  GenericMapBean[] getTabFeatures(String epiId, String mychartId);

  /**
   * Get the list of proxy relationships (either giving proxy to someone else or
   * having a proxy to someone's records).
   *
   * @param patientId
   *          the ID of the patient
   *
   * @return the list of relationships
   */
  EpicProxyInfo getProxyInfo(String patientId);

  /**
   * Revoke the proxy relationships.
   *
   * @param patientId
   *          the ID of the patient
   * @param proxyId
   *          the ID of the proxy
   */
  void revokeProxy(String patientId, String proxyId[]);

  /**
   * Set the patient's email address.
   *
   * @param patientId the Epic ID for the patient
   * @param address the new email address
   */
  void setEmailAddress(String patientId, String address);

  /**
   * Update the status of the patient's myChart account.
   *
   * @param patientId the Epic ID for the patient
   * @param active
   */
  void updateStatus(String patientId, boolean active);
}
