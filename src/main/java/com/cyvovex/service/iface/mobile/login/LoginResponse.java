/*
 * Pairs a MobileSession with a success message as the outcome of a login; both fields start null
 * and are filled only through the setters.
 */
package com.cyvovex.service.iface.mobile.login;

import com.cyvovex.service.iface.mobile.user.MobileSession;

public class LoginResponse {
    private MobileSession session;
    private String successMessage;

    public MobileSession getSession() {
        return session;
    }
    public void setSession(MobileSession session) {
        this.session = session;
    }
    public String getSuccessMessage() {
        return successMessage;
    }
    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
