package com.cyvovex.util;

/**
 * A listener that steps along for progress bar.
 */
public interface ProgressListener {
	
	/**
	 * Set the maximum number of steps.
	 * @param maximum The maximum number of steps.
	 */
	public void setMaximumSteps(int maximum);
	
	/**
	 * Set the current step.
	 * @param step Current step.
	 */
	public void setCurrentStep(int step);
}
