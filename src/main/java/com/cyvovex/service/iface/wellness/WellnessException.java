/*
 * Unchecked wellness-service error, so callers need not catch it although getMemberCompanies
 * declares it; each constructor passes its arguments to RuntimeException.
 */
package com.cyvovex.service.iface.wellness;

public class WellnessException extends RuntimeException {
	private static final long serialVersionUID = 6328221675146589287L;

	public WellnessException() {
		super();
	}

	public WellnessException(String message, Throwable cause) {
		super(message, cause);
	}

	public WellnessException(String message) {
		super(message);
	}

	public WellnessException(Throwable cause) {
		super(cause);
	}
}
