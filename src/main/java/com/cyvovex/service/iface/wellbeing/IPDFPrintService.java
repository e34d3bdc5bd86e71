/*
 * Service contract that turns a participant's goal and action plan data into a report returned as
 * raw bytes.
 */
package com.cyvovex.service.iface.wellbeing;

import java.io.IOException;

public interface IPDFPrintService{    
    public byte[] getGoalActionReport(ParticipantCriteria participant,GoalInfo goalInfo,ActionPlanSummary actionPlanSummary,GoalActionPlan actionPlan) 
    throws IOException, CloneNotSupportedException;

}
