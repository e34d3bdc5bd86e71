/*
 * Holds an authentication outcome as a string, together with the admin system and admin user
 * strings; unlike LoginResult, which carries the same admin pair, this class does not implement
 * Serializable.
 */
package com.cyvovex.service.iface.account;

public class AuthenticationResult {

    private String result;
    private String adminSystem;
    private String adminUser;

    public String getAdminSystem() {
        return adminSystem;
    }

    public void setAdminSystem(String adminSystem) {
        this.adminSystem = adminSystem;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
