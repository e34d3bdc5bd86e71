/*
 * Sleep duration with a display name and an hour count; the single-argument constructor builds the
 * name from the hours.
 */
package com.cyvovex.service.iface.wellbeing;

public class SleepDuration extends AbstractWellbeingObject  {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Final, so the name is fixed at construction; setHours later changes only hours, e.g. new
	 * SleepDuration(7) then setHours(8) still has the name "7 hours".
	 */
	private final String name;
	private Integer hours;

	public SleepDuration(String name, Integer hours) {
		super();
		this.name = name;
		this.hours = hours;
	}

	public SleepDuration(Integer hours) {
		super();
		
		// A null count gives an empty name and 0 hours instead of a null count.
		if (hours == null) {
			this.name = "";
			this.hours = 0;
		} else {
			this.name = hours + " hours";
			this.hours = hours;
		}
	}

	/**
	 * @return the hours
	 */
	public Integer getHours() {
		return hours;
	}

	/**
	 * @param hours the hours to set
	 */
	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public String getName() {
		return name;
	}
}
