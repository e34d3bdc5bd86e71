package com.cyvovex.service.iface.wellbeing;

/**
 * Parent class of the items tracked within one day's tracking event (sleep, stress, tobacco and
 * exercise entries).
 */
abstract public class AbstractTracking extends AbstractWellbeingObject {

	private static final long serialVersionUID = 1L;

	public AbstractTracking() {
		super();
	}
}
