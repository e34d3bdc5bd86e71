package com.cyvovex.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A class to wrap an array in an Enumeration interface.
 *
 */

public class ArrayEnumeration<Type> implements Enumeration<Type>, Iterator<Type>
{
    /**
     * The caller's array is held, not copied, so later writes to it show in elements not yet
     * returned.
     */
    private Type[] arr;

    private int index;

    /**
     * Create a new array enumerator for the given list.
     */

    public ArrayEnumeration(Type[] arr)
    {
        this.arr = arr;
        this.index = 0;
    }

    /**
     * Returns true if there are more elements in this enumeration.
     */

    public boolean hasMoreElements()
    {
        return index < arr.length;
    }

    /**
     * Return the next element in this enumeration.
     *
     * @throws NoSuchElementException if no more elements are available
     */

    public Type nextElement()
    {
        if(index >= arr.length) throw new NoSuchElementException();
        // The index only moves forward; once it reaches arr.length, every call throws.
        return arr[index++];
    }

    /**
     * Returns true if there are more elements in this iteration.
     */

    public boolean hasNext()
    {
        return hasMoreElements();
    }

    /**
     * Returns the next object in the iteration.
     *
     * @throws NoSuchElementException if no more elements are available
     */

    public Type next()
    {
        return nextElement();
    }

    /**
     * This method is not supported.
     *
     * @throws UnsupportedOperationException
     */

    public void remove()
    {
        throw new UnsupportedOperationException("remove from array not supported");
    }
}
