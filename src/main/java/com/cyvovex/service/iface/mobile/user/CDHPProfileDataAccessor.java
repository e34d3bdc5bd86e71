/*
 * Supplies profile values for a user whose profile holds a "cdhp" participant record: birth date,
 * phone and CDHP id come from it, and every other value, including name, is null. With both hpmg
 * id and member number null, AuthenticatedUser makes such a user member-only with a null hpmgId,
 * and the type then depends on activation and constituency group.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.service.iface.cdhp.CDHPParticipantInfo;
import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.util.MapAttributeStorage;

public class CDHPProfileDataAccessor extends IProfileDataAccessor {

    public CDHPProfileDataAccessor(MapAttributeStorage profile) {
        super(profile);
    }

    /**
     * Looked up again on every call; if the lookup yields null, each getter below that
     * dereferences it throws NullPointerException.
     */
    private CDHPParticipantInfo getParticipantInfo(){
        return profile.getAttribute("cdhp", CDHPParticipantInfo.class);
    }

    @Override
    public String getBirthDate() {
        // AuthenticatedUser parses this string with the yyyy-MM-dd pattern, so the birth date's
        // toString must produce that form.
        return getParticipantInfo().getBirthDate().toString();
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
        return getParticipantInfo().getPhoneNumber();
    }

    @Override
    public PlanInfo getPlans() {
        return null;
    }

    @Override
    public String getCHDPId() {
        return getParticipantInfo().getCdhpId();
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

    @Override
    public Name getName() {
        return null;
    }
}
