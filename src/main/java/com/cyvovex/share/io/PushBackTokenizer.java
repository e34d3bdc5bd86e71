package com.cyvovex.share.io;

import java.io.IOException;
import java.util.Stack;

public abstract class PushBackTokenizer<Type>
{
    /**
     * Last in, first out: tokens come back in the reverse order they were pushed.
     */
    private Stack<Type> stack = new Stack<Type>();

    /**
     * Push a token back into the stream.
     *
     * @param value The token to push back.
     */
    public void pushBack( Type value )
    {
        stack.push( value );
    }

    /**
     * Return the next token from the stream or a pushed back token.
     *
     * @return The next token in the stream.
     * @throws IOException
     */
    public Type next()
        throws IOException
    {
        // Pushed-back tokens are returned before reading from the source. A pushed-back null reads
        // the same as end of stream for PushBackReader.
        return !stack.isEmpty() ? stack.pop() : getNext();
    }

    /**
     * Return the next token from the stream.
     *
     * @return The next token in the stream.
     * @throws IOException
     */
    protected abstract Type getNext()
        throws IOException;
}
