package com.cyvovex.service.iface.mobile.user;

/**
 * A mobile session: its id, which the app sends back on each call, and the login id it belongs to.
 */
public class MobileSessionDetail extends MobileSession {
    private String sessionId;
    private String loginId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
