package com.cyvovex.service.iface.idcard;

/**
 * Checked: thrown when a member ID card cannot be had.
 */
public class CardUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;
}
