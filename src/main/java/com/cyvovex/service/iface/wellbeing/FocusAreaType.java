/*
 * Maps focus area ids 1 to 6 to named constants, with UNDEFINED holding 0 and standing in for any
 * id that matches none of them.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum FocusAreaType implements Serializable
{

	NUTRITION(1),
	PHYSICAL_ACTIVITY(2),
	SLEEP(3),
	STRESS(4),
	TOBACCO(5),
	WEIGHT(6),
	UNDEFINED(0);

	private static final long serialVersionUID = 1L;

	/**
	 * Looks up the enum from an integer.
	 */
	public static FocusAreaType get(Integer focusId)
	{
		// Compares the argument with each constant's focusId using Integer.equals, one after
		// another. A null id or an unknown id such as 7 falls through to UNDEFINED, and 0 also
		// reaches UNDEFINED only through that fallthrough.
		return PHYSICAL_ACTIVITY.getFocusId().equals(focusId) ? PHYSICAL_ACTIVITY : NUTRITION.getFocusId().equals(focusId) ? NUTRITION : STRESS.getFocusId().equals(focusId) ? STRESS : SLEEP.getFocusId().equals(
				focusId) ? SLEEP : WEIGHT.getFocusId().equals(focusId) ? WEIGHT : TOBACCO.getFocusId().equals(focusId) ? TOBACCO : UNDEFINED;
	}

	/**
	 * Returns a list of lookups not including undefined
	 */
	public static List<FocusAreaType> getList()
	{
		// Builds a new mutable list on each call, in an order that differs from the declaration
		// order.
		List<FocusAreaType> list = new ArrayList<FocusAreaType>();
		list.add(PHYSICAL_ACTIVITY);
		list.add(NUTRITION);
		list.add(STRESS);
		list.add(SLEEP);
		list.add(WEIGHT);
		list.add(TOBACCO);
		return list;
	}

	private final Integer focusId;

	FocusAreaType(Integer focusId)
	{
		this.focusId = focusId;
	}

	public Integer getFocusId()
	{
		return this.focusId;
	}

}
