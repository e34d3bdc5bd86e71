package com.cyvovex.service.iface.provider;

import java.io.Serializable;

/**
 * Base class for submitting entities (such as a submitterFacility), with an id,
 * a name, the ids of parent entities and a date range.
 */
public abstract class SubmitterEntity
       implements Serializable {

	private static final long serialVersionUID = -2611691943707569799L;
	private int entityId;
	private int[] parentEntityIds;
	private String name;
	private ReceiverDateRange dateRange;

	public SubmitterEntity() {
	}

	/**
	 * With the no-arg constructor, dateRange stays null. Facility viewability checks need it set.
	 */
	public SubmitterEntity(ReceiverDateRange dateRange) {
		this.dateRange = dateRange;
	}

	/**
	 * Same value as entityId, widened to long.
	 */
	public long getNumber() {
		return this.getEntityId();
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int[] getParentEntityIds() {
		// Never null. A stored array is returned itself, so writes to it change this entity.
		return parentEntityIds == null ? new int[0] : parentEntityIds;
	}

	public void setParentEntityId(int[] parentEntityIds) {
		this.parentEntityIds = parentEntityIds;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ReceiverDateRange getDateRange() {
		return dateRange;
	}

	public void setDateRange(ReceiverDateRange dateRange) {
		this.dateRange = dateRange;
	}
}
