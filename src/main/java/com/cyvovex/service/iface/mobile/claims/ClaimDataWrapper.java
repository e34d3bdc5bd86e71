/*
 * Sorts accounts and plan accumulators into per-kind lists for the mobile claims view, raising a
 * boolean flag for each kind that receives an entry. Callers feed items one at a time through
 * setAccountData and setPlanData; flags are only ever set to true, and every list getter creates
 * its list on first use, so none returns null.
 */
package com.cyvovex.service.iface.mobile.claims;

import com.google.common.collect.Lists;
import com.cyvovex.service.iface.claims.CDHPAccount;

import java.io.Serializable;
import java.util.List;

import org.joda.time.Interval;

public class ClaimDataWrapper implements Serializable {

	private static final long serialVersionUID = 5462971744669541991L;

	private boolean medical;

	private boolean dental;

	private boolean FSA;

	private boolean HSA;

	private boolean HRA;

	private boolean DCRA;

	private List<CDHPAccountWrapper> HRAData;

	private List<CDHPAccountWrapper> FSAData;

	private List<CDHPAccountWrapper> HSAData;

	private List<CDHPAccountWrapper> DCRAData;

	private List<PlanAccumulatorWrapper> dentalData;

	private List<PlanAccumulatorWrapper> medicalData;

	public boolean isMedical() {
		return medical;
	}

	public boolean isDental() {
		return dental;
	}

	public boolean isFSA() {
		return FSA;
	}

	public boolean isHSA() {
		return HSA;
	}

	public boolean isHRA() {
		return HRA;
	}

	public boolean isDCRA() {
		return DCRA;
	}

	public List<CDHPAccountWrapper> getHRAData() {
		if (HRAData == null) {
			HRAData = Lists.newArrayList();
		}

		return HRAData;
	}

	public List<CDHPAccountWrapper> getFSAData() {
		if (FSAData == null) {
			FSAData = Lists.newArrayList();
		}

		return FSAData;
	}

	public List<CDHPAccountWrapper> getHSAData() {
		if (HSAData == null) {
			HSAData = Lists.newArrayList();
		}

		return HSAData;
	}

	public List<CDHPAccountWrapper> getDCRAData() {
		if (DCRAData == null) {
			DCRAData = Lists.newArrayList();
		}

		return DCRAData;
	}

	public List<PlanAccumulatorWrapper> getDentalData() {
		if (dentalData == null) {
			dentalData = Lists.newArrayListWithCapacity(2);
		}

		return dentalData;
	}

	public List<PlanAccumulatorWrapper> getMedicalData() {
		if (medicalData == null) {
			medicalData = Lists.newArrayListWithCapacity(2);
		}

		return medicalData;
	}

	public void setAccountData(CDHPAccountWrapper account) {
		CDHPAccount a = account.getAccount();

		// Joda intervals include the start instant but exclude the end, so the account counts from
		// midnight of the start date until midnight at the start of the end date; an end before
		// the start makes this constructor throw.
		Interval interval = new Interval(a.getBenefitYearStartDate().toDateMidnight(), a.getBenefitYearEndDate()
				.toDateMidnight());
		// Only FSA and HRA accounts depend on the benefit year; an FSA whose subtype is neither
		// HealthFSA nor DCRA is added to no list.
		if (interval.containsNow()) {
			if ("FSA".equals(a.getAccountType())) {
				if ("HealthFSA".equals(a.getAccountSubtype())) {
					FSA = true;
					getFSAData().add(account);
				}
				if ("DCRA".equals(a.getAccountSubtype())) {
					DCRA = true;
					getDCRAData().add(account);
				}
			}
			if ("HRA".equals(a.getAccountType())) {
				HRA = true;
				getHRAData().add(account);
			}
		}

		// HSA accounts are kept whatever their benefit year, even one that has already ended.
		if ("HSA".equals(a.getAccountType())) {
			HSA = true;
			getHSAData().add(account);
		}

	}

	public void setPlanData(PlanAccumulatorWrapper planData) {
		// Plan types are matched exactly, so any type other than Medical or Dental is dropped
		// without setting a flag.
		if (MEDICAL.equals(planData.getPlanType())) {
			medical = true;
			getMedicalData().add(planData);
		}
		if (DENTAL.equals(planData.getPlanType())) {
			dental = true;
			getDentalData().add(planData);
		}

	}

	private static final String MEDICAL = "Medical";
	private static final String DENTAL = "Dental";

}
