/*
 * A Serializable class whose only member is its fixed serialization version id.
 */
package com.cyvovex.service.iface.employer;

import java.io.Serializable;

public class EmployerGroup implements Serializable {

    private static final long serialVersionUID = 1L;
}
