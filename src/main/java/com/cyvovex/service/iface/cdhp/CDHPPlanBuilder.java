package com.cyvovex.service.iface.cdhp;

import org.joda.time.LocalDate;

/**
 * This utility class is used to fluently create CDHPPlan instances.
 * 
 */
public class CDHPPlanBuilder {

    /**
     * Every field defaults to null or false; build() copies them across without validation.
     */
    private String accountType;
    private String groupNumber;
    private String groupName;
    private String planType;
    private LocalDate effectiveDate;
    private LocalDate cancelDate;
    private LocalDate gracePeriodDate;
    private boolean claimsOptOut;

    /**
     * This sets the account type, such as HRA, HSA, etc.
     * 
     * @param accountType The account type to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withAccountType(String accountType) {
        // Any string is accepted. The CDHPTypes constants, such as CDHPTypes.HSA, supply the known
        // values.
        this.accountType = accountType;
        return this;
    }

    /**
     * This sets the account type, such as HRA, HSA, etc.
     * 
     * @param type The account type to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withAccountType(CDHPTypes type) {
        this.accountType = type.toString();
        return this;
    }
    
    /**
     * This set the type of plan.
     * 
     * @param planType The type of plan to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withPlanType(String planType) {
        this.planType = planType;
        return this;
    }
    
    /**
     * This set the type of plan.
     * 
     * @param type The type of plan to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withPlanType(CDHPTypes type) {
        this.planType = type.toString();
        return this;
    }
    
    /**
     * This sets the group number.
     * 
     * @param groupNumber The group number to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
        return this;
    }    

    /**
     * This sets the group name.
     * 
     * @param groupName The group name to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    /**
     * This sets the plan effective date.
     * 
     * @param effectiveDate The effective date to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withEffectiveDate(LocalDate effectiveDate) {
        // Set this for any plan passed to CDHPUtils.isActive, which compares against it without a
        // null check.
        this.effectiveDate = effectiveDate;
        return this;
    }

    /**
     * This sets the grace period date.
     * 
     * @param gracePeriodDate The grace period date to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withGracePeriodDate(LocalDate gracePeriodDate) {
        // When a cancel date is set, also set this date, since CDHPUtils.isInGracePeriod compares
        // against it whenever the cancel date is present.
        this.gracePeriodDate = gracePeriodDate;
        return this;
    }

    
    /**
     * This sets the plan cancel date.
     * 
     * @param cancelDate The cancel date to create the CDHPPlan with.
     */
    public CDHPPlanBuilder withCancelDate(LocalDate cancelDate) {
        // Leaving this null means the plan has no end, so CDHPUtils treats it as active from the
        // effective date on and never in a grace period.
        this.cancelDate = cancelDate;
        return this;
    }

    /**
     * This sets the claims opt out flag.
     * 
     * @param claimsOptOut The claims opt out to build the CDHPPlan with.
     */
    public CDHPPlanBuilder withClaimsOptOut(boolean claimsOptOut) {
        this.claimsOptOut = claimsOptOut;
        return this;
    }
    /**
     * This builds a CDHPPlan instance based on the attributes that
     * have been set on this object.
     * 
     * @return A CDHPPlan object which is a complete set of the
     *         attributes that have been set on this builder object.
     */
    public CDHPPlan build() {
        // Each call creates a new plan from the current values, so the builder may be reused.
        CDHPPlan cdhpPlan = new CDHPPlan();
        
        cdhpPlan.setAccountType(accountType);
        cdhpPlan.setCancelDate(cancelDate);
        cdhpPlan.setClaimsOptOut(claimsOptOut);
        cdhpPlan.setEffectiveDate(effectiveDate);
        cdhpPlan.setGracePeriodDate(gracePeriodDate);
        cdhpPlan.setGroupName(groupName);
        cdhpPlan.setGroupNumber(groupNumber);
        cdhpPlan.setPlanType(planType);
        
        return cdhpPlan;
    }
    
}
