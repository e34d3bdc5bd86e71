/*
 * Serializable result type grouping an agency group's id and name with an array of broker proxy
 * records. Without a declared constructor, every field starts null until its setter runs, and
 * toString reflects over all of them.
 */
package com.cyvovex.service.iface.broker;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class BrokerInfo  implements Serializable{

	private static final long serialVersionUID = 6749421535261816036L;
	private BrokerProxy[] brokerProxies;
	private String agencyGroupId;
	private String agencyGroupName;

	public BrokerProxy[] getBrokerProxies() {
		return brokerProxies;
	}

	/**
	 * Stores the caller's array reference itself; callers share it.
	 */
	public void setBrokerProxies(BrokerProxy[] brokerProxies) {
		this.brokerProxies = brokerProxies;
	}

	public String getAgencyGroupId() {
		return agencyGroupId;
	}

	public void setAgencyGroupId(String agencyGroupId) {
		this.agencyGroupId = agencyGroupId;
	}

	public String getAgencyGroupName() {
		return agencyGroupName;
	}

	public void setAgencyGroupName(String agencyGroupName) {
		this.agencyGroupName = agencyGroupName;
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
	
}
