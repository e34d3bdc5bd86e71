/*
 * Keeps FocusArea objects in a map keyed by focus area id, created as an empty HashMap when none
 * is set, and looks up one area or that area's focus steps.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalReferenceData extends AbstractWellbeingObject
{

	private static final long serialVersionUID = 1L;
	private Map<Integer, FocusArea> focusAreas;

	public Map<Integer, FocusArea> getFocusAreas()
	{
		if (focusAreas == null)
		{
			focusAreas = new HashMap<Integer, FocusArea>();
		}
		return this.focusAreas;
	}

	public List<GoalReferenceItem> getFocusSteps(Integer focusAreaId)
	{
		FocusArea focusArea = getFocusArea(focusAreaId);
		// An unknown id gives an immutable empty list, on which add throws; a known id gives the
		// area's own mutable list.
		return focusArea != null ? focusArea.getFocusSteps() : Collections.<GoalReferenceItem>emptyList();
	}

	public void setFocusAreas(Map<Integer, FocusArea> map)
	{
		this.focusAreas = map;
	}

	public FocusArea getFocusArea(Integer focusAreaId)
	{
		return !getFocusAreas().containsKey(focusAreaId) ? null : getFocusAreas().get(focusAreaId);
	}

}
