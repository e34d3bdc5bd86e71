/*
 * Pairs a message with at most one prescription found by a search; the result count is 1 when a
 * prescription is present and 0 when it is null.
 */
package com.cyvovex.service.iface.mobile.rx;

import java.io.Serializable;

public class PrescriptionSearchResult implements Serializable
{
  private static final long serialVersionUID = -7653402988096060214L;
  private String message;
  private Prescription prescription;

  public PrescriptionSearchResult(String message, Prescription prescription)
  {
    this.message = message;
    this.prescription = prescription;
  }

  public String getMessage()
  {
    return message;
  }

  public Prescription getPrescription()
  {
    return prescription;
  }

  public int getNumberOfResults()
  {
    return prescription == null ? 0 : 1;
  }
}
