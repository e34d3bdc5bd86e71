/*
 * Step tracking event that holds exercise entries as its inherited tracking items, plus a separate
 * list of walking entries and a total step count.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TenKStepsTrackingEvent extends AbstractTrackingEvent<TenKStepsExerciseEntry> implements Serializable {


	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	
	private int totalSteps;
	
	private List<TenKStepsWalkingEntry> walkingEntries;
	
	/**
	 * Lazily creates and returns the live list, so callers can add walking entries directly.
	 */
	public List<TenKStepsWalkingEntry> getWalkingEntries() {
		if (walkingEntries == null) {
			walkingEntries = new ArrayList<TenKStepsWalkingEntry>();
		}
		return walkingEntries;
	}

	public void setWalkingEntries(List<TenKStepsWalkingEntry> walkingEntries) {
		this.walkingEntries = walkingEntries;
	}

	public int getTotalSteps() {
		return totalSteps;
	}

	public void setTotalSteps(int stepValue) {
		this.totalSteps = stepValue;
	}
	
	/**
	 * True when the parent class reports tracking items or there is at least one walking entry;
	 * calling it creates the walking list if it was null.
	 */
	@Override
	public boolean hasTrackings() {
		return  super.hasTrackings() || !getWalkingEntries().isEmpty();
	}
}
