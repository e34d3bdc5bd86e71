/*
 * Describes one tracking partner for display: id, name, description, two logo image URLs, whether
 * it is linked and since when, the URLs used to link or unlink it, and a connected device. The
 * setters are independent of each other, so a caller that marks the partner linked must also set
 * the link date and device itself.
 */
package com.cyvovex.mobile.wellbeing;

import java.util.Date;

public class TrackingPartner {

    private String partnerId;
    private String name;
    private String description;
    private String largeLogoImageUrl;
    private String smallLogoImageUrl;
    /**
     * Primitive boolean, so it reads false when never set, while the object fields read null.
     */
    private boolean linked;
    /**
     * java.util.Date is mutable, and the getter returns the stored instance itself, so changing
     * that instance changes this object.
     */
    private Date linkDate;
    private String linkUrl;
    private String unlinkUrl;
    /**
     * Nested object stored by reference and null until setConnectedDevice is called.
     */
    private TrackingPartnerDevice connectedDevice;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public Date getLinkDate() {
        return linkDate;
    }

    public void setLinkDate(Date linkDate) {
        this.linkDate = linkDate;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getUnlinkUrl() {
        return unlinkUrl;
    }

    public void setUnlinkUrl(String unlinkUrl) {
        this.unlinkUrl = unlinkUrl;
    }

    public String getLargeLogoImageUrl() {
        return largeLogoImageUrl;
    }

    public void setLargeLogoImageUrl(String largeLogoImageUrl) {
        this.largeLogoImageUrl = largeLogoImageUrl;
    }

    public String getSmallLogoImageUrl() {
        return smallLogoImageUrl;
    }

    public void setSmallLogoImageUrl(String smallLogoImageUrl) {
        this.smallLogoImageUrl = smallLogoImageUrl;
    }

    public TrackingPartnerDevice getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(TrackingPartnerDevice connectedDevice) {
        this.connectedDevice = connectedDevice;
    }
}
