package com.cyvovex.util;

import java.io.Serializable;

/**
 * An interface that makes a single discrimination between keys. 
 */

public interface KeyMatch extends Serializable
{
    /**
     * Returns true if the key matches
     */
    public boolean matches(String key);
}
