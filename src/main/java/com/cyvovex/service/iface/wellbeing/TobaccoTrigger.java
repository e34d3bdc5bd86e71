package com.cyvovex.service.iface.wellbeing;

/**
 * A trigger of tobacco use the user can pick; tracking stores the chosen trigger names.
 */
public class TobaccoTrigger extends AbstractWellbeingObject {

	private static final long serialVersionUID = 1L;

	private String name;

	public TobaccoTrigger() {

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
