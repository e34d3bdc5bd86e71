/*
 * A Serializable class declaring nothing but its serialization version id.
 */
package com.cyvovex.service.iface.mobile.rx;

import java.io.Serializable;

public class OrderDetails implements Serializable {

	private static final long serialVersionUID = 1L;
}
