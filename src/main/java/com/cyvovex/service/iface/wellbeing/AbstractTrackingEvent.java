package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Model for a collective group of Tracking's for a given registrationId for
 * the date in which they were entered.
 */
public class AbstractTrackingEvent<T extends AbstractTracking> extends AbstractWellbeingObject implements Serializable {
	/**
	 * Generated serial version.
	 */
	private static final long serialVersionUID = 1L;
	
	private String participationId;
	private LocalDate date;
	private List<T> trackingItems;
	
	/**
	 * Contains the progress level of the participant's goal for
	 * the given day.
	 */
	private Integer dailyGoalProgressLevel = 0;
	
	/**
	 * Never returns null. A missing list is replaced with an empty one and stored, so items added
	 * to the returned list stay on this event. After setTrackingItems(null), the next read gives
	 * that empty list.
	 */
	public List<T> getTrackingItems() {
		if (this.trackingItems == null) {
			this.trackingItems = new ArrayList<T>();
		}
		return this.trackingItems;
	}

	public void setTrackingItems(List<T> trackingItems) {
		this.trackingItems = trackingItems;
	}
	
	public String getParticipationId() {
		return participationId;
	}

	public void setParticipationId(String participationId) {
		this.participationId = participationId;
	}

	public LocalDate getDate() {
		return this.date;
	}

	public void setDate(LocalDate date) {
		this.date = date;
	}

	public Integer getDailyGoalProgressLevel() {
		return dailyGoalProgressLevel;
	}

	public void setDailyGoalProgressLevel(Integer dailyGoalProgressLevel) {
		this.dailyGoalProgressLevel = dailyGoalProgressLevel;
	}

	/**
	 * Convenience method that checks to see if trackings exits.
	 * 
	 * @return true if there are tracking items
	 */
	public boolean hasTrackings() {		
		// False both for a null list and for an empty one.
		return !getTrackingItems().isEmpty();
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("");
		
		// dailyGoalProgressLevel is not printed. Each item is followed by a comma, so two items
		// give "{a,b,}".
		buf.append(getClass().getSimpleName() + "[date=" + this.date + ", participationId=" + this.participationId + ", trackingItems={");
		for(T item : getTrackingItems()) {
			buf.append(item.toString());
			buf.append(",");
		}
		buf.append("}]");
		
		return buf.toString();
	}

}
