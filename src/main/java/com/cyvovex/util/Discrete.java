/*
 * Values that step by an int offset and measure int distances between them.
 */
package com.cyvovex.util;

public interface Discrete<Type> extends Comparable<Type>
{
    public Type add(int x);

    public int subtract(Type x);
}
