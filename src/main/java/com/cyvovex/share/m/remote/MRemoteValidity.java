/*
 * Extends MValidity with an availability check for remote types.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MValidity;

public interface MRemoteValidity extends MValidity{
   public boolean isAvailable();
}
