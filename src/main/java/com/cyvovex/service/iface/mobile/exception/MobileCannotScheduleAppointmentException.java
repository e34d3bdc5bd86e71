/*
 * Mobile-layer exception for a failed appointment booking, with constructors for no details, a
 * message, a cause, or both, so callers can wrap a lower-level error.
 */
package com.cyvovex.service.iface.mobile.exception;

public class MobileCannotScheduleAppointmentException extends MobileException {
	
	private static final long serialVersionUID = -4406746516089599309L;

	/**
	 * Calls MobileException's no-argument constructor implicitly.
	 */
	public MobileCannotScheduleAppointmentException() {

    }

    public MobileCannotScheduleAppointmentException(String message)
            {
        super(message);
    }


    public MobileCannotScheduleAppointmentException(Throwable throwable)
            {
        super(throwable);
    }

    public MobileCannotScheduleAppointmentException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
