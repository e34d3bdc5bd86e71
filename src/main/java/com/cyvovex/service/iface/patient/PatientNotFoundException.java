package com.cyvovex.service.iface.patient;

/**
 * PatientException indicating that a requested patient does not exist.
 */
public class PatientNotFoundException extends PatientException {

  private static final long serialVersionUID = 1L;
}
