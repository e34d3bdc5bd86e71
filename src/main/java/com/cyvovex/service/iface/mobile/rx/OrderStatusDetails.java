/*
 * Extends OrderDetails with a single Prescription, exposed through a getter and setter.
 */
package com.cyvovex.service.iface.mobile.rx;

public class OrderStatusDetails extends OrderDetails {
	
	private static final long serialVersionUID = -8565470998883767062L;
	private Prescription rx;

	public Prescription getRx() {
		return rx;
	}

	public void setRx(Prescription rx) {
		this.rx = rx;
	}
}
