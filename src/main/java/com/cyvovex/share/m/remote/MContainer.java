/*
 * Wraps one item of a server response stream: a type code, an optional MReference or MGlobal
 * payload, and an optional server-side Throwable. Containers are built from text markers or filled
 * through setObject, serialized with a fixed field order, and ordered by type and then by payload.
 */
package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MContainer implements Serializable,Comparable<MContainer>{
   private static final long serialVersionUID = 7766605703528770892L;
   public MContainer(){};
   
   /**
    * Empty text gives UNKNOWN, the three marker strings give their control types, and anything
    * else is parsed as an MReference; a parse failure is printed and leaves the type UNKNOWN. A
    * null def throws NullPointerException from length().
    */
   public MContainer(String def) throws MException{
      if (def.length() == 0)
         this.type = MContainer.UNKNOWN;
      else if (def.equals(MContainer.TERMINATOR))
         this.type = MContainer.END_OF_STREAM;
      else if (def.equals(MContainer.SUBREQUEST_BEGIN))
         this.type = MContainer.REQUEST_BEGIN;
      else if (def.equals(MContainer.SUBREQUEST_END))
         this.type=MContainer.REQUEST_END;
      else{
         try{
            this.o=new MReference(def);
            this.type= MContainer.MREFERENCE;
         }catch(Exception th){
            th.printStackTrace();
            this.type = MContainer.UNKNOWN;
         }
      }
   }
   public static final int END_OF_STREAM=-1;
   public static final int MREFERENCE = 1;
   public static final int MGLOBAL=2;
   public static final int REQUEST_BEGIN=3;
   public static final int REQUEST_END=4;
   public static final int UNKNOWN=0;
   public static final String TERMINATOR = "!!!!EOT!!!!";
   public static final String SUBREQUEST_BEGIN = "!!!!BEGIN!!!!";
   public static final String SUBREQUEST_END = "!!!!END!!!!";

   private int type=MContainer.UNKNOWN;
   /**
    * Writes type, serverError, then payload; readObject must read them back in exactly this order.
    * The message is not written.
    */
   private void writeObject(ObjectOutputStream out) throws IOException{
   
      try{
         out.writeInt(this.type);
         out.writeObject(this.serverError);
         out.writeObject(this.o);
      }catch(Exception e){
         throw new IllegalStateException(e.getMessage(), e);
      }
   }
   private String message = null;
   /**
    * A serverError that cannot be read is replaced by the exception raised while reading it, so
    * the container still reports a server error. message is set only when a server error is
    * present; otherwise it stays null and getMessage returns an empty string.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
      try{
         this.type=in.readInt();
         try{
            this.serverError=(Throwable) in.readObject();
         }catch(Exception e){
            this.serverError=e;
         }
         this.o=in.readObject();
         if(serverError!=null)
            this.message="An exception was thrown on the server while processing this request.";
      }catch(Exception ex){
         ex.printStackTrace();
         throw new IllegalStateException(ex.getMessage(), ex);
      }
   }
   private Throwable serverError=null;
   private Object o;
   /**
    * The MREFERENCE and MGLOBAL branches cast the payload, so the type code must match what
    * getObject holds.
    */
   public String mDisplay(){
      StringBuffer ret = new StringBuffer();
      
      ret.append("MContainer: ");

      if (this.type() == MContainer.END_OF_STREAM)
          ret.append("END_OF_STREAM");
      else if(this.type()==MContainer.REQUEST_BEGIN)
         ret.append("REQUEST_BEGIN");
      else if(this.type()==MContainer.REQUEST_END)
         ret.append("REQUEST_END");
      else if (this.type() == MContainer.MREFERENCE) {
          ret.append("MREFERENCE\n");
          ret.append(((MReference)this.getObject()).mDisplay());
      }
      else if (this.type() == MContainer.MGLOBAL) {
          ret.append("MGLOBAL\n");
          ret.append(((MGlobal)this.getObject()).mDisplay());
      }
      else if (this.type() == MContainer.UNKNOWN) {
          ret.append("UNKNOWN");
      }
      else
          ret.append("UNEXPECTED!  WARNING! UNDEFINED MContainer type");

      return ret.toString();
   }
   /**
    * Sets the code alone without checking it against the payload; setObject keeps the two in step.
    */
   public void setType(int type){
      this.type=type;
   }
   /**
    * The type follows the payload's class; any other object, null included, throws and leaves the
    * container unchanged.
    */
   public void setObject(Object o) throws MException{
      if (o instanceof MGlobal) {
          this.type = MGLOBAL;
      }
      else if (o instanceof MReference) {
          this.type = MREFERENCE;
      }
      else throw new MException("MContainer can't hold non-M objects");
      this.o=o;
      
   };
   public void setMessage(String message){
      this.message=message;
   }
   public Object getObject(){
      return this.o;
   }
   public String getMessage(){
      return this.message == null ? "" : this.message;
   };
   /**
    * Orders by type code descending: this MREFERENCE (1) against END_OF_STREAM (-1) gives -1 - 1 =
    * -2, so the reference sorts first. Equal types below MREFERENCE compare equal; otherwise this
    * payload must be Comparable to the other one.
    */
   public int compareTo(MContainer mc){
      int i;
      int type = mc.type();
      if (type != this.type())
         i = mc.type() - this.type();
      else if (type < MREFERENCE)
         i = 0;
      else{
         Comparable<Object> cthis = (Comparable)this.getObject();
         i = cthis.compareTo(mc.getObject());
      }
      return i;
   }
   /**
    * An argument that is not an MContainer gives false through the caught ClassCastException.
    */
   public boolean equals(Object o){
      boolean ret = false;
      try{
         if (o != null && this.compareTo((MContainer)o) == 0)
             ret = true;
      }catch(ClassCastException cce){}
      return ret;
   }
   public int type(){
      return this.type;
  }
  public Throwable getServerError(){
     return serverError;
  }
  public void setServerError(Throwable serverError){
     this.serverError=serverError;
  }
  public boolean serverThrewException(){
     return this.serverError!=null;
  }
}
