/*
 * Declares no data; its only member fixes the serialization version.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;

public class EmailEvent implements Serializable {

    private static final long serialVersionUID = 1L;
}
