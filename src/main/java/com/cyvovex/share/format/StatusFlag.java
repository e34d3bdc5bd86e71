package com.cyvovex.share.format;

import java.util.Collection;
import java.util.LinkedList;

import org.apache.commons.lang.StringUtils;

/** A StatusFlag returns a boolean indication of success or failure, but also
 * optionally includes a throwable indicating the exact cause of failure, and
 * a String message in case of failure.
 *
 */
public class StatusFlag {
    private Object returnedObject = null;

    private boolean status = false;

    private Throwable exception = null;

    private Collection<Object> messages = new LinkedList<Object>();

    /**
     * Default constructor leaves status as false
     */
    public StatusFlag() {
    }

    public StatusFlag(boolean status) {
        this.setStatus(status);
    }
    
    public StatusFlag(boolean status, String message) {
        this(status);
        this.addMessage(message);
    }

    public StatusFlag(Throwable exception, String message) {
        this(exception);
        this.addMessage(message);
    }
    
    public StatusFlag(Throwable exception) {
        this.setException(exception);
        this.addMessage(exception.getMessage());
    }
    
    public boolean getStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
    
    public Throwable getException () {
        return exception;
    }

    public void setException(Throwable exception){
        this.exception = exception;
        this.addMessage(FormatUtils.toDisplayString(exception));
        
    }

    /**
     * Return one long newline-separated string containing any/all messages.
     * 
     * @return a String
     */
    public String getMessage () {
        return StringUtils.join(messages.iterator(), "\n");
    }
    
    /**
     * Return messages as a Collection
     * @return
     */
    public Collection<Object> getMessages () {
        return new LinkedList<Object>(messages);
    }
    
    /**
     * Clear all messages
     */
    public void clearMessages () {
        this.messages.clear();
    }

    public void addMessage(Object message) {
        this.messages.add(message);        
    }
    
    public Object getObject () {
        return returnedObject;
    }

    public void setObject(Object object){
        this.returnedObject = object;
    }
}
