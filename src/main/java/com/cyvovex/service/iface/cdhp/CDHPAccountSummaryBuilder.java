package com.cyvovex.service.iface.cdhp;

/**
 * This utility class is used to create a mutable or builder instance of the
 * CDHPAccountSummary object.
 * 
 */
public class CDHPAccountSummaryBuilder {

    /**
     * Defaults to false, so build() yields a non-current account unless withCurrentYear(true) is
     * called.
     */
    private boolean currentYear;
    private String accountAdministrator;

    private String accountType;

    private String accountSubtype;

    private String accountName;

    /**
     * This sets the account administrator, such as CyvoVex or JP Morgan
     * Chase.
     * 
     * @param accountAdministrator The CDHP account administrator to create this
     *            instance with.
     */
    public void withAccountAdministrator(String accountAdministrator) {
        // Unlike the other builders in this package, these setters return void, so calls cannot be
        // chained.
        this.accountAdministrator = accountAdministrator;
    }

    /**
     * This sets the account type, such as HRA, HSA, etc.
     * 
     * @param accountType The account type to create this instance with.
     */
    public void withAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * This sets the particular account subtype.
     * 
     * @param accountSubtype The account subtype to create this instance with.
     */
    public void withAccountSubtype(String accountSubtype) {
        this.accountSubtype = accountSubtype;
    }

    /**
     * This set the CDHP going-by name for the account.
     * 
     * @param accountName The account name to create this instance with.
     */
    public void withAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * This sets if the current plan year is eligible to have claims submitted
     * for reimbursement.
     * 
     * @param currentYear A boolean indicating whether claims can be submitted
     *            during the current plan year.
     */
    public void withCurrentYear(boolean currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * This builds a CDHPAccountSummary instance based on the attributes that
     * have been set on this object.
     * 
     * @return A CDHPAccountSummary object which is a complete set of the
     *         attributes that have been set on this builder object.
     */
    public CDHPAccountSummary build() {
        // Each call creates a new object from the current field values; the builder can be reused,
        // and later changes do not alter accounts already built. Fields never set stay null.
        CDHPAccountSummary acct = new CDHPAccountSummary();

        acct.setAccountType(this.accountType);
        acct.setAccountAdministrator(accountAdministrator);
        acct.setAccountName(accountName);
        acct.setAccountSubtype(accountSubtype);
        acct.setCurrentYear(currentYear);

        return acct;
    }
}
