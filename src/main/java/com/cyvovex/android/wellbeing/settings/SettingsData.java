/*
 * Holds the tracking-partner list and the selected partner in static fields, so all settings
 * screens share one copy for the life of the process. There is no synchronization; the shown
 * callers use it from Volley callbacks on the main thread.
 */
package com.cyvovex.android.wellbeing.settings;

import com.cyvovex.mobile.wellbeing.TrackingPartner;

import java.util.ArrayList;
import java.util.List;

public class SettingsData {
    private static ArrayList<TrackingPartner> partners = new ArrayList<TrackingPartner>();
    private static TrackingPartner currentPartner;
    
    public static List<TrackingPartner> getPartners() {
        // The live list is returned, so changes made by a caller change the shared state.
        return partners;
    }
    
    public static TrackingPartner getCurrentPartner() {
        return currentPartner;
    }
    
    public static void setPartners(ArrayList<TrackingPartner> partnersList)
    {
        // The reference is replaced rather than copied, so later addPartner and clearPartners
        // calls modify the list that was passed in.
        partners = partnersList;
    }
    
    public static void setCurrentPartner(TrackingPartner partner) {
        currentPartner = partner;
    }
    
    public static void addPartner(TrackingPartner partner) {
        partners.add(partner);
    }
    
    public static void clearPartners() {
        partners.clear();
    }
    
    public static void clearCurrentPartner() {
        currentPartner = null;
    }
}
