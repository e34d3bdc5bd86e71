/*
 * Tests the mobile claims wrappers, which turn plan accumulators and CDHP accounts into display
 * data for an authenticated member. medicalMember builds an AuthenticatedUser over a map-backed
 * profile holding an account and a member whose only plan is medical. The plan helper gives every
 * PlanAccumulators the same group and package, so whether a wrapper counts as primary depends on
 * how it compares these with the member's coverage. Accumulator names combine a meter type word
 * with a reason, and tier names group the resulting meters. ClaimDataWrapper collects plan data
 * and accounts through repeated setters and answers questions about them by type.
 */
package com.cyvovex.service.iface.mobile.claims;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Test;

import com.cyvovex.service.iface.account.AccountDetail;
import com.cyvovex.service.iface.claims.Accumulator;
import com.cyvovex.service.iface.claims.AccumulatorTier;
import com.cyvovex.service.iface.claims.CDHPAccount;
import com.cyvovex.service.iface.claims.PlanAccumulators;
import com.cyvovex.service.iface.member.Coverage;
import com.cyvovex.service.iface.member.MemberInfo;
import com.cyvovex.service.iface.member.Plan;
import com.cyvovex.service.iface.mobile.user.AuthenticatedUser;
import com.cyvovex.service.iface.mobile.user.MemberProfileDataAccessor;
import com.cyvovex.share.format.GroupSitePackage;
import com.cyvovex.share.format.StreetAddress;
import com.cyvovex.share.util.MapAttributeStorage;

public class ClaimsTest {

	/** A member whose only plan is a medical one with group G1, package PK1. */
	private static AuthenticatedUser medicalMember() {
		Coverage cov = new Coverage();
		// The group here has a trailing space while the plan helper uses a leading one; isPrimary
		// still holds, so the comparison tolerates surrounding whitespace.
		cov.setGroupSitePackage(new GroupSitePackage("G1 ", "S", "PK1"));
		Plan plan = new Plan();
		plan.setPrimaryCoverage(cov);
		MemberInfo member = new MemberInfo();
		member.setBirthDate(new LocalDate(1980, 1, 1));
		member.setAddress(new StreetAddress());
		member.getPlans().setMedicalPlan(plan);
		Map<String, Object> map = new HashMap<String, Object>();
		// The profile accessor reads the account and the member from these map keys.
		map.put("account", new AccountDetail());
		map.put("member", member);
		return new AuthenticatedUser(new MemberProfileDataAccessor(new MapAttributeStorage(map)));
	}

	private static AccumulatorTier tier(String name, int used, int remaining, int total) {
		AccumulatorTier t = new AccumulatorTier();
		t.setName(name);
		t.setUsed(BigDecimal.valueOf(used));
		t.setRemaining(BigDecimal.valueOf(remaining));
		t.setTotal(BigDecimal.valueOf(total));
		return t;
	}

	private static Accumulator acc(String name, String comment, AccumulatorTier... tiers) {
		Accumulator a = new Accumulator();
		a.setName(name);
		a.setComment(comment);
		a.setTiers(tiers);
		return a;
	}

	private static PlanAccumulators plan(String type, Accumulator... accumulators) {
		PlanAccumulators p = new PlanAccumulators();
		p.setPlanType(type);
		p.setGroupId(" G1");
		p.setPackageCode("PK1");
		p.setAccumulators(accumulators);
		return p;
	}

	@Test
	public void medicalMetersAreTabledByTierAndReason() {
		// The second accumulator uses a lower-case "in-network" tier, and "Office Visits" has no
		// meter type word.
		PlanAccumulatorWrapper w = new PlanAccumulatorWrapper(plan("Medical",
				acc("Individual Deductible", "per person", tier("In-Network", 150, 250, 400), tier("Out-of-Network", 0, 800, 800)),
				acc("Family Out of Pocket", null, tier("in-network", 1000, 0, 1000)),
				acc("Office Visits", null, tier("In-Network", 1, 1, 2))), medicalMember());

		assertTrue(w.isPrimary());
		assertEquals("per person", w.getAccumulatorComments().get("Individual Deductible"));
		Map<String, java.util.List<Meter>> inNetwork = w.getMedicalTiers().get("In-Network");
		// Only Deductible and Out of Pocket appear: the lower-case tier lands under "In-Network",
		// and Office Visits is left out of the table.
		assertEquals(2, inNetwork.size());
		Meter ded = inNetwork.get("Deductible").get(0);
		assertEquals(Meter.MeterType.Individual, ded.getType());
		// 150 used of 400 total is 0.375, rounded to two places as 0.38; 250 still remains, so the
		// total is not met.
		assertEquals(new BigDecimal("0.38"), ded.getPercentUsedOfTotal());
		assertFalse(ded.isTotalMet());
		Meter oop = inNetwork.get("Out of Pocket").get(0);
		assertEquals(Meter.MeterType.Family, oop.getType());
		// 1000 used of 1000 with nothing remaining counts as met.
		assertTrue(oop.isTotalMet());
		assertEquals(2, w.getMedicalTiers().size());
		// A medical plan leaves the dental meters null.
		assertNull(w.getDentalMeters());

		ClaimDataWrapper data = new ClaimDataWrapper();
		data.setPlanData(w);
		// The data type follows the plan type of the wrapper it holds.
		assertTrue(data.isMedical() && !data.isDental());
		// a group or package that differs is not the primary coverage
		PlanAccumulators other = plan("Medical");
		// Only the package changes; the group still matches, yet the plan is no longer primary.
		other.setPackageCode("PK2");
		assertFalse(new PlanAccumulatorWrapper(other, medicalMember()).isPrimary());
	}

