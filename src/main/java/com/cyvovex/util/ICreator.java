package com.cyvovex.util;

/**
 * A factory that takes no arguments.
 */

public interface ICreator<Type>
{
    /**
     * Creates an instance of an object and returns it.
     */

    public Type create();
}
