/*
 * Top-level details of one activity for a participant: type, description, progress, points, dates,
 * status, display and reward states, and order. Status is a free String that is checked against
 * the constants here. isComplete counts both COMPLETE and COMPLETED as done, and its instance form
 * is kept out of Jackson JSON by @JsonIgnore.
 */
package com.cyvovex.service.iface.wellbeing;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.LocalDate;

/**
 * Model for the top level activity details.
 */
public class ActivitySummary extends AbstractWellbeingObject {
	
	/**
	 * Known values for statusCode. Because statusCode is a plain String, any other value is still
	 * accepted and simply matches none of these; this class itself tests only the two complete
	 * forms.
	 */
	public static final String ACTIVITY_STATUS_ACTIVE = "ACTIVE";
	public static final String ACTIVITY_STATUS_COMPLETE = "COMPLETE";
	public static final String ACTIVITY_STATUS_COMPLETED = "COMPLETED";
	public static final String ACTIVITY_STATUS_WAIVE = "WAIVE";
	public static final String ACTIVITY_STATUS_ACTV_EXMPT = "ACTV_EXMPT";
	public static final String ACTIVITY_STATUS_PENDING = "PENDING";
	public static final String ACTIVITY_STATUS_ACCEPTED = "ACCEPTED";
	public static final String ACTIVITY_STATUS_NONE = "NONE";

	/**
	 * Generated version id for serialization.
	 */
	private static final long serialVersionUID = 1L;
	
	 /**
     * Identifies the legacy source activity.
     */	
    private String sourceActivityId;
    private String activityType;
    private String description;
    /**
     * Progress and its total are kept as strings, so no arithmetic or comparison is done on them
     * here.
     */
    private String progressTotal;
    private String progress;
    /**
     * Joda LocalDate values hold a date only, with no time of day or time zone.
     */
    private LocalDate userStartedDate;
    private LocalDate userCompletedDate;
    /**
     * Points are boxed Integers and may be null when not set, so callers that unbox them must
     * handle null.
     */
    private Integer pointsTotal;
    private Integer pointsEarned;
    private LocalDate registrationStartDate;
    private LocalDate registrationEndDate;
    /**
     * Raw status string from the source. It is separate from podDisplayStatusCode, which is an
     * enum and is not derived from it in this class.
     */
    private String statusCode;
    private PodDisplayStatus podDisplayStatusCode;
    private String participationId;
    private RewardStatus rewardStatus;
    private Integer order;
    
    
	public String getSourceActivityId() {
		return sourceActivityId;
	}
	public void setSourceActivityId(String sourceActivityId) {
		this.sourceActivityId = sourceActivityId;
	}
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getProgressTotal() {
		return progressTotal;
	}
	public void setProgressTotal(String progressTotal) {
		this.progressTotal = progressTotal;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public LocalDate getUserStartedDate() {
		return userStartedDate;
	}
	public void setUserStartedDate(LocalDate userStartedDate) {
		this.userStartedDate = userStartedDate;
	}
	public LocalDate getUserCompletedDate() {
		return userCompletedDate;
	}
	public void setUserCompletedDate(LocalDate userCompletedDate) {
		this.userCompletedDate = userCompletedDate;
	}
	public Integer getPointsTotal() {
		return pointsTotal;
	}
	public void setPointsTotal(Integer pointsTotal) {
		this.pointsTotal = pointsTotal;
	}
	public Integer getPointsEarned() {
		return pointsEarned;
	}
	public void setPointsEarned(Integer pointsEarned) {
		this.pointsEarned = pointsEarned;
	}
	public PodDisplayStatus getPodDisplayStatusCode() {
		return podDisplayStatusCode;
	}
	public void setPodDisplayStatusCode(PodDisplayStatus podDisplayStatusCode) {
		this.podDisplayStatusCode = podDisplayStatusCode;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	
	/**
	 * Indicates if the status code represents a completed activity.
	 *
	 * @return true if activity is complete
	 */
	@JsonIgnore
	public boolean isComplete() {
		
		// Delegates to the static check, so an instance and a bare status code give the same
		// answer.
		return isComplete(getStatusCode());
	}
	
	public static boolean isComplete(final String inStatusCode) {
		// Calls equals on the constants, so a null code returns false instead of throwing.
		// Matching is case-sensitive: COMPLETED gives true, while Completed or ACTIVE give false.
		return ACTIVITY_STATUS_COMPLETE.equals(inStatusCode) || ACTIVITY_STATUS_COMPLETED.equals(inStatusCode);
	}
	
	public String getParticipationId() {
		return participationId;
	}
	public void setParticipationId(String registrationId) {
		// The value passed in is stored as the participation id.
		this.participationId = registrationId;
	}
	public RewardStatus getRewardStatus() {
		return rewardStatus;
	}
	public void setRewardStatus(RewardStatus rewardStatus) {
		this.rewardStatus = rewardStatus;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	/**
	 * The registration window dates are set separately from the user's own started and completed
	 * dates.
	 */
	public LocalDate getRegistrationStartDate() {
		return registrationStartDate;
	}
	public void setRegistrationStartDate(LocalDate registrationStartDate) {
		this.registrationStartDate = registrationStartDate;
	}
	public LocalDate getRegistrationEndDate() {
		return registrationEndDate;
	}
	public void setRegistrationEndDate(LocalDate registrationEndDate) {
		this.registrationEndDate = registrationEndDate;
	}
	
	
}
