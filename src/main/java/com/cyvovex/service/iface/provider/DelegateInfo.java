/*
 * A Serializable class whose only member is its fixed serialization version id.
 */
package com.cyvovex.service.iface.provider;

import java.io.Serializable;

public class DelegateInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
