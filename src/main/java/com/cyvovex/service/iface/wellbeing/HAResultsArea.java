/*
 * Holds one focus area's part of a health assessment result: its ID and label, the user's rating
 * and rating text, display strings such as a hover title and BMI percent text with a footnote, and
 * lists of guideline, peer and user messages. HAResults keys these objects by getFocusAreaID, so
 * the ID should be set before an area is added there. It has only plain accessors; lists are
 * stored and returned by reference and may be null.
 */
package com.cyvovex.service.iface.wellbeing;

import java.util.List;

public class HAResultsArea  extends AbstractWellbeingObject {
    private static final long serialVersionUID = 1L;

    /**
     * The key HAResults uses; changing it after the area is in a results map does not move its
     * entry.
     */
    private Integer focusAreaID;
    private String focusAreaLabel;
    private UserRating userRating;
    private String userRatingText;
    private String hoverTitle;
    private String bmiPercentText;
    private String bmiPercentFootnote;
    /**
     * Unlike the map in HAResults, none of these lists is created on demand; the getters return
     * null until a setter runs.
     */
    private List<String> guidelines;
    private List<String> peerMessages;
    private List<String> userMessages;
    
    public String getBmiPercentFootnote() {
        return bmiPercentFootnote;
    }
    public void setBmiPercentFootnote(String bmiPercentFootnote) {
        this.bmiPercentFootnote = bmiPercentFootnote;
    }
    public String getBmiPercentText() {
        return bmiPercentText;
    }
    public void setBmiPercentText(String bmiPercentText) {
        this.bmiPercentText = bmiPercentText;
    }
    public Integer getFocusAreaID() {
        return focusAreaID;
    }
    public void setFocusAreaID(Integer focusAreaID) {
        this.focusAreaID = focusAreaID;
    }
    public String getFocusAreaLabel() {
        return focusAreaLabel;
    }
    public void setFocusAreaLabel(String focusAreaLabel) {
        this.focusAreaLabel = focusAreaLabel;
    }
    public List<String> getGuidelines() {
        return guidelines;
    }
    public void setGuidelines(List<String> guidelines) {
        this.guidelines = guidelines;
    }
    public String getHoverTitle() {
        return hoverTitle;
    }
    public void setHoverTitle(String hoverTitle) {
        this.hoverTitle = hoverTitle;
    }
    public List<String> getPeerMessages() {
        return peerMessages;
    }
    public void setPeerMessages(List<String> peerMessages) {
        this.peerMessages = peerMessages;
    }
    public List<String> getUserMessages() {
        return userMessages;
    }
    public void setUserMessages(List<String> userMessages) {
        this.userMessages = userMessages;
    }
    public UserRating getUserRating() {
        return userRating;
    }
    public void setUserRating(UserRating userRating) {
        this.userRating = userRating;
    }
    public String getUserRatingText() {
        return userRatingText;
    }
    public void setUserRatingText(String userRatingText) {
        this.userRatingText = userRatingText;
    }
}
