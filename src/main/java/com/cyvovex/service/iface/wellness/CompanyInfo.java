/*
 * Serializable description of one company as returned by getMemberCompanies: ids, display names, a
 * wellness type, an offering status and a wellbeing version. The constants list the expected
 * values of those last three fields, but the setters store any value unchecked, and toString
 * reports the instance fields by reflection.
 */
package com.cyvovex.service.iface.wellness;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class CompanyInfo implements Serializable {
	/**
	 * Expected offeringStatus values; offeringStatus stays null until set.
	 */
	public final static String COMPANY_OFFERING_STATUS_ACTIVE = "ACTIVE";
	public final static String COMPANY_OFFERING_STATUS_CLOSED = "CLOSED";
	public final static String COMPANY_OFFERING_STATUS_TOO_EARLY = "TOO_EARLY";
	public final static String COMPANY_OFFERING_STATUS_TOO_EARLY_NOT_ALLOW_ACCOUNT = "TOO_EARLY_NOT_ALLOW_ACCOUNT";
	public final static String COMPANY_OFFERING_STATUS_TOO_EARLY_ALLOW_ACCOUNT = "TOO_EARLY_ALLOW_ACCOUNT";
    /**
     * Expected wellbeingVersion codes start at 4, so a version never set stays 0 and matches none
     * of them.
     */
    public final static int WELLBEING_VERSION_CLASSIC = 4;
    public final static int WELLBEING_VERSION_THREE_O = 5;
    public final static int WELLBEING_VERSION_FOUR_O = 6;
	/**
	 * Expected wellnessType codes; because 0 is MEMBERS_ONLY, a CompanyInfo whose type was never
	 * set reads as members-only.
	 */
	public final static int WELLNESS_TYPE_MEMBERS_ONLY = 0;
	public final static int WELLNESS_TYPE_MIXED = 1;
	public final static int WELLNESS_TYPE_JOURNEYWELL_SEPARATE = 2;
	public final static int WELLNESS_TYPE_JOURNEYWELL_SEPARATE_UE = 3;
	
	private static final long serialVersionUID = 6395596386474311001L;
	private String companyId;
	private String name;
	private String shortName;
	private String alias;
	private int wellnessType;
	private String offeringStatus;
    private int wellbeingVersion;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	@Override
	public String toString() {
		// Reflection picks up every instance field, so fields added later appear without editing
		// this method.
		return ReflectionToStringBuilder.toString(this);
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public int getWellnessType() {
		return wellnessType;
	}

	public void setWellnessType(int wellnessType) {
		this.wellnessType = wellnessType;
	}

	public String getOfferingStatus() {
		return offeringStatus;
	}

	public void setOfferingStatus(String offeringStatus) {
		this.offeringStatus = offeringStatus;
	}

    public int getWellbeingVersion() {
        return wellbeingVersion;
    }

    public void setWellbeingVersion( int wellbeingVersion ) {
        this.wellbeingVersion = wellbeingVersion;
    }
}
