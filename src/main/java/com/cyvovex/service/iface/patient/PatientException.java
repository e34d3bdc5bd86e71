/*
 * A checked exception with the four usual constructors, each passing its message and cause
 * straight to Exception, so callers must catch it or declare it.
 */
package com.cyvovex.service.iface.patient;

/**
 * Checked base exception of the patient service.
 */
public class PatientException extends Exception {

  private static final long serialVersionUID = 1L;

  public PatientException() {
    super();
  }

  public PatientException(String message, Throwable cause) {
    super(message, cause);
  }

  public PatientException(String message) {
    super(message);
  }

  public PatientException(Throwable cause) {
    super(cause);
  }

}
