/*
 * Survey state that maps to and from an int code: RESET is 0, ELIGIBLE is 1 and COMPLETE is 2.
 */
package com.cyvovex.service.iface.wellbeing;

public enum SurveyStatus {

	/** Survey reset. */
	RESET(0), 
	
	/** Survey eligible. */
	ELIGIBLE(1), 
	
	/** Survey complete. */
	COMPLETE(2);
	
	private final int value;
	
	private SurveyStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public boolean isReset() {
		return getValue() == SurveyStatus.RESET.getValue();
	}
	
	public boolean isEligibile() {
		return getValue() == SurveyStatus.ELIGIBLE.getValue();
	}

	public boolean isComplete() {
		return getValue() == SurveyStatus.COMPLETE.getValue();
	}
	
	/**
	 * Null or any unknown code maps to RESET, e.g. 2 gives COMPLETE and 5 gives RESET. The Integer
	 * is unboxed for the == test, so the values are compared as numbers.
	 */
	public static SurveyStatus get(Integer value) {
		return value == null ? RESET : ELIGIBLE.getValue() == value ? ELIGIBLE : COMPLETE.getValue() == value ? COMPLETE : RESET; 
	}
}
