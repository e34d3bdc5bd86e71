/*
 * Declares no data; its only member fixes the serialization version.
 */
package com.cyvovex.service.iface.chart.epic;

import java.io.Serializable;

public class AppointmentSlot implements Serializable {

	private static final long serialVersionUID = 1L;
}
