package com.cyvovex.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An extension of the Range class to provide functionality that
 * works on pairs of values that have defined increment and decrement
 * algorithms. The length of the range is precisely defined in terms
 * of the type. The range is described as a closed [x, y] range.
 * 
 */

public class DiscreteRange<Type extends Comparable<Type>>
   extends Range<Type>
   implements Cloneable, Serializable, Iterable<Type>
{
    private static final long serialVersionUID = -1187696458572519202L;

    /**
     * Create an empty discrete range.
     */

    public DiscreteRange()
    {
    }

    /**
     * Create a new discrete range equal to the range from x to y.
     */

    public DiscreteRange(final Type x, final Type y)
    {
        super(x, y);
    }

    /**
     * Create a new discrete range equal to the range of an existing one.
     */

    public DiscreteRange(DiscreteRange<Type> range)
    {
        copyFrom(range);
    }

    /**
     * Sets the range's x and y coordinates to that of another range.
     */

    public void copyFrom(DiscreteRange<Type> range)
    {
        setRange(range.getStart(), range.getEnd());
    }

    /**
     * Returns the number of elements enclosed by the range, y - x + 1, or
     * zero if the range is empty.
     */

    public int getLength()
    {
        // [3, 7] has 7 - 3 + 1 = 5 elements.
        return isEmpty() ? 0 : subtract(getEnd(), getStart()) + 1;
    }
    
    /**
     * Return the size of the range.
     */
    
    public int size() {
        return getLength();
    }
    
    /**
     * Return the n-th element of the list.
     */
    public Type get(int index) {
        // An index past either end falls outside the range: on [3, 7], get(5) gives 8 and throws.
        Type ret = add(getStart(), index);
        if(!contains(ret)) throw new ArrayIndexOutOfBoundsException();
        return ret;
    }

    /**
     * Sets the range based on the given length. If the length is less than
     * zero, the range becomes empty. Otherwise, the start of the range remains
     * the same, and the end of the range becomes x + length.
     */

    public void setLength(final int length)
    {
        // The end becomes start + length: setLength(4) with start 3 gives [3, 7], whose getLength
        // is 5.
        if(length < 0) clear(); else setEnd(add(getStart(), length));
    }

    public Iterator<Type> iterator()
    {
        // Start and end are captured now, so later changes to the range do not affect this
        // iterator.
        return new RangeIterator(getStart(), getEnd());
    }

    @SuppressWarnings("unchecked")
    private Type increment(Type value)
    {
        return discrete(value).add(1);
    }
    
    @SuppressWarnings("unchecked")
    private Type add(Type value, int amount) {
        return discrete(value).add(amount);
    }
    
    private int subtract(Type a, Type b) {
        return discrete(a).subtract(b);
    }

    @SuppressWarnings("unchecked")
    private Discrete<Type> discrete(Type value)
    {
        // Values that implement Discrete are used directly; any others go through decorate, which
        // subclasses override.
        return value instanceof Discrete ? (Discrete<Type>)value : decorate(value);
    }
    
    /**
     * Override to wrap a type that does not implement Discrete itself; by default such values are
     * rejected.
     */
    protected Discrete<Type> decorate(Type value)
    {
        throw new IllegalArgumentException("Not a discrete-valued type");
    }

    /**
     * An iterator class to access the elements within a discrete range.
     */

    private class RangeIterator implements Iterator<Type>
    {
        private Type end, value;

        public RangeIterator(Type start, Type end)
        {
            this.end = end;
            this.value = start;
        }

        /**
         * Returns true if there are more elements in the range.
         */

        public boolean hasNext()
        {
            // Inclusive end; if end is below start, nothing is returned.
            return value.compareTo(end) <= 0;
        }

        /**
         * Return the next element in the range.
         * 
         * @throws NoSuchElementException
         */

        public Type next()
        {
            if(!hasNext()) throw new NoSuchElementException();
            final Type ret = value;
            value = increment(value);
            return ret;
        }

        /**
         * This method is unsupported.
         * 
         * @throws UnsupportedOperationException
         */

        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }
}
