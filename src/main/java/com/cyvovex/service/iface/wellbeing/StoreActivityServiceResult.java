/*
 * Serializable result of storing an activity: a tracking flag plus an enrollment status and the
 * date of that status. The flag starts false, and the status and date start null.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class StoreActivityServiceResult implements Serializable {

	/** Auto generated serial version. */
	private static final long serialVersionUID = -6187952881509375667L;
	
	private boolean trackingResult;
	
	private String enrollmentStatus;
	
	/**
	 * A Joda LocalDate, so it carries a day with no time of day or time zone.
	 */
	private LocalDate enrollmentStatusDate;
	
	public void setTrackingResult(boolean status) {
		trackingResult = status;
	}
	
	public boolean getTrackingResult() {
		return trackingResult;
	}

	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public LocalDate getEnrollmentStatusDate() {
		return enrollmentStatusDate;
	}

	public void setEnrollmentStatusDate(LocalDate enrollmentStatusDate) {
		this.enrollmentStatusDate = enrollmentStatusDate;
	}
}
