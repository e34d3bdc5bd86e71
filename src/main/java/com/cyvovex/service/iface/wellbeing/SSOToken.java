/*
 * A public class with no fields or methods, so its instances carry no token.
 */
package com.cyvovex.service.iface.wellbeing;

public class SSOToken {
}
