/*
 * Builds a display model of one ParticipantReward: the constructor copies the reward's fields and
 * then derives a shared eligibility status, a view status, a redemption content id, spouse-status
 * visibility and past-due flags. Several derivations read fields set earlier in the constructor,
 * so the setter order there matters. Only a Gift Card vendor reward can get a view status other
 * than NO_LINK, and isShouldDisplayVendorUrl repeats the same checks directly for the earned and
 * redeemed cases.
 */
package com.cyvovex.mobile.wellbeing;

import com.cyvovex.service.iface.wellbeing.ParticipantReward;
import com.cyvovex.service.iface.wellbeing.RewardEligibilityRequirement;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang.StringUtils.equalsIgnoreCase;

import org.joda.time.LocalDate;

public class RewardView {
	private String spouseStatusCode;
	private String name;
	private String displayName;
	private boolean pastDue;
	private String pastDueString;
	private boolean exempt;
	private String exemptString;
	/**
	 * True for any spouse status other than ELIGIBLE, including null, so setStatusCode turns an
	 * OPTIONAL status into INCTV_ACHIEVED when no spouse status is known.
	 */
	public boolean isSpouseCompleted(){
		return !"ELIGIBLE".equals(getSpouseStatusCode());
	};
	private String statusCode;
	private LocalDate newHireDate;
	private LocalDate completeByDate;
	private LocalDate statusDate;
	private LocalDate dueDate;
	private LocalDate enrollByDate;
	private String statusString;
	private String type;
	private Integer rewardId;
	/**
	 * Not filled by the constructor; only setRequirements or getRequirements put a list here.
	 */
	private List<RewardRequirementView> requirements;
	private boolean showSpouseStatus;
	private String eligibilityStatusCode;
	private String urlContentId;
	/**
	 * Holds one of the constants below; it starts at NO_LINK (0), which also stands when a Gift
	 * Card vendor reward matches none of the cases in setViewStatus.
	 */
	private int viewStatus;
	public static final int NO_LINK = 0;
	public static final int NOT_EARNED = 1;
	public static final int EARNED_NO_LINK = 2;
	public static final int EARNED = 3;
	public static final int REDEEMED = 4;
	public static final int EXPIRED = 5;
	private int incentiveOptionID; 
	private boolean optionalParticipant;
	private String intellispendAddressStatus;

	
	/**
	 * Static so the constructor can test the reward's participation requirement code; only these
	 * two codes mark the spouse requirement as optional.
	 */
	public static boolean isOptionalRequirementCode(String code){
		return "PH_SPOUSE_DOM_OPT".equals(code) || "PH_SPOUSE_OPT".equals(code); 
	}
	
	public boolean isOptionalParticipant(){
		return optionalParticipant;
	}

	/**
	 * Maps the view status to a redemption content id: EARNED_NO_LINK and EARNED give
	 * pRedeemInitial, REDEEMED gives pRedeemShipped, and every other status leaves the field as it
	 * was, null on a new object. The result is read through getUrlContentId.
	 */
	private String setUrlContentId(int viewStatus){
		switch (viewStatus) {
		case NO_LINK:
			break;
		case NOT_EARNED:
			break;
		case EARNED_NO_LINK:
		case EARNED:
			urlContentId = "pRedeemInitial";
			break;
		case REDEEMED:
			urlContentId = "pRedeemShipped";
			break;
		case EXPIRED:
			break;
		default:
			
		}
		return null;
	}
	
	public String getUrlContentId(){
		return urlContentId;
	}
	
