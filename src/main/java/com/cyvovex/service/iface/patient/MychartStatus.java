/*
 * Six MyChart account states; EpicInfo holds one alongside its boolean flags.
 */
package com.cyvovex.service.iface.patient;

public enum MychartStatus {
  Unknown, Activated, Inactivated, UnusedAccessCode, NonStandard, Declined
}
