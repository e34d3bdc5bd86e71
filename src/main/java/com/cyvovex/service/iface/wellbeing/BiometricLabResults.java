/*
 * Serializable holder for one lab result row: an exam code, a current result, a previous result
 * and a target value, all kept as strings, plus two boolean flags, with only plain accessors.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class BiometricLabResults implements Serializable
{
	private static final long serialVersionUID = -8162908201671649745L;

	/**
	 * Results and target are plain strings, so no numeric parsing or comparison happens here and
	 * callers must interpret the text.
	 */
	private String currentResult;
	
	private String examCode;
	
	private boolean incentiveStatus;

	private String previousResult;
	
	private String targetValue;
	
	private boolean valueFromContentFlag;
	
	public String getCurrentResult()
	{
		return currentResult;
	}

	public void setCurrentResult(String currentResult)
	{
		this.currentResult = currentResult;
	}
	
	public String getExamCode()
	{
		return examCode;
	}

	public void setExamCode(String examCode)
	{
		this.examCode = examCode;
	}
	
	/**
	 * This boolean getter uses the get prefix, while valueFromContentFlag uses is, so the two
	 * flags are read with different accessor names.
	 */
	public boolean getIncentiveStatus()
	{
		return incentiveStatus;
	}
	
	public void setIncentiveStatus(boolean incentiveStatus)
	{
		this.incentiveStatus = incentiveStatus;
	}
	
	public String getPreviousResult()
	{
		return previousResult;
	}

	public void setPreviousResult(String previousResult)
	{
		this.previousResult = previousResult;
	}
	
	public String getTargetValue()
	{
		return targetValue;
	}
	
	public void setTargetValue(String targetValue)
	{
		this.targetValue = targetValue;
	}
	
	public boolean isValueFromContentFlag()
	{
		return valueFromContentFlag;
	}
	
	public void setValueFromContentFlag(boolean valueFromContentFlag)
	{
		this.valueFromContentFlag = valueFromContentFlag;
	}
}
