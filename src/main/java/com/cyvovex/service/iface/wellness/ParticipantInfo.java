/*
 * Serializable record of one wellness participant as returned by getParticipantInfos: identifiers,
 * codes, contact details, and nested CompanyInfo, MemberCoverageInfo, DemographicInfo and
 * WellnessProfileInfo objects. The string constants name the expected values for
 * subscriptionStatus and activityCategory, but the setters store any value unchecked. Most getters
 * return the field as stored, so unset references come back null; the two nested-profile getters
 * differ, one handing back a throwaway default and the other creating and keeping one.
 */
package com.cyvovex.service.iface.wellness;

import com.cyvovex.share.format.DemographicInfo;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.format.Relationship;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ParticipantInfo implements Serializable
{
	/**
	 * Expected subscriptionStatus values; compare with the constants rather than literals, since
	 * SUBSCRIPTION_STATUS_CURRENT holds "OLD".
	 */
	public static final String SUBSCRIPTION_STATUS_NEW = "NEW";
	
	public static final String SUBSCRIPTION_STATUS_CURRENT = "OLD";
	
	public static final String SUBSCRIPTION_STATUS_RENEWING = "RENEW";
	
	/**
	 * Expected activityCategory values: course alone, HA alone, or both.
	 */
	public static final String	ACTIVITY_CATEGORY_COURSE_ONLY = "COURSE_ONLY"; 
	
	public static final String	ACTIVITY_CATEGORY_HA_ONLY = "HA_ONLY";

	public static final String	ACTIVITY_CATEGORY_HA_AND_COURSE = "HA_AND_COURSE";
			
	private static final long serialVersionUID = 6162309203358492398L;
	private String participantId;
	private String memberId;
	private String chpClientId;
	private String authCode;
	private String promoCode;
	private String emailAddress;
	/**
	 * Free-form; no constant in this class constrains it.
	 */
	private String status;
	/**
	 * Employee or Member, or null until set.
	 */
	private ParticipantType type;
	/**
	 * Defaults to false when never set.
	 */
	private boolean pointsIndicator;
	private String activityCategory;
	private String subscriptionStatus;
	private PhoneNumber additionalPhoneNumber;
	/**
	 * Nested objects are held by reference: a getter returns the same instance the setter stored,
	 * so changes made through either side are shared.
	 */
	private MemberCoverageInfo memberCoverageInfo;
	private String preferredLanguage;
	private String divisionCode;
	private String JWOfferCode;
	private String JWReportingUnit;
	private String healthPlanCoverageCode;
	private DemographicInfo demographicInfo;
	private CompanyInfo companyInfo;
	private WellnessProfileInfo wellnessProfileInfo;
	private String cisId;
	private Relationship relationshipToCompany;
	private String displayUsername;
	private String pureWellnessUsername;
	private Relationship otherRelationship;

	/**
	 * Plain string flag; no constant here defines its values.
	 */
	private String employeeFlag;

	/**
	 * Marshalled by JAXB through LocalDateXmlAdapter, registered for this package.
	 */
	private LocalDate eligibleHireDate;
	
	private String employeeId;

	public String getEmployeeId()
	{
		return employeeId;
	}

	public void setEmployeeId( String employeeId )
	{
		this.employeeId = employeeId;
	}

	public String getMemberId()
	{
		return memberId;
	}

	public void setMemberId( String memberId )
	{
		this.memberId = memberId;
	}

	public String getChpClientId() {
		return chpClientId;
	}

	public void setChpClientId(String chpClientId) {
		this.chpClientId = chpClientId;
	}

	public WellnessProfileInfo getWellnessProfileInfo() {
		// A null field yields a new empty WellnessProfileInfo that is not stored, so edits to it
		// are lost; call setWellnessProfileInfo first to attach one that keeps changes.
		return wellnessProfileInfo == null ? new WellnessProfileInfo() : wellnessProfileInfo;
	}

	public void setWellnessProfileInfo(WellnessProfileInfo wellness) {
		this.wellnessProfileInfo = wellness;
	}

	public DemographicInfo getDemographicInfo() {
		// Unlike getWellnessProfileInfo, the created DemographicInfo is kept, so callers may fill
		// it in place and never see null.
		if (demographicInfo == null) {
			demographicInfo = new DemographicInfo();
		}
		return demographicInfo;
	}

	public void setDemographicInfo(DemographicInfo demographicInfo) {
		this.demographicInfo = demographicInfo;
	}

	public CompanyInfo getCompanyInfo() {
		// May return null; nothing here creates a default CompanyInfo.
		return companyInfo;
	}

	public void setCompanyInfo(CompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
	}

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public ParticipantType getType() {
		return type;
	}

	public void setType(ParticipantType type) {
		this.type = type;
	}

	public boolean isPointsIndicator() {
		return pointsIndicator;
	}

	public void setPointsIndicator(boolean pointsIndicator) {
		this.pointsIndicator = pointsIndicator;
	}

	public String getActivityCategory() {
		return activityCategory;
	}

	public void setActivityCategory(String activityCategory) {
		this.activityCategory = activityCategory;
	}

	public String getSubscriptionStatus() {
		return subscriptionStatus;
	}

	public void setSubscriptionStatus(String subscriptionStatus) {
		this.subscriptionStatus = subscriptionStatus;
	}

	public PhoneNumber getAdditionalPhoneNumber() {
		return additionalPhoneNumber;
	}

	public void setAdditionalPhoneNumber(PhoneNumber phoneNumber) {
		this.additionalPhoneNumber = phoneNumber;
	}

	public MemberCoverageInfo getMemberCoverageInfo() {
		// May return null; no default coverage is created.
		return memberCoverageInfo;
	}

	public void setMemberCoverageInfo(MemberCoverageInfo memberCoverage) {
		this.memberCoverageInfo = memberCoverage;
	}

	public String getPreferredLanguage()
	{
		return preferredLanguage;
	}

	public void setPreferredLanguage(String preferredLanguage)
	{
		this.preferredLanguage = preferredLanguage;
	}

	public Relationship getRelationshipToCompany() {
		return relationshipToCompany;
	}

	public void setRelationshipToCompany(
			Relationship relationshipToCompany) {
		this.relationshipToCompany = relationshipToCompany;
	}

	public String getCisId() {
		return cisId;
	}

	public void setCisId(String cisId) {
		this.cisId = cisId;
	}

	public String getDisplayUsername() {
		return displayUsername;
	}

	public void setDisplayUsername(String displayUsername) {
		this.displayUsername = displayUsername;
	}

	public String getPureWellnessUsername() {
		return pureWellnessUsername;
	}

	public void setPureWellnessUsername(String pureWellnessUsername) {
		this.pureWellnessUsername = pureWellnessUsername;
	}

	public Relationship getOtherRelationship() {
		return otherRelationship;
	}

	public void setOtherRelationship(Relationship otherRelationship) {
		this.otherRelationship = otherRelationship;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHealthPlanCoverageCode() {
		return healthPlanCoverageCode;
	}

	public void setHealthPlanCoverageCode(String healthPlanCoverageCode) {
		this.healthPlanCoverageCode = healthPlanCoverageCode;
	}
	
	public String getJWOfferCode() {
		return JWOfferCode;
	}

	public void setJWOfferCode(String offerCode) {
		JWOfferCode = offerCode;
	}
	
	public String getJWReportingUnit() {
		return JWReportingUnit;
	}

	public void setJWReportingUnit(String reportingUnit) {
		JWReportingUnit = reportingUnit;
	}
	
	public String getDivisionCode() {
		return divisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		this.divisionCode = divisionCode;
	}
	
	public String getEmployeeFlag() {
		return employeeFlag;
	}

	public void setEmployeeFlag(String employeeFlag) {
		this.employeeFlag = employeeFlag;
	}
	
	public LocalDate getEligibleHireDate() {
		return eligibleHireDate;
	}

	public void setEligibleHireDate(LocalDate eligibleHireDate) {
		this.eligibleHireDate = eligibleHireDate;
	}

}
