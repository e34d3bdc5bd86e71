package com.cyvovex.service.iface.cdhp;

/**
 * Every lookup throws the checked CDHPException. The cdhpId taken by two of these methods is the
 * value CDHPParticipantInfo carries as its cdhpId.
 */
public interface ICDHPService {

    /**
     * Returns demographic information associated with a given Consumer Directed
     * Health Plan.
     * 
     * @param cdhpId The plan identifier to request demographic data for.
     * @return The CDHPParticipantInfo on file for the plan.
     * @throws CDHPException
     */
    public CDHPParticipantInfo getCDHPParticipantInfo(String cdhpId) throws CDHPException;

    /**
     * Returns a CDHPParticipantInfo object for the Member ID.
     * @param memberId 
     * @return The CDHPParticipantInfo for the member.
     * @throws CDHPException
     */
    public CDHPParticipantInfo getCDHPParticipantInfoForMember(String memberId) throws CDHPException;
    
    /**
     * Returns CDHP plan, accounts and transactional information associated with a given CDHP id
     * 
     * @param cdhpId The plan identifier to request plans for.
     * @return The CDHPPlans on file for the plan.
     * @throws CDHPException
     */
    public CDHPPlans getCDHPPlans(String cdhpId) throws CDHPException;
    
}
