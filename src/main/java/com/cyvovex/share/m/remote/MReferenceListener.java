/*
 * MConnection calls processMReference for each reference, then processEndOfStream once after the
 * last.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MReference;

public interface MReferenceListener{
   public void processMReference(MReference mref) throws MException;
   public void processEndOfStream();
}
