/*
 * Stressor option with an id, a sort order and a description. Unlike SleepQuality it defines no
 * ordering of its own.
 */
package com.cyvovex.service.iface.wellbeing;

public class Stressor extends AbstractWellbeingObject {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	private Integer id;
	private Integer sortOrder;
	private String description;
	
	public Stressor() {
		
	}
	
	/**
	 * The id doubles as the sort order, e.g. (5, "Work") gets sort order 5.
	 */
	public Stressor(Integer id, String description) {
		this(id, id, description);
	}
	
	/**
	 * Stores the values as given; a null sort order is allowed.
	 */
	public Stressor(Integer id, Integer sortOrder, String description) {
		super();
		this.id = id;
		this.sortOrder = sortOrder;
		this.description = description;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer stressorId) {
		this.id = stressorId;
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
