package com.cyvovex.service.iface.subscription;

/**
 * Interface to the Subscription Service. It supports control over multiple channels for the same member.
 */

public interface ISubscriptionService {
	
	/**
	 * Get the boxId for the given constituency group.
	 * 
	 * @param cgId					Constituency group ID.
	 * @param attrForUniqueEmail	Attribute used for the unique email.
	 * 
	 * @return returns the boxId for the given group
	 */
	public int getBoxIdByConstituencyGroupId(String cgId,String attrForUniqueEmail);

    /**
	 * @param constituentIds	the constituents to look up
	 * @return the box IDs of the given constituents
	 */
	public int[] getBoxIdForConstituents(int[] constituentIds);
	
	/**
	 * Looks up the email address of a member.
	 * 
	 * @param constituentId				The member that has an email address needing to be looked up.
	 * 
	 * @return	returns the record that holds the email address requested.
	 */
	
	public EmailInfo getEmailAddress( int constituentId );
	
	/**
	 * Convenience method to set the email address of the given member.
	 * @param constituentId
	 * @param emailAddress
	 */
	public ResultResponse setEmailAddress(int constituentId, String emailAddress);
	
	/**
	 * Set the validation status of the member's email address.
	 * 
	 * @param constituentId			User ID of the email address being validated.
	 * @param status				The new email status.
	 *  
	 *  @return	Result of the operation.
	 */
	public Result setEmailValidStatus( int constituentId, int status );
	
    /**
     * This is a restricted and temporary method for utility use only. It is used
     * by the Opt-In channel services 
     *
     * @param constituentId
     * @return true if the member's email address is validated
     */
    public boolean isEmailValidated( int constituentId );

	/**
	 * Method used specifically to restore immediately from a bounce.
	 */
	public Result setForceEmailIntercept( int constituentId );
	
	/**
	 * @return true indicates the member is subscribed
	 */
	public boolean isSubscribed( int constituentId, int channelId );

	
	/**
	 * Sets the subscription status of a member for a channel.
	 * 
	 * @param constituentId		The member whose value is being changed.
	 * @param channelId			The channel the change applies to.
	 * @param subscrStatus		The new subscription status.
	 * @return	the result of the operation.
	 */
	public ResultResponse setSubscriptionStatus( int constituentId, int channelId, final boolean subscrStatus );
	
	/**
	 * Changes a subscription keyed by box ID rather than by constituent ID. The box ID is the kind
	 * returned by getBoxIdByConstituencyGroupId, getBoxIdForConstituents or
	 * createSWMBoxForConstituent. Unlike setSubscriptionStatus, which returns a ResultResponse,
	 * this returns the resulting SubscriptionStatus.
	 */
	public SubscriptionStatus updateSubscriptionStatusByBoxId(int boxId, int channelId, final boolean subscrStatus);
	
	/**
	 * @param cgId					Constituency group ID.
	 * @param attrForUniqueEmail	Attribute used for the unique email.
	 * @return the ID of the created box
	 */
	public int createSWMBoxForConstituent(String cgId, String attrForUniqueEmail);

	/**
	 * Fetch subscription status for given register WebAccountNumber
	 * @param webAccountNumber			member account id
	 * @param channelId					channel to check
	 * @return Subscription Status
	 */
	public SubscriptionStatus getSubscriptionStatusForMemberWithSuspensionRules(String webAccountNumber, int channelId);

	
	/**
	 * Fetch subscription status for given register WebAccountNumber
	 * @param webAccountNumber			member account id
	 * @param channel					channel to check
	 * @return Subscription status
	 */
	public SubscriptionStatus getSubscriptionStatusForMember(String webAccountNumber, Channel channel);
	
	/**
	 * Fetch member name, email address and subscription status for given register WebAccountNumber
	 * @param caller					Name of the calling system
	 * @param webAccountNumber			Registrant's member account id
	 * @param accountId					Subscriber's member account id
	 * @param emailAddress				Subscriber's email address
	 * @return Subscription status
	 */
	public SubscriptionStatus getMemberSubscriptionStatusWithProxy(String caller, String webAccountNumber, String accountId, String emailAddress);
	
	/**
	 * Fetch member name, email address and subscription status for given register WebAccountNumber
	 * @param caller					Name of the calling system
	 * @param webAccountNumber			Registrant's member account id
	 * @param accountId					Subscriber's member account id
	 * @param emailAddress				Subscriber's email address
	 * @return Subscription status
	 */
	public SubscriptionStatus getMemberSubscriptionStatusWithProxyRO(String caller, String webAccountNumber, String accountId, String emailAddress);

	/**
	 * Silent variant of getMemberSubscriptionStatusWithProxy.
	 */
	public SubscriptionStatus getMemberSubscriptionStatusWithProxySilent(String caller, String webAccountNumber, String accountId, String emailAddress);

}