	/**
	 * The result is the shared code only when every requirement has the same non-null code. For
	 * example, {QUALIFIED, QUALIFIED} gives QUALIFIED, while {QUALIFIED, REDEEMED} gives null. No
	 * requirements (null or empty) give null.
	 */
	private void setEligibilityStatusCode(RewardEligibilityRequirement[] requirements){
		if (requirements == null || requirements.length == 0) {
			return;
		}
		/*
		 * If every one of the requirements is the same
		 * then that is the status code for the reward
		 */
		eligibilityStatusCode = requirements[0].getStatusCode();
		// The loop starts with element 0 itself, so a null first code clears the result on the
		// first pass.
		for ( RewardEligibilityRequirement req : requirements) {
			if ( req.getStatusCode() == null || !req.getStatusCode().equals(eligibilityStatusCode)) {
				eligibilityStatusCode = null;
				break;
			}
		}
	}
	
	public String getEligibilityStatusCode(){
		return eligibilityStatusCode ;
	}
	
	public boolean isShouldDisplayVendorUrl(){
		// Same conditions that lead setViewStatus to EARNED or REDEEMED, but evaluated from the
		// current fields, so it follows later setStatusCode calls while viewStatus does not.
		return equalsIgnoreCase(type, "Vendor") &&
				equalsIgnoreCase(getName(), "Gift Card") &&
				equalsIgnoreCase(getStatusCode(), "INCTV_ACHIEVED") &&
				(shouldDisplayVendorUrlBasedOnEligibilityStatus(getEligibilityStatusCode()));
	}
	
	private boolean shouldDisplayVendorUrlBasedOnEligibilityStatus(String eligibilityStatusCode){
		return equalsIgnoreCase("QUALIFIED", eligibilityStatusCode) ||
		equalsIgnoreCase("REDEEMED", eligibilityStatusCode);
	}
	
	/**
	 * Case-insensitive throughout. Example: type vendor, name gift card, status INCTV_ACHIEVED and
	 * eligibility redeemed give REDEEMED; the same reward with INCTV_NOT_ACHIEVED gives NOT_EARNED
	 * whatever its eligibility; a Gift Card vendor with any other status keeps the current value.
	 */
	private void setViewStatus(String type, String rewardStatus){
		if( equalsIgnoreCase(type,  "Vendor") && equalsIgnoreCase(getName(),  "Gift Card")){
			if     ( equalsIgnoreCase(getStatusCode(), "INCTV_ACHIEVED"    )){
				if( equalsIgnoreCase("QUALIFIED", rewardStatus)){
					viewStatus = EARNED;
				}
				else if( equalsIgnoreCase("REDEEMED"  , rewardStatus)){
					viewStatus = REDEEMED;
				}
				else if( equalsIgnoreCase("EXPIRED"  , rewardStatus)){
					viewStatus = EXPIRED;
				}
			}
			else if( equalsIgnoreCase(getStatusCode(), "INCTV_NOT_ACHIEVED")){
				viewStatus = NOT_EARNED;
			}
		}
		else {
			viewStatus = NO_LINK;
		}
	}
	
	public int getViewStatus(){
		return viewStatus;
	}

	/**
	 * Order matters: the spouse status is set before setStatusCode because an OPTIONAL status is
	 * resolved from it, and name, eligibility and status code must all be set before setViewStatus
	 * reads them, which in turn precedes setUrlContentId. A null reward throws
	 * NullPointerException on the first call.
	 */
	public RewardView(ParticipantReward reward) {
		setDueDate(reward.getDueDate());
		setName(reward.getName());
		setRewardId(reward.getRewardId());
		setStatusDate(reward.getStatusDate());
		setType(reward.getType());
		setEligibilityStatusCode(reward.getEligibilityRequirements());
		setSpouseStatusCode(reward.getSpouseStatusCode());
		setStatusCode(reward.getStatusCode());
		setIncentiveOptionID(reward.getIncentiveOptionID());
		setEnrollByDate(reward.getEnrollByDate());
		setNewHireDate(reward.getNewHireDate());
		setCompleteByDate(reward.getCompleteByDate());
		setViewStatus(type, getEligibilityStatusCode());
		setUrlContentId(getViewStatus());
		// Spouse status is shown only when one exists and the participation requirement is not an
		// optional-spouse code, or the participant is optional; for example, PH_SPOUSE_OPT with
		// status ACTIVE hides it, while PH_SPOUSE_OPT with OPTIONAL shows it.
		if( getSpouseStatusCode() != null) {
			if(!(isOptionalRequirementCode(reward.getParticipationRequirementCode()) ) ||  isOptionalParticipant()) showSpouseStatus = true;
		}
		// Uses the reward's raw status code, so the flag and string keep the original
		// INCTV_PAST_DUE or ENROLL_PAST_DUE value.
		if ("INCTV_PAST_DUE".equals(reward.getStatusCode()) || "ENROLL_PAST_DUE".equals(reward.getStatusCode()))	{
			setPastDue(true);
			setPastDueString(reward.getStatusCode());
		}
	}

