package com.cyvovex.service.iface.cdhp;

import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * One CDHP plan of a participant. The plan is active from its effective date up to its cancel
 * date, and in its grace period from the cancel date up to the grace period date (see CDHPUtils).
 */
public class CDHPPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountType;
    private String planType;
    private String groupNumber;
    private String groupName;
    private LocalDate effectiveDate;
    private LocalDate cancelDate;
    private LocalDate gracePeriodDate;
    private boolean claimsOptOut;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public LocalDate getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(LocalDate effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public LocalDate getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(LocalDate cancelDate) {
        this.cancelDate = cancelDate;
    }

    public LocalDate getGracePeriodDate() {
        return gracePeriodDate;
    }

    public void setGracePeriodDate(LocalDate gracePeriodDate) {
        this.gracePeriodDate = gracePeriodDate;
    }

    public void setClaimsOptOut(boolean claimsOptOut) {
        this.claimsOptOut = claimsOptOut;
    }
}
