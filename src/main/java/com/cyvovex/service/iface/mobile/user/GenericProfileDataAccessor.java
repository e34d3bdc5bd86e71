/*
 * Accessor for a profile with no member, patient or CDHP record: every abstract value returns
 * null, so only account id, login id, activation, constituency group and name come from the base
 * class. Passed to AuthenticatedUser, the null hpmg id and member number make the user
 * member-only, and birthdate, zip, phone and plans stay null.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.util.MapAttributeStorage;

public class GenericProfileDataAccessor extends IProfileDataAccessor {

    public GenericProfileDataAccessor(MapAttributeStorage profile) {
        super(profile);
    }

    @Override
    public String getBirthDate() {
        return null;
    }

    @Override
    public String getHpmgId() {
        return null;
    }

    @Override
    public String getMemberNumber() {
        return null;
    }

    @Override
    public String getZipCode() {
        return null;
    }

    @Override
    public PhoneNumber getPhoneNumber() {
        return null;
    }

    @Override
    public PlanInfo getPlans() {
        return null;
    }

    @Override
    public String getCHDPId() {
        return null;
    }

    @Override
    public String getEpiId() {
        return null;
    }

    @Override
    public String getMyChartId() {
        return null;
    }

    @Override
    public String getMyChartAccessClass() {
        return null;
    }
}
