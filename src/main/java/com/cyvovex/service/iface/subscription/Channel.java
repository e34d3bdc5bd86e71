package com.cyvovex.service.iface.subscription;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * This is a representation in the database of a channel.
 */

public class Channel implements Serializable {


    /**
     * Unique ID to identify this class in serialized sessions.
     */
    private static final long serialVersionUID = -1252954250523829555L;

    /**
     * The sequence ID from the channels table. This is the PK for the table.
     */
    private int channelId;

    /**
     * The name, or short description, of the channel. This may or may not match the value of the PK.
     */
    private String name;

    /**
     * A longer description, if any, about the channel.
     */
    private String description;

    /**
     * A flag indicating if a notification must be send when toggling between opt-in and opt-out
     * (either direction). If set to NO, then no form of notification is sent at all. If set to YES
     * then a notification must be sent. This is a property of the DATA SUBSCRIPTION itself not
     * of a member.
     */
    private boolean notificationRequired;

    /**
     * A flag indicating that the action of toggling to OPT_IN requires the member to have a valid email address.
     */
    private boolean validEmailRequired;


    /**
     * Flag indicating if the channel is visible (active).
     */
    private int visibility;

    /**
     * The name of the text file used as the default template if no email content template is provided (in the
     * email request).
     */

    private String notificationTextFile;

    /**
     * The name of the HTML file used as the default template if no email content template is provided (in the
     * email request).
     */

    private String notificationHTMLFile;

    /**
     * The name of the file in UCM use as the default template if no email content template is provided (in the email
     * request).
     */

    private String notificationUCMFile;

    /**
     * A boolean used to dictate whether notifications are sent to users in an individual manner
     * (one email address per service invocation) or in a bulk manner (multiple email addresses per
     * service invocation).
     */

    private boolean individualNotifications;

    // for framework mapping

    public Channel() {
    }

    /**
     * Sets every field except notificationUCMFile, which stays null until setNotificationUCMFile
     * is called.
     */
    public Channel(final int channelId, final String name, final String description, final boolean notificationRequired,
                   final boolean validEmailRequired, final int visibility, final String notificationTextFile, final String notificationHTMLFile,
                   final boolean individualNotifications) {
        // Argument order matters here. The two adjacent booleans, and the two adjacent file-name
        // Strings, can be swapped by a caller without a compile error.
        this.channelId = channelId;
        this.name = name;
        this.description = description;
        this.notificationRequired = notificationRequired;
        this.validEmailRequired = validEmailRequired;
        this.visibility = visibility;
        this.notificationTextFile = notificationTextFile;
        this.notificationHTMLFile = notificationHTMLFile;
        this.individualNotifications = individualNotifications;
    }

    /**
     * Get the PK and unique ID used in the channels table for the channel.
     *
     * @return the channelId
     */
    public int getChannelId() {
        // This is 0 on an instance made with the no-arg constructor, until a value is set.
        return channelId;
    }

    /**
     * @param channelId the channelId to set
     */
    public void setChannelId(final int channelId) {
        this.channelId = channelId;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the notificationRequired
     */
    public boolean isNotificationRequired() {
        return notificationRequired;
    }

    /**
     * @param notificationRequired the notificationRequired to set
     */
    public void setNotificationRequired(final boolean notificationRequired) {
        this.notificationRequired = notificationRequired;
    }

    /**
     * @return the validEmailRequired
     */
    public boolean isValidEmailRequired() {
        return validEmailRequired;
    }

    /**
     * @param validEmailRequired the validEmailRequired to set
     */
    public void setValidEmailRequired(final boolean validEmailRequired) {
        this.validEmailRequired = validEmailRequired;
    }

    /**
     * Builds the text by reflection over every field, so a field added later shows up without any
     * change here.
     */
    @Override
    public String toString() {
        return new ReflectionToStringBuilder(this).toString();
    }

    /**
     * @return the visibility
     */
    public int getVisibility() {
        return visibility;
    }

    /**
     * @param visibility the visibility to set
     */
    public void setVisibility(final int visibility) {
        // Stored as an int, not a boolean. This class gives no meaning to particular values.
        this.visibility = visibility;
    }

    /**
     * Null, or any object that is not a Channel, returns false. The check is instanceof rather
     * than an exact class match, so a subclass instance can equal a Channel.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;

        if (obj instanceof Channel) {
            final Channel that = (Channel) obj;

            // visibility and notificationUCMFile are left out, so two channels that differ only in
            // those compare equal. A new field must be appended here to take part in equality.
            // EqualsBuilder treats two null strings as equal.
            result = new EqualsBuilder()
                    .append(channelId, that.channelId)
                    .append(name, that.name)
                    .append(description, that.description)
                    .append(notificationRequired, that.notificationRequired)
                    .append(validEmailRequired, that.validEmailRequired)
                    .append(notificationTextFile, that.notificationTextFile)
                    .append(notificationHTMLFile, that.notificationHTMLFile)
                    .append(individualNotifications, that.individualNotifications)
                    .isEquals();
        }
        return result;
    }

    /**
     * Hashes the fields that equals compares.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(channelId)
                .append(name)
                .append(description)
                .append(notificationRequired)
                .append(validEmailRequired)
                .append(notificationTextFile)
                .append(notificationHTMLFile)
                .append(individualNotifications)
                .toHashCode();
    }

    /**
     * @return the notificationHTMLFile
     */
    public String getNotificationHTMLFile() {
        return notificationHTMLFile;
    }

    /**
     * @param notificationHTMLFile the notificationHTMLFile to set
     */
    public void setNotificationHTMLFile(String notificationHTMLFile) {
        this.notificationHTMLFile = notificationHTMLFile;
    }

    /**
     * @return the notificationTextFile
     */
    public String getNotificationTextFile() {
        return notificationTextFile;
    }

    /**
     * @param notificationTextFile the notificationTextFile to set
     */
    public void setNotificationTextFile(String notificationTextFile) {
        this.notificationTextFile = notificationTextFile;
    }

    /**
     * @return the notificationUCMFile
     */
    public String getNotificationUCMFile() {
        // This is null on instances built with the full constructor, because that constructor does
        // not take this file.
        return notificationUCMFile;
    }

    /**
     * @param notificationUCMFile the notificationUCMFile to set
     */
    public void setNotificationUCMFile(String notificationUCMFile) {
        this.notificationUCMFile = notificationUCMFile;
    }

    /**
     * @return individualNotifications
     */
    public boolean isIndividualNotifications() {
        return individualNotifications;
    }

    /**
     * @param individualNotifications the individualNotifications to set
     */
    public void setIndividualNotifications(boolean individualNotifications) {
        this.individualNotifications = individualNotifications;

    }

}