	public String getStatusCode() {
		return statusCode;
	}

	public LocalDate getStatusDate() {
		return statusDate;
	}

	public String getName() {
		return name;
	}
	public LocalDate getDueDate() {
		return dueDate;
	}

	public String getType() {
		return type;
	}
	

	public Integer getRewardId() {
		return rewardId;
	}

	/**
	 * Never returns null: a null list, including one passed to setRequirements, is replaced by a
	 * new empty list that is kept for later calls.
	 */
	public List<RewardRequirementView> getRequirements() {
		if (requirements == null) {
			requirements = new ArrayList<RewardRequirementView>();
		}
		return requirements;
	}

	public void setRequirements(List<RewardRequirementView> requirements) {
		this.requirements = requirements;
	}

	public String getSpouseStatusCode() {
		return spouseStatusCode;
	}

	public void setSpouseStatusCode(String spouseStatusCode) {
		this.spouseStatusCode = spouseStatusCode;
	}

	public boolean isPastDue() {
		return pastDue;
	}

	public void setPastDue(boolean pastDue) {
		this.pastDue = pastDue;
	}

	public String getPastDueString() {
		return pastDueString;
	}

	public void setPastDueString(String pastDueString) {
		this.pastDueString = pastDueString;
	}

	public LocalDate getEnrollByDate() {
		return enrollByDate;
	}

	public void setEnrollByDate(LocalDate enrollByDate) {
		this.enrollByDate = enrollByDate;
	}

	public LocalDate getNewHireDate() {
		return newHireDate;
	}

	public void setNewHireDate(LocalDate newHireDate) {
		this.newHireDate = newHireDate;
	}

	public LocalDate getCompleteByDate() {
		return completeByDate;
	}

	public void setCompleteByDate(LocalDate completeByDate) {
		this.completeByDate = completeByDate;
	}
	

	public String getStatusString() {
		return statusString;
	}

	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isShowSpouseStatus() {
		return showSpouseStatus;
	}

	public void setShowSpouseStatus(boolean showSpouseStatus) {
		this.showSpouseStatus = showSpouseStatus;
	}

	
	public boolean isExempt() {
		return exempt;
	}

	public void setExempt(boolean exempt) {
		this.exempt = exempt;
	}

	public String getExemptString() {
		return exemptString;
	}

	public void setExemptString(String exemptString) {
		this.exemptString = exemptString;
	}

	public int getIncentiveOptionID() {
		return incentiveOptionID;
	}