	@Test
	public void dentalMaximumsForAMemberWithoutDentalPlan() {
		PlanAccumulatorWrapper w = new PlanAccumulatorWrapper(plan("Dental",
				acc("Annual Benefit Maximum", "yearly", tier("In-Network", 100, 900, 1000), tier("Out-of-Network", 300, 200, 500)),
				acc("Individual Deductible", null, tier("In-Network", 0, 0, 0))), medicalMember());

		// The member has no dental plan, so a dental accumulator set is never primary.
		assertFalse(w.isPrimary());
		Maximum max = w.getDentalMaximum().get("Annual Benefit Maximum");
		// The maximum takes its figures from the In-Network tier (100/900/1000), not the
		// Out-of-Network one (300/200/500).
		assertEquals(BigDecimal.valueOf(100), max.getUsed());
		assertEquals(BigDecimal.valueOf(900), max.getRemaining());
		assertEquals(BigDecimal.valueOf(1000), max.getTotal());
		assertTrue(max.containsTierOne());
		assertEquals("yearly", max.getComment());
		// maximums stay out of the tier table; a zero total gives 0 percent
		Meter ded = w.getDentalMeters().get("Individual Deductible").iterator().next();
		assertEquals(1, w.getDentalMeters().size());
		// A zero total gives zero percent instead of a division error; compareTo is used so the
		// BigDecimal scale does not matter.
		assertEquals(0, BigDecimal.ZERO.compareTo(ded.getPercentUsedOfTotal()));
		// With 0 used of 0, the total counts as met.
		assertTrue(ded.isTotalMet());
		assertNull(w.getMedicalTiers());
	}

	/**
	 * Each account's benefit year runs from the start date to exactly one year later.
	 */
	private static CDHPAccountWrapper account(String type, String subtype, LocalDate start) {
		CDHPAccount a = new CDHPAccount();
		a.setAccountType(type);
		a.setAccountSubtype(subtype);
		a.setBenefitYearStartDate(start);
		a.setBenefitYearEndDate(start.plusYears(1));
		return new CDHPAccountWrapper(a);
	}

	@Test
	public void accountsAreSortedByTypeForTheCurrentYear() {
		// The current year starts a month ago and so covers today; the past year started three
		// years ago and ended two years ago.
		LocalDate current = new LocalDate().minusMonths(1), past = current.minusYears(3);
		ClaimDataWrapper data = new ClaimDataWrapper();
		data.setAccountData(account("FSA", "HealthFSA", current));
		data.setAccountData(account("FSA", "DCRA", current));
		// Each subtype goes to its own list: HealthFSA to FSA data, DCRA to DCRA data, and "Other"
		// to neither, so each list holds one entry.
		data.setAccountData(account("FSA", "Other", current));
		data.setAccountData(account("HRA", null, past));
		data.setAccountData(account("HSA", null, past));
		// The HSA counts although its year is past, whereas the past-year HRA does not, so only
		// HRA presence is limited to the current benefit year.
		assertTrue(data.isFSA() && data.isDCRA() && data.isHSA());
		assertFalse(data.isHRA());
		assertEquals(1, data.getFSAData().size());
		assertEquals(1, data.getDCRAData().size());
		assertEquals(0, data.getHRAData().size());
		// setAccountData adds to the collected accounts rather than replacing them, and a
		// current-year HRA flips isHRA.
		data.setAccountData(account("HRA", null, current));
		assertTrue(data.isHRA());
	}
}
