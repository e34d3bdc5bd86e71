package com.cyvovex.share.m;

import com.cyvovex.share.format.FormatUtils;

import java.io.Serializable;

/**
 * MSubscript defines a String sublcass in the subscript role of an
 * MReference.  It does not behave differently from
 * an MString more than to post data integrity
 * checking for M syntactic sanity.
 */

public class MSubscript 
   extends MString 
   implements MValidity, Serializable
{
	/**
	 * Rejected by isFormatValid(). Braces mark translations, '=' splits node from value, and
	 * parentheses delimit subscripts in the string form.
	 */
	public static final String illegalCharacterString = "{=}()";
    
    /**
     * Non-numeric and built from '~', the highest printable ASCII character, so it sorts after
     * numbers and after strings starting with a lower printable character.
     */
    public static final String lastPossibleValue = "~~~~~";

	private static final long serialVersionUID = 8413062548173364316L;
    
    /**
     * Basic subscript constructor.
     * @param sub
     */
    public MSubscript(String sub){
      super(sub);
    }
    
    /**
     * Copy constructor
     * @param mss MString to copy
     */
    MSubscript(MString mss){
      super(mss.toString());
    }
    /**
     * Construct from an integer.
     * @param i Integer to create MSubscript from
     */
    public MSubscript(int i){
      super(i);
    }

    /**
     * Compares equality of MSubscripts with their outer quotes stripped.
     * @param o    Object to compare to; anything but an MSubscript is not equal.
     * @return boolean
     */
    public boolean equals(Object o){
    	boolean z = false;
    	MSubscript sub;
    	try{
    		sub = (MSubscript)o;
    	} catch(ClassCastException e){
    		return z;
    	}
    	// Outer quotes are ignored, so "abc" equals abc.
    	z = sub != null && sub.quoteStriped().equals(quoteStriped());
    	return z;
    }

    public int hashCode(){
    	return quoteStriped().hashCode();
    }
    
    
    /**
     * Prohibits subscripts from containing illegal characters
     * or being empty.
     * @return true if the subscript is valid
     */
    public boolean isFormatValid() {
        boolean z = true;
        if (FormatUtils.containsAnyOf(getValue(), illegalCharacterString)
            || getValue().length()<1) z = false;
        return z;
    }
}
