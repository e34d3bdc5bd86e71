package com.cyvovex.service.iface.patient;

/**
 * PatientException indicating that a requested MyChart account does not exist.
 *
 */
public class MyChartAccountNotFoundException extends PatientException {

  /**
   * Keep this value fixed so that instances serialized earlier still deserialize.
   */
  private static final long serialVersionUID = -7573261583285320245L;

  /**
   * Creates a new MyChartAccountNotFoundException.
   */
  public MyChartAccountNotFoundException() {
    // Every constructor only passes its arguments on to PatientException. This class adds no
    // state, so a catch of PatientException also catches it.
    super();
  }

  /**
   * Creates a new MyChartAccountNotFoundException.
   *
   * @param message the detail message
   * @param cause the root cause
   */
  public MyChartAccountNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Creates a new MyChartAccountNotFoundException.
   *
   * @param message the detail message
   */
  public MyChartAccountNotFoundException(String message) {
    super(message);
  }

  /**
   * Creates a new MyChartAccountNotFoundException.
   *
   * @param cause the root cause
   */
  public MyChartAccountNotFoundException(Throwable cause) {
    super(cause);
  }

}
