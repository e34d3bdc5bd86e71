/*
 * Serializable exercise entry with a string id, a description and a nullable step factor.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class Exercise implements Serializable
{
	private static final long serialVersionUID = 6007100676148977792L;
	private String id;
	private String description;
	/**
	 * Boxed Double, so it is null until set, and unboxing it in arithmetic without a check throws
	 * NullPointerException.
	 */
	private Double stepFactor;

	public String getId()
	{
		return id;
	}

	public void setId(String stepActivityId)
	{
		this.id = stepActivityId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Double getStepFactor()
	{
		return stepFactor;
	}

	public void setStepFactor(Double stepFactor)
	{
		this.stepFactor = stepFactor;
	}
}
