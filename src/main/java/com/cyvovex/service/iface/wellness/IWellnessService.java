package com.cyvovex.service.iface.wellness;

public interface IWellnessService {
	/**
	 * Returns participant information for the given employee, member and company.
	 * @param employeeId
	 * @param memberId
	 * @param companyId
	 * @param type
	 * @return
	 */
	public ParticipantInfo[] getParticipantInfos(String employeeId, String memberId, String companyId, ParticipantType type);
	
	/**
	 * Gets the companies that are associated with the given login name.
	 * 
	 * @param loginName
	 * @return
	 */
	public CompanyInfo[] getMemberCompanies(String loginName) throws WellnessException;
}
