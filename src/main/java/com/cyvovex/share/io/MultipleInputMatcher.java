package com.cyvovex.share.io;

import java.util.List;

/**
 * Finds a string within a stream.
 *
 * @param <Type> The type of the objects in the sequence.
 */
public class MultipleInputMatcher<Type> implements InputMatcher<Type>
{
    private InputMatcher<Type>[] matchers;

    private int index;
    private int state;

    public MultipleInputMatcher( List<InputMatcher<Type>> matchers )
    {
        // The list is copied into an array, so later changes to the list do not affect this
        // matcher.
        this.matchers = matchers.toArray( new InputMatcher[matchers.size()] );
    }

    public MultipleInputMatcher( InputMatcher<Type>[] matchers )
    {
        // The array is used as given, not copied.
        this.matchers = matchers;
    }

    /**
     * Indicates the matcher that trigged the SUCCESS.
     * @return The index of the matcher that succeeded.
     */
    public int getMatchIndex()
    {
        return index;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.InputMatcher#getState()
     */
    @Override
    public int getState()
    {
        return state;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.InputMatcher#reset()
     */
    @Override
    public void reset()
    {
        for( int i = 0; i < matchers.length; i++ )
            matchers[i].reset();
        state = RESET;
        // Call reset before the first write. It resets every child and sets index to -1, meaning
        // nothing has matched yet.
        index = -1;
    }

    /**
     * Write a single object to all matchers.
     *
     * @see com.cyvovex.share.io.InputMatcher#write(java.lang.Object)
     */
    @Override
    public void write( Type b )
    {
        if( state != SUCCESS )
        {
            int failures = 0;
            for( int i = 0; i < matchers.length; i++ )
            {
                matchers[i].write( b );

                int matcherState = matchers[i].getState();

                // The first matcher in array order to succeed wins, and later matchers do not see
                // this object.
                if( matcherState == SUCCESS )
                {
                    state = MultipleInputMatcher.SUCCESS;
                    index = i;
                    return;
                }

                if( matcherState == InputMatcher.FAILURE )
                    failures++;
            }

            // FAILURE only when every child has failed. With an empty matchers array, 0 == 0 gives
            // FAILURE on the first write.
            state = failures == matchers.length ? InputMatcher.FAILURE : MultipleInputMatcher.MATCHING;
        }
    }
}
