/*
 * Sends serialized MRequest objects to an HTTP endpoint as hex-encoded POST bodies and reads back
 * a stream of serialized MContainer objects, collecting their MReference payloads into an MGlobal.
 * Each request opens its own connection through connect and getJMIConnectionForMRequest, and the
 * reading loop closes and disconnects it when done. The public entry points wrap that loop with
 * retries, a listener callback, an iterator driven by a JMIMore, or a background thread. The URL
 * and the optional Basic credentials are the only state shared across calls.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.format.HexFormatter;
import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.commons.codec.binary.Base64;

public class MConnection {
   /**
    * Stores the endpoint only; no connection is opened until a request is made.
    */
   public MConnection(URL u) throws IOException{
      this.u=u;
   }
   public MConnection(URL u,String username,String password) throws IOException{
      this(u,username+":"+password);
   }
   public MConnection(URL u,String credentials) throws IOException{
      this(u);
      setCredentials(credentials);
   }
   private URL u;
   //format username:password
   private String credentials = null;

   /**
    * Takes effect on the next request because connect reads the field each time; null turns the
    * Authorization header off.
    */
   public void setCredentials(String credentials){
      this.credentials=credentials;
   }

   /**
    * Each next() on the returned iterator sends one request supplied by the JMIMore; see
    * MGlobalIterator.
    */
   public Iterator<MGlobal> getMGlobalIteratorForJMIMore(JMIMore more) throws IOException{
      return new MGlobalIterator(more);
   }
   public boolean areCredentialsValid(){
      // Probes the server with a fixed member request and returns true only if at least one
      // reference comes back; any failure, including rejected credentials, yields false rather
      // than an exception.
      boolean ret = false;
      try{
         MRequest mr = MRequestFactory.memberFromUID("100000");
         MGlobal g = getMGlobalForMRequest(mr);
         if (g.size()>=1)
            ret = true;
      }catch(Exception ex){
      }
      return ret;
   }

   /**
    * Returns how many references were handed to the listener; a null request returns 0 without
    * calling the listener. processEndOfStream runs only after every reference was processed, and
    * any failure, including an MException from the listener, is rethrown as IOException, so end of
    * stream is then not signalled.
    */
   public int serviceMReferenceListenerForMRequest(MRequest mr, MReferenceListener msl) throws IOException{
      int objct = 0;
      if (mr!=null)
      try{
         MGlobal g=getMGlobalForMRequest(mr, 3);     
         Iterator<MReference> i=g.iterator();
         while(i.hasNext()){
            MReference mref=i.next();
            msl.processMReference(mref);
            objct++;
         }
         msl.processEndOfStream();
      }catch(Exception e){
         throw new IOException("recast from: "+e);
      }
      return objct;
   }

   /**
    * Each attempt reads into a fresh MGlobal, so references from a failed attempt are dropped.
    * Failures are swallowed until the last attempt, whose exception is rethrown: with maxAttempts
    * 3, attempts 0 and 1 may fail silently and a failure on attempt 2 throws. A null request, or
    * maxAttempts of 0 or less, returns an empty MGlobal.
    */
   public MGlobal getMGlobalForMRequest(MRequest mr,int maxAttempts) throws IOException
   {
      MGlobal mg = new MGlobal();


      if(mr!=null)
         for(int attempt=0;attempt<maxAttempts;attempt++){
            try{
               mg=getMGlobalForMRequestPrivate(mr);
               break;
            }catch(Exception nothing){
               if(attempt>=maxAttempts-1){
                  nothing.printStackTrace();
                  throw new IOException("Recast from"+nothing, nothing);
               }
            }
         }
      else
         try{
            throw new Exception();
         }catch(Exception ex){
            ex.printStackTrace();
         }finally{
         }
      return mg;
   }



   private MGlobal getMGlobalForMRequestPrivate(MRequest mr) throws IOException{
      return getMGlobalForMRequest(mr,new MGlobal());
   }
   /**
    * Uses three attempts.
    */
   public MGlobal getMGlobalForMRequest(MRequest mr) throws IOException{
      return getMGlobalForMRequest(mr, 3);
   }
   /**
    * Reads containers until END_OF_STREAM; every other container must carry a non-null object or
    * an IOException is thrown, and only MReference objects are added while other payloads are
    * skipped. The abort marker is reset first so it reflects only this response.
    */
   private MGlobal getMGlobalForMRequest(MRequest mr,MGlobal g) throws IOException{
      long begin = System.currentTimeMillis();
      JMIConnection con=null;
      try{
         g.setLastMReferenceBeforeAbort(null);
         if (mr!=null){
            con=getJMIConnectionForMRequest(mr);

            ObjectInputStream in= con.objectInputStream;
            while (true){
               MContainer c;
               try{
                  c=(MContainer) in.readObject();
               }
               catch(ClassNotFoundException ex){
                  throw new IOException("recast from: "+ex);
               }
               catch(Exception ex){
                  throw new IOException("recast from: "+ex);
               }
               if (c.type()==MContainer.END_OF_STREAM) {
                  String message=c.getMessage();

                  message.length();

                  break;
               }
               Object o=c.getObject();
               if (o!=null){
                  if (o instanceof MReference){
                     MReference ref=(MReference) o;

                     // If several references are flagged, the last one read is kept;
                     // MGlobalIterator hands it on to the JMIMore.
                     if (ref.getRequestAbortedAfterThis())
                        g.setLastMReferenceBeforeAbort(ref);
                     g.add(ref);
                  }
               }else {
                  throw new IOException("MConnection.getMGlobalForRequest: object returned null");
               }

            }


         }

         return g;
      }catch(Exception ex){
         ex.printStackTrace();
         throw new IOException("recast from: "+ex, ex);
      }finally{
         long elapsed = System.currentTimeMillis() - begin;
         // Runs on success and failure alike; a failed close is ignored so disconnect still runs.
         if (con!=null){
            try{
               con.objectInputStream.close();
            }catch(IOException ignored){
            }
            con.httpUrlConnection.disconnect();
         }
      }
   }





   private JMIConnection connect() throws IOException{
      JMIConnection ret=new JMIConnection();
      URL ucopy=new URL(u.toExternalForm());
      HttpURLConnection uc=(HttpURLConnection)ucopy.openConnection();

      uc.setRequestMethod("POST");
      uc.setDoOutput(true);
      if(credentials!=null){
         // The credentials are turned into bytes with the platform default charset before Base64,
         // forming an HTTP Basic header.
         String converted = "Basic " + new String(Base64.encodeBase64(credentials.getBytes()));
         uc.setRequestProperty("Authorization",converted);
      }


      ret.httpUrlConnection=uc;
      return ret;
   }
   /**
    * The body is the form field object holding the hex text HexFormatter makes from the request.
    * getInputStream sends it and waits for the response, and the ObjectInputStream constructor
    * then reads the serialization header, so this blocks until the server starts replying.
    */
   private JMIConnection getJMIConnectionForMRequest(MRequest mr) throws IOException{
      try{
         JMIConnection ret=connect();
         OutputStream out=ret.httpUrlConnection.getOutputStream();

         PrintWriter pw=new PrintWriter(new OutputStreamWriter(out));
         pw.print("object=");
         pw.print(HexFormatter.objectToHexString(mr));
         pw.flush();
         out.flush();
         InputStream is=ret.httpUrlConnection.getInputStream();
         ret.objectInputStream=new ObjectInputStream(is);
         return ret;
      }catch(Exception ex){
         ex.printStackTrace();
         throw new IOException("Recast from: "+ex, ex);        
      }
   }

   /**
    * Holds the HTTP connection and its response stream for one request; the reading loop closes
    * both.
    */
   public class JMIConnection{
      public HttpURLConnection httpUrlConnection=null;
      public PrintWriter printWriter=null;
      public ObjectInputStream objectInputStream=null;
   }

   /**
    * hasNext starts true, so the first next() always sends a request.
    */
   public class MGlobalIterator implements Iterator<MGlobal>{
      private boolean hasNext = true;

      private JMIMore more = null;
      public MGlobalIterator(JMIMore more){
         this.more=more;
      }
      public boolean hasNext(){
         return hasNext;
      }
      /**
       * The JMIMore supplies each request; after a response, the MGlobal and its abort reference
       * are stored in it before continueMore decides whether another call may follow. On failure
       * its abort reference is cleared, iteration ends and NoSuchElementException is thrown.
       */
      public MGlobal next(){
         MRequest req = more.getNextMRequest();
         MGlobal ret;
         try{
            ret = getMGlobalForMRequest(req, 3);
         }catch(IOException ex){
            more.setLastMReferenceBeforeAbort(null);
            hasNext=false;
            throw new NoSuchElementException("MConnection.MGlobalIterator.next: recast from "+ex);
         }

         more.setLastMGlobalReturned(ret);
         MReference ref = ret.getLastMReferenceBeforeAbort();
         more.setLastMReferenceBeforeAbort(ref);
         hasNext=more.continueMore();
         return ret;
      }
      public void remove() throws UnsupportedOperationException{
         throw new UnsupportedOperationException("MConnection.MGlobalIterator.remove: not supported");
      }
   }

   /** Copies the references of g and its last reference before abort,
    while holding the lock on g.
   */
   public static MGlobal copyMGlobal(MGlobal g){
     if (g == null) throw new IllegalArgumentException("MGlobal was null");
      MGlobal ret = new MGlobal();
      synchronized(g){
         ret.addAll(g);
         ret.setLastMReferenceBeforeAbort(g.getLastMReferenceBeforeAbort());
      }
      return ret;
   }

   /**
    * Starts itself from the constructor; the result is discarded and any exception is swallowed.
    */
   public class MRequestThread extends Thread{
      private MRequest mRequest;
      public MRequestThread(MRequest mr){
         this.mRequest=mr;
         this.start();
      }
      public void run(){
         try{
            getMGlobalForMRequest(mRequest);
         }catch(Exception e){
         }
      }
   }


   /**
    * The caller gets no result, no error and no handle to the thread.
    */
   public void processMRequestViaThread(MRequest mr){
      new MRequestThread(mr);
   }

}
