/*
 * Stress summary row that pairs a stressor name and a stress level, both as text, with how many
 * times the pair was recorded.
 */
package com.cyvovex.service.iface.wellbeing;

public class StressSummaryStatistic extends AbstractWellbeingObject {
	
	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	private String stressorName;
	
	private String stressLevel;
	
	private int numberRecorded;
	
	/**
	 * Leaves both names null and the count at 0.
	 */
	public StressSummaryStatistic() {
		
	}
	
	/**
	 * Stores all three values in one step, with no checks on null names or a negative count.
	 */
	public StressSummaryStatistic(String stressorName, String stressLevel, int numberRecorded) {
		super();
		
		this.stressorName = stressorName;
		this.stressLevel = stressLevel;
		this.numberRecorded = numberRecorded;
	}

	public String getStressorName() {
		return stressorName;
	}

	public void setStressorName(String stressorName) {
		this.stressorName = stressorName;
	}

	public String getStressLevel() {
		return stressLevel;
	}

	public void setStressLevel(String stressLevel) {
		this.stressLevel = stressLevel;
	}

	public int getNumberRecorded() {
		return numberRecorded;
	}

	public void setNumberRecorded(int numberRecorded) {
		this.numberRecorded = numberRecorded;
	}
}
