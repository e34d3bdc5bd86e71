/*
 * A public class with no members, so its instances carry no order data.
 */
package com.cyvovex.service.iface.mobile.rx;

public class Order {
}
