/*
 * Reads profile values from the "patient" record; the hpmg id, epi id, MyChart id and access class
 * come from its optional EpicInfo, and member number, plans and CHDP id are always null. Passed to
 * AuthenticatedUser, a patient without an Epic hpmg id gets a hpmgId copied from the null member
 * number and is marked member-only. A "patient" constituency group then overrides the type to
 * PATIENT either way. Every getter fetches the patient record again and dereferences it.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.service.iface.patient.EpicInfo;
import com.cyvovex.service.iface.patient.PatientInfo;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.util.MapAttributeStorage;

public class PatientProfileDataAccessor extends IProfileDataAccessor {

    public PatientProfileDataAccessor(MapAttributeStorage profile) {
        super(profile);
    }

    /**
     * Fetched again on every call; a null result makes the dereferencing getters throw
     * NullPointerException.
     */
    private PatientInfo getPatientInfo(){
        return profile.getAttribute("patient", PatientInfo.class);
    }

    @Override
    public String getBirthDate() {
        return getPatientInfo().getBirthDate().toString();
    }

    @Override
    public String getHpmgId() {
        EpicInfo info = getPatientInfo().getEpicInfo();
        // Epic info is optional; a null here leads AuthenticatedUser to mark the user member only.
        return (info == null) ? null : info.getHpmgId();
    }

    @Override
    public String getMemberNumber() {
        // Patients carry no member number, so AuthenticatedUser can only take a null hpmgId from
        // here.
        return null;
    }

    @Override
    public String getZipCode() {
        // Needs both the patient record and its address to be non-null.
        return getPatientInfo().getAddress().getZip();
    }

    @Override
    public PhoneNumber getPhoneNumber() {
        return getPatientInfo().getPhoneNumber();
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
        EpicInfo info = getPatientInfo().getEpicInfo();
        return (info == null) ? null : info.getEpiId();
    }

    @Override
    public String getMyChartId() {
        EpicInfo info = getPatientInfo().getEpicInfo();
        return (info == null) ? null : info.getMychartId();
    }

    @Override
    public String getMyChartAccessClass() {
        EpicInfo info = getPatientInfo().getEpicInfo();
        return (info == null) ? null : info.getAccessClass();
    }

    @Override
    public Name getName() {
        return getPatientInfo().getName();
    }
}
