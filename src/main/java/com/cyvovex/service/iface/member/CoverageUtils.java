/*
 * Classifies a Coverage by its type code, its administrator text and its product's drug coverage
 * type. Each check reads straight from the Coverage, so a null coverage, product or administrator
 * makes it throw a NullPointerException. The one exception is a null drug coverage type, which
 * just yields false.
 */
package com.cyvovex.service.iface.member;

public class CoverageUtils {

    public static final int MEDICAL = 1;
    public static final int COMP_DENTAL = 2;
    public static final int PREV_DENTAL = 3;
    public static final int WELLNESS = 4;

    /**
     * The leading zeros make 01 and 02 octal literals, which still equal 1 and 2.
     */
    public static final int REL_SELF = 01;
    public static final int REL_SPOUSE = 02;
    public static final int REL_CHILD = 10;
    public static final int REL_OTHER = 99;

    /**
     * True when the product's drug coverage type mentions "PART D".
     */
    public static final boolean isMedicarePartD(Coverage c) {
        String drugCoveragetype = c.getProduct().getDrugCoverageType();
        return (drugCoveragetype != null) && (drugCoveragetype.indexOf("PART D") >= 0);
    }

    public static final boolean isGvtAdmin(Coverage c) {
        return c.getAdministrator().equalsIgnoreCase("GVT");
    }

    public static final boolean isHpAdmin(Coverage c) {
        return c.getAdministrator().equalsIgnoreCase("HP ADMIN");
    }

    /**
     * True for the GVT administrator or any of three other administrator codes, all compared
     * ignoring case; for example "river adm" matches.
     */
    public boolean isRiverviewAdmin(Coverage c) {
        if (isGvtAdmin(c)) {
            return true;
        }
        String admin = c.getAdministrator();
        if (admin.equalsIgnoreCase("RIVER ADM") || admin.equalsIgnoreCase("RIVER ENR") || admin.equalsIgnoreCase("RIV TRANS")) {
            return true;
        }
        return false;
    }

    public static final boolean isMedical(Coverage coverage) {
        return coverage.getType() == CoverageUtils.MEDICAL;
    }

    public static final boolean isDental(Coverage coverage) {
        // Type 2 or 3 counts as dental; type 1 is medical and type 4 is neither.
        return coverage.getType() == CoverageUtils.COMP_DENTAL || coverage.getType() == CoverageUtils.PREV_DENTAL;
    }

    public static boolean isComprehensiveDental(Coverage coverage) {
        return coverage.getType() == CoverageUtils.COMP_DENTAL;
    }

    public static boolean isPreventiveDental(Coverage coverage) {
        return coverage.getType() == CoverageUtils.PREV_DENTAL;
    }
}
