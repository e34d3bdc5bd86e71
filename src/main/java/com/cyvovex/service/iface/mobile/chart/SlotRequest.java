/*
 * A public class with no members; its instances carry no request data.
 */
package com.cyvovex.service.iface.mobile.chart;

public class SlotRequest {
}
