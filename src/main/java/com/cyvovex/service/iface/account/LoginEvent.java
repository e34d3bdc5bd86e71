/*
 * Serializable pair of a success flag and a Date timestamp; AccountDetail keeps arrays of these as
 * its failed and successful login histories.
 */
package com.cyvovex.service.iface.account;

import java.io.Serializable;
import java.util.Date;

public class LoginEvent implements Serializable {

    private static final long serialVersionUID = 6165607021181841177L;

    private boolean successful;
    private Date timestamp;

    public boolean isSuccessful() { return successful; }
    public void setSuccessful(boolean success) { this.successful = success; }
    public Date getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
