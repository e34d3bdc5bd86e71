package com.cyvovex.service.iface.employer;

/**
 * Employer lookups by account id, by partial group name or number, and by exact group number.
 */
public interface IEmployerInfoService
{

    public EmployerInfo getEmployerInfo(int accountId);

    /**
     * Return the employer groups matching the given employer group name partial.
     * 
     * @param groupName
     * @return EmployerGroupSearchResults
     */
    public EmployerGroupSearchResults findMultipleEmployerGroupsByPartialName(String groupName);

    /**
     * Return the employer groups matching the given remote employer group ids partial.
     * 
     * @param remoteEmployerGroupIds
     * @return EmployerGroupSearchResults
     */
    public EmployerGroupSearchResults findMultipleEmployerGroupsByPartialNumber(String remoteEmployerGroupIds);

    public EmployerGroup getEmployerGroupByNumber(String groupNumber);

    /**
     * Takes the remote employer group number.
     */
    public boolean isAccessToEbillingAllowedByCache(String remoteEmployerGroupNumber);
}
