/*
 * Extends ActivityDetail with an update key, an array of custom fields and a self-completion flag,
 * all stored as given.
 */
package com.cyvovex.service.iface.wellbeing;

public class CustomActivityDetail extends ActivityDetail
{
	private static final long serialVersionUID = -8307487127107953004L;
	private CustomActivityKey updateKey;
	private CustomActivityField[] fields;
	private boolean selfCompletionAllowed;

	public CustomActivityKey getUpdateKey()
	{
		return updateKey;
	}

	/**
	 * The parameter is named key but it sets updateKey; getUpdateKey returns this same instance,
	 * so later changes to it show through this detail.
	 */
	public void setUpdateKey(CustomActivityKey key)
	{
		this.updateKey = key;
	}

	public CustomActivityField[] getFields()
	{
		return fields;
	}

	public void setFields(CustomActivityField[] fields)
	{
		this.fields = fields;
	}

	public boolean isSelfCompletionAllowed()
	{
		return selfCompletionAllowed;
	}

	public void setSelfCompletionAllowed(boolean selfCompletionAllowed)
	{
		this.selfCompletionAllowed = selfCompletionAllowed;
	}
}
