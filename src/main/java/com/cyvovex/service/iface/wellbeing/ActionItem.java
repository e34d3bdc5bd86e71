/*
 * Holds one action item of a member's action plan: its text, an opaque data string, focus area id,
 * rating and sort order. The focus-area checks compare the id against fixed values 1 to 6. The
 * static comparator orders items by sort order. newPreventiveScreening builds the fixed preventive
 * care item, which has no focus area, and ActionPlanSummary then fills in its data.
 */
package com.cyvovex.service.iface.wellbeing;

import com.cyvovex.service.iface.wellbeing.util.NumberUtil;

import java.util.Comparator;

/**
 * Model for the specific action item is attached to the action
 * plan. High level attributes.
 */
public class ActionItem extends AbstractWellbeingObject {

	/**
	 * Title and position given to the preventive care item; with sort order 4, the comparator
	 * places it after items ordered 1 to 3 and before items ordered 5 or more.
	 */
	private static final String PREVENTIVE_SCREENING_TITLE = "Get preventive care";
	private static final int PREVENTIVE_SCREENING_SORT_ORDER = 4;
	
	private boolean preventiveScreening = false;

	/**
	 * Generated version id for serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Comparator used to sort list in ascending order of sort order.
	 */
	public static Comparator<ActionItem> ActionItemSortComparator = new Comparator<ActionItem>() {
		@Override
		public int compare(ActionItem actionItem1, ActionItem actionItem2) {
			// Compares the boxed sort orders, so every item being sorted needs a sort order set; a
			// null sort order makes compareTo throw NullPointerException. Equal orders, e.g. 4 and
			// 4, compare as 0.
			return actionItem1.getSortOrder().compareTo(actionItem2.getSortOrder());
		}
	};

	private String actionItemData;
	private Integer focusAreaId;
	private UserRating userRating;
	private Integer sortOrder;
	private String text;

	public ActionItem() {
		this(false);
	}
	
	public ActionItem(boolean preventiveScreeningItem) {
		this.preventiveScreening = preventiveScreeningItem;
	}

	public String getActionItemData() {
		return actionItemData;
	}

	public void setActionItemData(String actionItemData) {
		this.actionItemData = actionItemData;
	}

	public Integer getFocusAreaId() {
		return focusAreaId;
	}

	public void setFocusAreaId(Integer focusAreaId) {
		this.focusAreaId = focusAreaId;
	}

	public UserRating getUserRating() {
		// Replaces a null rating with UNDEFINED and stores it, so this getter does not return
		// null, even after setUserRating(null).
		if (this.userRating == null) {
			this.userRating = UserRating.UNDEFINED;
		}
		return userRating;
	}

	public void setUserRating(UserRating userRating) {
		this.userRating = userRating;
	}

	public Integer getSortOrder() {
		return this.sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortOrderText() {
		return NumberUtil.convert(getSortOrder());
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isPreventiveScreening() {
		return preventiveScreening;
	}

	public void setPreventiveScreening(boolean preventiveScreening) {
		this.preventiveScreening = preventiveScreening;
	}

	public boolean isNutrition() {
		// Each focus-area check compares the id to one fixed value (1 here, 2 to 6 below). When no
		// focus area is set, as for the preventive care item, it returns false rather than
		// throwing.
		return (getFocusAreaId() != null ? (1 == getFocusAreaId().intValue()) : false);
	}

	public boolean isPhysicalActivity() {
		return (getFocusAreaId() != null ? (2 == getFocusAreaId().intValue()) : false);
	}

	public boolean isSleep() {
		return (getFocusAreaId() != null ? (3 == getFocusAreaId().intValue()) : false);
	}

	public boolean isStress() {
		return (getFocusAreaId() != null ? (4 == getFocusAreaId().intValue()) : false);
	}

	public boolean isTobacco() {
		return (getFocusAreaId() != null ? (5 == getFocusAreaId().intValue()) : false);
	}

	public boolean isWeight() {
		return (getFocusAreaId() != null ? (6 == getFocusAreaId().intValue()) : false);
	}

	public static ActionItem newPreventiveScreening() {
		// Focus area and data are left null, so every focus-area check on this item is false;
		// ActionPlanSummary.getPreventiveScreeningItem sets the data afterwards.
		ActionItem actionItem = new ActionItem(true);
		
		actionItem.setFocusAreaId(null);
		actionItem.setSortOrder(PREVENTIVE_SCREENING_SORT_ORDER);
		actionItem.setActionItemData(null);
		actionItem.setText(PREVENTIVE_SCREENING_TITLE);
		actionItem.setUserRating(UserRating.OTHER);
		
		return actionItem;
	}

}
