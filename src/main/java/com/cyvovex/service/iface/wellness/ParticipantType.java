/*
 * The two participant kinds, used by getParticipantInfos and ParticipantInfo.
 */
package com.cyvovex.service.iface.wellness;

public enum ParticipantType {
	Employee, Member;
}
