/*
 * Stress activity detail: an overall and a daily average stress, daily and weekly goals, and a
 * count of achieved goals. The fields are read and written as they are, with nothing derived.
 */
package com.cyvovex.service.iface.wellbeing;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal this class as an XML root element.
 */
@XmlRootElement
public class StressActivityDetail extends ActivityDetail {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both averages are nullable and stay null until set.
	 */
	private Double overallAverageStress;
	
	private Double dailyAverageStress;
	
	private Double dailyGoal;
	
	private Double weeklyGoal;
	
	/**
	 * Starts at 0, unlike the other fields, so it reads as zero rather than null before any
	 * update.
	 */
	private Integer achievedGoals = 0;

	public Double getDailyAverageStress() {
		return dailyAverageStress;
	}

	public void setDailyAverageStress(Double dailyAverangeStress) {
		this.dailyAverageStress = dailyAverangeStress;
	}

	public Double getDailyGoal() {
		return dailyGoal;
	}

	public void setDailyGoal(Double dailyGoal) {
		this.dailyGoal = dailyGoal;
	}

	public Double getWeeklyGoal() {
		return weeklyGoal;
	}

	public void setWeeklyGoal(Double weeklyGoal) {
		this.weeklyGoal = weeklyGoal;
	}

	public Double getOverallAverageStress() {
		return overallAverageStress;
	}

	public void setOverallAverageStress(Double overallAverageStress) {
		this.overallAverageStress = overallAverageStress;
	}

	public Integer getAchievedGoals() {
		return achievedGoals;
	}

	public void setAchievedGoals(Integer achievedGoals) {
		this.achievedGoals = achievedGoals;
	}
}
