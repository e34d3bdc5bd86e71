/*
 * Helper that tests whether an EpicProxy's status text matches the active status.
 */
package com.cyvovex.service.iface.patient;

import org.apache.commons.lang.StringUtils;

public class PatientUtils {

	private static final String STATUS_ACTIVE = "Active";

	public static final boolean isProxyActive(EpicProxy proxy) {
		// The comparison ignores case and gives false for a null status, but a null proxy throws a
		// NullPointerException.
		return StringUtils.equalsIgnoreCase(STATUS_ACTIVE, proxy.getStatus());
	}

}
