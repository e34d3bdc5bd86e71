package com.cyvovex.share.io;

/**
 * Finds a string within a stream.
 *
 * @param <Type> The type of the objects in the sequence.
 */
public interface InputMatcher<Type>
{
    /** Restart state. */
    int RESET = 0;
    /** Still matching state. */
    int MATCHING = 1;
    /** Matching was successful. */
    int SUCCESS = 2;
    /** Matching failed. */
    int FAILURE = 3;

    /**
     * Returns the current state. RESET, MATCHING, SUCCESS, or FAILURE.
     *
     * @return The current state.
     */
    int getState();

    /**
     * Reset for a new matching run.
     */
    void reset();

    /**
     * Add the next object in the sequence to the matcher.
     *
     * @param b Object in the sequence.
     */
    void write( Type b );
}
