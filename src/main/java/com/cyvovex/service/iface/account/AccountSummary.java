/*
 * Serializable account record holding the account id, login id, constituency group and group id,
 * enabled and activated flags, security level, last login date, demographics, and three challenge
 * question and answer pairs. Every member is a plain field accessor with no validation and no
 * derived values. AccountDetail extends it, and IAccountService returns it from lookups and takes
 * it in createAccount.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;
import java.util.Date;

public class AccountSummary implements Serializable {

    /**
     * Fixed version id for Java serialization; AccountDetail declares its own, and both classes'
     * field layouts decide whether old serialized data can still be read.
     */
    private static final long serialVersionUID = -2115238087901337285L;

    /**
     * Primitive int, so 0 until set; the booleans enabled and activated likewise start false.
     */
    private int accountId;
    private String constituencyGroup;
    /**
     * Paired with constituencyGroup; IAccountService finds and changes accounts by this pair, for
     * example in getAccountByConstituencyGroupId and changeConstituency.
     */
    private String constituencyGroupId;
    private boolean enabled;
    private String loginId;
    private String securityLevel;
    private Date lastLoginDate;
    private boolean activated;
    private Demographics demographics;
    /**
     * Three independent question and answer slots; nothing ties a question to its answer, so
     * callers must set each pair together, and unused slots stay null.
     */
    private String challengeQuestion;
    private String challengeAnswer;
    private String challengeQuestion2;
    private String challengeAnswer2;
    private String challengeQuestion3;
    private String challengeAnswer3;

    public Demographics getDemographics() 		{ return demographics; }
    public void setDemographics( Demographics demographics )    { this.demographics = demographics; }
    public Date getLastLoginDate() { return lastLoginDate; }
    public void setLastLoginDate(Date lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }
    public boolean isActivated() 		{ return activated; }
    public void setActivated( boolean activated ) 	{ this.activated = activated; }
    public int getAccountId() 			{ return accountId; }
    public void setAccountId( int accountId )   	{ this.accountId = accountId; }

    public String getConstituencyGroup() { return constituencyGroup; }
    /**
     * The parameters are named constituencyType and constituencyId, unlike the fields they set,
     * but each setter assigns only its own field.
     */
    public void setConstituencyGroup(String constituencyType) {
        this.constituencyGroup = constituencyType;
    }

    public String getConstituencyGroupId() { return constituencyGroupId; }
    public void setConstituencyGroupId(String constituencyId) {
        this.constituencyGroupId = constituencyId;
    }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLoginId() { return loginId;}
    public void setLoginId( String loginId ) 	{ this.loginId = loginId; }

    public String getSecurityLevel() 		{ return securityLevel; }
    public void setSecurityLevel( String securityLevel) { this.securityLevel = securityLevel; }

    public String getChallengeQuestion() {
        return challengeQuestion;
    }

    public void setChallengeQuestion(String challengeQuestion) {
        this.challengeQuestion = challengeQuestion;
    }

    public String getChallengeAnswer() {
        return challengeAnswer;
    }

    public void setChallengeAnswer(String challengeAnswer) {
        this.challengeAnswer = challengeAnswer;
    }

    public String getChallengeQuestion2() {
        return challengeQuestion2;
    }

    public void setChallengeQuestion2(String challengeQuestion2) {
        this.challengeQuestion2 = challengeQuestion2;
    }

    public String getChallengeAnswer2() {
        return challengeAnswer2;
    }

    public void setChallengeAnswer2(String challengeAnswer2) {
        this.challengeAnswer2 = challengeAnswer2;
    }

    public String getChallengeQuestion3() {
        return challengeQuestion3;
    }

    public void setChallengeQuestion3(String challengeQuestion3) {
        this.challengeQuestion3 = challengeQuestion3;
    }

    public String getChallengeAnswer3() {
        return challengeAnswer3;
    }

    public void setChallengeAnswer3(String challengeAnswer3) {
        this.challengeAnswer3 = challengeAnswer3;
    }
}
