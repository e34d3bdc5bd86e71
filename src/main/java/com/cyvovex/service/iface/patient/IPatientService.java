package com.cyvovex.service.iface.patient;

import org.joda.time.LocalDate;

/**
 * getPatientEpiId is documented to return null when nothing matches, rather than throwing as
 * getPatientInfo does, so callers must check for null. The ssn argument is nine digits without
 * hyphens, for example 123456789 rather than 123-45-6789. getMyChartMailbox and registerNewUser
 * take an int patient ID, while the other methods take the Epic ID as a String.
 */
public interface IPatientService {

  /**
   * Returns details about the patient identified by the Epic ID.
   *
   * @param epiId
   *          the Epic ID for the patient
   * @return the patient details
   * @throws PatientNotFoundException
   *           when unable to retrieve details about the patient
   */
  PatientInfo getPatientInfo(String epiId) throws PatientNotFoundException;

  /**
   * Returns details about the patient's mailbox.
   *
   * @param patientId
   * @return the details about the patient's mailbox
   * @throws PatientNotFoundException
   *           when unable to retrieve details about the patient
   */
  PatientMailbox getMyChartMailbox(int patientId) throws PatientNotFoundException;

  /**
   * Determine if the patient has an active email address
   *
   * @param epiId
   *          the Epic ID for the patient
   * @return true if the patient has an active email address
   * @throws PatientNotFoundException
   *           when unable to obtain information for the patient
   */
  boolean isEmailActive(String epiId, String dataSource) throws PatientNotFoundException;

  /**
   * Obtain the patient's Epic ID based on their last name, birthdate, and SSN9.
   *
   * @param lastName last name
   * @param dateOfBirth date of birth
   * @param ssn nine-digit SSN (must be supplied without hyphens)
   *
   * @return the patient's Epic ID (null if no match)
   */
  String getPatientEpiId(String lastName, LocalDate dateOfBirth, final String ssn);

  /**
   * Obtain the Epic-provided key information for the patient.
   *
   * @param epiId
   *          the Epic ID for the patient
   * @param source
   *          the data source for the requester
   * @return the Epic-provided key information
   */
  EpicInfo getEpicInfo(String epiId, String source);

  /**
   * Create a myChart user. This is a patient ID and access code
   * with a patient-selected user name and password.
   *
   * @param patientId
   *          the ID for the patient
   * @param userName
   *          the myChart user name
   * @param accessCode
   *          the Epic access code
   * @param password
   *          the myChart password
   */
  void registerNewUser(int patientId, String userName, String accessCode, String password);
}
