/*
 * Turns participant info plus a numeric web account ID into a ParticipantCriteria in one static
 * call. Simple fields are copied directly, coverage and company fields only when their nested
 * object is present, and the employee ID depends on the participant type.
 */
package com.cyvovex.service.iface.wellbeing;

import com.cyvovex.service.iface.wellness.ParticipantInfo;
import com.cyvovex.service.iface.wellness.ParticipantType;

public class ParticipantCriteriaMapper {
    
    /**
     * info must not be null, since its getters are called at once; a new criteria object is built
     * on each call.
     */
    public static ParticipantCriteria map(ParticipantInfo info, int webAccountId){
        ParticipantCriteria criteria = new ParticipantCriteria();
        criteria.setWebAccountId(String.valueOf(webAccountId));
        criteria.setType(info.getType());
        criteria.setChpClientId(info.getChpClientId());
        criteria.setParticipantId(info.getParticipantId());
        if ( info.getMemberCoverageInfo() != null ){
            criteria.setBusinessProgramId(info.getMemberCoverageInfo().getBusinessProgramId());
            criteria.setContractNumber(info.getMemberCoverageInfo().getContractNumber());
        }
        criteria.setCisId(info.getCisId());
        criteria.setHealthPlanCoverageCode(info.getHealthPlanCoverageCode());
        // Calling equals on the constant means a null type takes the else branch instead of
        // throwing.
        if ( ParticipantType.Employee.equals( info.getType() ) ){
            criteria.setEmployeeId( info.getParticipantId() );
        } else {
            // For non-employees the employee flag value is stored as the employee ID unchanged.
            criteria.setEmployeeId( info.getEmployeeFlag() );
        }
        criteria.setAuthCode( info.getAuthCode() );
        criteria.setPromoCode( info.getPromoCode() );
        if ( info.getCompanyInfo() != null ){
            criteria.setCompanyId( info.getCompanyInfo().getCompanyId() );
        }
        return criteria;
    }

}
