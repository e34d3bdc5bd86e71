/*
 * Collects every object handed to process, in arrival order, and later hands them back either as a
 * fresh list or as a typed array built for the component class given at construction.
 */
package com.cyvovex.share.io;

import com.cyvovex.util.IFilter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback used to populate an array or list.
 * @param <Type> The type of objects to be added.
 */
public class BuildArrayCallback<Type> implements IFilter<Type>
{
    private List<Type> list;
    private Class<Type> componentClass;

    public BuildArrayCallback( Class<Type> componentClass )
    {
        this.list = new ArrayList<Type>();
        this.componentClass = componentClass;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.util.IFilter#process(java.lang.Object)
     */
    @Override
    public boolean process( Type object )
    {
        list.add( object );
        // Returning true accepts each object, so nothing is filtered out.
        return true;
    }

    public List<Type> getList()
    {
        // A new list is returned, so adding to or removing from it does not change what later
        // calls return.
        List<Type> ret = new ArrayList<Type>();
        ret.addAll( list );
        return ret;
    }

    @SuppressWarnings( "unchecked" )
    public Type[] getArray()
    {
        int n = list.size();
        // Creating the array reflectively gives it componentClass as its element type, so the cast
        // yields a real Type[] rather than an Object[].
        Object arr = Array.newInstance( componentClass, n );
        for( int i=0; i<n; i++ )
        {
            Array.set( arr, i, list.get( i ) );
        }

        return (Type[])arr;
    }
}
