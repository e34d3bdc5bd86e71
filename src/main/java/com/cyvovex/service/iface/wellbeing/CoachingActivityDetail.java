/*
 * Extends ActivityDetail with an array of coaching modules and an array of group coaching topic
 * ids, both stored and returned as the same array references, with no copying and no empty
 * defaults.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class CoachingActivityDetail extends ActivityDetail implements Serializable
{
	private static final long serialVersionUID = -5257460204211941774L;
	private CoachingModule[] modules;
	private String[] groupCoachingTopicIds;

	public CoachingModule[] getModules()
	{
		return modules;
	}

	public void setModules(CoachingModule[] modules)
	{
		this.modules = modules;
	}

	public String[] getGroupCoachingTopicIds()
	{
		return groupCoachingTopicIds;
	}

	public void setGroupCoachingTopicIds(String[] groupCoachingTopicIds)
	{
		this.groupCoachingTopicIds = groupCoachingTopicIds;
	}
}
