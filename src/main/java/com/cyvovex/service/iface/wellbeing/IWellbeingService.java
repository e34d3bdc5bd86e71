/*
 * Service contract for a wellbeing program: eligibility and company lookups, profile and survey
 * status, health assessment creation and results, sleep, stress, tobacco and step tracking with
 * goals, activities, rewards, points and action plans. Most calls name the participant either by a
 * web account ID string or by a ParticipantCriteria, which ParticipantCriteriaMapper can build
 * from participant info. Date ranges and tracking days are Joda LocalDate values, so they carry no
 * time of day or zone. The three goal methods repeat IGoalService's signatures, though this
 * interface does not extend it.
 */
package com.cyvovex.service.iface.wellbeing;

import com.cyvovex.service.iface.wellbeing.xml.IntervalWrapper;
import com.cyvovex.service.iface.wellness.ParticipantType;
import com.cyvovex.service.iface.wellness.WellnessException;
import com.cyvovex.service.iface.wellness.WellnessProfileInfo;
import com.cyvovex.share.format.DemographicInfo;
import com.cyvovex.share.format.PhoneNumber;
import com.cyvovex.share.format.Relationship;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public interface IWellbeingService {


    /**
     * Keyed by contract number and business program ID rather than by a participant, and the
     * report comes back as raw bytes.
     */
    byte[] getHealthPotentialReport(Integer contractNumber, Integer businessProgramId);
    WellbeingCompanyInfo getCompanyInfo(String chpCompanyId);
    EligibilityResult getEligibiltyResult(Integer contractNumber,ParticipantType participantType, String employeeId, String participantId, LocalDate dateOfBirth);
    /**
     * Unlike getEligibiltyResult, this also takes a last name and answers with only a boolean
     * instead of a result object.
     */
    boolean isEligible(Integer contractNumber,ParticipantType participantType, String employeeId, String participantId, String lastName, LocalDate dateOfBirth);
    /**
     * Keyed by web account ID rather than contract number; its parameters include a date of birth
     * but no last name.
     */
    boolean isParticipantLastNameDOBValid(String webAccountId, ParticipantType participantType, String employeeId, String participantId, LocalDate dateOfBirth);
    void updateWellnessProfile(String webAccountId, DemographicInfo demographicInfo, WellnessProfileInfo wellnessProfileInfo, PhoneNumber phoneNumber);
    /**
     * The three popup survey calls work on one status per web account: two change it and
     * getPopupSurveyStatus reads it back as a SurveyStatus.
     */
    void completePopupSurveyStatus(String webAccountId);
    void resetPopupSurveyStatus(String webAccountId);
    SurveyStatus getPopupSurveyStatus(String webAccountId);
    boolean isHealthAssessmentFirstForCompany(String companyId);
    List<Exercise> getTenKStepsExercises();

    // Sleep Quality
    List<SleepQuality> getSleepQualities();
    
    //HAResults
    HAResults getHAResults(Integer healthResultsId);
    
    // Sleep Tracking 
    public List<SleepTrackingEvent> getSleepTrackers(String webAccountId, LocalDate startDate, LocalDate endDate);
    /**
     * Looks up a single day's event by tracker ID, whereas getSleepTrackers takes a web account ID
     * and a start and end date.
     */
    public SleepTrackingEvent getSleepTracker(String trackerId, LocalDate trackingDate);
    /**
     * Updates are addressed by web account ID plus activity ID; the boolean reports the outcome to
     * the caller.
     */
    public boolean updateSleepTracking(String webAccountId, String activityId, SleepTrackingEvent sleepTrackingEvent);

    /**
     * The goal time is passed as separate hours and minutes, e.g. 7 and 30 for seven and a half
     * hours.
     */
    public boolean updateSleepGoal(String webAccountId, String activityId, LocalDate goalDate, Integer goalHours, Integer goalMinutes);
    public List<SleepTrackingEventSummary> getSleepTrackingGoals(String webAccountId, LocalDate startDate, LocalDate endDate);
    /**
     * Takes a ParticipantCriteria instead of a web account ID, like the other activity detail
     * calls.
     */
    SleepActivityDetail getSleepActivityDetail(ParticipantCriteria criteria);
    
    // Stress Tracking
    public List<StressTrackingEvent> getStressTrackers(String webAccountId, LocalDate startDate, LocalDate endDate);
    /**
     * Stress tracking follows the same pattern as sleep: a single-day lookup by tracker ID and
     * updates by web account and activity ID.
     */
    public StressTrackingEvent getStressTracker(String trackerId, LocalDate trackingDate);
    public boolean updateStressTracking(String webAccountId, String activityId, StressTrackingEvent stressTrackingEvent);
    
    //Stress Info
    public StressReferenceData getStressReferenceData();
    /**
     * Statistics cover the span from the start date to the end date for one web account.
     */
    public List<StressSummaryStatistic> getStressStatistics(String webAccountId, LocalDate startDate, LocalDate endDate);
    public StressActivityDetail getStressActivityDetail(ParticipantCriteria criteria);
    
    
    //Tobacco
    List<TobaccoTrigger> getTobaccoTriggers();
    List<TobaccoTrackingEvent> getTobaccoTrackers(String webAccountId, LocalDate startDate, LocalDate endDate);
    /**
     * Unlike the sleep and stress single-day lookups, this one takes a web account ID rather than
     * a tracker ID.
     */
    TobaccoTrackingEvent getTobaccoTracker(String webAccountId, LocalDate trackingDate);
    boolean updateTobaccoTracking(String webAccountId, String activityId, TobaccoTrackingEvent tobaccoTrackingEvent);
    /**
     * Besides the date range, goals here are also selected by tobacco type.
     */
    List<TobaccoTrackingEventSummary> getTobaccoTrackingGoals(String webAccountId, LocalDate startDate, LocalDate endDate, TobaccoType tobaccoType);
    TobaccoActivityDetail getTobaccoActivityDetail(ParticipantCriteria criteria);
    /**
     * The goal is a number of cigarettes per day given together with a tobacco type.
     */
    public boolean updateTobaccoGoal(String webAccountId, String activityId, TobaccoType tobaccoType, Integer cigarettesPerDay);
    public boolean updateTobaccoType(String webAccountId, String activityId, TobaccoType tobaccoType);
    public boolean updateTobaccoQuitDate(String webAccountId, String activityId, LocalDate quitDate);
    
    
    //10ksteps
    List<TenKStepsTrackingEventSummary> getTenKStepsTrackingGoals(String webAccountId, LocalDate startDate, LocalDate endDate);
    TenKStepsActivityDetail getTenKStepsActivityDetail(ParticipantCriteria criteria);
    /**
     * Single-day step event by tracker ID; getTenKStepsTrackingEvent gets the same kind of event
     * from a ParticipantCriteria instead.
     */
    TenKStepsTrackingEvent getTenKStepsTracker(String trackerId, LocalDate trackingDate);
    List<TenKStepsTrackingEvent> getTenKStepsTrackers(String webAccountId, LocalDate startDate, LocalDate endDate);
    TenKStepsTrackingEvent getTenKStepsTrackingEvent(ParticipantCriteria criteria, LocalDate localDate);
    /**
     * ParticipantCriteria form of the step summaries, alongside getTenKStepsTrackingGoals, which
     * takes a web account ID.
     */
    List<TenKStepsTrackingEventSummary> getTenKStepsTrackingEventSummaries(ParticipantCriteria criteria, LocalDate startDate, LocalDate endDate);
    public boolean updateTenKStepsTracking(String webAccountId, String activityId, TenKStepsTrackingEvent tenKStepsTrackingEvent);
    /**
     * Unlike the sleep goal, this also takes a tracker ID, and the step goal is a primitive int,
     * so it cannot be null.
     */
    boolean updateTenKStepsGoal(String webAccountId, String activityId, String trackerId, LocalDate goalDate, int goalSteps);

    /**
     * Continue the current Health Assessment.
     * @param webAccountId
     * @return HAPositionInfo object
     */
    public HAPositionInfo continueHA(String webAccountId);
    
    /**
     * Restart the current Health Assessment.
     * @param webAccountId
     * @return HAPositionInfo object
     */
    public HAPositionInfo restartHA(String webAccountId);

    /**
     * Create or update an employee participant.
     * @param webAccountId
     * @param contractNumber
     * @param businessProgramId
     * @param participantId
     * @param cisId
     * @param demographicInfo
     */
    void createOrUpdateEmployeeParticipant(String webAccountId, String contractNumber, int businessProgramId, String participantId, String cisId, DemographicInfo demographicInfo);

    /**
     * Create or update a member participant.
     * @param webAccountId
     * @param businessProgramId
     * @param contractNumber
     * @param participantId
     */
    void createOrUpdateMemberParticipant(String webAccountId, int businessProgramId,
            String contractNumber, String participantId);        


    
    /**
     * Update the user tobacco status for the currently displayed milestone
     * @param webAccountId
     * @param milestoneId
     * @param useTobacco
     */
    void updateBiometricTobaccoUse(String webAccountId, String milestoneId, boolean useTobacco);
    
    /**
     * Get the HA start date and completed date
     * @param webAccountId web account id
     * @param activityId activity id with result (HA or completed CHA)
     * @param healthPlanCoverageCode
     * @return the start and end date interval
     */
    IntervalWrapper getHAStartAndEndDate(String webAccountId,String activityId, String healthPlanCoverageCode);

    /**
     * Create a Health Assessment for a member
     * @param participant
     * @param contractNumber
     * @param participantId
     * @param lastName
     * @param relationship
     * @return HAPositionInfo object
     */
    public HAPositionInfo createHAForMember(ParticipantCriteria participant, String contractNumber, String participantId, String lastName, Relationship relationship);
    /**
     * The employee variant needs only the ParticipantCriteria, while createHAForMember also takes
     * contract number, participant ID, last name and relationship.
     */
    public HAPositionInfo createHAForEmployee(ParticipantCriteria participant);


    /**
     * Returns the participant's rewards as ParticipantReward objects, the same type
     * ParticipantScorecard holds.
     */
    List<ParticipantReward> getParticipantRewards(ParticipantCriteria participant);
   
    /**
     * Update the activity display status
     * @param webAccountId
     * @param activityId
     * @param displayStatus
     */
    boolean saveManageActivityDisplayStatus(String webAccountId, String activityId,String displayStatus);
    /**
     * Update the subscription status 
     * @param webAccountId
     * @param activityId
     * @param displayStatus
     */
    String updateSubscriptionStatus(String webAccountId, String activityId,String displayStatus);


    boolean isSmartSteps(String webAccountId);

    /**
     * Takes the web account ID as an int while most methods here take a String;
     * ParticipantCriteria stores it as a String.
     */
    ParticipantCriteria getParticipantCriteriaForWebAccount(int webAccountId);

    /**
     * The only method in this interface that declares a checked exception, so callers must handle
     * WellnessException.
     */
    boolean setActivityStatus(String webAccountId, String contractNumber, String activityId, String statusCode)
        throws WellnessException;

    public SSOToken getPureWellnessToken(ParticipantCriteria criteria);
    Integer getCurrentHealthScore(ParticipantCriteria participant);

    /**
     * The scorecard groups completed activity summaries and rewards for a year.
     */
    ParticipantScorecard getParticipantScorecard(ParticipantCriteria criteria);

    /**
     * Summary and detail of one activity are fetched separately by activity ID;
     * getActivitySummaries returns every summary for the participant.
     */
    ActivitySummary getActivitySummary(ParticipantCriteria criteria, String activityId);
    ActivityDetail getActivityDetail(ParticipantCriteria criteria, String activityId);
    List<ActivitySummary> getActivitySummaries(ParticipantCriteria criteria);
    HAActivityDetail getHAActivityDetail(ParticipantCriteria criteria, String activityId);
    /**
     * Coaching detail is addressed by a product ID and a code rather than an activity ID.
     */
    CoachingActivityDetail getCoachingActivityDetail(ParticipantCriteria criteria, String dpProductId, String code);
    CustomActivityDetail getCustomActivityDetail(ParticipantCriteria criteria, String activityId);
    /**
     * The key selects the custom activity entry, complete marks it done or not, and the form
     * fields travel as a string-to-string map.
     */
    boolean updateCustomActivity(ParticipantCriteria criteria, String activityId, CustomActivityKey key,
            boolean complete,
            Map<String, String> formData);
    boolean requestFreebie(ParticipantCriteria criteria, FreebieRequest freebie);
    /**
     * Points come in three forms: a plain int total, a PointSummary and a list of history entries.
     */
    int getParticipantPointTotal(ParticipantCriteria criteria);
    PointSummary getParticipantPointSummary(ParticipantCriteria criteria);
    List<PointHistory> getParticipantPointHistory(ParticipantCriteria criteria);
    BiometricActivityDetail getBioMetricData(ParticipantCriteria criteria);
    /**
     * Reads and saves the same ActionPlanSummary type that IPDFPrintService.getGoalActionReport
     * takes.
     */
    ActionPlanSummary getActionPlanSummary(ParticipantCriteria criteria);
    boolean saveActionPlanSummary(ParticipantCriteria criteria, ActionPlanSummary summary);
    /**
     * Same signatures as the three IGoalService methods.
     */
    GoalInfo getGoalInfo(ParticipantCriteria participant);
    boolean saveGoalInfo(ParticipantCriteria participant, GoalInfo goalInfo);
    GoalReferenceData getGoalReferenceData();
    /**
     * The address comes from a DemographicInfo and the reward is named by an int ID.
     */
    boolean saveRewardAddress(ParticipantCriteria pcriteria, DemographicInfo dInfo, int rewardId);
    /**
     * Takes only a reward ID and a unique ID, with no participant criteria.
     */
    String getVendorRewardUrl(Integer rewardId, String uniqueId);
}
