/*
 * Serializable value pairing a broker number with a broker name, used as the element type of
 * search results; both fields start null under the no-argument constructor and can be set later.
 */
package com.cyvovex.service.iface.broker;

import java.io.Serializable;

public class Broker implements Serializable {

	private static final long serialVersionUID = -6639264009011579551L;

	private String brokerNumber;
	private String brokerName;

	public Broker() {
		super();
	}

	public Broker(String brokerNumber, String brokerName) {
		super();
		this.brokerNumber = brokerNumber;
		this.brokerName = brokerName;
	}

	public String getBrokerNumber() {
		return brokerNumber;
	}

	public void setBrokerNumber(String brokerNumber) {
		this.brokerNumber = brokerNumber;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}


	
	@Override
	public String toString() {
		// Plain concatenation, so an unset number or name prints as the text null rather than
		// failing.
		return "Broker[id=" + brokerNumber + ",name="+brokerName+"]";
	}
	
}
