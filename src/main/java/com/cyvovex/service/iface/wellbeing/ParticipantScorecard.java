/*
 * Serializable scorecard pairing a participant's completed activity summaries and rewards with a
 * year, the type IWellbeingService.getParticipantScorecard returns. Both lists are created empty
 * on first read if null, so those getters never return null. The year has no default and may be
 * null.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParticipantScorecard implements Serializable{
    private static final long serialVersionUID = 1L;
    
    
    private List<ActivitySummary> completedActivities;
    private List<ParticipantReward> rewards;
    private Integer year;
    

    public ParticipantScorecard() {}


    /**
     * The new list is stored before it is returned, so items added through it stay on the
     * scorecard.
     */
    public List<ActivitySummary> getCompletedActivities() {
        if ( completedActivities == null ){
            completedActivities = new ArrayList<ActivitySummary>();
        }
        return completedActivities;
    }


    public void setCompletedActivities(List<ActivitySummary> completedActivities) {
        this.completedActivities = completedActivities;
    }


    public List<ParticipantReward> getRewards() {
        if ( rewards == null ){
            rewards = new ArrayList<ParticipantReward>();
        }
        return rewards;
    }


    /**
     * Null is accepted; the next getRewards call replaces it with a new empty list.
     */
    public void setRewards(List<ParticipantReward> rewards) {
        this.rewards = rewards;
    }


    public Integer getYear() {
        return year;
    }


    public void setYear(Integer year) {
        this.year = year;
    }
    
}
