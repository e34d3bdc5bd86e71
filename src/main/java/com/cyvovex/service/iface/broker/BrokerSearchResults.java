/*
 * Serializable pairing of a message with an array of matching brokers, returned by the partial
 * name and partial number lookups.
 */
package com.cyvovex.service.iface.broker;

import java.io.Serializable;

public class BrokerSearchResults implements Serializable {

	private static final long serialVersionUID = 6409883544007975372L;
	private Broker[] brokers;
	private String message;
	
	public BrokerSearchResults() {
		super();
	}

	/**
	 * Arguments come message first and brokers second, the reverse of the field order.
	 */
	public BrokerSearchResults(String message, Broker[] brokers) {
		super();
		this.message = message;
		this.brokers = brokers;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public Broker[] getBrokers() {
		return brokers;
	}
	public void setBrokers(Broker[] brokers) {
		this.brokers = brokers;
	}

	
	
}
