/*
 * Pairs an activity summary with its array of freebies. @XmlSeeAlso names four subclasses so that
 * JAXB knows them when it binds this type.
 */
package com.cyvovex.service.iface.wellbeing;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Model for details within an Activity in the Activity Detail Summary.
 */
@XmlSeeAlso(
		value = { HAActivityDetail.class,
				  CoachingActivityDetail.class,
				  TenKStepsActivityDetail.class,
				  BiometricActivityDetail.class }
)
public class ActivityDetail extends AbstractWellbeingObject {

	/**
	 * Generated serial uid.
	 */
	private static final long serialVersionUID = 1L;
	
	
	// The array is stored and returned as the same reference, not copied, and it is null until
	// set.
	private Freebie[] freebies;
	private ActivitySummary summary;

	public ActivityDetail() {
		super();
	}

	public ActivitySummary getSummary() {
		return summary;
	}

	public void setSummary(ActivitySummary activitySummary) {
		this.summary = activitySummary;
	}

	public Freebie[] getFreebies() {
		return freebies;
	}

	public void setFreebies(Freebie[] frebees) {
		this.freebies = frebees;
	}
}
