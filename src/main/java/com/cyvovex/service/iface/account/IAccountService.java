/*
 * Declares the account operations a caller can invoke. These include lookups that return
 * AccountDetail or AccountSummary by account id, login id or constituency group; mutations that
 * report a Result; and login and password checks. They also cover disclaimer acceptance, account
 * creation, challenge and security questions, activation codes, auth tokens, single attributes and
 * terms acceptance. Most mutations take the numeric account id, which the lookups by login id or
 * constituency group return inside the summary. The interface fixes only signatures, so how nulls,
 * unknown ids and failures are reported is up to each implementation.
 */
package com.cyvovex.service.iface.account;

import java.util.List;

public interface IAccountService {

    /**
     * account services
     */
    AccountDetail getAccountDetail( int accountId );

    /**
     * flags is an int bit mask such as the Flags constants, which combine with |, for example
     * DISABLE_HISTORY | LOGIN_HISTORY = 0x05.
     */
    AccountDetail getAccountDetailLimited( int accountId, int flags );

    AccountDetail getAccountDetailByLoginId( String loginId );

    AccountDetail getAccountDetailByLoginIdLimited(String loginId, int flags);

    AccountSummary getAccount( int accountId );

    AccountSummary getAccountByLoginId( String loginId );

    AccountSummary getAccountByConstituencyGroupId( String constituencyGroup, String constituencyGroupId );

    Result changeLoginId( int accountId, String loginId );

    Result changeConstituency( int accountId, String constituencyGroup, String constituencyGroupId );

    Result changeConstituencyAndSecurityLevel(int accountId, String cgType, String cgId, String securityLevel);

    Result changeAttributes( int accountId, Object attributes );

    Result deleteAccount( int accountId );

    Result activateAccount( int accountId );

    Result enableAccount( int accountId );

    Result disableAccount( int accountId, String reason );

    Result setOverrideRegion( int accountId, boolean overrideRegion);

    /**
     * id validation services
     */
    Result validateLoginId( String loginId, String system );

    AccountSummary[] findMultipleAccountsByLoginId( String loginId );

    AccountSummary[] findMultipleExternalAccountsByDemographics( Demographics demographics );

    Result setExternalAccountDemographics( int accountId, Demographics demographics );

    /**
     * Takes a loginIds array alongside the group pair and returns an array of summaries rather
     * than a single one.
     */
    AccountSummary[] findMultipleAccountsByCG( String constituencyGroup, String constituencyGroupId, String[] loginIds);

    /**
     * authentication services
     */
    Result resetPassword( int accountId, String newPassword );

    Result changePassword( int accountId, String password );

    Result validatePasswordChange( String password, int accountId );

    Result validatePassword( String loginId, String password, String attributeType );

    /**
     * Returns a LoginResult, which carries the outcome string, the account, flags saying whether a
     * challenge question or password change is required, and an array of required disclaimer ids.
     */
    LoginResult login( String loginId, String password, String[] requiredDisclaimerIds );

    Result authenticate( String system, String user, boolean mustChangePassword );

    /**
     * disclaimer services
     */
    Disclaimer[] getAcceptedDisclaimers( int accountId );

    Result mustAcceptDisclaimer(int accountId, String disclaimerId);

    Result mustAcceptCurrentDisclaimer(int accountId, String disclaimerId);

    Result acceptDisclaimer( int accountId, String disclaimerId );

    /**
     * account creation services
     */
    Result createAccount( String loginId, String password, AccountSummary account, Object attributes );

    Result createAccountAsAdmin( String loginId, String password, AccountSummary account,
                                        Object attributes );

    /**
     * challenge question services
     */
    String[] getAvailableChallengeQuestions();

    Result changeChallengeQuestions( int accountId, String[] questions, String[] answers );

    Result setChallengeQuestion( int accountId, String question, String answer);

    Result validateChallengeAnswer( int accountId, String answer );

    /**
     * security question services
     */
    Result validateSecurityAnswer( int accountId, String question, String answer, int attempt );

    /**
     * account activation services
     */
    Result requestActivationCode( int accountId, String contact, boolean resend );

    Result validateActivationCode( int accountId, String code, String contact );

    /**
     * access token services
     */
    Result validateAuthToken( String subject, TokenType tokenType, String authToken);

    String createAuthToken( String subject, TokenType tokenType, String system, String user );

    /**
     * Sets a single attribute value on the account.
     */
    Result setAccountAttribute(int accountId, String attributeName, String value);

    Result acceptTermsAndConditions(int accountId, String userAgent, String userIp);

    Result acceptCurrentTermsAndConditions(int accountID, String userAgent, String userIp);

    /**
     * The only method here that returns a java.util.List; the others return arrays when they yield
     * several results.
     */
    List<AccountAttributesTNG> getAccountAttributesList(int account_id, String regionTypes);
}
