/*
 * Checks how RewardView turns a ParticipantReward into display state, and how RewardComparator
 * orders rewards. A helper builds rewards with one eligibility requirement per status code given.
 * The view tests cover agreeing and mixed requirement codes, gift-card versus other reward types,
 * optional and spouse participation, and past-due status. The sort test mixes contract, HSA/HRA
 * and dated rewards, and checks the one full order expected.
 */
package com.cyvovex.mobile.wellbeing;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;

import com.cyvovex.service.iface.wellbeing.ParticipantReward;
import com.cyvovex.service.iface.wellbeing.RewardEligibilityRequirement;

public class RewardViewTest {

	/**
	 * With no requirement codes, the reward gets an empty requirements array, not null.
	 */
	private static ParticipantReward reward(String name, String type, String status, String... requirementCodes) {
		ParticipantReward r = new ParticipantReward();
		r.setName(name);
		r.setType(type);
		r.setStatusCode(status);
		RewardEligibilityRequirement[] reqs = new RewardEligibilityRequirement[requirementCodes.length];
		for (int i = 0; i < reqs.length; i++) {
			reqs[i] = new RewardEligibilityRequirement();
			reqs[i].setStatusCode(requirementCodes[i]);
		}
		r.setEligibilityRequirements(reqs);
		return r;
	}

	@Test
	public void giftCardViewFollowsItsRequirements() {
		// Both requirements are QUALIFIED, so the eligibility code is QUALIFIED, the view is
		// EARNED and the vendor link is shown.
		RewardView earned = new RewardView(reward("Gift Card", "Vendor", "INCTV_ACHIEVED", "QUALIFIED", "QUALIFIED"));
		assertEquals("QUALIFIED", earned.getEligibilityStatusCode());
		assertEquals(RewardView.EARNED, earned.getViewStatus());
		assertEquals("pRedeemInitial", earned.getUrlContentId());
		assertTrue(earned.isShouldDisplayVendorUrl());

		// A lower-case name and an upper-case type still get gift-card handling, so the matching
		// ignores case.
		RewardView redeemed = new RewardView(reward("gift card", "VENDOR", "INCTV_ACHIEVED", "REDEEMED"));
		assertEquals(RewardView.REDEEMED, redeemed.getViewStatus());
		assertEquals("pRedeemShipped", redeemed.getUrlContentId());

		RewardView mixed = new RewardView(reward("Gift Card", "Vendor", "INCTV_ACHIEVED", "QUALIFIED", "REDEEMED"));
		// Requirements that disagree give no eligibility code, and the vendor link is hidden.
		assertNull(mixed.getEligibilityStatusCode());
		assertFalse(mixed.isShouldDisplayVendorUrl());
		// A qualified requirement does not make the view earned when the reward's own status is
		// not achieved.
		assertEquals(RewardView.NOT_EARNED, new RewardView(reward("Gift Card", "Vendor", "INCTV_NOT_ACHIEVED", "QUALIFIED")).getViewStatus());
		// A reward that is not a vendor gift card gets NO_LINK even when achieved and qualified.
		assertEquals(RewardView.NO_LINK, new RewardView(reward("Cash", "HSA", "INCTV_ACHIEVED", "QUALIFIED")).getViewStatus());
	}

	@Test
	public void statusDatesAndSpouseAreResolved() {
		ParticipantReward r = reward("Premium", "PREMIUM", "OPTIONAL");
		r.setSpouseStatusCode("ELIGIBLE");
		r.setParticipationRequirementCode("PH_SPOUSE_OPT");
		r.setNewHireDate(new LocalDate(2014, 1, 2));
		r.setCompleteByDate(new LocalDate(2014, 6, 30));
		RewardView view = new RewardView(r);
		assertNull(view.getEligibilityStatusCode());
		// OPTIONAL as the reward status is reported as INCTV_NOT_ACHIEVED while the spouse is only
		// ELIGIBLE.
		assertEquals("INCTV_NOT_ACHIEVED", view.getStatusCode());
		assertTrue(view.isOptionalParticipant());
		assertTrue(view.isShowSpouseStatus());
		assertEquals(new LocalDate(2014, 1, 2), view.getNewHireDate());
		assertEquals(new LocalDate(2014, 6, 30), view.getCompleteByDate());

		r.setSpouseStatusCode("COMPLETE");
		r.setEligibilityRequirements(null);
		// With the spouse COMPLETE and no requirements at all, the status becomes INCTV_ACHIEVED.
		assertEquals("INCTV_ACHIEVED", new RewardView(r).getStatusCode());
		RewardView late = new RewardView(reward("Cash", "CASH", "ENROLL_PAST_DUE"));
		assertTrue(late.isPastDue());
		assertEquals("ENROLL_PAST_DUE", late.getPastDueString());
		assertFalse(late.isShowSpouseStatus());
	}

	@Test
	public void rewardsSortContractFirstThenGroupableThenByDate() {
		// Named with Z, yet it must sort first, which shows the contract type outranks the name.
		ParticipantReward contract = reward("Z contract", "CASH", "X");
		contract.setIncentiveOptionType("CONTRACT_BASED");
		ParticipantReward hsa = reward("B", "HSA", "X"), hra = reward("A", "HRA", "X");
		// The names run opposite to the dates, so a pass shows the date sets the order, not the
		// name. The date is a due date on one reward and an enroll-by date on the other.
		ParticipantReward early = reward("Late name", "CASH", "X"), late = reward("Early name", "CASH", "X");
		early.setDueDate(new LocalDate().plusMonths(1));
		late.setEnrollByDate(new LocalDate().plusMonths(2));
		ParticipantReward achieved = reward("Achieved", "CASH", "INCTV_ACHIEVED");
		// Achieved and due soonest, yet expected last.
		achieved.setEnrollByDate(new LocalDate().plusDays(1));
		List<ParticipantReward> list = new ArrayList<ParticipantReward>(Arrays.asList(achieved, late, hsa, early, contract, hra));
		Collections.sort(list, new RewardComparator());
		// The expected order is the contract, then HRA and HSA, then the dated rewards earliest
		// first, with the achieved reward at the end.
		assertEquals(Arrays.asList(contract, hra, hsa, early, late, achieved), list);
	}
}
