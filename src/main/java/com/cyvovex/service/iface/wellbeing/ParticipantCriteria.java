/*
 * Serializable set of identifiers for one participant, passed as the key to many
 * IWellbeingService, IGoalService and IPDFPrintService calls. ParticipantCriteriaMapper.map fills
 * it from participant info, and anything it cannot fill stays null. It has only plain getters and
 * setters, with no validation or defaults.
 */
package com.cyvovex.service.iface.wellbeing;

import com.cyvovex.service.iface.wellness.ParticipantType;

import java.io.Serializable;

public class ParticipantCriteria implements Serializable {

    /**
     * Fixed serial version UID; changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 4276444805782720714L;
    /**
     * Kept as a String although callers such as ParticipantCriteriaMapper start from an int; the
     * mapper converts with String.valueOf, so 42 becomes "42".
     */
    private String webAccountId;
    /**
     * ParticipantCriteriaMapper sets this only when the participant info carries company info;
     * otherwise it stays null.
     */
    private String companyId;
    private String participantId;
    private ParticipantType type;
    /**
     * Both coverage values are Integer so they can stay null; the mapper sets them only when
     * member coverage info is present.
     */
    private Integer businessProgramId;
    private Integer contractNumber;
    private String chpClientId;
    private String authCode;
    private String promoCode;
    private String cisId;
    private String healthPlanCoverageCode;
    /**
     * For an Employee the mapper copies the participant ID here; for any other type it stores the
     * employee flag value instead.
     */
    private String employeeId;


    public String getWebAccountId() {
        return webAccountId;
    }
    public void setWebAccountId(String webAccountId) {
        this.webAccountId = webAccountId;
    }
    public String getCompanyId() {
        return companyId;
    }
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public String getParticipantId() {
        return participantId;
    }
    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }
    public ParticipantType getType() {
        return type;
    }
    public void setType(ParticipantType type) {
        this.type = type;
    }
    public Integer getBusinessProgramId() {
        return businessProgramId;
    }
    public void setBusinessProgramId(Integer businessProgramId) {
        this.businessProgramId = businessProgramId;
    }
    public Integer getContractNumber() {
        return contractNumber;
    }
    public void setContractNumber(Integer contractNumber) {
        this.contractNumber = contractNumber;
    }
    public String getChpClientId() {
        return chpClientId;
    }
    public void setChpClientId(String chpClientId) {
        this.chpClientId = chpClientId;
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
    public String getCisId() {
        return cisId;
    }
    public void setCisId(String cisId) {
        this.cisId = cisId;
    }
    public String getHealthPlanCoverageCode() {
        return healthPlanCoverageCode;
    }
    public void setHealthPlanCoverageCode(String healthPlanCoverageCode) {
        this.healthPlanCoverageCode = healthPlanCoverageCode;
    }
    public String getEmployeeId() {
        return employeeId;
    }
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
    
    
}
