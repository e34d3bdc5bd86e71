package com.cyvovex.service.iface.wellbeing;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Detail of the 10K steps activity; dailyGoal is the daily step goal.
 */
@XmlRootElement
public class TenKStepsActivityDetail extends ActivityDetail {

	private static final long serialVersionUID = 1L;

	private Integer dailyGoal;

	public TenKStepsActivityDetail() {
		super();
	}

	public Integer getDailyGoal() {
		return dailyGoal;
	}

	public void setDailyGoal(Integer dailyGoal) {
		this.dailyGoal = dailyGoal;
	}
}
