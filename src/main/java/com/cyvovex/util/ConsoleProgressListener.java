package com.cyvovex.util;

/**
 * A class that implements <code>ProgressListener</code> and prints progress
 * information to the console.
 * 
 */

public class ConsoleProgressListener implements ProgressListener
{
    private int max;
    private int step;
    
    /**
     *  Set current step
     */
    public void setCurrentStep(int pos) {
    	this.step = pos;
    	// With no maximum set (zero or less), only the step is printed, so there is no division by
    	// zero.
    	if (max > 0) {
    		// Integer division truncates: step 1 of 3 prints 33%.
    		int percent = pos * 100 / max;
    		System.err.println("Progress steps: " + this.step + "/" + max + " (" + percent + "%)");
    	} else {
    		System.err.println("Progress steps: " + this.step + "/???" );
    	}
    }
    
    /**
     * Set maximum number of steps
     */
    public void setMaximumSteps(int max) {
    	this.max = max;
    }
}
