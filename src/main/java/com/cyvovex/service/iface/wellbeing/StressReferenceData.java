/*
 * Stress reference data: the available stress levels and stressors. Each getter creates an empty
 * list the first time it finds none.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.ArrayList;
import java.util.List;

public class StressReferenceData extends AbstractWellbeingObject {

	/** Auto generated serial version. */
	private static final long serialVersionUID = 1L;
	
	private List<StressLevel> stressLevels;
	private List<Stressor> stressors;
	
	public List<StressLevel> getStressLevels() {
		// Lazily creates the list and returns that same list, so callers can add to it directly.
		// Setting null puts the field back to null, and the next get creates a fresh empty list.
		if(stressLevels == null) {
			stressLevels = new ArrayList<StressLevel>();
		}		
		return stressLevels;
	}

	public void setStressLevels(List<StressLevel> stressLevels) {
		this.stressLevels = stressLevels;
	}

	public List<Stressor> getStressors() {
		if(stressors == null) {
			stressors = new ArrayList<Stressor>();
		}
		return stressors;
	}

	public void setStressors(List<Stressor> stressors) {
		this.stressors = stressors;
	}
}
