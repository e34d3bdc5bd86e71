/*
 * Reads profile values from the "member" record; the hpmg id, epi id, MyChart id and access class
 * come from its optional EpicInfo and are null when that is absent, and the CHDP id is always
 * null. Passed to AuthenticatedUser, a member without an Epic hpmg id becomes member-only with a
 * MEMBER type, while one with it gets a MEMBER_PATIENT type. Every getter fetches the member
 * record again and dereferences it, so the record must be present.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.service.iface.member.MemberInfo;
import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.service.iface.patient.EpicInfo;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.util.MapAttributeStorage;

public class MemberProfileDataAccessor extends IProfileDataAccessor {

    public MemberProfileDataAccessor(MapAttributeStorage profile) {
        super(profile);
    }

    /**
     * Fetched again on every call; a null result makes the dereferencing getters throw
     * NullPointerException.
     */
    private MemberInfo getMemberInfo(){
        return profile.getAttribute("member", MemberInfo.class);
    }

    @Override
    public String getBirthDate() {
        return getMemberInfo().getBirthDate().toString();
    }

    @Override
    public PhoneNumber getPhoneNumber() {
        return getMemberInfo().getPhoneNumber();
    }

    @Override
    public String getHpmgId() {
        EpicInfo info = getMemberInfo().getEpicInfo();
        // Epic info is optional; the null returned here is what makes AuthenticatedUser classify
        // the user as member only.
        return (info == null) ? null : info.getHpmgId();
    }

    @Override
    public String getMemberNumber() {
        return getMemberInfo().getMemberNumber();
    }

    @Override
    public String getZipCode() {
        // Needs both the member record and its address to be non-null.
        return getMemberInfo().getAddress().getZip();
    }

    @Override
    public PlanInfo getPlans() {
        return getMemberInfo().getPlans();
    }

    @Override
    public String getCHDPId() {
        return null;
    }

    @Override
    public String getEpiId() {
        EpicInfo info = getMemberInfo().getEpicInfo();
        return (info == null) ? null : info.getEpiId();
    }

    @Override
    public String getMyChartId() {
        EpicInfo info = getMemberInfo().getEpicInfo();
        return (info == null) ? null : info.getMychartId();
    }

     @Override
    public String getMyChartAccessClass() {
        EpicInfo info = getMemberInfo().getEpicInfo();
        return (info == null) ? null : info.getAccessClass();
    }

    @Override
    public Name getName() {
        return getMemberInfo().getName();
    }
}
