/*
 * Serializable profile of a participant's display names, interests, challenges and focus codes;
 * plain getters and setters with no validation.
 */
package com.cyvovex.service.iface.wellness;

import java.io.Serializable;

public class WellnessProfileInfo implements Serializable {

	private static final long serialVersionUID = 909426441699456158L;
	/**
	 * Strings may be null; nothing here defaults them.
	 */
	private String displayName;
	private String partnerDisplayName;
	private String interests;
	/**
	 * The array is stored and returned by reference, so changing its elements after a set or get
	 * alters this profile; it may be null.
	 */
	private int[] wellnessFocus;
	private String currentChallenges;
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName( String displayName ) {
		this.displayName = displayName;
	}

	public String getPartnerDisplayName() {
		return partnerDisplayName;
	}

	public void setPartnerDisplayName( String partnerDisplayName ) {
		this.partnerDisplayName = partnerDisplayName;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests( String interests ) {
		this.interests = interests;
	}

	public int[] getWellnessFocus() {
		return wellnessFocus;
	}

	public void setWellnessFocus( int[] wellnessFocus ) {
		this.wellnessFocus = wellnessFocus;
	}

	public String getCurrentChallenges() {
		return currentChallenges;
	}

	public void setCurrentChallenges( String currentChallenges ) {
		this.currentChallenges = currentChallenges;
	}

}
