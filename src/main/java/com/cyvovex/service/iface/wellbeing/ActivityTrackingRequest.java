package com.cyvovex.service.iface.wellbeing;

/**
 * Parameter object for activity tracking requests.
 */
public class ActivityTrackingRequest extends AbstractWellbeingObject {
	
	/**
	 * Generated serial uid.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Account id of the tracking entry.
	 */
	private String accountId;
	/**
	 * Activity id of the tracking entry.
	 */
	private String activityId;
	
	/**
	 * Primitive ints, so an unset quantity or type reads as 0 rather than null.
	 */
	private int unitQuantity;
	
	private int unitType;
	
	private String trackDescription;
	
	private TrackType trackType;
	
	/**
	 * Stored and returned as the same array with no copy, and null until set.
	 */
	private TrackData[] tracks;
	
	/**
	 * Boxed, so null when unset, unlike the int fields above.
	 */
	private Integer registrationId;
	
	private String promoCode;

	/**
	 * Gets the account id for tracking entry.
	 * @return the account id
	 */
	public String getAccountId() {
		return accountId;
	}

	/**
	 * Sets account id.
	 * @param webAccountId the account id to set
	 */
	public void setAccountId(String webAccountId) {
		// The webAccountId argument is stored as accountId.
		this.accountId = webAccountId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	public int getUnitQuantity() {
		return unitQuantity;
	}

	public void setUnitQuantity(int unitQuantity) {
		this.unitQuantity = unitQuantity;
	}

	public int getUnitType() {
		return unitType;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}

	public String getTrackDescription() {
		return trackDescription;
	}

	public void setTrackDescription(String trackDesc) {
		this.trackDescription = trackDesc;
	}

	public TrackType getTrackType() {
		return trackType;
	}

	public void setTrackType(TrackType trackType) {
		this.trackType = trackType;
	}

	public TrackData[] getTracks() {
		return tracks;
	}

	public void setTracks(TrackData[] tracks) {
		this.tracks = tracks;
	}

	public Integer getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(Integer registrationId) {
		this.registrationId = registrationId;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}
}
