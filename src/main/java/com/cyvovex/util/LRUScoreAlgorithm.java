package com.cyvovex.util;

/**
 * A score algorithm that returns values that are based on current system time.
 * The purpose of the algorithm is to provide ascending values that become
 * larger the more recent the result.
 */

public class LRUScoreAlgorithm implements ScoreAlgorithm
{
    int score;

    /**
     * Create a new LRU score algorithm object with an initial score equal to
     * the system clock in milliseconds, truncated to an int.
     */

    public LRUScoreAlgorithm()
    {
        // The cast keeps the low 32 bits, so the value can be negative and wraps about every 49.7
        // days.
        score = (int)System.currentTimeMillis();
    }

    /**
     * Returns a score based on the current system time in milliseconds,
     * truncated to an int. The returned value is always greater than the value
     * returned from the previous invocation of "getScore()". Not thread safe.
     */

    public int getScore(Object value, boolean write)
    {
        // Incrementing first keeps scores strictly rising within one millisecond: at 1000, two
        // calls give 1001 and 1002. Both arguments are ignored.
        score += 1;
        final int now = (int)System.currentTimeMillis();
        if(now > score) score = now;

        return score;
    }
}
