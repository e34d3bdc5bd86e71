/*
 * Holds the signed-in user's identity and profile values for the mobile layer, and derives a
 * UserType from them that picks the menu key. The accessor constructor reads each value once from
 * an IProfileDataAccessor and classifies the user: no hpmg id means member only, the activation
 * flag picks the full or LEVEL1 variant, and a constituency group of "patient" or "fsa" then
 * overrides the type. The copy constructor copies another user's values, and getMenuName maps the
 * type to a menu key. getHpmgId hides the stored id for member-only users.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.service.iface.member.PlanInfo;
import com.cyvovex.share.format.Name;
import com.cyvovex.share.format.PhoneNumber;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.LocalDate;

public class AuthenticatedUser implements Serializable {
    private static final long serialVersionUID = -3301507330806991821L;

    /**
     * Each constant carries a display property key, whether search is displayed and whether the
     * user counts as a patient; the LEVEL1 variants use "rxNumber" where the others use
     * "drugName", and FSA_ONLY has an empty key and both flags false.
     */
    public enum UserType {
        MEMBER_PATIENT_LEVEL1("rxNumber",false,true),
        MEMBER_PATIENT("drugName",false,true),
        MEMBER_LEVEL1("rxNumber",true,false),
        MEMBER("drugName",true,false),
        PATIENT("drugName",false,true),
        FSA_ONLY("",false,false);

        /**
         * displaySearch arrives boxed and is unboxed into a primitive field, so a null argument
         * would throw NullPointerException; every constant passes a literal.
         */
        UserType(String displayProperty, Boolean displaySearch, boolean patient){
            this.displayProperty = displayProperty;
            this.displaySearch = displaySearch;
            this.patient = patient;
        }
        private String displayProperty;
        private boolean displaySearch;
        private boolean patient;

        public String getDisplayProperty(){
            return displayProperty;
        }

        public boolean isDisplaySearch() {
            return displaySearch;
        }

        public boolean isPatient() {
            return patient;
        }
    }

    private String companyId;
    private String menuName;
    private String accountId;
    private String memberId;
    private boolean activated;
    private String hpmgId;
    protected String epiId;
    private String userName;
    private LocalDate birthdate;
    private String zipcode;
    private PhoneNumber phoneNumber;
    private PlanInfo plans;
    private String cdhpId;
    private String myChartId;
    private boolean memberOnly;
    /**
     * Stays null for users built with the account-id or no-argument constructor, which getMenuName
     * reports as "unAuthed".
     */
    private UserType userType;
    private Name name;
    private String myChartAccessClass;

    public AuthenticatedUser(String accountId) {
        super();
        this.accountId = accountId;
    }

    /**
     * References are shared with the source, not duplicated, because each getter returns its field
     * directly. hpmgId is read through getHpmgId, so a member-only source gives the copy a null
     * hpmgId.
     */
    public AuthenticatedUser(AuthenticatedUser user) {
        accountId = user.getAccountId();
        memberId = user.getMemberId();
        activated = user.isActivated();
        hpmgId = user.getHpmgId();
        epiId = user.getEpiId();
        userName = user.getUserName();
        birthdate = user.getBirthdate();
        zipcode = user.getZipcode();
        phoneNumber = user.getPhoneNumber();
        plans = user.getPlans();
        cdhpId = user.getCDPHId();
        hpmgId = user.getHpmgId();
        myChartId = user.getMyChartId();
        memberOnly = user.isMemberOnly();
        userType = user.getUserType();
        name = user.getName();
        myChartAccessClass = user.getMyChartAccessClass();
        companyId = user.getCompanyId();
    }

    /**
     * Trace: hpmg id null and not activated gives hpmgId = memberId, memberOnly true and
     * MEMBER_LEVEL1; if the constituency group is then "fsa", the type becomes FSA_ONLY. Each
     * accessor call that goes through getAccountDetail needs the "account" attribute to be
     * present.
     */
    public AuthenticatedUser(IProfileDataAccessor accessor) {
        accountId = accessor.getAccountId();
        memberId = accessor.getMemberNumber();
        activated = accessor.getAccountActivationFlag();
        hpmgId = accessor.getHpmgId();
        epiId = accessor.getEpiId();
        userName = accessor.getUsername();
        myChartId = accessor.getMyChartId();
        myChartAccessClass = accessor.getMyChartAccessClass();
        name = accessor.getName();

        // The member id takes the hpmg id's place, but getHpmgId still returns null for this user
        // because memberOnly is set.
        if (hpmgId == null) {
            hpmgId = memberId;
            memberOnly = true; // set member only (not a patient)
            if (activated){
                userType = UserType.MEMBER;
            } else {
                userType = UserType.MEMBER_LEVEL1;
            }
        }else{
            if (activated){
                userType = UserType.MEMBER_PATIENT;
            } else {
                userType = UserType.MEMBER_PATIENT_LEVEL1;
            }
        }
        // Runs after the hpmg-based choice so that the constituency group wins over it; the two
        // string checks cannot both match.
        if ("patient".equals(accessor.getConstituencyGroup())) {
            userType = UserType.PATIENT;
        }

        if ("fsa".equals(accessor.getConstituencyGroup())) {
            userType = UserType.FSA_ONLY;
        }

        // A null or empty birth date gives a null birthdate; text not in yyyy-MM-dd form makes the
        // Joda parser throw.
        birthdate = MobileUtils.toLocalDate(MobileUtils.YYYY_MM_DD, accessor.getBirthDate());
        zipcode = accessor.getZipCode();
        phoneNumber = accessor.getPhoneNumber();
        plans = accessor.getPlans();
        cdhpId = accessor.getCHDPId();
    }

    public AuthenticatedUser() {
        super();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getHpmgId() {
        // Returns null whenever memberOnly is true, even though the field then holds the member
        // id.
        return isMemberOnly() ? null : hpmgId;
    }

    public LocalDate getBirthdate() {
        return birthdate;
    }

    public String getBirthDateFormatted() {
        // Formats as yyyyMMdd, e.g. 1980-03-07 becomes "19800307".
        return birthdate == null ? null : MobileUtils.YYYYMMDD.print(birthdate);
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getUserName() {
        return userName;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isMemberOnly() {
        return memberOnly;
    }

    public boolean isActivated() {
        return activated;
    }

    public UserType getUserType(){
        return userType;
    }

    /**
     * Keeps plans out of Jackson JSON output.
     */
    @JsonIgnore
    public PlanInfo getPlans() {
        return plans;
    }

    /**
     * Returns the same field as getCdhpId.
     */
    public String getCDPHId() {
        return cdhpId;
    }

    public String getEpiId() {
        return epiId;
    }

    public String getMyChartId() {
        return myChartId;
    }

    public String getCdhpId() {
        return cdhpId;
    }

    public String getMyChartAccessClass() {
        return myChartAccessClass;
    }

    public Name getName() {
        return name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMenuName(){
        String menu = null;
        // A user with no type, as from the account-id constructor, gets "unAuthed".
        if (getUserType() == null){
            menu = "unAuthed";
            return menu;
        }
        switch(getUserType()){
            // The empty statements fall through, so each LEVEL1 type shares the menu of its full
            // counterpart.
            case MEMBER_PATIENT_LEVEL1:;
            case MEMBER_PATIENT:
                menu="memberPatientMenu";
                break;
            case MEMBER_LEVEL1:;
            case MEMBER:
                menu="memberMenu";
                break;
            case PATIENT:
                menu="patientMenu";
                break;
            case FSA_ONLY:
                menu="fsaMenu";
                break;
            default:
                menu = "unAuthed";
                break;
        }
        return menu;
    }

}
