/*
 * Serializable record for one broker proxy, holding a name, an int account id, a broker number,
 * the employer-group clients it serves and its own application links. Instances are plain mutable
 * beans filled through setters and nested inside the agency-level broker info.
 */
package com.cyvovex.service.iface.broker;

import com.cyvovex.share.format.Name;
import com.cyvovex.share.util.ApplicationLink;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * A broker proxy represents a broker that is represented by a proxy, such as a human
 * interaction enabler, to "create member context" applications.
 * 
 *
 */
public class BrokerProxy implements Serializable {

	private static final long serialVersionUID = 5420075887569450832L;
	private Name name;
	/**
	 * As a primitive this reads 0 when never set, unlike the other fields, which read null.
	 */
	private int accountId;
	private String brokerNumber;

	private BrokerClient[] clients;
	private ApplicationLink[] applicationLinks;

	public BrokerClient[] getClients() {
		return clients;
	}

	/**
	 * The parameter name differs, but the value lands in the clients field, which is the name
	 * reflection-based toString prints.
	 */
	public void setClients(BrokerClient[] brokerClients) {
		this.clients = brokerClients;
	}

	public ApplicationLink[] getApplicationLinks() {
		return applicationLinks;
	}

	public void setApplicationLinks(ApplicationLink[] applicationLinks) {
		this.applicationLinks = applicationLinks;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getBrokerNumber() {
		return brokerNumber;
	}

	public void setBrokerNumber(String brokerNumber) {
		this.brokerNumber = brokerNumber;
	}

	public Name getName() {
		return name;
	}

	public void setName(Name name) {
		this.name = name;
	}

	
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
}
