package com.cyvovex.service.iface.patient;

import java.io.Serializable;

/**
 * Bean containing the list of proxies for a patient. This includes both
 * proxies that the patient has given and proxies that the patient can use.
 *
 */
public class EpicProxyInfo implements Serializable {
  
  /**
   * Keep this value fixed so that instances serialized earlier still deserialize.
   */
  private static final long serialVersionUID = 7690046609487297930L;

  /**
   * Patients giving proxies.
   */
  private EpicProxy[] viewers;

  /**
   * Patients able to use proxies.
   */
  private EpicProxy[] patients;

  /**
   * Either array is null until it is set. The getters return the stored array itself, so changing
   * its elements changes this bean.
   */
  public EpicProxy[] getViewers() {
    return viewers;
  }

  public void setViewers(EpicProxy[] viewers) {
    this.viewers = viewers;
  }

  public EpicProxy[] getPatients() {
    return patients;
  }

  public void setPatients(EpicProxy[] patients) {
    this.patients = patients;
  }

}
