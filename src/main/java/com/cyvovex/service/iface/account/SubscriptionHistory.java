/*
 * Serializable grouping of a channel description with an array of SubscriptionEvent entries;
 * AccountDetail holds an array of these, and both arrays are stored and returned by reference and
 * are null until set.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;

public class SubscriptionHistory implements Serializable {

    private static final long serialVersionUID = 4740967754424316710L;

    private String channelDescription;
    private SubscriptionEvent[] events;

    public String getChannelDescription() {
        return channelDescription;
    }
    public void setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
    }
    public SubscriptionEvent[] getEvents() {
        return events;
    }
    public void setEvents(SubscriptionEvent[] events) {
        this.events = events;
    }


}
