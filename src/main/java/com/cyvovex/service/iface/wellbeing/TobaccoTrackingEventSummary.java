/*
 * Summary counterpart of the tobacco event, adding daily cigarette and chew goals, a smokeless
 * progress level and the tracked type to the generic summary. The goal fields start at zero and
 * the type starts null.
 */
package com.cyvovex.service.iface.wellbeing;

public class TobaccoTrackingEventSummary extends AbstractTrackingEventSummary {

	private static final long serialVersionUID = 1L;
	private Integer dailyCigaretteGoal = 0;
	private Integer dailyChewGoal = 0;
	private Integer dailySmokelessGoalProgressLevel = 0;
	private TobaccoType tobaccoType;
	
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
	
	public Integer getDailyGoal(TobaccoType type)
	{
		// Same choice as the event: CIGARETTES or CHEWS select their own goal, and any other
		// value, including BOTH and null, gives 0.
		return (TobaccoType.CIGARETTES.equals(type)) ? 
			this.getDailyCigaretteGoal() :
				(TobaccoType.CHEWS.equals(type)) ? this.getDailyChewGoal() : Integer.valueOf(0);
	}

}
