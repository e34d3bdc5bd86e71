/*
 * Each write appends straight to the caller's StringBuilder, which is not synchronized; flush and
 * close do nothing, so the builder can still be read and written after close.
 */
package com.cyvovex.share.io;

import java.io.Writer;

/**
 * A Writer that appends to a StringBuilder.
 */
public class StringBuilderWriter extends Writer
{
    private final StringBuilder buffer;

    public StringBuilderWriter( StringBuilder buffer )
    {
        this.buffer = buffer;
    }

    @Override
    public void write( char[] cbuf, int off, int len )
    {
        buffer.append( cbuf, off, len );
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
    }
}
