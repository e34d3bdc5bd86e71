/*
 * Carries one tobacco tracking submission: the tracking items from the generic event, plus a
 * total, quit date, daily goals and the tracked type. getTotalCount and getTracking walk the items
 * using TobaccoType.isTracking, so passing BOTH matches every item. getDailyGoal picks one of the
 * two goal fields.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TobaccoTrackingEvent extends AbstractTrackingEvent<TobaccoTracking> implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer total;
	private LocalDate quitDate;
	private Integer dailyCigaretteGoal = 0;
	private Integer dailyChewGoal = 0;
	private Integer dailySmokelessGoalProgressLevel = 0;
	private TobaccoType tobaccoType;
	
	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	public LocalDate getQuitDate() {
		return quitDate;
	}
	public void setQuitDate(LocalDate quitDate) {
		this.quitDate = quitDate;
	}
	public Integer getDailyCigaretteGoal() {
		return dailyCigaretteGoal;
	}
	public void setDailyCigaretteGoal(Integer dailyCigaretteGoal) {
		this.dailyCigaretteGoal = dailyCigaretteGoal;
	}
	public Integer getDailyChewGoal() {
		return dailyChewGoal;
	}
	public void setDailyChewGoal(Integer dailyChewGoal) {
		this.dailyChewGoal = dailyChewGoal;
	}
	public Integer getDailySmokelessGoalProgressLevel() {
		return dailySmokelessGoalProgressLevel;
	}
	public void setDailySmokelessGoalProgressLevel(
			Integer dailySmokelessGoalProgressLevel) {
		this.dailySmokelessGoalProgressLevel = dailySmokelessGoalProgressLevel;
	}
	public TobaccoType getTobaccoType() {
		return tobaccoType;
	}
	public void setTobaccoType(TobaccoType tobaccoType) {
		this.tobaccoType = tobaccoType;
	}
	
	public int getTotalCount(TobaccoType type)
	{
		// This local shadows the total field, which stays unchanged. Items with a null number are
		// skipped: given CIGARETTES 5, CHEWS 3 and CHEWS null, CHEWS gives 3 and BOTH gives 8.
		int total = 0;
		for(TobaccoTracking tracking : this.getTrackingItems())
		{
			if (type.isTracking(tracking.getType()) && tracking.getNumber() != null) {
				total += tracking.getNumber();
			}
		}
		return total;
	}
	
	public Integer getDailyGoal(TobaccoType type)
	{
		// Only CIGARETTES and CHEWS have goals; BOTH, UNDEFINED and null all give 0. Putting the
		// constant first keeps a null argument from throwing.
		return (TobaccoType.CIGARETTES.equals(type)) ? 
			this.getDailyCigaretteGoal() :
				(TobaccoType.CHEWS.equals(type)) ? this.getDailyChewGoal() : Integer.valueOf(0);
	}
	
	public TobaccoTracking getTracking(TobaccoType type)
	{
		// Returns the first matching item, or null when none match; with BOTH that is simply the
		// first item.
		TobaccoTracking result = null;
		for(TobaccoTracking tracking : getTrackingItems())
		{
			if (type.isTracking(tracking.getType()))
			{
				result = tracking;
				break;
			}
		}
		return result;
	}

}
