package com.cyvovex.service.iface.patient;

import java.io.Serializable;

/**
 * A proxy relationship of a patient; its status is "Active" while it is in force.
 */
public class EpicProxy implements Serializable {

  private static final long serialVersionUID = 1L;

  private String status;

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
