package com.cyvovex.util;

/**
 * An interface designed to iterate through all the elements within arrays,
 * lists, maps, the nodes of a tree, and so forth.
 */

public interface IFilter<Type>
{
    /**
     * Process an item and return a boolean to indicate whether the iteration
     * should continue or not.
     */

    public boolean process(Type item);
}
