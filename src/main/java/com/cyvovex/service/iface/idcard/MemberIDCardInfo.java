/*
 * A Serializable class with no fields apart from its serialization version id.
 */
package com.cyvovex.service.iface.idcard;

import java.io.Serializable;

public class MemberIDCardInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
