package com.cyvovex.util;

/**
 * An interface that can be used in conjuction with a SizeLimitedMap to
 * provide users with the ability to prune stuff out of the map as well
 * as to inject a scoring algorithm to e.g. have the values scored on each
 * write. By providing this you can implement e.g. an LRU or LFU map.
 */
public interface ScoreAlgorithm {

    /**
     * Any class wishing to be used by SizeLimitedMap must provide a value scoring
     * algorithm.
     *
     * @param value the value that is being queried for its score. NEVER HOLD A POINTER TO THIS!
     *
     * @param isWriteHit specifies if the value will be updated after this call (true) or not.
     * This allows the algorithm to keep separate statistics for read VS write. Sometimes you want
     * to only take into account what has actually been read, but sometimes you're looking for the
     * value appearing an a write operation to get a feel for "system interest".
     *
     * @return the score for the specified value. Higher scores are preserved, lower scores discarded.
     */
    int getScore( Object value , boolean isWriteHit );
    
}
