/*
 * Serializable request carrying an appointment slot to book and a visit type identifier; both are
 * plain properties that stay null until their setters are called, and neither value is checked.
 */
package com.cyvovex.service.iface.mobile.chart;

import com.cyvovex.service.iface.chart.epic.AppointmentSlot;

import java.io.Serializable;

public class ScheduleRequest implements Serializable {

	private static final long serialVersionUID = 8339509553002814399L;

	private AppointmentSlot slotRequest;

	private String visitTypeCommunityId;

	public AppointmentSlot getSlotRequest() {
		return slotRequest;
	}

	public void setSlotRequest(AppointmentSlot slotRequest) {
		this.slotRequest = slotRequest;
	}

	public String getVisitTypeCommunityId() {
		return visitTypeCommunityId;
	}

	public void setVisitTypeCommunityId(String visitTypeCommunityId) {
		this.visitTypeCommunityId = visitTypeCommunityId;
	}

}
