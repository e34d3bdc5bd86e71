/*
 * Holds the outcome of one health assessment: an overall rating with its text, pregnancy and
 * strength notes, an optional error number and message, a goal-statement flag, and a map of
 * per-area results. Areas go into the map through addHaResultArea, which keys each one by its
 * focus area ID. The is...Result checks then look up fixed IDs in that same map. The area map and
 * the goal flag are filled in on first read, so their getters never return null. noResults builds
 * an error instance whose error number makes isError return true.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HAResults extends AbstractWellbeingObject{
    private static final long serialVersionUID = 1L;
    /**
     * Error number that noResults sets; isError treats any number above zero as an error, so 99
     * counts as one.
     */
    public static final int ERROR_RESULT = 99; 


    private Integer resultsId;
    private UserRating overallRating;
    private String overallRatingText;
    private boolean pregnant;
    private String pregnancyNote;
    private String strengthNote;
    /**
     * Per-area results keyed by each area's focus area ID; adding a second area with the same ID
     * replaces the first.
     */
    private Map<Integer, HAResultsArea> haResultsAreas;
    
    private Integer errorNumber;
    private String errorMessage;


    /**
     * Stays null until it is read or set; both the getter and the setter turn null into FALSE.
     */
    private Boolean goalStatementAvailable;
    
    
    public Integer getResultsId() {
        return resultsId;
    }
    public void setResultsId(Integer resultsId) {
        this.resultsId = resultsId;
    }
    public UserRating getOverallRating() {
        return overallRating;
    }
    public void setOverallRating(UserRating overallRating) {
        this.overallRating = overallRating;
    }
    public String getOverallRatingText() {
        return overallRatingText;
    }
    public void setOverallRatingText(String overallRatingText) {
        this.overallRatingText = overallRatingText;
    }
    public boolean isPregnant() {
        return pregnant;
    }
    public void setPregnant(boolean pregnant) {
        this.pregnant = pregnant;
    }
    public String getPregnancyNote() {
        return pregnancyNote;
    }
    public void setPregnancyNote(String pregnancyNote) {
        this.pregnancyNote = pregnancyNote;
    }

    public String getStrengthNote() {
        return strengthNote;
    }
    public void setStrengthNote(String strengthNote) {
        this.strengthNote = strengthNote;
    }
    
    /**
     * Returns the map's values view rather than a copy, so it reflects later additions and
     * removals on the map.
     */
    public Collection<HAResultsArea> getAllHaResultsAreas(){
        return getHaResultsAreas().values();
    }
    
    /**
     * Creates an empty HashMap on first use, so callers can read or add without a null check; the
     * stored map itself is returned, so changes through it change this object.
     */
    public Map<Integer, HAResultsArea> getHaResultsAreas() {
        if ( null == haResultsAreas ) {
            haResultsAreas = new HashMap<Integer, HAResultsArea>();
        }
        return haResultsAreas;
    }
    public HAResultsArea getHaResultsArea( Integer id ){
        return getHaResultsAreas().get( id );
    }    
    /**
     * Stores the reference as given; null is accepted and is replaced by a new empty map on the
     * next read.
     */
    public void setHaResultsAreas(Map<Integer, HAResultsArea> haAreas) {
        this.haResultsAreas = haAreas;
    }
    /**
     * Adds in list order, so with duplicate focus area IDs the later element wins; a null list
     * throws NullPointerException in the loop.
     */
    public void addHaResultAreas(List<HAResultsArea> haAreaResults){
        for ( HAResultsArea haResultsArea : haAreaResults ) {
            addHaResultArea(haResultsArea);
        }
    }
    /**
     * A null area throws NullPointerException; a null focus area ID is accepted by HashMap and
     * stored under the null key.
     */
    public void addHaResultArea(HAResultsArea haResultsArea){
        getHaResultsAreas().put(haResultsArea.getFocusAreaID(), haResultsArea);
    }
    /**
     * @return the errorNumber
     */
    public Integer getErrorNumber() {
        return errorNumber;
    }
    /**
     * @param errorNumber the errorNumber to set
     */
    public void setErrorNumber(Integer errorNumber) {
        this.errorNumber = errorNumber;
    }
    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }
    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    /**
     * @return whether a goal statement is available, never null
     */
    public Boolean isGoalStatementAvailable() {
        // The FALSE default is written back to the field, so the first read fixes the value for
        // later reads.
        if(goalStatementAvailable == null){
            goalStatementAvailable = Boolean.FALSE;
        }
        return goalStatementAvailable;
    }
    
    public void setGoalStatementAvailable(Boolean goalStatementAvailable) {
        // Null is stored as FALSE, keeping the field consistent with what the getter returns.
        this.goalStatementAvailable = (goalStatementAvailable == null) ? Boolean.FALSE : goalStatementAvailable;
    }
    
    /**
     * Each is...Result method checks for one fixed focus area ID: physical 2, nutrition 1, stress
     * 4, sleep 3, weight 6, tobacco 5.
     */
    public boolean isPhysicalResult(){
        return hasHaResultsArea(2);
    }
    
    public boolean isNutritionResult(){
        return hasHaResultsArea(1);
    }

    public boolean isStressResult(){
        return hasHaResultsArea(4);
    }
    
    public boolean isSleepResult(){
        return hasHaResultsArea(3);
    }
    
    public boolean isWeightResult(){
        return hasHaResultsArea(6);
    }
    
    public boolean isTobaccoResult(){
        return hasHaResultsArea(5);
    }
    
    /**
     * The int is boxed to Integer for the lookup, so it matches keys stored from getFocusAreaID
     * with the same value, e.g. 2 finds an area whose focus area ID is 2.
     */
    private boolean hasHaResultsArea(int activityId) {
        return (getHaResultsArea(activityId) != null) ? true : false;
    }
    
    /**
     * A null error number, zero or a negative value all mean no error; for example noResults sets
     * 99, so this returns true.
     */
    public boolean isError(){
        return (getErrorNumber() != null && getErrorNumber().intValue() > 0) ? true : false;
    }
    
    /**
     * The area map is left empty, so every is...Result check on the returned object is false; the
     * message argument is appended to a fixed prefix.
     */
    public static HAResults noResults( String message ){
        HAResults noResults = new HAResults();
        noResults.setErrorNumber( ERROR_RESULT );
        noResults.setErrorMessage( "No Health Assessment Results found: " + message );
        noResults.setPregnancyNote( "" );
        noResults.setPregnant( false );
        noResults.setOverallRating(UserRating.UNDEFINED);
        noResults.setOverallRatingText( "no results" );
        return noResults;
    }
}
