package com.cyvovex.service.iface.wellbeing;

import org.joda.time.LocalDate;

/**
 * Light weight encapsulation of summary tracking for a given day.
 */
public class AbstractTrackingEventSummary extends AbstractWellbeingObject {
	
	/**
	 * Generated version serial UID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This date is the only state held here; a summary carries no tracking items.
	 */
	private LocalDate dateTracked;
	
	public AbstractTrackingEventSummary() {
		super();
	}

	public LocalDate getDateTracked() {
		return dateTracked;
	}

	public void setDateTracked(LocalDate dateTracked) {
		this.dateTracked = dateTracked;
	}

}
