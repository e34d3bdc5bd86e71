/*
 * Service contract to read and save a participant's goal information and to fetch goal reference
 * data.
 */
package com.cyvovex.service.iface.wellbeing;

public interface IGoalService {

    public GoalInfo getGoalInfo(ParticipantCriteria participant);
    public boolean saveGoalInfo(ParticipantCriteria participant, GoalInfo goalInfo);
    public GoalReferenceData getGoalReferenceData();
}
