/*
 * Extends the account summary with the fields a full account lookup carries: e-mail address and
 * status, activation data, login-failure counters and dates, password change and expiry dates,
 * region override, private label, buyer and customer ids, and arrays of login, e-mail,
 * subscription, disable and PIN events. It adds no behaviour beyond accessors and a reflective
 * toString, so whoever builds it fills it and readers take it field by field. IAccountService's
 * getAccountDetail methods return it, and it is Serializable through AccountSummary.
 */
package com.cyvovex.service.iface.account;

import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Inherits the account id, login id, enabled and activated flags, demographics and challenge
 * questions, so an AccountDetail can be passed wherever an AccountSummary is expected.
 */
public class AccountDetail extends AccountSummary {

    /**
     * Pinned so the serialized form is identified by this value rather than a computed one;
     * editing fields without reviewing it can break reading instances written earlier.
     */
    private static final long serialVersionUID = 6792312874647110818L;

    /**
     * Primitive int, so 0 when never set; the same holds for emailStatus, activationFailures and
     * consecutiveLoginFailures, while the Date, String and array fields start null.
     */
    private int boxId;
    private String emailAddress;
    private int emailStatus;
    private String providerReceiverId;
    private Date activationDate;
    private int activationFailures;
    private Date challengeQuestionChangeDate;
    /**
     * A running count of failures in a row, separate from failedLoginHistory, which holds
     * individual LoginEvent entries, each with a success flag and a timestamp.
     */
    private int consecutiveLoginFailures;
    private Date createDate;
    private boolean instantActivation;
    private Date lastLoginFailureDate;
    private Date passwordChangeDate;
    private Date passwordExpirationDate;
    /**
     * The five history arrays are stored and returned by reference with no copy, so edits made
     * through a getter's result change this object; an array can be null or empty.
     */
    private LoginEvent[] failedLoginHistory;
    private LoginEvent[] successfulLoginHistory;
    private EmailEvent[] emailHistory;
    private SubscriptionHistory[] subscriptionHistory;
    private DisableEvent[] disableHistory;
    private PinEvent[] pinHistory;
    private String disableReason;
    private boolean overrideRegion;
    private String privateLabel;
    private String buyerId;
    private String customerId;

    public String getEmailAddress()					{ return emailAddress; }
    public void setEmailAddress( String emailAddress)			{ this.emailAddress = emailAddress; }
    public int getEmailStatus()						{ return emailStatus; }
    public void setEmailStatus( int emailStatus ) 			{ this.emailStatus = emailStatus; }

    public String getProviderReceiverId()                        { return providerReceiverId; }
    /**
     * The parameter is named providerId, but the value goes into providerReceiverId.
     */
    public void setProviderReceiverId( String providerId ) 		 { this.providerReceiverId = providerId; }

    public Date getActivationDate()					{ return activationDate; }
    public void setActivationDate( Date activationDate )		{ this.activationDate = activationDate; }
    public int getActivationFailures() 					{ return activationFailures; }
    public void setActivationFailures( int activationFailures ) 	{ this.activationFailures = activationFailures; }

    public Date getChallengeQuestionChangeDate() 			{ return challengeQuestionChangeDate; }
    public void setChallengeQuestionChangeDate( Date challengeQuestionChangeDate)
            { this.challengeQuestionChangeDate = challengeQuestionChangeDate; }
    public int getConsecutiveLoginFailures()				{ return consecutiveLoginFailures; }
    public void setConsecutiveLoginFailures( int consecutiveLoginFailures )
            { this.consecutiveLoginFailures = consecutiveLoginFailures; }
    public Date getCreateDate()							{ return createDate; }
    public void setCreateDate( Date createDate )			{ this.createDate = createDate; }
    public boolean isInstantActivation() 					{ return instantActivation; }
    public void setInstantActivation( boolean instantActivation ) 	{ this.instantActivation = instantActivation; }
    public Date getLastLoginFailureDate()					{ return lastLoginFailureDate; }
    public void setLastLoginFailureDate( Date lastLoginFailureDate) { this.lastLoginFailureDate = lastLoginFailureDate; }
    public Date getPasswordChangeDate()					{ return passwordChangeDate; }
    public void setPasswordChangeDate( Date passwordChangeDate ) { this.passwordChangeDate = passwordChangeDate; }
    public int getBoxId() 							{ return boxId; }
    public void setBoxId( int boxId ) 					{ this.boxId = boxId; }

    public LoginEvent[] getFailedLoginHistory() 			{ return failedLoginHistory; }
    public void setFailedLoginHistory( LoginEvent[] failedLoginHistory)
            { this.failedLoginHistory = failedLoginHistory; }
    public LoginEvent[] getSuccessfulLoginHistory()	      	{ return successfulLoginHistory; }
    public void setSuccessfulLoginHistory( LoginEvent[] successfulLoginHistory )
            { this.successfulLoginHistory = successfulLoginHistory; }
    public EmailEvent[] getEmailHistory() 				{ return emailHistory; }
    public void setEmailHistory( EmailEvent[] emailHistory ) 	{ this.emailHistory = emailHistory; }
    public SubscriptionHistory[] getSubscriptionHistory()	{ return subscriptionHistory; }
    public void setSubscriptionHistory( SubscriptionHistory[] subscriptionHistory )
            { this.subscriptionHistory = subscriptionHistory; }
    public DisableEvent[] getDisableHistory() 			{ return disableHistory; }
    public void setDisableHistory( DisableEvent[] disableHistory )	{ this.disableHistory = disableHistory; }
    public String getDisableReason() 					{ return disableReason; }
    public void setDisableReason( String disableReason ) { this.disableReason = disableReason; }
    public PinEvent[] getPinHistory() 					{ return pinHistory; }
    public void setPinHistory( PinEvent[] pinHistory ) 		{ this.pinHistory = pinHistory; }

    public Date getPasswordExpirationDate() 				{ return passwordExpirationDate; }
    public void setPasswordExpirationDate( Date passwordExpirationDate )
            { this.passwordExpirationDate = passwordExpirationDate; }
    public boolean isOverrideRegion() {
        return overrideRegion;
    }
    public void setOverrideRegion( boolean overrideRegion ) {
        this.overrideRegion = overrideRegion;
    }

    public String getPrivateLabel()						{ return privateLabel; }
    public void setPrivateLabel( String privateLabel )		{ this.privateLabel = privateLabel; }
    public String getBuyerId()					{return buyerId; }
    public void setBuyerId(String bid)			{buyerId = bid;}
    public String getCustomerId()                   {return customerId;}
    public void setCustomerId(String cid)           {customerId = cid;}
    @Override
    public String toString() {
        // ReflectionToStringBuilder lists each non-static field of this class and of
        // AccountSummary through reflection, so fields added later appear in the output without
        // editing this method.
        return ReflectionToStringBuilder.toString( this );
    }

}
