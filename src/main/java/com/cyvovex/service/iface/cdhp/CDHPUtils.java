package com.cyvovex.service.iface.cdhp;

import org.joda.time.LocalDate;

/**
 * Helper methods for dealing with CDHPPlans.
 *
 *
 */
public class CDHPUtils {

	/**
	 * Returns true if the CDHPPlan indicates the plan is active on the given date.
	 * 
	 * @param plan The CDHPPlan to check against.
	 * @param asOfDate The date to check as of.
	 * @return True, if the plan is active on the date, false otherwise.
	 */
	public static boolean isActive(CDHPPlan plan, LocalDate asOfDate) {
		// The effective date is inclusive and the cancel date exclusive. With effective date E and
		// cancel date C, E is active and C is not. A null cancel date means the plan is active
		// from E onward.
		return (plan.getCancelDate()==null||asOfDate.isBefore(plan.getCancelDate()))&&!asOfDate.isBefore(plan.getEffectiveDate());
	}
	
	/**
	 * Returns true if the CDHPPlan indicates the plan is in its grace period on the given date.
	 * A plan without a cancel date is never in its grace period.
	 * 
	 * @param plan The CDHPPlan to check against.
	 * @param asOfDate The date to check as of.
	 * @return True, if the plan is in its grace period on the date, false otherwise.
	 */
	public static boolean isInGracePeriod(CDHPPlan plan, LocalDate asOfDate) {
		// The grace period runs from the cancel date, inclusive, to the grace period date,
		// exclusive, so it starts on the same day isActive turns false.
		return plan.getCancelDate()!=null&&asOfDate.isBefore(plan.getGracePeriodDate())&&!asOfDate.isBefore(plan.getCancelDate());
	}
	
}
