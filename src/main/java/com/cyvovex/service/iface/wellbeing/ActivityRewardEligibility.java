package com.cyvovex.service.iface.wellbeing;

/**
 * Specifies the eligibility type an activity is qualified for.
 */
public enum ActivityRewardEligibility {
	
	/**
	 * Declaration order fixes ordinal() and compareTo, so reordering changes both.
	 */
	NONE,
	ELIGIBLE,
	QUALIFIED;
}
