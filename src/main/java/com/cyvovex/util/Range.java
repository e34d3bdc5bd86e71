package com.cyvovex.util;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

/**
 * Closed interval: start and end are both included. The range is empty while either bound is null.
 * setRange keeps start <= end whenever both bounds are set.
 */
public class Range<Type extends Comparable<Type>> implements Cloneable, Serializable {

    private Type end = null;
    private Type start = null;

    /**
     * Constructor.
     */
    public Range() {
        super();
    }

    /**
     * Constructor.
     *
     * @param start the lowest value.
     * @param end the highest value.
     */
    public Range( Type start , Type end ) {
        setRange(start, end);
    }

    /**
     * Constructor.
     *
     * @param range the range whose start and end must be copied.
     */
    public Range( Range<Type> range ) {
        copyFrom(range);
    }

    /**
     * Copy the start and end of a range into this one.
     *
     * @param range the range whose start and end must be copied.
     */
    public void copyFrom( Range<Type> range ) {
        // A null or empty source clears this range instead of throwing. setRange would reject its
        // null bounds.
        if ((range == null) || range.isEmpty() )
            clear();
        else
            setRange( range.getStart() , range.getEnd() );
    }

    /**
     * Getter.
     *
     * @return the lowest value contained in the range.
     */
    public Type getStart() {
        return start;
    }

    /**
     * Getter.
     *
     * @return the highest value contained in the range.
     */
    public Type getEnd() {
        return end;
    }

    /**
     * Bulk setter.
     *
     * @param start the lowest value.
     * @param end the highest value.
     * @throws a <code>IllegalArgumentException</code> if any of the
     * arguments is <code>null</code> or if start is greater than end.
     */
    public void setRange( Type start , Type end ) {
        // Both bounds are required, and equal bounds form a one-value range. For example,
        // setRange(5,3) throws while setRange(3,3) holds just 3.
        if ((start == null)
         || (end == null)
         || (start.compareTo(end) > 0) )
            throw new IllegalArgumentException("Attempt to set("+start+","+end+") on "+this);
        
        this.start = start;
        this.end = end;
    }

    /**
     * Setter.
     *
     * @param start the lowest value.<br>
     * Note: If the specified start value is greater than the range's
     * current end, then the next set of the range will have to be
     * re-initialized through setRange().
     */
    public void setStart( Type start ) {
        // A start past the current end empties the range rather than swapping the bounds. On
        // [3,7], setStart(9) leaves [].
        if (start.compareTo(end) > 0)
            clear();
        else
            this.start = start;
    }

    /**
     * Setter.
     *
     * @param end the highest value.<br>
     * Note: If the specified end value is less than the range's current
     * start, then the next set of the range will have to be re-initialized
     * through setRange().
     */
    public void setEnd( Type end ) {
        // An end before the current start empties the range. On [3,7], setEnd(1) leaves [].
        if (end.compareTo(start) < 0)
            clear();
        else
            this.end = end;
    }

    /**
     * @return true if <code>value</code> is inside the range.
     */
    public boolean contains( Type value ) {
        // Both bounds are inclusive, so on [3,7] both 3 and 7 are contained. An empty range
        // contains nothing.
        return ((!isEmpty())
             && (start.compareTo(value) <= 0)
             && (value.compareTo(end) <= 0));
    }

    /**
     * @return <code>true</code> if all the values from <code>r</code>
     * are within the bounds of this range.
     */
    public boolean contains( Range<Type> r ) {
        return ((!isEmpty())
             && (!r.isEmpty())
             && contains(r.getStart())
             && contains(r.getEnd()) );
    }

    /**
     * @return <code>true</code> if all the values from this range are
     * within the bounds of the range <code>r</code>.
     */
    public boolean isContainedIn( Range<Type> r ) {
        return r.contains(this);
    }

    /**
     * @param r the range to check against.
     * @return true if there are common values between the
     * two.
     */
    public boolean overlaps( Range<Type> r ) {
        // Touching endpoints count as overlap: [1,3] and [3,5] share the value 3.
        return ((!isEmpty())
             && (!r.isEmpty())
             && (getStart().compareTo(r.getEnd()) <= 0)
             && (getEnd().compareTo(r.getStart()) >= 0) );
    }

