/*
 * Holds the tobacco-use figures for one activity: counts, daily averages and their changes, daily
 * goals, goals achieved, a quit date and the kind of tobacco the user tracks. JAXB can marshal it
 * as a root element. Jackson skips the computed isTracking* flags, so only the stored fields
 * appear in JSON. Each isTracking* call goes through isTracking(TobaccoType), which uses
 * TobaccoType's own matching rule.
 */
package com.cyvovex.service.iface.wellbeing;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.joda.time.LocalDate;

@XmlRootElement
public class TobaccoActivityDetail extends ActivityDetail {

	private static final long serialVersionUID = 1L;
	/**
	 * Counters and averages start at zero rather than null, so their getters return 0 until a
	 * caller sets null explicitly.
	 */
	private Integer totalCigarettes = 0;
	private Integer totalChews = 0;
	private Double dailyCigaretteAverage = 0.0;
	private Double dailyCigaretteAverageChange = 0.0;
	private Double dailyChewsAverage = 0.0;
	private Double dailyChewsAverageChange = 0.0;
	private Integer dailyCigaretteGoal = 0;
	private Integer dailyChewGoal = 0;
	private Integer achievedCigarettesGoals = 0;
	private Integer achievedChewsGoals = 0;
	private LocalDate quitDate;
	/**
	 * Starts null, and every isTracking* check answers false until it is set.
	 */
	private TobaccoType tobaccoType;
	
	public TobaccoActivityDetail() {
		super();
	}
	
	public Integer getTotalCigarettes()
	{
		return totalCigarettes;
	}
	public void setTotalCigarettes(Integer totalCigarettes)
	{
		this.totalCigarettes = totalCigarettes;
	}
	public Integer getTotalChews()
	{
		return totalChews;
	}
	public void setTotalChews(Integer totalChews)
	{
		this.totalChews = totalChews;
	}
	public Double getDailyCigaretteAverage()
	{
		return dailyCigaretteAverage;
	}
	public void setDailyCigaretteAverage(Double dailyCigaretteAverage)
	{
		this.dailyCigaretteAverage = dailyCigaretteAverage;
	}
	public Double getDailyCigaretteAverageChange()
	{
		return dailyCigaretteAverageChange;
	}
	public void setDailyCigaretteAverageChange(Double dailyCigaretteAverageChange)
	{
		this.dailyCigaretteAverageChange = dailyCigaretteAverageChange;
	}
	public Double getDailyChewsAverage()
	{
		return dailyChewsAverage;
	}
	public void setDailyChewsAverage(Double dailyChewsAverage)
	{
		this.dailyChewsAverage = dailyChewsAverage;
	}
	public Double getDailyChewsAverageChange()
	{
		return dailyChewsAverageChange;
	}
	public void setDailyChewsAverageChange(Double dailyChewsAverageChange)
	{
		this.dailyChewsAverageChange = dailyChewsAverageChange;
	}
	public Integer getDailyCigaretteGoal()
	{
		return dailyCigaretteGoal;
	}
	public void setDailyCigaretteGoal(Integer dailyCigaretteGoal)
	{
		this.dailyCigaretteGoal = dailyCigaretteGoal;
	}
	public Integer getDailyChewGoal()
	{
		return dailyChewGoal;
	}
	public void setDailyChewGoal(Integer dailyChewGoal)
	{
		this.dailyChewGoal = dailyChewGoal;
	}
	public Integer getAchievedCigarettesGoals()
	{
		return achievedCigarettesGoals;
	}
	public void setAchievedCigarettesGoals(Integer achievedCigarettesGoals)
	{
		this.achievedCigarettesGoals = achievedCigarettesGoals;
	}
	public Integer getAchievedChewsGoals()
	{
		return achievedChewsGoals;
	}
	public void setAchievedChewsGoals(Integer achievedChewsGoals)
	{
		this.achievedChewsGoals = achievedChewsGoals;
	}

	public LocalDate getQuitDate() {
		return quitDate;
	}

	public void setQuitDate(LocalDate quitDate) {
		this.quitDate = quitDate;
	}

	public TobaccoType getTobaccoType() {
		return tobaccoType;
	}

	public void setTobaccoType(TobaccoType tobaccoType) {
		this.tobaccoType = tobaccoType;
	}
	
	@JsonIgnore
	public boolean isTrackingBoth()
	{
		return isTracking(TobaccoType.BOTH);
	}
	
	@JsonIgnore
	public boolean isTrackingCigarettes()
	{
		return isTracking(TobaccoType.CIGARETTES);
	}
	
	@JsonIgnore
	public boolean isTrackingChews()
	{
		return isTracking(TobaccoType.CHEWS);
	}
	
	@JsonIgnore
	public boolean isTracking(TobaccoType type)
	{
		// A null tobaccoType means nothing is tracked. Otherwise BOTH matches any argument, so
		// BOTH answers true to isTrackingCigarettes and isTrackingChews. CIGARETTES answers false
		// to isTrackingBoth because its value 1 differs from 3. A null argument with a non-BOTH
		// type throws NullPointerException inside TobaccoType.isTracking.
		return (tobaccoType == null) ? false : this.getTobaccoType().isTracking(type);
	}
}
