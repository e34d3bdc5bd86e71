package com.cyvovex.service.iface.provider;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * A facility a user is authorized for: its HPFIN and name. Sorted by name as SubmitterFacility
 * is: trimmed, ignoring case, names starting with '*' last.
 */
public class AuthorizedFacility implements Comparable<AuthorizedFacility>, Serializable {

	private static final long serialVersionUID = 1L;

	private String hpfin;
	private String name;

	public AuthorizedFacility(String hpfin, String name) {
		this.hpfin = hpfin;
		this.name = name;
	}

	public String getHpfin() {
		return hpfin;
	}

	public String getName() {
		return name;
	}

	public int compareTo(AuthorizedFacility o) {
		String objectName = StringUtils.trimToEmpty(getName()).toUpperCase();
		String oName = StringUtils.trimToEmpty(o.getName()).toUpperCase();
		return objectName.replace('*', '~').compareTo(oName.replace('*', '~'));
	}
}
