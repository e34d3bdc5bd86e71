/*
 * Carries one client's goal: focus area, client and promo ids, selected benefit and obstacle ids,
 * three GoalReferenceItem lists, and share and incentive flags. The list getters create lists when
 * needed, and toString summarises only the scalar ids.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.ArrayList;
import java.util.List;

public class GoalInfo extends AbstractWellbeingObject
{
	private static final long serialVersionUID = 1L;
	private Integer focusAreaId;
	private String chpClientId;
	private String promoNumber;
	private List<GoalReferenceItem> focusSteps;
	/**
	 * Integers that stay null until set; toString prints an unset one as the text null.
	 */
	private Integer benefitId;
	private Integer obstacleId;
	private boolean shareGoalText;
	private boolean showShareGoal;
	private List<GoalReferenceItem> obstacles;
	private List<GoalReferenceItem> benefits;
	/**
	 * Because the field name starts with is, its accessors are getIsIncentivized and
	 * setIsIncentivized.
	 */
	private boolean isIncentivized;

	public Integer getFocusAreaId()
	{
		return focusAreaId;
	}

	public void setFocusAreaId(Integer focusAreaId)
	{
		this.focusAreaId = focusAreaId;
	}

	public String getChpClientId()
	{
		return chpClientId;
	}

	public void setChpClientId(String chpClientId)
	{
		this.chpClientId = chpClientId;
	}

	public String getPromoNumber()
	{
		return promoNumber;
	}

	public void setPromoNumber(String promoNumber)
	{
		this.promoNumber = promoNumber;
	}

	/**
	 * When no list is set, creates and stores an empty ArrayList, so later calls return that same
	 * list; after setFocusSteps(null) the next call creates a fresh one. getObstacles and
	 * getBenefits work the same way.
	 */
	public List<GoalReferenceItem> getFocusSteps()
	{
		if (focusSteps == null)
		{
			focusSteps = new ArrayList<GoalReferenceItem>();
		}
		return focusSteps;
	}

	public void setFocusSteps(List<GoalReferenceItem> focusSteps)
	{
		this.focusSteps = focusSteps;
	}

	public Integer getBenefitId()
	{
		return benefitId;
	}

	public void setBenefitId(Integer benefitId)
	{
		this.benefitId = benefitId;
	}

	public Integer getObstacleId()
	{
		return obstacleId;
	}

	public void setObstacleId(Integer obstacleId)
	{
		this.obstacleId = obstacleId;
	}

	public boolean isShareGoalText()
	{
		return shareGoalText;
	}

	public void setShareGoalText(boolean shareGoalText)
	{
		this.shareGoalText = shareGoalText;
	}

	public boolean isShowShareGoal()
	{
		return showShareGoal;
	}

	public void setShowShareGoal(boolean showShareGoal)
	{
		this.showShareGoal = showShareGoal;
	}

	public List<GoalReferenceItem> getObstacles()
	{
		if (obstacles == null)
		{
			obstacles = new ArrayList<GoalReferenceItem>();
		}
		return obstacles;
	}

	public void setObstacles(List<GoalReferenceItem> obstacles)
	{
		this.obstacles = obstacles;
	}

	public List<GoalReferenceItem> getBenefits()
	{
		if (benefits == null)
		{
			benefits = new ArrayList<GoalReferenceItem>();
		}
		return benefits;
	}

	public void setBenefits(List<GoalReferenceItem> benefits)
	{
		this.benefits = benefits;
	}

	@Override
	public String toString()
	{
		// Labels and values are joined with no separators; for example, client ID 7 and promo P1
		// give Client ID: 7Promo : P1BenefitID :... The lists and flags are left out.
		String toPrint = "Client ID: " + chpClientId + "Promo : " + promoNumber + "BenefitID :" + benefitId + "FocusAreaId : " + focusAreaId + "ObstacleId :" + obstacleId;

		return toPrint;
	}

	public boolean getIsIncentivized()
	{
		return isIncentivized;
	}

	public void setIsIncentivized(boolean isIncentivized)
	{
		this.isIncentivized = isIncentivized;
	}
}
