package com.cyvovex.service.iface.broker;

/**
 * This service provides access to the details within the broker system.
 */
public interface IBrokerInfoService  {

	/**
	 * This returns a BrokerInfo object for the given account id and agency
	 * group. Broker information will be returned for every broker that the
	 * given account id is assigned to. Each broker will have a set of one or
	 * more clients or employer groups that broker is responsible for. The
	 * security information (e.g. authorizing account id, valid client access,
	 * etc.) will be provided.
	 * 
	 * @param accountId
	 *            The account id to get broker information for
	 * @param agencyGroupId
	 *            The agency group id that the system is acting on behalf of.
	 * @return A fully populated BrokerInfo object. The BrokerInfo object is
	 *         not null but individual objects contained therein may be null.
	 */
	public BrokerInfo getBrokerInfo(int accountId, String agencyGroupId);

	/**
	 * This returns a Broker with the given broker number. This will return null
	 * if the given brokerNumber does not exist.
	 * 
	 * @param brokerNumber
	 * @return
	 */
	public Broker getBrokerByNumber(String brokerNumber);

	/**
	 * This returns a list of all Brokers whose name contain the given
	 * partial name.
	 * 
	 * @param partialName
	 * @return The search results holding the matching Broker objects.
	 */
	public BrokerSearchResults findMultipleBrokersByPartialName(
			String partialName);

	/**
	 * This returns a list of all Brokers whose brokerNumber contain the given
	 * partial brokerNumber.
	 * 
	 * @param partialNumber
	 * @return The search results holding the matching Broker objects.
	 */
	public BrokerSearchResults findMultipleBrokersByPartialNumber(
			String partialNumber);
	
	/**
	 * This returns true if the given brokerId exists in the brokers 
	 * related to given agency group.  This will return false if the 
	 * given brokerId does not exist in the list of brokers who
	 * are related to the agency group or if the agency group does not exist.
	 * 
	 * @param agencyGroupId  The archer agency group id that the system is acting on behalf of.
	 * @param brokerId The broker number to lookup
	 */
	public boolean isBrokerIdValidInCache(String agencyGroupId, String brokerId);
	
	
}
