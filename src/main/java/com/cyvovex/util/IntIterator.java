package com.cyvovex.util;

import java.util.Iterator;

/**
 * A class to iterate among integers. The difference between this
 * class and an Iterator<Integer> is that using an int return value saves
 * automatic and potentially costly conversions to Java's object wrapper
 * equivalent.
 * 
 */

public abstract class IntIterator
{
    /**
     * Wrap the iterator so that each item is converted to an integer.
     */

    public static IntIterator wrap(Iterator<Object> it)
    {
        // Each element must be an Integer or have a toString that Integer.parseInt accepts.
        return new WrapIterator(it);
    }

    /**
     * Returns true if there are more elements to iterate.
     */

    public abstract boolean hasNext();

    /**
     * Return the next element in the iteration.
     * 
     * @throws NoSuchElementException if there are no more elements to iterate.
     */

    public abstract int next();

    /**
     * Remove an item from the collection.
     * 
     * @throws UnsupportedOperationException if the collection is not capable of
     *             removing elements
     */

    public abstract void remove();

    private static class WrapIterator extends IntIterator
    {
        Iterator<Object> it;

        public WrapIterator(Iterator<Object> it)
        {
            this.it = it;
        }

        public boolean hasNext()
        {
            return it.hasNext();
        }

        public int next()
        {
            final Object obj = it.next();
            // An Integer is unboxed; anything else is parsed, so the Long 42 or the String "42"
            // gives 42, "4.2" throws NumberFormatException, and null throws NullPointerException.
            return obj instanceof Integer ?
                        ((Integer)obj).intValue() :
                        Integer.parseInt(obj.toString());
        }

        public void remove()
        {
            // Whether removal works depends on the wrapped iterator.
            it.remove();
        }
    }
}
