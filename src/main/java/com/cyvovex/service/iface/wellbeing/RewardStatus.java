package com.cyvovex.service.iface.wellbeing;

/**
 * Declaration order fixes ordinal(), so reordering changes ordinals and compareTo results.
 */
public enum RewardStatus {

	/** No reward. */
	NONE, 
	
	/** Reward not earned. */
	UNEARNED, 
	
	/** Reward earned. */
	EARNED;
}
