/*
 * Lists the kinds of tobacco a user can track, each with a numeric value, a lookup name and two
 * display labels. The get methods map a name or number back to a constant and fall back to
 * UNDEFINED.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.ArrayList;
import java.util.List;

public enum TobaccoType {
	
	
	UNDEFINED(0, "undefined", "", ""),
	CIGARETTES(1, "cigarettes", "Cigarettes", "Cigarettes"),
	CHEWS(2, "chews", "Chews", "Chewing tobacco"),
	BOTH(3, "both", "Both", "Cigarettes and Chewing Tobacco");

	private static final long serialVersionUID = 1L;
	
	private final Integer value;
	private final String name;
	private final String shortName;
	private final String longName;

	private TobaccoType(Integer value, String name, String shortName, String longName) {
		this.value = value;
		this.name = name;
		this.shortName = shortName;
		this.longName = longName;
	}
	
	public static TobaccoType get(String type)
	{
		// The name match ignores case, so "CHEWS" gives CHEWS, while a null or unknown string
		// gives UNDEFINED.
		return (CIGARETTES.getName().equalsIgnoreCase(type)) ? CIGARETTES :
			(CHEWS.getName().equalsIgnoreCase(type)) ? CHEWS :
				(BOTH.getName().equalsIgnoreCase(type)) ? BOTH : UNDEFINED;
	}
	
	public static TobaccoType get(int value)
	{
		// The int is boxed for Integer.equals, so 2 gives CHEWS and 0 or 7 gives UNDEFINED.
		return (CIGARETTES.getValue().equals(value)) ? CIGARETTES :
			(CHEWS.getValue().equals(value)) ? CHEWS :
				(BOTH.getValue().equals(value)) ? BOTH : UNDEFINED;
	}
	
	public static List<TobaccoType> getList()
	{
		// Only the two single kinds are offered; BOTH and UNDEFINED are left out.
		List<TobaccoType> list = new ArrayList<TobaccoType>();
		list.add(CIGARETTES);
		list.add(CHEWS);
		return list;
	}

	public String getName() {
		return name;
	}

	public Integer getValue() {
		return value;
	}

	public String getShortName() {
		return shortName;
	}

	public String getLongName() {
		return longName;
	}
	
	public boolean isBoth()
	{
		return BOTH.getValue().equals(this.getValue());
	}
	
	public boolean isUndefined()
	{
		return UNDEFINED.getValue().equals(this.getValue());
	}
	
	public boolean isTracking(TobaccoType type)
	{
		// BOTH tracks any type. Any other constant matches only its own value, so
		// CIGARETTES.isTracking(BOTH) is false, and the argument must be non-null.
		return (isBoth() == true) ? true : this.getValue().equals(type.getValue());
	}

}
