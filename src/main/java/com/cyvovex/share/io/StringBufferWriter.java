/*
 * Each write appends straight to the caller's StringBuffer, so the text shows up there at once;
 * flush and close do nothing, and writes made after close still append.
 */
package com.cyvovex.share.io;

import java.io.Writer;

/**
 * A Writer that appends to a StringBuffer.
 */
public class StringBufferWriter extends Writer
{
    private final StringBuffer buffer;

    public StringBufferWriter( StringBuffer buffer )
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
