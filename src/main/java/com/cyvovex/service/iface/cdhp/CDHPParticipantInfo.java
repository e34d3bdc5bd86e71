package com.cyvovex.service.iface.cdhp;

import com.cyvovex.share.format.DemographicInfo;

/**
 * Represents a CDHP demographic participant record.
 * 
 *
 */
public class CDHPParticipantInfo extends DemographicInfo {

    /**
     * Name, address, phone, age, sex and birth date come from DemographicInfo; this class adds
     * only the CDHP-specific fields.
     */
    private static final long serialVersionUID = -7426379081178019422L;

    private String cdhpId;

    private String employerTaxId;
    private String employeeId;

    /**
     * Both flags default to false, so a value that was never set cannot be told apart from an
     * explicit false.
     */
    private boolean eftParticipant;
    private boolean debitCard;

    /**
     * May be null. CDHPInfoBuilder sets it only when withAccounts was called, so readers must
     * check before calling getCdhpAccounts.
     */
    private CDHPAccountSummaries cdhpAccountSummaries;

    /**
     * Gets the CDHP Account number.
     * 
     * @return The CDHP Account number.
     */
    public String getCdhpId() {
        return cdhpId;
    }

    /**
     * Sets the CDHP Account number.
     * 
     * @param cdhpId The CDHP Account number.
     */
    public void setCdhpId(String cdhpId) {
        this.cdhpId = cdhpId;
    }

    /**
     * Get the employer's tax id.
     * 
     * @return The employer tax id.
     */
    public String getEmployerTaxId() {
        return employerTaxId;
    }

    /**
     * Set the employer's tax id.
     * 
     * @param employerTaxId The employer tax id.
     */
    public void setEmployerTaxId(String employerTaxId) {
        this.employerTaxId = employerTaxId;
    }

    /**
     * Get the employee id from the employer.
     * 
     * @return The employee id.
     */
    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * Set the employee id from the employer.
     * 
     * @param employeeId The employee id.
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * This returns if the participant has EFT setup.
     * 
     * @return A boolean indicating if the participant has EFT setup.
     */
    public boolean isEftParticipant() {
        return eftParticipant;
    }

    /**
     * This sets if the participant has EFT setup.
     * 
     * @param eftParticipant A boolean indicating if the participant has EFT
     *            setup.
     */
    public void setEftParticipant(boolean eftParticipant) {
        this.eftParticipant = eftParticipant;
    }

    /**
     * This returns whether the CDHP participant has a debit card or not.
     * 
     * @return A boolean indicating if the CDHP participant has a debit card or
     *         not.
     */
    public boolean isDebitCard() {
        return debitCard;
    }

    /**
     * This sets whether the CDHP participant has a debit card or not.
     * 
     * @param debitCard A boolean indicating if the CDHP participant has a debit
     *            card or not.
     */
    public void setDebitCard(boolean debitCard) {
        this.debitCard = debitCard;
    }

    /**
     * Gets the CDHP Accounts associated with the participant.
     * 
     * @return The CDHP Accounts associated with the participant.
     */
    public CDHPAccountSummaries getCdhpAccountSummaries() {
        return cdhpAccountSummaries;
    }

    /**
     * Sets the CDHP Accounts associated with the participant.
     * 
     * @param cdhpAccountSummaries The CDHP Accounts associated with the participant.
     */
    public void setCdhpAccountSummaries(CDHPAccountSummaries cdhpAccountSummaries) {
        this.cdhpAccountSummaries = cdhpAccountSummaries;
    }

}
