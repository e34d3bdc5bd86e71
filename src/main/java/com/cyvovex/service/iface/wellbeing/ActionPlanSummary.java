/*
 * Holds a member's action plan summary: goal, client, language, completion-state and promo fields,
 * a list of action items, and a separate preventive screening code. The item list is created
 * lazily, so adding to a new object works without setup. The preventive code is not kept in that
 * list; it is turned into a new ActionItem on demand.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ActionPlanSummary extends AbstractWellbeingObject {

	/**
	 * Generated serial for Action Plan.
	 */
	private static final long serialVersionUID = 1L;

	private String chpClientID;
	private Integer goalId;
	private Integer languageCode;
	private Integer haCompletionState;
	private boolean goalAvailable;
	private boolean goalCompleted;
	private String promoCode;

	/**
	 * Preventive screening code.
	 */
	private String preventiveScreeningCode;

	private List<ActionItem> actionItems;

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public Integer getHaCompletionState() {
		return haCompletionState;
	}

	public void setHaCompletionState(Integer haCompletionState) {
		this.haCompletionState = haCompletionState;
	}

	public String getChpClientID() {
		return chpClientID;
	}

	public void setChpClientID(String chpClientID) {
		this.chpClientID = chpClientID;
	}

	public boolean isGoalAvailable() {
		return goalAvailable;
	}

	public void setGoalAvailable(boolean goalAvailable) {
		this.goalAvailable = goalAvailable;
	}

	public boolean isGoalCompleted() {
		return goalCompleted;
	}

	public void setGoalCompleted(boolean goalCompleted) {
		this.goalCompleted = goalCompleted;
	}

	public Integer getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(Integer languageCode) {
		this.languageCode = languageCode;
	}

	public String getPreventiveScreeningCode() {
		return preventiveScreeningCode;
	}

	public void setPreventiveScreeningCode(String preventiveScreeningCode) {
		this.preventiveScreeningCode = preventiveScreeningCode;
	}

	public Integer getGoalId() {
		return goalId;
	}

	public void setGoalId(Integer id) {
		this.goalId = id;
	}

	public List<ActionItem> getActionItems() {
		// Creates and keeps an empty list on the first call, so addActionItem can append without a
		// null check. If setActionItems(null) is called, the next call here creates a fresh empty
		// list.
		if (actionItems == null) {
			this.actionItems = new ArrayList<ActionItem>();
		}
		return actionItems;
	}

	public void addActionItem(ActionItem item) {
		getActionItems().add(item);
	}

	public void setActionItems(List<ActionItem> actionItems) {
		this.actionItems = actionItems;
	}

	public boolean hasPreventive() {
		// True when the code is neither null nor the empty string; a code made only of spaces
		// still counts as present.
		return !StringUtils.isEmpty(getPreventiveScreeningCode());
	}

	public ActionItem getPreventiveScreeningItem() {
		// Builds a new item on each call and does not add it to getActionItems. The code becomes
		// its data, so without a code the item's data is null or empty.
		ActionItem tmpActionItem = ActionItem.newPreventiveScreening();
		tmpActionItem.setActionItemData(getPreventiveScreeningCode());
		
		return tmpActionItem;
	}

}
