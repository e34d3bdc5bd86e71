/*
 * One stress tracking entry with a numeric stress level, a stressor name and a free-text
 * description. All three start null, and the accessors apply no defaults.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;

public class StressTracking extends AbstractTracking implements Serializable {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * A nullable Double, while the event summary keeps its daily level as an Integer.
	 */
	private Double stressLevel;
	
	private String stressorName;
	
	private String description;
	
	public Double getStressLevel() {
		return stressLevel;
	}

	public void setStressLevel(Double stressLevel) {
		this.stressLevel = stressLevel;
	}

	public String getStressorName() {
		return stressorName;
	}

	public void setStressorName(String stressorName) {
		this.stressorName = stressorName;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
