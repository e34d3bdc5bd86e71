/*
 * A public class that declares no fields or methods, so instances carry no state.
 */
package com.cyvovex.service.iface.patient;

public class Alert {
}
