/*
 * Serializable holder that pairs a point total with a count of people; both values are plain ints
 * that start at zero, and the setters store whatever they are given without any checks.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class PointLeader implements Serializable {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 3902377091800099868L;
	
	private int pointTotal;
	
	private int numberOfPeople;
	
	public int getPointTotal() {
		return pointTotal;
	}
	
	public void setPointTotal(int pointTotal) {
		this.pointTotal = pointTotal;
	}
	
	public int getNumberOfPeople() {
		return numberOfPeople;
	}
	
	public void setNumberOfPeople(int numberOfPeople) {
		this.numberOfPeople = numberOfPeople;
	}
}
