/*
 * Serializable holder for two date spans of a receiver: the active span and the viewing span. All
 * four dates are stored exactly as given, with no check on their order or on null.
 */
package com.cyvovex.service.iface.provider;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Active and viewable date ranges of a receiver.
 */
public class ReceiverDateRange
       implements Serializable {
	private static final long serialVersionUID = -4325508791163328222L;
	private LocalDate activeDate;
	private LocalDate inactiveDate;
	private LocalDate viewFromDate;
	private LocalDate viewToDate;

	/**
	 * This package-private constructor leaves all four dates null. Code outside this package has
	 * to use the four-date constructor instead.
	 */
	ReceiverDateRange() {
	}

	public ReceiverDateRange(LocalDate activeDate, LocalDate inactiveDate, LocalDate viewFromDate, LocalDate viewToDate) {
		this.activeDate = activeDate;
		this.inactiveDate = inactiveDate;
		this.viewFromDate = viewFromDate;
		this.viewToDate = viewToDate;
	}

	public LocalDate getActiveDate() {
		return activeDate;
	}

	public void setActiveDate(LocalDate activeDate) {
		this.activeDate = activeDate;
	}

	public LocalDate getInactiveDate() {
		return inactiveDate;
	}

	public void setInactiveDate(LocalDate inactiveDate) {
		this.inactiveDate = inactiveDate;
	}

	public LocalDate getViewFromDate() {
		return viewFromDate;
	}

	public void setViewFromDate(LocalDate viewFromDate) {
		this.viewFromDate = viewFromDate;
	}

	public LocalDate getViewToDate() {
		return viewToDate;
	}

	public void setViewToDate(LocalDate viewToDate) {
		this.viewToDate = viewToDate;
	}
}
