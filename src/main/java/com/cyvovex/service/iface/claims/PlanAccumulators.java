/*
 * A bean of one plan's benefit-year accumulators; the getters and setters store and return values
 * unchanged, with no checks.
 */
package com.cyvovex.service.iface.claims;

import org.joda.time.LocalDate;

/**
 * The accumulators of one plan ("Medical" or "Dental") for a benefit year.
 */
public class PlanAccumulators {

	/**
	 * This class declares no setter for planName, groupName or comment, so within it these three
	 * can only be read.
	 */
	private String planName;
	private String planType;
	private String groupId;
	private String groupName;
	private String packageCode;
	/**
	 * Date-only LocalDate values, so the benefit year is bounded by calendar days.
	 */
	private LocalDate benefitYearStartDate;
	private LocalDate benefitYearEndDate;
	private String comment;
	/**
	 * The array is held and returned as the same reference, so a change to its elements through
	 * getAccumulators shows in this object.
	 */
	private Accumulator[] accumulators;

	public String getPlanName() {
		return planName;
	}

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}

	public LocalDate getBenefitYearStartDate() {
		return benefitYearStartDate;
	}

	public void setBenefitYearStartDate(LocalDate benefitYearStartDate) {
		this.benefitYearStartDate = benefitYearStartDate;
	}

	public LocalDate getBenefitYearEndDate() {
		return benefitYearEndDate;
	}

	public void setBenefitYearEndDate(LocalDate benefitYearEndDate) {
		this.benefitYearEndDate = benefitYearEndDate;
	}

	public String getComment() {
		return comment;
	}

	public Accumulator[] getAccumulators() {
		return accumulators;
	}

	public void setAccumulators(Accumulator[] accumulators) {
		this.accumulators = accumulators;
	}
}
