/*
 * Data holder that extends ActivityDetail with biometric results. It keeps two result dates, a
 * list of per-exam lab results, three tobacco-related values and two boolean flags, each set and
 * read through plain accessors with no checks or derived values.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.List;

import org.joda.time.LocalDate;

public class BiometricActivityDetail extends ActivityDetail
{
	private static final long serialVersionUID = 6124774113869591033L;
	private LocalDate currentResultsDate;
	private boolean improvementFlag;
	/**
	 * Held by reference. getLabData returns the same list that was set, or null if none was set,
	 * because this holder has no lazy empty default like some others in this package.
	 */
	private List<BiometricLabResults> labData;
	private LocalDate previousResultsDate;
	private boolean targetMarkersFlag;
	/**
	 * The booleans stay false until set, so a false value cannot tell an unset field from an
	 * explicit false.
	 */
	private boolean tobaccoAnswer;
	private boolean tobaccoAvailable;
	private LocalDate tobaccoDate;
	
	public LocalDate getCurrentResultsDate()
	{
		return currentResultsDate;
	}
	
	public void setCurrentResultsDate(LocalDate currentResultsDate)
	{
		this.currentResultsDate = currentResultsDate;
	}
	
	public boolean isImprovementFlag()
	{
		return improvementFlag;
	}
	
	public void setImprovementFlag(boolean improvementFlag)
	{
		this.improvementFlag = improvementFlag;
	}
	
	public List<BiometricLabResults> getLabData()
	{
		return labData;
	}
	
	public void setLabData(List<BiometricLabResults> labData)
	{
		this.labData = labData;
	}
	
	public LocalDate getPreviousResultsDate()
	{
		return previousResultsDate;
	}
	
	public void setPreviousResultsDate(LocalDate previousResultsDate)
	{
		this.previousResultsDate = previousResultsDate;
	}
	
	public boolean isTargetMarkersFlag()
	{
		return targetMarkersFlag;
	}
	
	public void setTargetMarkersFlag(boolean targetMarkersFlag)
	{
		this.targetMarkersFlag = targetMarkersFlag;
	}
	
	public boolean isTobaccoAnswer()
	{
		return tobaccoAnswer;
	}
	
	public void setTobaccoAnswer(boolean tobaccoAnswer)
	{
		this.tobaccoAnswer = tobaccoAnswer;
	}
	
	public boolean isTobaccoAvailable()
	{
		return tobaccoAvailable;
	}
	
	public void setTobaccoAvailable(boolean tobaccoAvailable)
	{
		this.tobaccoAvailable = tobaccoAvailable;
	}
	
	public LocalDate getTobaccoDate()
	{
		return tobaccoDate;
	}
	
	public void setTobaccoDate(LocalDate tobaccoDate)
	{
		this.tobaccoDate = tobaccoDate;
	}
}
