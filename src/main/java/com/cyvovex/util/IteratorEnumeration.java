package com.cyvovex.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A wrapper for an Iterator class to provide an Enumeration interface to the data.
 * You could also use an IteratorEnumeration to take an Enumeration and return an Iterator()
 * class, but the wrapper is a poor man's adaptor pattern and may not be very efficient for repetitive
 * use.
 * 
 */

public final class IteratorEnumeration<Type> implements Iterator<Type>, Enumeration<Type>
{
    /**
     * Shared instance with neither source: hasMoreElements is false and nextElement throws
     * NoSuchElementException.
     */
    public static final IteratorEnumeration<Object> EMPTY = new IteratorEnumeration<Object>();

    private Iterator<Type> it;

    private Enumeration<Type> en;

    private IteratorEnumeration()
    {
    }

    /**
     * Create a new generic Iterator/Enumeration wrapper.
     */

    public IteratorEnumeration(Iterator<Type> it)
    {
        this(it, null);
    }

    /**
     * Create a new generic Iterator/Enumeration wrapper.
     */

    public IteratorEnumeration(Enumeration<Type> en)
    {
        this(null, en);
    }

    /**
     * Create a new generic Iterator/Enumeration wrapper.
     */

    public IteratorEnumeration(Iterator<Type> it, Enumeration<Type> en)
    {
        this.it = it;
        this.en = en;
    }

    /**
     * Return true if there are more elements in the enumeration.
     */

    public boolean hasMoreElements()
    {
        // When both sources are given, the iterator is used and the enumeration is ignored.
        return it != null? it.hasNext(): en != null? en.hasMoreElements(): false;
    }

    /**
     * Return the next element in the iteration.
     */

    public Type nextElement()
    {
        final Type element;
        // With neither source, nextElement throws instead of returning null.
        if(it != null) element= it.next(); else
        if(en != null) element= en.nextElement(); else
        throw new NoSuchElementException();

        return element;
    }

    /**
     * Returns true if there are more elements in the iteration.
     */

    public boolean hasNext()
    {
        return hasMoreElements();
    }

    /**
     * Returns the next element.
     */

    public Type next()
    {
        return nextElement();
    }

    /**
     * Removes an element.
     *
     * @throws UnsupportedOperationException if the wrapper holds an
     *             Enumeration, which does not support remove()
     * @throws NoSuchElementException if the wrapper is empty
     */

    public void remove()
    {
        // Only an iterator source supports removal, and whether it works depends on that iterator.
        if(it != null) it.remove(); else
        if(en != null) throw new UnsupportedOperationException("Cannot remove() from an underlying Enumeration");
        else throw new NoSuchElementException();
    }
}
