package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tobacco tracking object used to track the usage of tobacco the user has indicated they use.
 *  Users may have more than one tracking.  For example, they might smoke cigarettes and use chewing tobacco.
 */
public class TobaccoTracking extends AbstractTracking implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private TobaccoType type;
	private Integer number;
	private List<String> triggers;
	
	public TobaccoTracking() {
		super();
	}
	
	/**
	 * Triggers are appended to the lazily created list. An explicit null array would make the
	 * for-each throw NullPointerException.
	 */
	public TobaccoTracking(TobaccoType type, Integer number, String... triggers) {
		super();
		this.type = type;
		this.number = number;
		for(String trigger : triggers) {
			this.getTriggers().add(trigger);
		}
	}
	
	public TobaccoType getType() {
		return type;
	}
	public void setType(TobaccoType type) {
		this.type = type;
	}
	public Integer getNumber() {
		return number;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
	/**
	 * Created on first use, so callers can add without a null check. After setTriggers(null) the
	 * next call starts a fresh empty list.
	 */
	public List<String> getTriggers() {
		if (triggers == null)
			triggers = new ArrayList<String>();
		return triggers;
	}
	public void addTrigger(String trigger) {
		this.getTriggers().add(trigger);
	}
	
	public void setTriggers(List<String> items) {
		this.triggers = items;
	}
	
	/**
	 * Exact enum equality, so BOTH does not match CIGARETTES here, unlike TobaccoType.isTracking.
	 * Both overloads need a non-null type.
	 */
	public boolean isType(TobaccoType anotherType)
	{
		return getType().equals(anotherType);
	}
	
	public boolean isType(String typeName)
	{
		// Compares the lowercase name ignoring case, so "CHEWS" matches CHEWS.
		return getType().getName().equalsIgnoreCase(typeName);
	}
}
