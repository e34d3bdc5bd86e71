package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A binding for collections of non-specific types
 * 
 * 
 */
public class CollectionInputBinding extends AbstractListInputBinding {
    /**
     * Type of the members that will occupy the collection Objects
     */
    private Class<?> componentType;

    /**
     * Creates a new Java Collection input binder
     */
    public CollectionInputBinding() {
        // With the default Object.class, each element is read with the binding the factory gives
        // for Object.
        componentType = Object.class;
    }

    /**
     * Gets the type
     */
    public Class<?> getComponentType() {
        return componentType;
    }

    /**
     * Sets the type
     */
    public void setComponentType( Class<?> type ) {
        this.componentType = type;
    }

    /**
     * Reads the element by calling {@link InputContext#readObject(Class)} with {@link #componentType}
     * and adds it to the collection.
     */
    @Override
    protected void readElement( InputContext ctx, Class<?> type, Collection<Object> list, int i ) throws IOException {
        // Uses the componentType field, not the type argument. One instance therefore serves one
        // element type, and changing it affects every caller that shares the instance.
        Object value = ctx.readObject( this.componentType );
        list.add( value );
    }

    @Override
    protected Collection<Object> newInstance( Class<?> type ) {
        Class<?> t = type;
        // interfaces and abstract types cannot be instantiated: fall back to ArrayList
        if( type.isInterface() || Modifier.isAbstract( type.getModifiers() ) ) {
            t = ArrayList.class;
        }

        try {
            // The chosen class needs an accessible no-argument constructor. List or Collection
            // falls back to ArrayList above.
            return (Collection<Object>)t.newInstance();
        }
        catch( Exception ex ) {
            throw new JSONParseException( "While unmarshalling a JSON array: " + "unable to instantiate the desired collection type [" + t.getName() + "]", ex );
        }
    }

    /**
     * Does a pass-through simply returning the list
     */
    @Override
    protected Object postConvert( Class<?> type, Collection<Object> list ) {
        return list;
    }
}
