/*
 * A Serializable class that declares only its fixed serialization version id.
 */
package com.cyvovex.service.iface.rx.model;

import java.io.Serializable;

public class DisplayMessage implements Serializable {

	private static final long serialVersionUID = 1L;
}
