/*
 * Extends the company info with wellbeing display settings: a status code for the activity
 * progress bar, plus flags for a mobile side bar and for lifetime steps.
 */
package com.cyvovex.service.iface.wellbeing;

import com.cyvovex.service.iface.wellness.CompanyInfo;

public class WellbeingCompanyInfo extends CompanyInfo {
	
	/**
	 * String constant for the progress bar status code. The status field itself starts null, and
	 * both flags start false.
	 */
	public static final String ACTIVITY_PROGRESS_BAR_SHOW = "SHOW_BAR";
	private static final long serialVersionUID = 2131655844618663391L;
	
	
	private String activityProgressBarStatusCode;
	private boolean showMobilesideBar;
	private boolean showLifetimeSteps;

	public String getActivityProgressBarStatusCode() {
		return activityProgressBarStatusCode;
	}

	public void setActivityProgressBarStatusCode(String activityProgressBarStatusCode) {
		this.activityProgressBarStatusCode = activityProgressBarStatusCode;
	}

	public void setShowMobilesideBar(boolean showMobilesideBar) {
		this.showMobilesideBar = showMobilesideBar;
	}

	public boolean isShowMobilesideBar() {
		return showMobilesideBar;
	}

	public boolean isShowLifetimeSteps() {
		return showLifetimeSteps;
	}

	public void setShowLifetimeSteps(boolean showLifetimeSteps) {
		this.showLifetimeSteps = showLifetimeSteps;
	}

	
}
