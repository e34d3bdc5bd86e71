/*
 * Sleep quality option with an id, a sort order and a description. It sorts by sort order alone,
 * and the two-argument constructor uses the id as the sort order.
 */
package com.cyvovex.service.iface.wellbeing;

public class SleepQuality extends AbstractWellbeingObject implements Comparable<SleepQuality> {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer sortOrder;
	private String description;
	
	public SleepQuality() {
		
	}
	
	/**
	 * The id doubles as the sort order, e.g. (3, "Good") sorts at position 3.
	 */
	public SleepQuality(Integer id, String description) {
		this(id, id, description);
	}
	
	public SleepQuality(Integer id, Integer sortOrder, String description) {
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
	
	/**
	 * Compares sort orders only, so two options with different ids but equal sort order compare as
	 * 0; both sort orders must be non-null, which the no-argument constructor does not ensure.
	 */
	@Override
	public int compareTo(SleepQuality sleepQuality2) {
		return this.getSortOrder().compareTo(sleepQuality2.getSortOrder());
	}

}
