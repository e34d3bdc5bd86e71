/*
 * Copies another user's fields but replaces the epi id with the one given, while keeping the
 * source user reachable through getActualUser.
 */
package com.cyvovex.service.iface.mobile.user;

public class ProxiedAuthenticatedUser extends AuthenticatedUser {

    private static final long serialVersionUID = 8724209444886337670L;

    private AuthenticatedUser actualUser;

    public ProxiedAuthenticatedUser(AuthenticatedUser user, String epiId) {
        super(user);
        this.actualUser = user;
        // Runs after the copy in super, so the given epi id replaces the one copied from the
        // source user.
        setEpicId(epiId);
    }

    public void setEpicId(String epiId){
        this.epiId = epiId;

    }
    public AuthenticatedUser getActualUser(){
        return actualUser;
    }
}
