/*
 * Typed reads of entitlement flags and string options stored by name in a MapAttributeStorage.
 */
package com.cyvovex.service.iface.mobile.user;

import com.cyvovex.share.util.MapAttributeStorage;

public class Entitlements extends MapAttributeStorage {

	private static final long serialVersionUID = -5093362912855746947L;

	public boolean isEntitled(String name) {
		// Passes false as the default, so a flag that was never stored reads as not entitled.
		return getAttribute(name, Boolean.class, false);
	}
	
	public String getRequiredOption(String name) {
		return getAttribute(name, String.class);
	}

	public String getOption(String name, String defaultValue) {
		return getAttribute(name, String.class, defaultValue);
	}

}
