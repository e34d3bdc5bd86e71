/*
 * Serializable box around a single Joda LocalDateTime used as a default time. The constructor sets
 * it and the setter can replace it.
 */
package com.cyvovex.service.iface.mobile.rx;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class DefaultPickupTimeWrapper implements Serializable {

	private static final long serialVersionUID = 1223883877427472303L;
	
	private LocalDateTime defaultTime;
	
	public DefaultPickupTimeWrapper(LocalDateTime defaultDateTime) {
		this.defaultTime = defaultDateTime;
	}

	public LocalDateTime getDefaultTime() {
		return defaultTime;	
	}

	public void setDefaultTime(LocalDateTime defaultTime) {
		this.defaultTime = defaultTime;
	}

}