    /**
     * @param r the range to compare to.
     * @return <code>true</code> if this range ends above the end of the range
     * specified by <code>r</code>.<br>
     * The ranges don't need to overlap.<br>
     * This method will return <code>false</code> if any of the two
     * ranges is empty. 
     */
    public boolean isAbove( Range<Type> r ) {
        return ((!isEmpty())
             && (!r.isEmpty())
             && (getEnd().compareTo(r.getEnd()) > 0) );
    }

    /**
     * @param r the range to compare to.
     * @return <code>true</code> if this range starts below the start of the range
     * specified by <code>r</code>.<br>
     * The ranges don't need to overlap.<br>
     * This method will return <code>false</code> if any of the two
     * ranges is empty. 
     */
    public boolean isBelow( Range<Type> r ) {
        return ((!isEmpty())
             && (!r.isEmpty())
             && (getStart().compareTo(r.getStart()) < 0) );
    }

    /**
     * Enlarges the range to the one specified by
     * <code>r</code> if <code>r</code> is larger. <p>
     *
     * Note: <code>r</code> can be empty.<br>
     * If <code>this</code> is empty, the union is <code>r</code>.
     */
    public void union( Range<Type> r ) {
        if (r.isEmpty())
            return;

        // Because a range has no gaps, widening it to each endpoint of r covers all of r. If this
        // range is empty, the first call sets it to [r.start,r.start].
        union(r.getStart());
        union(r.getEnd());
    }

    /**
     * Enlarges the range to the union of <code>this</code> and
     * the specified <code>value</code>. <p>
     *
     * Note: if this range is empty, the starting and ending
     * of the range are both set to the specified <code>value</code>.
     */
    public void union( Type value ) {
        // A value already within the bounds leaves the range unchanged.
        if (isEmpty())
            setRange(value , value);
        else if (value.compareTo(getStart()) < 0)
            setStart(value);
        else if (value.compareTo(getEnd()) > 0)
            setEnd(value);
    }

    /**
     * Shrinks the range to its intersection with <code>r</code>. <p>
     *
     * Note: <code>r</code> can be empty.<br>
     * If either <code>this</code> or <code>r</code> is empty, or the two
     * ranges don't overlap, this range is cleared.
     */
    public void intersect( Range<Type> r ) {
        if (isEmpty() || r.isEmpty()) {
            clear();
            return;
        }

        // The result takes the larger of the two starts and the smaller of the two ends.
        Type start = r.getStart();
        if (start.compareTo(getStart()) < 0)
            start = getStart();

        Type end = r.getEnd();
        if (end.compareTo(getEnd()) > 0)
            end = getEnd();

        // Disjoint ranges yield start > end, which setRange rejects. For example, [1,3] with [5,8]
        // gives start 5 and end 3, so the range is cleared.
        try{
            setRange(start , end);
        }
        catch( IllegalArgumentException x ) {
            clear();
        }
    }

    /**
     * @return true if the range is not initialized.<br>
     * A null range is empty.
     */
    public boolean isEmpty() {
        return ((start == null) || (end == null));
    }

    /**
     * Empties the range.
     */
    public void clear() {
        end = start = null;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash is built from the same bounds that equals compares, through their string forms.
        // Every empty range hashes as "[]".
        return toString().hashCode();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj ) {
    
        /* Check for reference equality.
         */
        if( this == obj )
            return( true );

        /* Type cast and check for equality.
         */
        if( (obj instanceof Range) ) {
            Range<?> that = (Range<?>) obj;
            // ObjectUtils.equals treats two nulls as equal, so cleared ranges equal each other.
            // Ranges of different type arguments are compared by bounds alone.
            if (!ObjectUtils.equals( this.getStart() , that.getStart() ))
                return false;
            if (!ObjectUtils.equals( this.getEnd() , that.getEnd() ))
                return false;
            
            return( true );
        }
    
        return( false );
    }

    public String toString() {
        return (isEmpty() ? "[]" : "["+getStart()+","+getEnd()+"]");
    }
}
