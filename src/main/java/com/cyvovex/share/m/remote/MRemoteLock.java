/*
 * An MLock tied to one MRemoteReference, kept in a protected field for subclasses; availability is
 * left to them.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MLock;

public abstract class MRemoteLock extends MLock implements MRemoteValidity{
   public MRemoteLock(MRemoteReference ref) throws MException{
      super(ref);
      this.ref = ref;
   }
   protected MRemoteReference ref;

   public abstract boolean isAvailable();

}
