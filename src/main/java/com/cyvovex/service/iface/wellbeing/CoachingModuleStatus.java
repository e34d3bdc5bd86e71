/*
 * Three status values for a coaching module: active, complete and unknown.
 */
package com.cyvovex.service.iface.wellbeing;

public enum CoachingModuleStatus
{
	ACTIVE, COMPLETE, UNKNOWN;
}
