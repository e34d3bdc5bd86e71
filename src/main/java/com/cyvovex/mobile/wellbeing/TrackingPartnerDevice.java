/*
 * A plain bean of three properties, each with a getter and setter that store and return the value
 * unchanged; nothing here checks or converts it.
 */
package com.cyvovex.mobile.wellbeing;

import org.joda.time.DateTime;

/**
 * The device a tracking partner is connected through, and when it last synced.
 */
public class TrackingPartnerDevice {

    private String modelName;
    private String modelType;
    /**
     * A Joda DateTime rather than a LocalDate, so it keeps the time of day of the last sync as
     * well as the date.
     */
    private DateTime lastSync;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public DateTime getLastSync() {
        return lastSync;
    }

    public void setLastSync(DateTime lastSync) {
        this.lastSync = lastSync;
    }
}
