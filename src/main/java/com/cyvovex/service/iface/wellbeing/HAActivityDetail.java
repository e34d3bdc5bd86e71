/*
 * Extends ActivityDetail with two nullable Integer scores, a health score and a potential health
 * score, stored as given with no range checks.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class HAActivityDetail extends ActivityDetail implements Serializable
{
	private static final long serialVersionUID = -2324392834313681199L;

	private Integer healthScore;

	private Integer potentialHealthScore;

	public Integer getHealthScore()
	{
		return healthScore;
	}

	public void setHealthScore(Integer healthScore)
	{
		this.healthScore = healthScore;
	}

	public Integer getPotentialHealthScore()
	{
		return potentialHealthScore;
	}

	public void setPotentialHealthScore(Integer potentialHealthScore)
	{
		this.potentialHealthScore = potentialHealthScore;
	}
}
