/*
 * Extends AbstractWellbeingObject and adds nothing beyond a serialization version id.
 */
package com.cyvovex.service.iface.wellbeing;

public class CustomActivityField extends AbstractWellbeingObject {

	private static final long serialVersionUID = 1L;
}
