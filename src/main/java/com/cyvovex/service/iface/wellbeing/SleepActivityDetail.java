package com.cyvovex.service.iface.wellbeing;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Marked as an XML root element so JAXB can marshal it on its own.
 */
@XmlRootElement
public class SleepActivityDetail extends ActivityDetail {	
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * totalHours, achievedGoals and percentTowardsGoal start at zero. The other Doubles start
	 * null.
	 */
	private Double totalHours = 0.0;
	
	private Double dailyAverage;
	
	private Double dailyAverageChange;
	
	private Double dailyGoal;
	
	private Double weeklyGoal;
	
	private Integer achievedGoals = 0;
	
	private Double percentTowardsGoal = 0.0;

	/**
	 * @return the totalHours
	 */
	public Double getTotalHours() {
		return totalHours;
	}

	/**
	 * @param totalHours the totalHours to set
	 */
	public void setTotalHours(Double totalHours) {
		this.totalHours = totalHours;
	}

	public Double getDailyAverage() {
		return dailyAverage;
	}

	public void setDailyAverage(Double dailyAverage) {
		this.dailyAverage = dailyAverage;
	}

	public Double getDailyAverageChange() {
		return dailyAverageChange;
	}

	public void setDailyAverageChange(Double dailyAverageChange) {
		this.dailyAverageChange = dailyAverageChange;
	}
	
	public Double getDailyGoal() {
		return dailyGoal;
	}

	public void setDailyGoal(Double dailyGoal) {
		this.dailyGoal = dailyGoal;
	}
	
	/**
	 * Whole-hour part of the daily goal, truncated toward zero. Returns 0 when no goal is set.
	 * Kept out of JSON output.
	 */
	@JsonIgnore
	public Integer getDailyGoalHours() {
		return getDailyGoal() == null ? 0 : getDailyGoal().intValue();
	}
	
	/**
	 * Fractional part of the goal converted to minutes and rounded. For example, 7.5 gives 30 and
	 * 7.3 gives 18. Returns 0 when no goal is set.
	 */
	@JsonIgnore
	public Integer getDailyGoalMinutes() {
		return getDailyGoal() == null ? 0 : (int) Math.round((getDailyGoal() - getDailyGoal().intValue()) * 60);
	}

	public Double getWeeklyGoal() {
		return weeklyGoal;
	}

	public void setWeeklyGoal(Double weeklyGoal) {
		this.weeklyGoal = weeklyGoal;
	}

	public Integer getAchievedGoals() {
		return achievedGoals;
	}

	public void setAchievedGoals(Integer achievedGoals) {
		this.achievedGoals = achievedGoals;
	}

	/**
	 * @return the percentTowardsGoal
	 */
	public Double getPercentTowardsGoal() {
		return percentTowardsGoal;
	}

	/**
	 * @param percentTowardsGoal the percentTowardsGoal to set
	 */
	public void setPercentTowardsGoal(Double percentTowardsGoal) {
		this.percentTowardsGoal = percentTowardsGoal;
	}
}
