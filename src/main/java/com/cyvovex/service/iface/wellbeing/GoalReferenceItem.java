package com.cyvovex.service.iface.wellbeing;

/**
 * A benefit, obstacle or focus step a goal can refer to, looked up by its id.
 */
public class GoalReferenceItem extends AbstractWellbeingObject {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
