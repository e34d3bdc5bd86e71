/*
 * A serializable bean of four properties, each with a plain getter and setter that stores the
 * value unchanged.
 */
package com.cyvovex.service.iface.claims;

import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * One CDHP account ("FSA", "HRA" or "HSA"; FSA subtypes "HealthFSA" and "DCRA") for a benefit year.
 */
public class CDHPAccount implements Serializable {

	/**
	 * Fixed explicitly, so serialization does not derive a version from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as plain strings: a type or subtype outside the listed ones is stored as given.
	 */
	private String accountType;
	private String accountSubtype;
	/**
	 * Date-only LocalDate bounds of the benefit year, with no time of day or zone.
	 */
	private LocalDate benefitYearStartDate;
	private LocalDate benefitYearEndDate;

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountSubtype() {
		return accountSubtype;
	}

	public void setAccountSubtype(String accountSubtype) {
		this.accountSubtype = accountSubtype;
	}

	public LocalDate getBenefitYearStartDate() {
		return benefitYearStartDate;
	}

	public void setBenefitYearStartDate(LocalDate benefitYearStartDate) {
		this.benefitYearStartDate = benefitYearStartDate;
	}

	public LocalDate getBenefitYearEndDate() {
		return benefitYearEndDate;
	}

	public void setBenefitYearEndDate(LocalDate benefitYearEndDate) {
		this.benefitYearEndDate = benefitYearEndDate;
	}
}
