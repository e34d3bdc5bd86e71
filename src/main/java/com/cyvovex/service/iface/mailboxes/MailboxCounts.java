/*
 * Holds the message counts for the clinic and plan mailboxes, plus any warnings, as a serializable
 * bean. Both counts are ints that stay 0 until set, so a zero can mean no messages or a count that
 * was never filled. The warnings array stays null until set.
 */
package com.cyvovex.service.iface.mailboxes;

import java.io.Serializable;

/**
 * Used for both Facility and Plan mailboxes.
 */
public class MailboxCounts implements Serializable
{
    private static final long serialVersionUID = 1004610337897212552L;
    private int clinicMessageCount;
    private int planMessageCount;
    private String[] warnings;

    public int getPlanMessageCount() {
        return planMessageCount;
    }
    public void setPlanMessageCount(int planMessageCount) {
        this.planMessageCount = planMessageCount;
    }
    public int getClinicMessageCount() {
        return clinicMessageCount;
    }
    public void setClinicMessageCount(int clinicMessageCount) {
        this.clinicMessageCount = clinicMessageCount;
    }
    public String[] getWarnings() {
        return warnings;
    }
    public void setWarnings(String[] warnings) {
        this.warnings = warnings;
    }


}
