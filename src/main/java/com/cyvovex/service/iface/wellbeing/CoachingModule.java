/*
 * A subclass of AbstractWellbeingObject that adds only a serialization version id.
 */
package com.cyvovex.service.iface.wellbeing;

public class CoachingModule extends AbstractWellbeingObject {

	private static final long serialVersionUID = 1L;
}
