/*
 * An MGlobal with remote commit and refresh; the array constructor adds each remote reference in
 * array order, and a null array throws.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MGlobal;

public abstract class MRemoteGlobal extends MGlobal implements MRemoteUpdate{
   private static final long serialVersionUID = 145715887385099157L;

   public MRemoteGlobal(){}
   public MRemoteGlobal(MRemoteReference[] refs){
      for(int i=0;i<refs.length;i++)
         this.add(refs[i]);
   }
   public abstract boolean isAvailable();
}
