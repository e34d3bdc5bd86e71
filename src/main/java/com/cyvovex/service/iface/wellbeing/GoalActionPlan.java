package com.cyvovex.service.iface.wellbeing;

/**
 * Container for the 2 components of GoalActionPlan, The summary of the active action plan and the individual or default goal (info) attributes.
 */
public class GoalActionPlan extends AbstractWellbeingObject
{
	private static final long serialVersionUID = 1L;
	private ActionPlanSummary actionPlanSummary;
	private GoalInfo goalInfo;

	public GoalInfo getGoalInfo()
	{

		return goalInfo;
	}

	public void setGoalInfo(GoalInfo goalInfo)
	{
		this.goalInfo = goalInfo;
	}

	public ActionPlanSummary getActionPlanSummary()
	{

		return actionPlanSummary;
	}

	public void setActionPlanSummary(ActionPlanSummary actionPlanSummary)
	{
		this.actionPlanSummary = actionPlanSummary;
	}

}
