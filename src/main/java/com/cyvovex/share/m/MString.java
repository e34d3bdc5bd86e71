package com.cyvovex.share.m;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>Container for strings that takes care of M string
 * peculiarities.  This is necessary, as the typeless variable
 * standard of M may result in
 * several possible states for a respresenation of a string
 * object.  For example, "1234" could be a numerical string,
 * or could also be a ASCII char string.  Ditto
 * for 01234.  In this case, we treat strings that are
 * numbers as numbers.</p>
 */

public class MString 
    implements MValidity, Comparable<MString>, Cloneable, Serializable
{
	public static final String q = "\"";
    
    /**
     * The two-character empty M string literal; MReference.getValue() reports an empty value as
     * this.
     */
    public static final String qq = "\"\"";

	private static final long serialVersionUID = 8482270452808273926L;

    
    /**
     * Mutated in place by setValue(). getMString() hands out the same instance, so every holder
     * sees the change.
     */
    private StringBuffer value; 
        
    public MString(){
        this("");
    }
    
    
    /**
     * Takes String as input and creates backward compatible MString objects.
     * Strings that aren't in quotes are just wrapped in MStrings.  Strings that
     * are in doubled quotes have the outer quotes removed, then are wrapped as MStrings
     * @param value String to convert
     */
    public MString(String value){
    	// null is treated as empty. The exact literal "" is kept as two quote characters; anything
    	// else loses doubled outer quotes, so ""x"" becomes "x".
    	if(value==null) value="";
    	String s;
    	
    	if(value.equals(qq)) s=value;
    	else                 s = stripOuterQuotes(value);
    	
        this.value = new StringBuffer(s);
    }

    
    public MString(int i){
        this(Integer.toString(i));
    }

    /**
     * Returns the value of this MString.
     * @return the value
     */
    public String toString() {
        return getValue();
    }
    
    public String getValue(){
    	return value.toString();
    }
    
    public void setValue(String newValue) {
        // Replaces the content in place and, unlike the constructor, strips no quotes.
        value.replace(0,value.length(),newValue);
    }

    public boolean isFormatValid() {
    	return true;
    }
    
    public boolean isCanonical(){
        return isCannonic(getValue());
    }
    
    public String quoteStriped(){
    	String value = getValue();
    	// Removes at most one pair of outer quotes.
    	if(value.length()>1&&value.charAt(0)=='\"'&&value.charAt(value.length()-1)=='\"'){
    		value=value.substring(1,value.length()-1);
    	}
    	return value;
    }
    
    public static boolean isCannonic(String value){
        boolean z=true;
        try{
           // A leading zero (other than a lone "0") or a leading space makes the value
           // non-canonical, matching MReference.mNode(), which quotes "05". Otherwise anything
           // BigDecimal reads counts, e.g. "1.5" or "-3"; "2D", "NaN" and the empty string do not.
           if(value.length()>1&&value.charAt(0)=='0') z=false;
           else if(value.length()>1&&value.charAt(0)==' ') z=false;
           else{
        	   z=true;
               new BigDecimal(value);
           }
        } catch(NumberFormatException nfe){
            z=false;
        }
        return z;
    }


    /**
     * getMString is a pseudo constructor that takes
     * given either an MString, or otherwise returns
     * an MString from a String.
     * @param o Object to build MString from, either MString or a String.
     * @return the MString  --- CAVEAT: It returns a reference, not a copy.
     * @throws ClassCastException
     */
    public static MString getMString(Object o)
      throws ClassCastException
    {
      MString mso;
      
      try {
          // A null o passes this cast and is returned as null. An MString or MSubscript comes back
          // as the same object.
          mso = (MString)o;
      } catch (ClassCastException e) {
          try {
              String so = (String) o;
              mso = new MString(so);
          } catch (ClassCastException e1) {
              throw new ClassCastException("MStrings can't be derived from "+
                                           o.getClass().getName());
          }
      }
      return mso;
    
    }    
    
    /**
     * Compares two MStrings for ordering.  Compares as a numerical
     * value when both are canonical numbers.  Otherwise numbers sort
     * first, and two non-numbers fall back to the ASCII string comparison.
     */
    public int compareTo(MString mso)
    {
        int compareTo;

        // Two canonical values compare as BigDecimal, so "2" < "10" and "1.0" ties with "1". Two
        // non-numeric values use String.compareTo, so "B" < "a".
        if (isCanonical()) 
          if (mso.isCanonical()) {  
			BigDecimal thisValue = new BigDecimal(getValue());
			BigDecimal compareValue =  new BigDecimal(mso.getValue());
			compareTo = thisValue.compareTo(compareValue);
		  } else 
            compareTo = -1;  // numbers are less than non-numbers
        else if (mso.isCanonical()) 
            compareTo = 1;   // same for the other way
        else                 // they're both ascii chars
            compareTo = value.toString().compareTo(mso.getValue());

        return compareTo;
    }
    

    /**
     * Clone creates a copy of this MString.
     */
    public Object clone() 
    {
        // Reruns the constructor, so doubled outer quotes set through setValue() are stripped in
        // the copy. An MSubscript clones to a plain MString.
        return new MString(getValue());
    }
    

    /**
     * Static method: takes a ref such as <i>S1</i> or <i>P1</i> and retrieves the value held at that point.
     * <i>Sn</i> is the {@link MSubscript} at index n, <i>Pn</i> is the n-th field
     * (counted from 1) of the {@link MReference}'s value.
     * @param ref the reference, e.g. S1 or P2
     * @param mr MReference that's being translated.
     * @return The String value of the reference translated, or null if it is empty or missing.
     * @throws MException
     */
    public static String translate(String ref, MReference mr)
        throws MException
    {
        String ret = null;
        try{
            // Empty data counts as missing. The result gets one pair of quotes unless already
            // quoted: 5 gives "5", while "ab" stays "ab".
            if (translate2(ref, mr).length() != 0) {
                ret = stripOuterQuotes(q+translate2(ref, mr)+q);
            }
        } catch(Exception ex){}
        return ret;
    }
    
    private static String translate2(String ref, MReference mr)
        throws MException
    {
        String s;
        if (ref.indexOf('{') > -1) {
            throw new MException("Translation contains illegal '{'.");
        }
        
        // The ref must be one letter followed by a decimal index, e.g. S1 or P2; anything else
        // after the letter throws MException.
        String loc = ref.substring(1,ref.length());
        
        int sub;
        try {
            sub = Integer.parseInt(loc);
            s = null;
        }
        catch (NumberFormatException ex) {
        	throw new MException("recast from: "+ex);
        }
        
        /*
         * Catch an array index out of bounds exception thrown on a
         * seemingly correct translation.  If this happens, just return
         * null.
         */
        try {
            // Sn indexes subscripts from 0, so S0 is the first (root) subscript. Pn counts fields
            // of the value from 1, so P0 or an index past the end gives null through the catch
            // below. Other letters give an empty string.
            if (ref.charAt(0)=='S') {
                MSubscript subs[] = mr.getMSubscripts();
                // we don't actually check bounds here because we want
                // the exception to be thrown above. (AIOOB)
                s = subs[sub].getValue();
              } 
              else if (ref.charAt(0)=='P') {
                s = mr.getFields()[sub-1].getValue();
              } 
              else s = new String();
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            // Definitely not "s = new String()";
            s = null;
        }
        return s;
    }
    
    /**
     * Tells whether a '{' character is inside a String.
     * @param s String to find it inside.
     * @return true if '{' is found.
     */
    public static boolean hasTranslation(String s){
    	return s.indexOf('{') > -1;
    }
    /**
     * Strips one outer quote from each end while the String starts and ends with
     * doubled quotes, e.g. ""x"" becomes "x".  Strings shorter than 4 characters
     * are returned as they are.
     * 
     * @param in String to strip quotes from, on both ends.
     * @return String without the extra quotes.
     */
    public static String stripOuterQuotes(String in) {
        //strip beginning and end
    	String dq = qq;
        int end = in.length();
        // Below 4 characters the leading and trailing "" would overlap, as in """, so such strings
        // are returned unchanged.
        if(end<4) return in;
        if(true
            &&in.startsWith(dq)
            &&in.endsWith(dq)
          ) in = in.substring(1,end-1);

        // Repeats while doubled quotes remain at both ends: """"x"""" becomes "x".
        if(    true
            && in.startsWith(dq)
            && in.endsWith(dq)) in = stripOuterQuotes(in);
       
        return in;
    }

    
    /**
     * translateUsing is used to translate a String into an MReference values
     * identified by S0, S1, or PN syntax, previously delimited by { and }.
     * A quoted replacement that stands inside quotes replaces those quotes too.
     * 
     * @param in String to be replaced
     * @param using An MReference to perform the value replacement
     * specified by the {} characters.
     * @return String translated (may be same significance)
     * <code>null</code> if there are missing subscripts.
     */
    public static String translateUsing(String in, MReference using)
        throws MException
    {    
        StringBuffer s = new StringBuffer(in);
        int firstBrace = s.toString().indexOf('{');
        
        if (firstBrace >= 0) {
            int secondBrace = s.toString().indexOf('}',firstBrace);
            if (secondBrace >= 0) {
                try {
                    String before=in.substring(firstBrace-2,firstBrace);
                } catch (Exception e) {}
                try {
                    String after=in.substring(secondBrace+1,secondBrace+3);
                } catch (Exception e) {}
                String inBrace = s.substring(firstBrace + 1, secondBrace);
                String replacement = translate(inBrace, using);  // unquoted
                // One missing datum discards the whole string.
                if (replacement == null) in=null;
                else {
                    // A quoted replacement standing between quotes replaces them too, so "{S1}"
                    // with S1 = 5 becomes "5", not ""5"". startsWith returns false for an offset
                    // out of range, so a brace at either end of the string takes the plain branch.
                    if (true
                        &&replacement.startsWith(q)
                        &&replacement.endsWith(q)
                        &&in.startsWith(q,firstBrace-1)
                        &&in.startsWith(q,secondBrace+1)
                        ) s.replace(firstBrace-1, secondBrace + 2, replacement);
                    else s.replace(firstBrace, secondBrace + 1, replacement);
                    // Further {...} parts, including ones brought in by the replacement, are
                    // resolved by recursion.
                    if (MString.hasTranslation(s.toString())) in =
                        translateUsing(s.toString(),using);
                    else in=s.toString();
                }
            }

        }
        return in;
    }

}
