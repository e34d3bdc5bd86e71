/*
 * Pairs one client goal id with a list of action task ids.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.ArrayList;
import java.util.List;

public class ClientActionTasks extends AbstractWellbeingObject
{
	private static final long serialVersionUID = 1L;
	private Integer clientGoalID;
	private List<Integer> actionTaskIds;

	public Integer getClientGoalID()
	{
		return clientGoalID;
	}

	public void setClientGoalID(Integer clientGoalID)
	{
		this.clientGoalID = clientGoalID;
	}

	/**
	 * When no list is set, creates and stores an empty list, so callers can add ids straight to
	 * the returned list; after setActionTaskIds(null) the next call creates a fresh one.
	 */
	public List<Integer> getActionTaskIds()
	{
		if (actionTaskIds == null)
		{
			actionTaskIds = new ArrayList<Integer>();
		}

		return actionTaskIds;
	}

	public void setActionTaskIds(List<Integer> actionTaskIds)
	{
		this.actionTaskIds = actionTaskIds;
	}
}
