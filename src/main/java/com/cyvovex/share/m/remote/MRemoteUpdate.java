/*
 * Adds commit and refresh to remote validity; both may throw MUnavailableException.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MUnavailableException;

public interface MRemoteUpdate extends MRemoteValidity{
   public void commit() throws MUnavailableException;
   public Object refresh() throws MUnavailableException;
}
