package com.cyvovex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that tests a string to determine whether it matches any string
 * in a list.
 */

public class KeyMatchList implements KeyMatch
{
    private static final long serialVersionUID = 5485977423237872773L;
    
    private List<String> matches;

    {
        matches = new ArrayList<String>();
    }
    
    /**
     * Add a match to the set of keys
     */
    
    public void addMatch(String key) {
        matches.add(key);
    }
    
    /**
     * Remove a match from the set of keys
     */
    
    public void removeMatch(String key) {
        // List.remove(Object) drops only the first occurrence of a duplicate key.
        matches.remove(key);
    }
    
    /**
     * Remove all matches from the list.
     */
    
    public void removeAllMatches() {
        matches.clear();
    }
    
    /**
     * Returns true if the match is any one of the keys
     */
    
    public boolean matches(String key)
    {
        final int size = matches.size();
        // Linear scan over the list. A null key throws NullPointerException; null entries in the
        // list are skipped by equals.
        for(int i=0;i<size;i+=1) if(key.equals(matches.get(i))) return true;
        
        return false;
    }

}
