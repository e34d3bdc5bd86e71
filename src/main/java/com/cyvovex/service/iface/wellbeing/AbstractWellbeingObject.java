package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Parent class for all wellbeing entity objects.
 */
abstract public class AbstractWellbeingObject implements Serializable {
	/**
	 * Generated serial UID for this version of the model.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Prints every field by reflection, subclass fields included. Subclasses get this full
		// dump unless they override it, as AbstractTrackingEvent does.
		return ReflectionToStringBuilder.toString(this);
	}

	
}
