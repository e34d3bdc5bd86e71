package com.cyvovex.service.iface.wellbeing;

// Activity display modes
public enum PodDisplayStatus {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering the values changes both.
     */
    OPEN, CLOSED, CAROUSEL, REMOVED, HEADER
};
