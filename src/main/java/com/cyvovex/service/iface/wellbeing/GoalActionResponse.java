/*
 * Response object whose two strings start with fixed placeholder text and have no setters here, so
 * every instance returns the same values.
 */
package com.cyvovex.service.iface.wellbeing;

public class GoalActionResponse extends AbstractWellbeingObject
{
	private static final long serialVersionUID = 1L;
	private String planDummyContent = "Action Plan Info goes here";
	private String goalDummyContent = "Individual or default goal Info goes here";

	public String getPlanDummyContent()
	{
		return planDummyContent;
	}

	public String getGoalDummyContent()
	{
		return goalDummyContent;
	}

}
