/*
 * Tests AuthenticatedUser and the profile data accessors it is built on. Each accessor (member,
 * patient, CDHP, generic) reads a map-backed profile, and the user derives its ids, user type and
 * menu name from that profile. The profile helper stores account id 42, the activation flag, the
 * constituency group, a login id, and one record under a key chosen by the caller. Further tests
 * cover the copy constructor, ProxiedAuthenticatedUser, Entitlements, and MobileUtils date
 * parsing.
 */
package com.cyvovex.service.iface.mobile.user;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;

import com.cyvovex.service.iface.account.AccountDetail;
import com.cyvovex.service.iface.cdhp.CDHPInfoBuilder;
import com.cyvovex.service.iface.member.MemberInfo;
import com.cyvovex.service.iface.patient.EpicInfos;
import com.cyvovex.service.iface.patient.PatientInfo;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.format.StreetAddress;
import com.cyvovex.share.util.MapAttributeStorage;

public class AuthenticatedUserTest {

    /**
     * The key lets each test put its record where its accessor looks for it: "member", "patient"
     * or "cdhp".
     */
    private static MapAttributeStorage profile(String group, boolean activated, String key, Object record) {
        AccountDetail account = new AccountDetail();
        account.setAccountId(42);
        account.setActivated(activated);
        account.setConstituencyGroup(group);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("account", account);
        map.put("loginId", "ann_jw");
        map.put(key, record);
        return new MapAttributeStorage(map);
    }

    @Test
    public void memberProfileGivesMemberUser() {
        MemberInfo member = new MemberInfo();
        member.setMemberNumber("M100");
        member.setBirthDate(new LocalDate(1980, 3, 7));
        member.setAddress(new StreetAddress("1 Main", null, "Town", "MN", "55401"));
        member.setPhoneNumber(new PhoneNumber("6125551212"));
        member.setName(new Name("Ann", null, "Lee"));
        AuthenticatedUser user = new AuthenticatedUser(new MemberProfileDataAccessor(profile("member", true, "member", member)));

        // The numeric account id is returned as the string "42".
        assertEquals("42", user.getAccountId());
        assertEquals("ann_jw", user.getUserName());
        assertEquals("M100", user.getMemberId());
        // Without epic info the member is member-only and has no HPMG id.
        assertTrue(user.isMemberOnly());
        assertNull(user.getHpmgId());
        assertEquals(AuthenticatedUser.UserType.MEMBER, user.getUserType());
        assertEquals("memberMenu", user.getMenuName());
        // The birth date is printed as yyyyMMdd: 7 March 1980 gives "19800307".
        assertEquals("19800307", user.getBirthDateFormatted());
        assertEquals("55401", user.getZipcode());
        assertEquals("Lee", user.getName().getLast());
        // The plans object is returned as the same instance, not a copy.
        assertSame(member.getPlans(), user.getPlans());

        member.setEpicInfo(EpicInfos.active("E1", "MC1").hpmg("H1").withAccessClass("FULL").build());
        // With epic info attached (and the account flag now false), the same member becomes
        // MEMBER_PATIENT_LEVEL1 and gets the patient menu.
        user = new AuthenticatedUser(new MemberProfileDataAccessor(profile("member", false, "member", member)));
        assertEquals(AuthenticatedUser.UserType.MEMBER_PATIENT_LEVEL1, user.getUserType());
        assertEquals("memberPatientMenu", user.getMenuName());
        assertEquals("H1", user.getHpmgId());
        assertEquals("FULL", user.getMyChartAccessClass());
        // A user built without a profile gets the unauthenticated menu.
        assertEquals("unAuthed", new AuthenticatedUser().getMenuName());
    }

