package com.cyvovex.util;

import java.util.Collection;

/**
 * A set of static methods to perform common array tasks.
 */

public class Array
{
    /**
     * Populate an array with the contents of a collection.
     *
     * @param coll the collection
     * @param type the type of result array
     */

    public static <Type>Type[] toArray(Collection<? super Type> coll, Class<Type> type)
    {
        final int count = coll.size();
        // The array is created with the runtime class, so the cast to Type[] holds. Array.set
        // throws IllegalArgumentException for an element that is not a Type.
        final Object obj = java.lang.reflect.Array.newInstance(type, count);
        {
            int index = 0;

            for(final Object next : coll) java.lang.reflect.Array.set(obj, index++, next);
        }

        final Type[] ret = (Type[])obj;
        return ret;
    }
}
