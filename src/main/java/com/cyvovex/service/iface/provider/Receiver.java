/*
 * A Serializable class with no fields beyond its serialization version id.
 */
package com.cyvovex.service.iface.provider;

import java.io.Serializable;

public class Receiver implements Serializable {

	private static final long serialVersionUID = 1L;
}