	public void setIncentiveOptionID(int incentiveOptionID) {
		this.incentiveOptionID = incentiveOptionID;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Public, so a later call recomputes optionalParticipant and may rewrite the code, but it does
	 * not refresh viewStatus or urlContentId, which the constructor derived once.
	 */
	public void setStatusCode(String statusCode) {
		
		this.statusCode = statusCode;
		// An optional participant's status follows the spouse's completion
		if("OPTIONAL".equals(statusCode)){
			optionalParticipant = true;
			if(isSpouseCompleted()){
				this.statusCode =  "INCTV_ACHIEVED";
			}
			else {
				this.statusCode =  "INCTV_NOT_ACHIEVED";
			}
		}
		else {
			optionalParticipant = false;
		}
	}
	
	private void setDueDate(LocalDate dueDate) {
		this.dueDate = dueDate;
	}
	
	private void setStatusDate(LocalDate statusDate) {
		this.statusDate = statusDate;
	}

	private void setType(String type) {
		this.type = type;
	}

	private void setRewardId(Integer rewardId) {
		this.rewardId = rewardId;
	}

	public String getIntellispendAddressStatus() {
		return intellispendAddressStatus;
	}
    
	public void setIntellispendAddressStatus(String intellispendAddressStatus) {
		this.intellispendAddressStatus = intellispendAddressStatus;
	}

	
	
	@Override
	public String toString() {
		// Null object fields are left out while booleans and ints always appear; each entry is
		// followed by a comma separator except intellispendAddressStatus, which comes last.
		StringBuilder builder = new StringBuilder();
		builder.append("RewardView [");
		if (statusCode != null) {
			builder.append("statusCode=");
			builder.append(statusCode);
			builder.append(", ");
		}
		if (statusDate != null) {
			builder.append("statusDate=");
			builder.append(statusDate);
			builder.append(", ");
		}
		if (name != null) {
			builder.append("name=");
			builder.append(name);
			builder.append(", ");
		}
		if (displayName != null) {
			builder.append("displayName=");
			builder.append(displayName);
			builder.append(", ");
		}
		if (dueDate != null) {
			builder.append("dueDate=");
			builder.append(dueDate);
			builder.append(", ");
		}
		if (type != null) {
			builder.append("type=");
			builder.append(type);
			builder.append(", ");
		}
		if (rewardId != null) {
			builder.append("rewardId=");
			builder.append(rewardId);
			builder.append(", ");
		}
		builder.append("viewStatus=");
		builder.append(viewStatus);
		builder.append(", ");
		if (eligibilityStatusCode != null) {
			builder.append("eligibilityStatusCode=");
			builder.append(eligibilityStatusCode);
			builder.append(", ");
		}
		if (urlContentId != null) {
			builder.append("urlContentId=");
			builder.append(urlContentId);
			builder.append(", ");
		}
		builder.append("pastDue=");
		builder.append(pastDue);
		builder.append(", ");
		if (pastDueString != null) {
			builder.append("pastDueString=");
			builder.append(pastDueString);
			builder.append(", ");
		}
		builder.append("exempt=");
		builder.append(exempt);
		builder.append(", ");
		if (exemptString != null) {
			builder.append("exemptString=");
			builder.append(exemptString);
			builder.append(", ");
		}
		builder.append("showSpouseStatus=");
		builder.append(showSpouseStatus);
		builder.append(", ");
		if (spouseStatusCode != null) {
			builder.append("spouseStatusCode=");
			builder.append(spouseStatusCode);
			builder.append(", ");
		}
		if (statusString != null) {
			builder.append("statusString=");
			builder.append(statusString);
			builder.append(", ");
		}
		if (newHireDate != null) {
			builder.append("newHireDate=");
			builder.append(newHireDate);
			builder.append(", ");
		}
		if (enrollByDate != null) {
			builder.append("enrollByDate=");
			builder.append(enrollByDate);
			builder.append(", ");
		}
		if (completeByDate != null) {
			builder.append("completeByDate=");
			builder.append(completeByDate);
			builder.append(", ");
		}
		if (requirements != null) {
			builder.append("requirements=");
			builder.append(requirements);
			builder.append(", ");
		}
		builder.append("incentiveOptionID=");
		builder.append(incentiveOptionID);
		builder.append(", optionalParticipant=");
		builder.append(optionalParticipant);
		builder.append(", ");
		if (intellispendAddressStatus != null) {
			builder.append("intellispendAddressStatus=");
			builder.append(intellispendAddressStatus);
		}
		builder.append("]");
		return builder.toString();
	}
}
