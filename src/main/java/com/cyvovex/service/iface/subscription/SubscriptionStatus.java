/*
 * A public class with no members, so its instances hold no status data.
 */
package com.cyvovex.service.iface.subscription;

public class SubscriptionStatus {
}
