package com.cyvovex.service.iface.cdhp;

import java.io.Serializable;

/**
 * One CDHP account of a participant. The type is a CDHPTypes value, the administrator a
 * CDHPAccountAdmins value; currentYear tells whether claims can be submitted for the current plan year.
 */
public class CDHPAccountSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accountType;
    private String accountSubtype;
    private String accountAdministrator;
    private String accountName;
    private boolean currentYear;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccountSubtype(String accountSubtype) {
        this.accountSubtype = accountSubtype;
    }

    public String getAccountAdministrator() {
        return accountAdministrator;
    }

    public void setAccountAdministrator(String accountAdministrator) {
        this.accountAdministrator = accountAdministrator;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(boolean currentYear) {
        this.currentYear = currentYear;
    }
}
