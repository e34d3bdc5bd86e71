/*
 * Holds a Double value, a name and a description; an instance is built either empty, to be filled
 * through the setters, or all at once through the three-argument constructor.
 */
package com.cyvovex.service.iface.wellbeing;

/**
 * One level of the stress scale (1.0 to 5.0) with its name and description.
 */
public class StressLevel extends AbstractWellbeingObject {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Double, so it stays null after the no-argument constructor, and unboxing it then
	 * throws NullPointerException.
	 */
	private Double value;
	private String name;
	private String description;

	public StressLevel() {

	}

	public StressLevel(Double value, String name, String description) {
		super();
		this.value = value;
		this.name = name;
		this.description = description;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
