package com.cyvovex.service.iface.rx.model;

/**
 * How a prescription is refilled: by mail or at a retail pharmacy.
 */
public enum RefillType {
	MAIL, RETAIL
}
