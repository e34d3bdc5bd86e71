/*
 * Declares no fields or methods, so a Menu instance holds no state.
 */
package com.cyvovex.service.iface.mobile.menu;

public class Menu {
}
