/*
 * Serializable record of one reward for a participant: its ID, name, type, status code and date,
 * due, new-hire, enroll-by and complete-by dates, eligibility requirements, spouse status,
 * exemption type and incentive option details. It has only accessors and computes nothing. It
 * declares four public string code constants but uses none of them itself. Each date field is a
 * Joda LocalDate, a plain date with no time or zone.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ParticipantReward implements Serializable {
    /**
     * Fixed serial version UID; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -7933040954005170556L;

    /**
     * The two incentive option type codes; incentiveOptionType is a free String and is never
     * checked against them here.
     */
    public static final String INCENTIVE_OPTION_TYPE_ACTIVITY = "ACTIVITY_BASED";
    public static final String INCENTIVE_OPTION_TYPE_CONTRACT = "CONTRACT_BASED";
    /**
     * The two participation requirement codes; participationRequirementCode is not checked against
     * them in this class.
     */
    public static final String REQUIREMENT_CODE_PH_SPOUSE_DOM_OPT = "PH_SPOUSE_DOM_OPT";
    public static final String REQUIREMENT_CODE_PH_SPOUSE_OPT = "PH_SPOUSE_OPT";
    /**
     * Integer, so it is null until set; IWellbeingService takes reward IDs both as int and as
     * Integer.
     */
    private Integer rewardId;
    private String statusCode;
    private String name;
    private LocalDate statusDate;
    private LocalDate dueDate; 
    /**
     * The array is stored and returned by reference, so changing elements through the getter
     * changes this reward; it is null until set.
     */
    private RewardEligibilityRequirement[] eligibilityRequirements;
    private String type;
    private String incentiveOptionType;
    private String spouseStatusCode;
    private LocalDate newHireDate;
    private LocalDate enrollByDate;
    private LocalDate completeByDate;
    private String participationRequirementCode;
    /**
     * A primitive int, so unlike rewardId it reads as 0 rather than null when never set.
     */
    private int incentiveOptionID;
    private String exemptionType;

    /**
     * No-argument constructor; every field starts null except incentiveOptionID, which starts at
     * 0.
     */
    public ParticipantReward(){}
    
    public Integer getRewardId() {
        return rewardId;
    }

    public void setRewardId(Integer rewardId) {
        this.rewardId = rewardId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public LocalDate getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(LocalDate statusDate) {
        this.statusDate = statusDate;
    }

    public LocalDate getDueDate() {
        return dueDate;
    }

    public void setDueDate(LocalDate dueDate) {
        this.dueDate = dueDate;
    }

    public RewardEligibilityRequirement[] getEligibilityRequirements() {
        return eligibilityRequirements;
    }

    public void setEligibilityRequirements( RewardEligibilityRequirement[] eligibilityRequirements) {
        this.eligibilityRequirements = eligibilityRequirements;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIncentiveOptionType() {
        return incentiveOptionType;
    }

    public void setIncentiveOptionType(String incentiveOptionType) {
        this.incentiveOptionType = incentiveOptionType;
    }

    public String getSpouseStatusCode() {
        return spouseStatusCode;
    }

    public void setSpouseStatusCode(String spouseStatusCode) {
        this.spouseStatusCode = spouseStatusCode;
    }

    public LocalDate getNewHireDate() {
        return newHireDate;
    }

    public void setNewHireDate(LocalDate newHireDate) {
        this.newHireDate = newHireDate;
    }

    public LocalDate getEnrollByDate() {
        return enrollByDate;
    }

    public void setEnrollByDate(LocalDate enrollByDate) {
        this.enrollByDate = enrollByDate;
    }

    public LocalDate getCompleteByDate() {
        return completeByDate;
    }

    public void setCompleteByDate(LocalDate completeByDate) {
        this.completeByDate = completeByDate;
    }

    public String getParticipationRequirementCode() {
        return participationRequirementCode;
    }

    public void setParticipationRequirementCode(String participationRequirementCode) {
        this.participationRequirementCode = participationRequirementCode;
    }

    public int getIncentiveOptionID() {
        return incentiveOptionID;
    }

    public void setIncentiveOptionID(int incentiveOptionID) {
        this.incentiveOptionID = incentiveOptionID;
    }

    public String getExemptionType() {
        return exemptionType;
    }

    public void setExemptionType(String exemptionType) {
        this.exemptionType = exemptionType;
    }
    
}
