/*
 * Exercise entry for step tracking, holding an exercise id, an authority id, minutes and a step
 * count.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;
import java.math.BigDecimal;

public class TenKStepsExerciseEntry extends AbstractTracking implements Serializable {

	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	private String exerciseId;
	private String authorityId;
	/**
	 * A BigDecimal so fractional minutes stay exact; it is null until set.
	 */
	private BigDecimal minutes;
	/**
	 * A primitive int, so it reads as 0 when never set instead of null.
	 */
	private int steps;
	
	public BigDecimal getMinutes() {
		return minutes;
	}
	public void setMinutes(BigDecimal minutes) {
		this.minutes = minutes;
	}
	public String getExerciseId() {
		return exerciseId;
	}
	public void setExerciseId(String stepActivityId) {
		this.exerciseId = stepActivityId;
	}
	public int getSteps() {
		return steps;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public String getAuthorityId() {
		return authorityId;
	}
	public void setAuthorityId(String authorityId) {
		this.authorityId = authorityId;
	} 
}
