/*
 * A public class that declares no fields or methods, so its instances carry no state.
 */
package com.cyvovex.service.iface.cpnmobile;

public class Specialties {
}
