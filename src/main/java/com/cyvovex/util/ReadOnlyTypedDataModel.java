package com.cyvovex.util;

import java.io.Serializable;
import java.util.Map;

/**
 * Read-only view of keyed values. get is generic, so the caller's target type decides the cast. A
 * mismatch surfaces as a ClassCastException where the result is used.
 */
public interface ReadOnlyTypedDataModel extends Serializable {

    /** Checks for presence of the specified key. */
    boolean containsKey( String key );

    /**
     * Returns an array of all the keys in the data model, both
     * literal keys and parent keys.
     */
    String[] getKeys();

    /**
     * Returns an array of the subkeys in the data model under the specified
     * ancestor key.
     */
    String[] getSubkeys( String ancestor , boolean literalOnly );

    /** Gets the value associated with the specified key. */
    <Type> Type get( String key );

    /** Gets the class for an object associated with the specified key. */
    Class<?> getClass( String key );

    /** Returns the data model as a map. */
    Map<String,Object> toMap();

    /**
     * Copies the data model into the specified map.
     */
    Map<String,Object> toMap( Map<String,Object> model );

}
