/*
 * Describes a serializable query for the server: a spec string, an optional remote command, memory
 * and global updates, a read-memory spec, and a tree of subrequests each optionally filtered by an
 * MReference pattern. Chainable setters build it up, and counters track records returned against a
 * limit. getUniqueSpec renders the whole tree as text, translateUsing fills brace placeholders in
 * the spec from a reference, and compareTo orders requests by spec and then by subrequests.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.MString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class MRequest implements Serializable,Comparable<MRequest> {
   private static final long serialVersionUID = -4328059783816289125L;

   /**
    * Every constructor ends here, so each one sets subrequests to a new empty list; the
    * no-argument form uses an empty spec.
    */
   public MRequest(String gSpec) {
      setSpec(gSpec);
      this.subrequests=new ArrayList<MRequest>();
   }
   public MRequest(){
      this("");
   }
   public MRequest(String gSpec,boolean flushEachResponse){
      this(gSpec);
      setFlushEachResponse(flushEachResponse);
   }
   
   private String gSpec;

   public void setSpec(String spec) {
      gSpec = spec;
   }
   
   /**
    * Returns this so setters can be chained; the limit starts at 10000.
    */
   public MRequest setRecordReturnLimit(int limit){
      this.recordReturnLimit=limit;
      return this;
   }
   public void setProcessingInterrupted(boolean interrupt){
      requestProcessingInterrupted=interrupt;
   }
   public boolean getProcessingInterrupted(){
      return requestProcessingInterrupted;
   }
   public int getRecordReturnLimit(){
      return recordReturnLimit;
   }
   /**
    * Adds to the running count and returns the new total, e.g. a count of 5 plus 3 returns 8.
    */
   public int addToRecordsReturned(int add){
      this.recordsReturned+=add;
      return getRecordsReturned();
   }
   public int getRecordsReturned(){
      return recordsReturned;
   }

   public MRequest setRemoteUpdateMemory(MGlobal update){
      remoteUpdateMemory=update;
      return this;
   }

   private MGlobal remoteUpdateMemory = null;
   public MGlobal getRemoteUpdateMemory(){
      return remoteUpdateMemory;
   }

   private MGlobal remoteUpdateGlobal = null;
   public MRequest setRemoteUpdateGlobal(MGlobal update){
      remoteUpdateGlobal=update;
      return this;
   }
   public MGlobal getRemoteUpdateGlobal(){
      return this.remoteUpdateGlobal;
   }
   
   
   
   private String readMemorySpec = null;
   public MRequest setReadMemorySpec(String ref){
      readMemorySpec=ref;
      return this;
   }
   public String getReadMemorySpec(){
      return readMemorySpec;
   }

   private String remoteCommand = null;

   /**
    * Null is accepted; a non-null command longer than 100 characters throws, so 100 characters
    * pass and 101 are rejected.
    */
   public MRequest setRemoteCommand(String command){
      if(command!=null&&command.length()>100)
         throw new IllegalArgumentException("remote command length may not exceed 100.  Consider using the M x command in conjunction with setRemoteMemoryUpdate.");
      remoteCommand=command;
      return this;
   }

   public String getRemoteCommand(){
      return remoteCommand;
   }

   private MReference subrequestPattern;
   public MRequest setSubrequestPattern(MReference mr){
      subrequestPattern=mr;
      return this;
   }
   public MRequest setSubrequestPattern(String pattern){
      setSubrequestPattern(new MReference(pattern));
      return this;
   }
   public MReference getSubrequestPattern(){
      return subrequestPattern;
   }
   /**
    * With no pattern set, every reference matches.
    */
   public boolean subrequestPatternMatches(MReference mref) throws MException{
      return
         this.getSubrequestPattern()==null||
         mref.matchesPatternOf(getSubrequestPattern());
   }
      
   private boolean duplicatesAllowed = false;
   private boolean flushEachResponse = false;
   private boolean returnSingleObject = false;
   private int recordReturnLimit = 10000;
   private boolean requestProcessingInterrupted = false;
   private int recordsReturned = 0;
   public void setDuplicatesAllowed(boolean truth) {
      duplicatesAllowed = truth;
   }
   public void setFlushEachResponse(boolean truth){
      flushEachResponse = truth;
   }
   public void setReturnSingleObject(boolean truth){
      this.returnSingleObject=truth;
   }
   protected List<MRequest> subrequests;
   /**
    * Stores the given list itself, so later changes to it are seen through this request.
    */
   public void setSubrequests(List<MRequest> list){
      subrequests = list;
   }
   public String getSpec() {

      return gSpec;
   }
   /**
    * Lists only the parts that are set, then each subrequest numbered from 1 with its spec, its
    * pattern and its own getUniqueSpec, recursing through the whole tree.
    */
   public String getUniqueSpec(){
      StringBuffer ret = new StringBuffer();

      MGlobal um = getRemoteUpdateMemory();
      if(um!=null)
         ret.append("\nUpdateMemory:\n"+um.mDisplay());
      MGlobal ug = getRemoteUpdateGlobal();
      if(ug!=null)
         ret.append("\nUpdateGlobal:\n"+ug.mDisplay());



      String sp = getSpec();
      if(sp!=null)
         ret.append("\nSpec: "+sp);
      String rc = getRemoteCommand();
      if(rc!=null)
         ret.append("\nRemoteCommand: "+rc);
      String ms = getReadMemorySpec();
      if(ms!=null)
         ret.append("\nReadMemory: "+ms);
      Iterator<MRequest> i = getSubrequests().iterator();
      int zz = 0;
      while(i.hasNext()){
          MRequest mr = i.next();
          String spec = mr.getSpec();
          MReference pattern = mr.getSubrequestPattern();
          if(pattern!=null)
             spec+= " matching ["+pattern.mDisplay()+"]";
          zz ++;
          ret.append(" subrequest "+zz+" of "+spec+"\n"+mr.getUniqueSpec());
      }
      return ret.toString();
   }

   public Iterator<MRequest> getSubrequestIterator() {
      return subrequests.iterator();
   }
   public List<MRequest> getSubrequests() {
      return subrequests;
   }
   public boolean duplicatesAllowed() {
      return duplicatesAllowed;
   }
   public boolean flushEachResponse(){
      return flushEachResponse;
   }
   public boolean returnSingleObject(){
      return returnSingleObject;
   }
   /**
    * The list's add result is ignored; returns this for chaining.
    */
   public MRequest addSubrequest(MRequest req) {
      if (!subrequests.add(req))
          ;
      return this;
   }
   /**
    * Sets the pattern on req itself, replacing any pattern it had, before adding it.
    */
   public MRequest addSubrequest(MRequest req,String refPattern) throws IllegalArgumentException{
      MReference ref;
      ref=new MReference(refPattern);
      req.setSubrequestPattern(ref);
      return this.addSubrequest(req);
   }
   public void setRecordsReturned(int ret){
      this.recordsReturned=ret;
   }
   /**
    * The copy shares the subrequest list, update globals and pattern with this request rather than
    * duplicating them, so a subrequest added to either is seen by both.
    */
   public MRequest copy(){
      MRequest ret = new MRequest(this.getSpec());
      ret.setSubrequests(this.getSubrequests());
      ret.setDuplicatesAllowed(this.duplicatesAllowed());
      ret.setReturnSingleObject(this.returnSingleObject());
      ret.setProcessingInterrupted(this.getProcessingInterrupted());
      ret.setFlushEachResponse(this.flushEachResponse());
      ret.setReadMemorySpec(this.getReadMemorySpec());
      ret.setRecordReturnLimit(this.getRecordReturnLimit());
      ret.setRecordsReturned(this.getRecordsReturned());
      ret.setRemoteCommand(this.getRemoteCommand());
      ret.setRemoteUpdateGlobal(this.getRemoteUpdateGlobal());
      ret.setRemoteUpdateMemory(this.getRemoteUpdateMemory());
      ret.setSubrequestPattern(this.getSubrequestPattern());
      return ret;
   }
   /**
    * Replaces the first {...} in the spec with MString.translate of its contents; a null
    * translation is a dead end and the whole call returns null. For spec A{x}B{y}, this pass
    * replaces {x} and the recursive call handles {y}.
    */
   public MRequest translateUsing(MReference using) throws MException{
      try{
         MRequest newReq = this.copy();
         StringBuffer s=new StringBuffer(this.getSpec());

         // Only the first brace pair is handled per call; a { with no later } is left as it is.
         int firstBrace = s.toString().indexOf('{');
         if(firstBrace>-1){
            int secondBrace = s.toString().indexOf('}',firstBrace);
            if(secondBrace>-1){
               String inBrace = s.substring(firstBrace+1,secondBrace);
               String replacement = MString.translate(inBrace,using);

               if(replacement==null){
                  return null; //This translation is a dead-end
               }else{
                  s.replace(firstBrace,secondBrace+1,replacement);
                  newReq.setSpec(s.toString());
               }

            }

         }

         // Recurse only if a brace remains and this pass changed the spec; an unmatched { would
         // otherwise recurse without end.
         if(newReq.hasTranslation()&&!newReq.getSpec().equals(this.getSpec()))
            newReq = newReq.translateUsing(using);
         if(newReq==null){
            return null; //This translation is a dead-end
         }

         // The update memory is translated with the same reference and stored on the new request.
         MGlobal mg = MGlobal.translateUsing(newReq.getRemoteUpdateMemory(),using);
         newReq.setRemoteUpdateMemory(mg);
         return newReq;
      }catch(RuntimeException ex){
         ex.printStackTrace();
         throw ex;
      }
   }

   public boolean hasMoreSubrequests(){
      return (!subrequests.isEmpty());

   }
   /**
    * Only looks for an opening brace; a matching } is not required.
    */
   public boolean hasTranslation(){
      return this.getSpec().indexOf('{')>-1;
   }
   /**
    * Orders by spec, then by subrequests pair by pair, recursively, until one pair differs; if one
    * list runs out first it sorts first, and if both end together the requests compare equal.
    */
   public int compareTo(MRequest mr){
      int ret = this.getSpec().compareTo(mr.getSpec());
      if(ret==0){
         Iterator<MRequest> it1 = this.getSubrequestIterator();
         Iterator<MRequest> it2 = mr.getSubrequestIterator();

         while(ret==0&&(it1.hasNext()||it2.hasNext())){
            MRequest c1 = null;
            MRequest c2 = null;
            try{
               c1 = it1.next();
               c2 = it2.next();
               ret = c1.compareTo(c2);
            }catch(NoSuchElementException e){
               // the one with fewer subrequests sorts first
               ret = c1==null ? -1 : 1;
            }

         }
      }
      return ret;
   }
}
