/*
 * Declares no data; its only member fixes the serialization version.
 */
package com.cyvovex.service.iface.claims;

import java.io.Serializable;

public class HSATransactionSummary implements Serializable {

	private static final long serialVersionUID = 1L;
}
