/*
 * Serializable result of IAccountService.login. It holds an authentication outcome string, the
 * AccountSummary, two booleans saying whether a challenge question or a password change is
 * required, an array of required disclaimer ids, and an admin user and system. Fields that are
 * never set read as false or null.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;

public class LoginResult implements Serializable {

    private static final long serialVersionUID = -8947363211005787029L;

    /**
     * The outcome is a free string, not an enum, so callers compare string values.
     */
    private String authenticationResult;
    private AccountSummary account;
    private boolean challengeQuestionRequired;
    private boolean passwordChangeRequired;
    /**
     * The array is stored and returned by reference with no copy, and it may be null.
     */
    private String[] requiredDisclaimerIds;
    private String adminUserId;
    private String adminSystem;

    public AccountSummary getAccount() {
        return account;
    }

    public void setAccount( AccountSummary account ) {
        this.account = account;
    }

    public boolean isChallengeQuestionRequired() {
        return challengeQuestionRequired;
    }

    public void setChallengeQuestionRequired(boolean challengeQuestionRequired) {
        this.challengeQuestionRequired = challengeQuestionRequired;
    }

    public boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

    public String getAuthenticationResult() {
        return authenticationResult;
    }

    public void setAuthenticationResult(String authenticationResult) {
        this.authenticationResult = authenticationResult;
    }

    public String[] getRequiredDisclaimerIds() {
        return requiredDisclaimerIds;
    }

    public void setRequiredDisclaimerIds(String[] requiredDisclaimerIds) {
        this.requiredDisclaimerIds = requiredDisclaimerIds;
    }

    public String getAdminUserId() { return adminUserId; }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getAdminSystem() {
        return adminSystem;
    }

    public void setAdminSystem(String adminSystem) {
        this.adminSystem = adminSystem;
    }
}