    @Test
    public void patientAndCdhpProfilesSetTheirTypes() {
        PatientInfo patient = new PatientInfo();
        patient.setBirthDate(new LocalDate(1990, 12, 31));
        patient.setAddress(new StreetAddress("2 Elm", null, "City", "MN", "55402"));
        patient.setEpicInfo(EpicInfos.active("E9", "MC9").hpmg("H9").build());
        AuthenticatedUser user = new AuthenticatedUser(new PatientProfileDataAccessor(profile("patient", true, "patient", patient)));
        // Constituency group "patient" with a patient record gives the PATIENT type.
        assertEquals(AuthenticatedUser.UserType.PATIENT, user.getUserType());
        assertEquals("patientMenu", user.getMenuName());
        assertEquals("E9", user.getEpiId());
        assertFalse(user.isMemberOnly());

        MapAttributeStorage cdhp = profile("fsa", true, "cdhp", new CDHPInfoBuilder().withCdhpId("C1").withBirthDate(new LocalDate(1970, 1, 2)).build());
        user = new AuthenticatedUser(new CDHPProfileDataAccessor(cdhp));
        // Group "fsa" with a CDHP record gives FSA_ONLY and the fsa menu.
        assertEquals(AuthenticatedUser.UserType.FSA_ONLY, user.getUserType());
        assertEquals("fsaMenu", user.getMenuName());
        assertEquals("C1", user.getCDPHId());
        assertEquals(new LocalDate(1970, 1, 2), user.getBirthdate());
        // The generic accessor over the same storage returns no birth date, while the CDHP
        // accessor returns the one in the CDHP record.
        assertNull(new GenericProfileDataAccessor(cdhp).getBirthDate());
    }

    @Test
    public void copiesKeepEveryFieldAndProxySwapsEpiId() {
        PatientInfo patient = new PatientInfo();
        patient.setBirthDate(new LocalDate(1990, 12, 31));
        patient.setAddress(new StreetAddress());
        patient.setEpicInfo(EpicInfos.active("E9", "MC9").hpmg("H9").build());
        // The patient accessor is used with the "member" constituency group; the copy must keep
        // whatever type results.
        AuthenticatedUser user = new AuthenticatedUser(new PatientProfileDataAccessor(profile("member", true, "patient", patient)));
        // The company id is set after construction, not read from the profile, yet the copy and
        // the proxy both carry it.
        user.setCompanyId("CO1");

        AuthenticatedUser copy = new AuthenticatedUser(user);
        assertEquals("CO1", copy.getCompanyId());
        assertEquals("H9", copy.getHpmgId());
        assertEquals(user.getUserType(), copy.getUserType());
        // The proxy reports the given epi id while its actual user keeps the original one.
        ProxiedAuthenticatedUser proxied = new ProxiedAuthenticatedUser(user, "E5");
        assertEquals("E5", proxied.getEpiId());
        assertEquals("E9", proxied.getActualUser().getEpiId());
        assertEquals("CO1", proxied.getCompanyId());
    }

    @Test
    public void entitlementsAndDateParsing() {
        Entitlements e = new Entitlements();
        // Entitlements are Boolean attributes, and options are String attributes.
        e.setAttribute("rx", Boolean.TRUE);
        e.setAttribute("store", "12");
        assertTrue(e.isEntitled("rx"));
        // An attribute that was never set is not an entitlement.
        assertFalse(e.isEntitled("claims"));
        assertEquals("12", e.getRequiredOption("store"));
        // A missing option returns the default that was passed in.
        assertEquals("x", e.getOption("none", "x"));

        assertEquals(new LocalDate(2014, 3, 5), MobileUtils.getLocalDateFromString("03/05/2014"));
        assertEquals(new LocalTime(14, 5), MobileUtils.getLocalTimeFromString("2:05 PM"));
        assertEquals(14, MobileUtils.getLocalDateTimeFromString("03/05/2014 2:05 PM").getHourOfDay());
        // An empty string parses to null.
        assertNull(MobileUtils.getLocalDateFromString(""));
        try {
            // A string that does not fit the format throws IllegalArgumentException rather than
            // returning null.
            MobileUtils.toLocalDate(MobileUtils.YYYY_MM_DD, "03/05/2014");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
