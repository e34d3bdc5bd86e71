package com.cyvovex.share.m;

import com.cyvovex.share.format.FormatUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An M Reference is a system independent way of accessing data structures
 * with M, C++, Java, Cobol, and other languages.  An MReference is mapped
 * to and from its string format.  For example:
 * <pre><code>{@link MReference} [name] = new {@link MReference}("^zTest(5,4)=value");
 * // or
 * MReference [name] = new {@link MReference}(new MSubscript[] {number1, number2}, "value");
 * // or
 * MReference [name] = new {@link MReference}("zTest(5,4)");
 * [name].{@link #setValue(String)}("value");
 * </code></pre>
 */

public class MReference 
    implements MValidity, Comparable<MReference>, Cloneable, Serializable
{
	/**
	 * Kept fixed so streams written by writeObject stay readable; the stream layout itself is set
	 * by writeObject and readObject.
	 */
	private static final long serialVersionUID = -4395835620466640192L;
    /**
     * This stored the value referenced by this MReference
     */
    private MString value            = new MString();
    /**
     * List of subscripts.  This list may not contain nulls.
     */
    protected ArrayList<MSubscript> mSubscripts = new ArrayList<>();
    
    /**
     * Carried through clone() and serialization but ignored by equals() and compareTo().
     */
    private boolean requestAbortedAfterThis = false;

    /**
     *  Creates an empty MReference.  To fill an MReference with a value,
     * call {@link MReference#MReference(String)} instead.
     */ 
    public MReference() {
    }

    
    
    
    /**
     * Create an MReference by passing in an array of MSubscripts.
     * 
     * @param mSubscripts The array of MSubscripts representing the
     * location of this Reference.
     */
    public MReference(MSubscript mSubscripts[]) {
        this();
        setMSubscripts(mSubscripts);
    }

    /**
     * Creates an MReference with the given subscripts and value.
     * 
     * @param subscripts    Strings to populate the MSubscript array
     * @param indirection   The value of this MReference
     * @throws MException
     */
    public MReference(String subscripts[], String indirection)
        throws MException
    {
        this();
        setValue(indirection);
        MSubscript mSubs[] = new MSubscript[subscripts.length];
        for (int t=0; t<subscripts.length; t++) {
            mSubs[t] = new MSubscript(subscripts[t]);
        }
        setMSubscripts(mSubs);
    }

    /**
     * All arguments as {@link String} variants.  See
     * {@link MReference#MReference(String, String)} for details.
     * @param mSubscripts
     * @param mValue
     * @throws MException
     */
    public MReference(MSubscript[] mSubscripts, MString mValue) throws MException
    {
        this(mSubscripts);
        setValue(mValue.toString());
    }
    
    
    /**
     * The constructor takes in a String formatted like:
     * <ul>
     *      <li> <code>OneManySub("Some Value -- not a String")</code>
     *      <li><code>OneManySub("")</code>
     *      <li><code>OneManySub("ns(3,4,5)")</code>
     *      <li><code>OneManySub("ns(3,4,5)=Some Value")</code>
     *      <li><code>OneManySub("^oneManySub(3,4,5)=Some Value")</code>
     *      <li><code>OneManySub("^oSub(sub1,sub2,,sub4,sub5)")</code>
     *      <li><code>OneManySub("ns(3,4,5) = Some Value")</code>
     * </ul>
     * @param ref 
     */
    public MReference(String ref) {
        this();
        initWithString(ref);
    }
    /**
     * Load MReference from String.
     * @param ref String to load Reference from/ initWithString
     */
    private void initWithString(String ref){
    	// Normalize " = " to "=" before splitting off the value
        int padEq = indexOutsideQuotes(ref, " = ");
        // Only the first " = " is collapsed, e.g. "ns(3,4,5) = Some Value" becomes "ns(3,4,5)=Some
        // Value".
        if (padEq > -1) {
            ref = ref.substring(0,padEq)+
                  "="+
                  ref.substring(padEq+3);
        }
        // The split is on the first '=', so a value may itself contain '='; "ns(1)=a=b" gives the
        // value "a=b".
        int valIdx = indexOutsideQuotes(ref, "=");
        String value = "";
        int len = ref.length();
        if (valIdx >= 0) {
            if (len <= valIdx+1) {  // trailing =
            	ref = ref.substring(0,valIdx);
            } else {
            	value = ref.substring(valIdx+1);
            	ref   = ref.substring(0,valIdx);
            }
        }
        // Subscripts are replaced and the value reset on every call. readObject relies on this
        // after recreating both fields. An empty value reads back through getValue() as two quote
        // characters.
        setMSubscripts(getMSubscripts(ref));
        setValue(value);
    }

    /**
     * Index of the first occurrence of target in s that is not inside double quotes, or -1.
     */
    private static int indexOutsideQuotes(String s, String target) {
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && s.startsWith(target, i)) {
                return i;
            }
        }
        return -1;
    }
    
    
    /**
     * Short constructor for MReference. Takes a MNode with subscripts and
     * a value to return.<p>
     * 
     * Some MReference examples:
     * <ol>
     * <li> <code><b>{@link System#err}</b>.println(new {@link MReference}("^zTest(5,4) = value"));</code> <br>
     * A reference to the imaginary MFile 'zTest' with subscript 5,4 and value 'value'.</li>
     * <li> <code><b>{@link System#err}</b>.println(new {@link MReference}("zTest(5,4) = value"));</code> <br>
     * Same as #1</li>
     * <li> <code><b>{@link System#err}</b>.println(new {@link MReference}("zTest(5,4)"));</code> <br>
     * Same as #1 without a value.</li>
     * <li> <code><b>{@link System#err}</b>.println(new {@link MReference}("^zTest(\"\",4,5,6) = value"));</code> <br>
     * A reference to zTest with an empty quote subscript, 4,5, and 6, with value value.</li>
     * <li> <code><b>{@link System#err}</b>.println(new {@link MReference}("^zTest(\"\",\"\") = value"));</code> <br>
     * A reference to zTest with two empty quote strings that has a value.</li>
     * <li> <code><b>{@link System#err}</b>.println(new {@link MReference}("^zTest(\"\")"));</code> <br>
     * A reference to zTest with one empty quote string with no value.</li>
     * </ol>
     *  
     * @param subs A {@link String} holding the node with its subscripts.
     * @param val  The value of the {@link MReference}.
     * @throws MException
     */
    public MReference(String subs, String val)
        throws MException
    {
        // subs is parsed as a node only; unlike the single-String constructor it is not split on
        // '='.
        this(MReference.getMSubscripts(subs), val);
    }
    
    /**
     * Create an MReference by passing in an array of MSubscripts.
     * 
     * @param mSub &nbsp; The array of MSubscripts representing the
     * location of this Reference.
     * @param val &nbsp; val The MReference's value.
     * @throws MException
     * @see MValidity
     */
    public MReference(MSubscript[] mSub, String val)
        throws MException
    {
        this(mSub);
        setValue(val);
    }

    /**
     * Creates an MReference with the subscripts of another MReference.
     * The value is not copied.
     * @param mr MReference whose subscripts are used.
     * @throws MException
     */
    protected MReference(MReference mr)
        throws MException
    {
        // Shares the MSubscript objects of mr. getMSubscripts() copies the array, not its
        // elements, so changing a subscript's value through one reference shows in the other.
        this(mr.getMSubscripts());
    }

    
    /**
     * Generic getter that retrieves the number of subscripts
     * used in this MReference.
     * @return Number of subscripts in this Reference
     */
    public int getSubscriptLength(){
        return mSubscripts.size();
    }
    
    /**
     * Returns true if this MReference matches a pattern of another MReference.
     * e.g. new MReference("^appointment(3)") matches the pattern of 
     * new MReference("^appointment()");
     * 
     * @param mr
     * @return true if this MReference matches the pattern
     * @throws MException
     */
    public boolean matchesPatternOf(MReference mr) throws MException{
        boolean ret = matches(mr);
        return ret;
    }
    
    /**
     * A pattern subscript with an empty value matches anything. Subscripts of this reference past
     * the end of the pattern are not compared. A pattern longer than this reference never matches.
     */
    private boolean matches(MReference mr) throws MException{
        MSubscript[] thisSubscripts    = getMSubscripts();
        MSubscript[] patternSubscripts = mr.getMSubscripts();
        boolean ret = true;
        
        if(patternSubscripts.length > thisSubscripts.length) return false;
        
        for (int zz=0; zz<thisSubscripts.length; zz++){
            
            if ( 
                   (patternSubscripts.length - 1) >= zz
                && patternSubscripts[zz].getValue().length() >= 1
                &&!patternSubscripts[zz].equals(thisSubscripts[zz])
               ){ 
                    ret = false;
                    break; 
            }
        }
        return ret;
    }

    
    /**
     * Serializes the MReference as an mNode, just like
     * it is on the wire--not the whole structure or
     * data object.
     * @param out ObjectOutputStream
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream out)
    throws IOException 
    {
        try {
        	// Stream layout is the byte length as an int, then the abort flag, then the mDisplay()
        	// bytes in the platform default charset. readObject must read in this same order and
        	// charset.
        	byte []mDisplay = mDisplay().getBytes();
        	int len = mDisplay.length;
        	out.writeInt(len);
        	out.writeBoolean(requestAbortedAfterThis);
        	out.write(mDisplay);
        } catch (Exception e) {
            // Any failure, including an I/O error from out, surfaces as an unchecked
            // IllegalStateException with no cause attached.
            throw new IllegalStateException();
        }
    }
    

    /**
     * Turns a deserialized MReference back into an MReference object.
     * @param in ObjectInputStream
     * @throws IOException
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        try {
        	// Deserialization does not run this class's field initializers, so both fields are
        	// null until reassigned here. initWithString needs them non-null.
        	value        = new MString();
        	mSubscripts = new ArrayList<>();
        	int len = in.readInt();
        	requestAbortedAfterThis = in.readBoolean();
        	byte []b = new byte[len]; 
        	in.readFully(b);
            // The whole reference is rebuilt by reparsing the " = " display form, the same route
            // clone() takes.
            initWithString(new String(b));
        } catch (Exception ex) {
        	ex.printStackTrace();
            throw new IllegalStateException();
        }
    }
    /**
     * Setter to mark this reference as aborted after this reference.
     * 
     * The absence of this call yields a false, which is a common case.
     * The flag is kept by {@link #clone()} and written on serialization.
     *  
     * @param truth Whether or not to set this {@link MReference} as aborted after this point.
     */
    public void setRequestAbortedAfterThis(boolean truth){
    	requestAbortedAfterThis = truth;
    	return;
    }
    /**
     * Determines if this {@link MReference} is an <code>aborted after this subscript</code> style of
     * reference.  For further details, see {@link #setRequestAbortedAfterThis(boolean)}.
     * @return Whether this is a <code>aborted after this subscript</code> style of reference.
     */
    public boolean getRequestAbortedAfterThis(){
    	return requestAbortedAfterThis;
    }
    
    /**
     * Static method that turns a deconstructed MNode into
     * an array of MSubscript objects.  Requires formatting
     * of MNode strings.
     * 
     * @param subs
     * @return the subscripts of the node
     */
    
    public static MSubscript[] getMSubscripts(String subs)
        throws IllegalStateException
    {
        // Empty subscripts are spelled out before tokenizing. "(," becomes ("", and ",," becomes
        // ,"", so "^oSub(sub1,sub2,,sub4)" still yields a quoted empty subscript between sub2 and
        // sub4.
        if (subs.indexOf("(,") > -1)  {  // (, -> ("",
            subs = FormatUtils.recursiveReplace(new StringBuffer(subs),
                "(,","(\"\",").toString();    
        }
        String s;
        if (subs.indexOf(",,") > -1) {  // ,, -> ,"",
            s = FormatUtils.recursiveReplace(new StringBuffer(subs),
                ",,",",\"\",").toString();    
        } else {
            s = subs;
        }
        MNodeTokenizer mt = new MNodeTokenizer(s);
        ArrayList al = new ArrayList();
        while (mt.hasNext())
            al.add(new MSubscript(mt.next()));

        return (MSubscript[])al.toArray( new MSubscript[0] );
    }
    /**
     * Returns the last subscript's value.
     * @return String value of the last subscript in the subscript list.
     */    
    public String getLastSubscriptValue(){
        // Throws ArrayIndexOutOfBoundsException when there are no subscripts.
        return getMSubscripts()[getSubscriptLength()-1].getValue();
    }

    
    /**
     * Generic setter for the value attached to this MReference.  For an
     * MReference, this is actually the "other value" as the value of 
     * an MReference defined by subscripts is held in the node.   
     * 
     * @param newValue String value of this MReference node.
     */
    public void setValue(String newValue) {
        // Stored as given; unlike new MString(String), outer quotes are not stripped here.
        value.setValue(newValue);
    }

    
    /**
     * Generic getter grabbing the String value attached to this object.
     * @return String value of this MReference node, "" quoted if empty.
     */
    public String getValue() {
    	String ret = value.getValue();
    	// An empty value is reported as the two-character "" so mDisplay() and mSet() always have
    	// text after the '='. getFields() then sees one empty field.
    	if(ret.length()==0) ret = MString.qq;
        return ret;
    }

    /**
     * Fields is the method that returns an array of MString references
     * broken out from the MReference's String value, split on "|".
     * 
     * Use {@link #getFields(String)} to split using a different delimiter 
     * String (e.g. a comma).
     * @return Array of MString objects.
     */
    public MString[] getFields()
    {
        return getFields("|");
    }
    
    
    /**
     * Fields is the method that returns an array of MString references
     * broken out from the MReference's String value, using the delimiter
     * specified.                                    
     * @param delimiter The String delimiting the field values in the value stored.
     * @return Array of MString objects.
     */
    public MString[] getFields(String delimiter)
    {
        return MTokenizer.getFields(getValue(),delimiter);
    }
    
    /**
     * Generic getter for subscripts attached to this 
     * MReference node.
     * @return MSubscripts attached to this MReference.
     */
    public MSubscript[] getMSubscripts() {
        // Returns a new array on each call, so replacing its slots leaves this reference alone;
        // the MSubscript objects themselves are shared.
        try{
        	Object o[] = mSubscripts.toArray();
        	MSubscript ret[] = new MSubscript[o.length];
        	for(int zz=0; zz<o.length; zz++){
        		ret[zz] = (MSubscript)o[zz];
        	}
            return ret;
        } catch(Exception ex){
			 ex.printStackTrace();
			 throw new IllegalArgumentException(ex.toString());
        }
    }

    /**
     * Protected setter for subscripts attached to
     * this MReference node.
     * @param mSubscripts MSubscript[] array
     */
    synchronized protected void setMSubscripts(MSubscript[] mSubscripts){
    	// The list is cleared before the array is read. Passing this reference's own
    	// getMSubscripts() result therefore works, because that result is a copy. The elements are
    	// stored, not copied.
    	this.mSubscripts.clear();
    	for(int i=0; i<mSubscripts.length; i++){
    		this.mSubscripts.add(mSubscripts[i]);
    	}
    }
    
    
    
    /**
     * Method for determining if format is valid.
     * @return true if no malformed subscripts
     */
    public boolean isFormatValid() {
        // An empty subscript list counts as valid.
        boolean z = true;
        for (Iterator i = mSubscripts.iterator();i.hasNext();) {
        	MSubscript sub = (MSubscript)i.next();
            if (!sub.isFormatValid()) {
                z = false;
            	break;
            }
        }
        return z;
    }

    
    /**
     * This method is used to compare two MReferences subscript by
     * subscript; a shorter reference sorts before a longer one
     * with the same leading subscripts.
     */
    public int compareTo(MReference mr) 
    {
        try {
            MSubscript s1[] = getMSubscripts();
            MSubscript s2[] = mr.getMSubscripts();
            int comp;

            // Runs until both arrays end at the same index. A strict prefix sorts first, e.g.
            // ^a(1) before ^a(1,2).
            for (int i=0; s1.length != i || s2.length != i;i++) {
                if (s1.length == i) { // this is shorter than mr
                    comp = -1;
                    return comp;
                } else if (s2.length == i) { // mr is shorter than this
                    comp = 1;
                    return comp;
                }
                // Numeric subscripts order by value and before any string, per MString.compareTo,
                // so 2 sorts before 10 and both before "a".
                comp = s1[i].compareTo(s2[i]);  // compare strs or nums
                if (comp != 0) return comp;
            }
            comp = 0;
            return comp;
        } catch (Exception ex) {
            // Any exception is rethrown as ClassCastException carrying the original's text.
            throw new ClassCastException("Recast from: "+ex);
        }
    }
    
    /**
     * Test for whether or not this MReference is equal to provided Object.
     * If the Object is not an {@link MReference} the answer is false.
     * @return true if equal to o
     */
    public boolean equals(Object o){
    	boolean z = false;
    	try{
    		MReference mr = (MReference)o;
    		// Equality is by mNode() text only, so the value and the abort flag are ignored.
    		// Subscripts that print alike are equal, e.g. 5 and +5.
    		z = mr != null && this.mNode().equals(mr.mNode());
    	} catch(ClassCastException e){}
    	return z;
    }

    public int hashCode(){
    	return mNode().hashCode();
    }
    
    /**
     * Add Subscript to the list of MSubscripts.
     * @param ms MSubscript to add.
     */
    public MReference addSubscript(MSubscript ms) {
    	// Callers must not pass null. The list is documented as null-free, and mNode() calls
    	// getValue() on every element.
    	mSubscripts.add(ms);
        return this;
    }
    
    /**
     * Add a subscript to this MReference.
     * Subscript is added on the end of the List
     * of MSubscripts
     * @param add String value of new subscript
     */
    public MReference addSubscript(String add) {
        return addSubscript(new MSubscript(add));
    }
    
    /**
     * Remove the last subscript from this MReference.
     */
    public void removeLastSubscript() {
    	// Throws IndexOutOfBoundsException when the list is empty.
    	mSubscripts.remove(mSubscripts.size()-1);
    }
    /**
     * Constructor for getting the last MReference with
     * a set of subscripts identical to this reference, except
     * for the last one, which takes on a new form identified
     * by {@link MSubscript#lastPossibleValue}.  This form yields
     * a contract for sensible $ORDER traversal via that function
     * of the MReference tree in order.
     * @param mr    MReference to traverse.
     * @return  MReference
     */
    public static MReference lastReference(MReference mr) {
        // Works on a reparsed copy, so mr is left unchanged. "~~~~~" is non-numeric and '~' is the
        // highest printable ASCII character. The new last subscript therefore sorts after every
        // number and after any string starting with a lower printable character.
        MReference ret = new MReference(mr.mDisplay());
        ret.removeLastSubscript();
        ret.addSubscript(new MSubscript(MSubscript.lastPossibleValue));
        return ret;
    }
    

    /**
     * A constructor for getting the <i>last possible child's</i> MReference
     * to a parent MReference.  The idea works on the basis of the last
     * subscript being represented by {@link MSubscript#lastPossibleValue}.
     * 
     * @param mr MReference whose child you want.
     * @return MReference that's the last possible.
     */
    public static MReference lastSubReference(MReference mr) {
        MReference ret = null;
        try {
            // The clone() shown here never throws CloneNotSupportedException, so null comes back
            // only if a subclass's clone() does.
            Object o = mr.clone();
            ret = (MReference) o;
            ret.addSubscript(new MSubscript(MSubscript.lastPossibleValue));
        } catch (CloneNotSupportedException e) {
            ret = null;
        }
        return ret;
    }
    
    /**
     * Copy constructor for this MReference.  Makes a copy so that one
     * can freely modify the new MReference without messing up the first.
     * @return MReference
     * @see MReference#clone()
     */
    public MReference copy()
    {
        MReference mr = null;
        try {
            mr = (MReference) clone();
        } catch (CloneNotSupportedException e) {
            mr = null;
        }
        return mr;
    }
    
    /**
     * Clones by reparsing the display string; keeps the abort flag.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
    	// Builds a fresh MReference from the display text instead of calling super.clone().
    	// Subscripts are new objects, and the result is always a plain MReference, even for a
    	// subclass. The abort flag is not in that text, so it is copied separately.
    	MReference ret = new MReference(mDisplay());
    	ret.setRequestAbortedAfterThis(getRequestAbortedAfterThis());
        return ret;
    }
    
    
    /**
     * Method used to return this MReference as a string.
     * @return mDisplay()
     */
    public String toString() {
    	return mDisplay();
    }
    
    
    /**
     * Node with its subscripts, without the value.
     * 
     * FYI, the subscripts in MReferences are stored in a
     * list of MSubscript objects called mSubscripts.
     * @return String value of this MReference's node
     */
    
    public String mNode()
    {
        Iterator i = mSubscripts.iterator();
        // The first subscript is the root name, written right after '^' and never quoted. The
        // second opens '(' and later ones are preceded by ','. Subscripts zTest, 5, 4 give
        // ^zTest(5,4).
        StringBuffer ret = new StringBuffer("^"); //GLOBAL SYMBOL inserted
        int count = 0;
        while (i.hasNext()) {
        	MSubscript ms = (MSubscript)i.next();
            if (count > 1) 
                ret.append(','); 
            else if (count == 1) 
                ret.append('(');
            
            String st = ms.getValue();
            try {
                // A lone "0" is still numeric; "05" is written as the quoted string "05".
                if (st.length() > 1 && st.charAt(0) == '0') {
                    // Leading zeros mean that its not a number in M
                    throw new NumberFormatException("Leading zero means non-numeric in M");
                }
                // Anything Integer cannot parse, such as 1.5 or values beyond int range, falls
                // through to the quoted form, e.g. "1.5".
                ret.append(Integer.valueOf(st));  // get rid of leading '+'
            } catch (NumberFormatException e) {
                // Its not an integer, so quote it as a string
                // unless its the root
                if (count != 0) // not the global root node
                    st = "\"" + st + "\"";
                ret.append(st);
            }
            count++;
        }
        if (count > 1) 
            ret.append(')');
        
        return ret.toString();
    }
    
    /**
     * Overloaded: produces a string representation of the
     * MReferences that preserves the global root symbol.
     * 
     * FYI, the subscripts in MReferences are stored in a
     * list of MSubscript objects called mSubscripts.
     * @param global    Set to false and the '^' at the beginning is removed.
     * @return String value of line description.
     */
    public String mNode(boolean global) 
    {
        // Drops the first character, which mNode() always sets to '^'.
        return global ? mNode() : mNode().substring(1);
    }
    
    /**
     * String value of the MReference in Reference, equals, value format.
     * @param global    Set to false and the '^' at the beginning is removed.
     * @return String value of this MReference
     */
    public String mDisplay(boolean global)
    {
        // Uses " = " with spaces while mSet() uses "=". initWithString accepts both, and clone()
        // and writeObject() rely on reparsing this form.
        return global ? (mNode() + " = " + getValue()) : (mNode(false) + " = " + getValue());
    }
    
    /**
     * Same as {@link MReference#mDisplay(boolean)} with the '^' kept on the root subscript.
     * @return {@link MReference#mDisplay(boolean)} with <code>true</code>.
     * @see MReference#mDisplay(boolean)
     */
    public String mDisplay() 
    {
        return mDisplay(true);
    }
    
    /**
     * String value of the MReference in set format.
     * @param global    If false, don't put '^' symbol at the root node
     * @return String value of this MReference
     */
    public String mSet(boolean global)
    {
        return global ? (mNode() + "=" + getValue()) : (mNode(false) + "=" + getValue());
    }

    /**
     * This is a static method that will translate a string
     * held in MReference tran, by looking up subscripts in
     * the MReference referenced as using.
     * @param tran and MReference given to translation service.
     * @param using An MReference to perform the value replacement
     * specified by the {} characters.
     * @return nothing if there are missing subscripts, translation if there is data available.
     */
    public static MReference translateUsing(MReference tran, MReference using) {
        MReference ret = null;
        try {
            // The value of tran, not its node, is the template; an empty value arrives as "" and
            // is parsed as it stands. Any exception, including a parse failure, yields null.
            String translated = translateUsing(tran.getValue(), using);
            if (translated != null)
                ret = new MReference(translated);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * <p>This function will take a string and replace each "{...}" part
     * (e.g. {S1} or {P2}) with the matching subscript or field of the
     * 'using' MReference, see {@link MString#translate(String, MReference)}.</p>
     *  
     * @param in string to be replaced
     * @param using An MReference to perform the value replacement
     * specified by the {} characters.
     * @return  Translated String value or null if there are missing subscripts
     */
    public static String translateUsing(String in, MReference using)
        throws MException
    {
        String ret;
        StringBuffer s = new StringBuffer(in);
        
        // Only the first {...} is replaced per call; any later ones are handled by recursion
        // below.
        int firstBrace = s.toString().indexOf('{');
        if (firstBrace >= 0) {
            int secondBrace = s.toString().indexOf('}', firstBrace);
            if (secondBrace >= 0) {
                String inBrace = s.substring(firstBrace + 1, secondBrace);
                // MString.translate returns the datum wrapped in quotes. {S1} with subscripts
                // zTest, 5 gives "5", so x{S1}y becomes x"5"y. A missing or empty datum, or a
                // malformed ref, gives null.
                String replacement = MString.translate(inBrace, using);
                if (replacement == null) {
                    // Don't save the node; missing the imperative datum
                    in = null;
                } else {
                    // A '{' left in the result, including one carried in by the substituted value,
                    // is expanded by another pass. A '{' with no closing '}' stops the recursion
                    // and stays in the text.
                    s.replace(firstBrace, secondBrace + 1, replacement);
                    ret = new String(s);
                    // Could be that the value has an "{...}"
                    if (MString.hasTranslation(s.toString())){
                        // If there are more translations to do,
                        //  make multiple passes.  Do this by recursing.
                        ret = translateUsing(s.toString(), using);
                    }
                    in = ret;
                }

            }
        }
        // null when a datum was missing; unchanged when there is no complete {...} pair.
        return in;
    }
}
