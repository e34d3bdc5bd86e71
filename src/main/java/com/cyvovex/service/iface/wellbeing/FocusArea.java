/*
 * Reference data for one focus area: id, sort order, icon, description and three lists of
 * GoalReferenceItem for benefits, obstacles and focus steps. Each list getter creates an empty
 * list when none is set. The single-item lookups call those getters and then scan with
 * getGoalReferenceItemById, which returns the first item whose id equals the given string, or
 * null.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.ArrayList;
import java.util.List;

public class FocusArea extends AbstractWellbeingObject
{
	/**
	 * Integer constants for the six focus areas; their values match the focusId numbers in
	 * FocusAreaType, from NUTRITION 1 to WEIGHT 6.
	 */
	public final static int NUTRITION_ID = 1;
	public final static int PHYSICAL_ACTIVITY_ID = 2;
	public final static int SLEEP_ID = 3;
	public final static int STRESS_ID = 4;
	public final static int TOBACCO_ID = 5;
	public final static int WEIGHT_ID = 6;
	

	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer sortOrder;
	private String icon;
	private String description;
	private List<GoalReferenceItem> benefits;
	private List<GoalReferenceItem> obstacles;
	private List <GoalReferenceItem> focusSteps;
	
	
	public FocusArea(){}
	
	public FocusArea(Integer id){
		this.id=id;
	}
	
	public Integer getId()
	{
		return id;
	}
	
	/**
	 * Returns the id, exactly as getId does; no text is looked up.
	 */
	public Integer getRefTexts(){
		return id;
	}
	
	public Integer getSortOrder()
	{
		return sortOrder;
	}
	
	public void setSortOrder(Integer sortOrder)
	{
		this.sortOrder = sortOrder;
	}
	
	public void setId(Integer id)
	{
		this.id = id;
	}
	public String getIcon()
	{
		return icon;
	}


	public void setIcon(String icon)
	{
		this.icon = icon;
	}


	public String getDescription()
	{
		return description;
	}


	public void setDescription(String description)
	{
		this.description = description;
	}


	public List<GoalReferenceItem> getBenefits()
	{
		if (benefits == null)
		{
			benefits = new ArrayList<GoalReferenceItem>();
		}
		return benefits;
	}
	
	public GoalReferenceItem getBenefit(String benefitId){
		return getGoalReferenceItemById(getBenefits(), benefitId);
	}


	public void setBenefits(List<GoalReferenceItem> benefits)
	{
		this.benefits = benefits;
	}


	public List<GoalReferenceItem> getObstacles()
	{
		if(obstacles == null){
			obstacles = new ArrayList<GoalReferenceItem>();
		}
		return obstacles;
	}
	
	
	public void setObstacles(List<GoalReferenceItem> obstacles){
		this.obstacles=obstacles;
	}
	
	public GoalReferenceItem getObstacle(String obstacleId){
		return getGoalReferenceItemById(getObstacles(), obstacleId);
	}


	public List<GoalReferenceItem> getFocusSteps()
	{
		if(focusSteps==null){
			focusSteps = new ArrayList<GoalReferenceItem>();
		}	
		return focusSteps;
	}
	
	public GoalReferenceItem getFocusStep(String focusStepId){
		return getGoalReferenceItemById(getFocusSteps(), focusStepId);
	}
	
	/**
	 * Any list can be passed, not only this area's lists. The scan stops at the first match, so
	 * duplicate ids resolve to the earliest item. An item with a null id makes getId().equals
	 * throw NullPointerException, and a null refId matches nothing, giving null.
	 */
	public GoalReferenceItem getGoalReferenceItemById(List<GoalReferenceItem> referenceItems, String refId){
		
		GoalReferenceItem result = null;
		for(GoalReferenceItem item : referenceItems){
			if(item.getId().equals(refId)){
				result = item;
				break;
			}
		}
		return result;
	}
	
	public void setFocusSteps(List<GoalReferenceItem> focusSteps){
		this.focusSteps=focusSteps;
	}
	
}
