package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.MSubscript;

/**
  This is a MReference that retains a MRemoteLock.
  During construction, a MRemoteLock is created.  When
  the MRemoteReference has its subscripts changed, the
  MRemoteLock is updated.
  */
public abstract class MRemoteReference extends MReference implements MRemoteUpdate{
   private static final long serialVersionUID = -6892444304392628400L;

   public MRemoteReference(MSubscript[] mSubscripts){
      super(mSubscripts);
      this.lock=updateMRemoteLock(this);
   }
   protected MRemoteReference(MRemoteReference mrr) throws MException{
      super(mrr);
      this.lock=updateMRemoteLock(this);
   };
   public void setMSubscripts(MSubscript[] subscripts){
      super.setMSubscripts(subscripts);
      if(lock!=null)
         lock.update(this);
   }
   private MRemoteLock lock;

   public MRemoteLock getMRemoteLock(){
      return lock;
   }
   public abstract MRemoteLock updateMRemoteLock(MRemoteReference ref);
}
