/*
 * Reads a user's profile from a MapAttributeStorage keyed by attribute name, and
 * AuthenticatedUser's constructor calls these getters to fill its fields. Account id, constituency
 * group and activation come from the "account" record, login id and name from their own keys;
 * subclasses supply birth date, ids, contact data and plans from their own record type. Each
 * getter looks its attribute up again on every call, so nothing is cached.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.service.iface.account.AccountDetail;
import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.util.MapAttributeStorage;

public abstract class IProfileDataAccessor {

    protected MapAttributeStorage profile;

    public IProfileDataAccessor(MapAttributeStorage profile) {
        this.profile = profile;
    }

    public MapAttributeStorage getProfile() {
        return profile;
    }

    /**
     * The account id, constituency group and activation getters all dereference this result, so a
     * missing "account" record makes them throw NullPointerException.
     */
    public AccountDetail getAccountDetail(){
        return profile.getAttribute("account", AccountDetail.class);
    }

    public String getAccountId(){
        // String.valueOf turns a numeric id such as 12345 into "12345".
        return String.valueOf(getAccountDetail().getAccountId());
    }

    public String getUsername(){
        return profile.getAttribute("loginId", String.class);
    }

    public String getConstituencyGroup(){
        return getAccountDetail().getConstituencyGroup();
    }

    public boolean getAccountActivationFlag(){
        return getAccountDetail().isActivated();
    }

    /**
     * Returns null here, so callers must handle a null entitlements value.
     */
    public Entitlements getEntitlements(){
        return null;
    }

    /**
     * Member and patient accessors override this to read their own record, and the CDHP accessor
     * overrides it to return null.
     */
    public Name getName(){return profile.getAttribute("name", Name.class);}

    public abstract String getBirthDate();

    public abstract String getHpmgId();

    public abstract String getMemberNumber();

    public abstract String getZipCode();

    public abstract PhoneNumber getPhoneNumber();

    public abstract PlanInfo getPlans();

    public abstract String getCHDPId();

    public abstract String getEpiId();

    public abstract String getMyChartId();

    public abstract String getMyChartAccessClass();
}
