package com.cyvovex.share.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Writes each byte to a Writer as one char; the counterpart of AsciiReaderInputStream.
 * Closing it does not close the Writer.
 */
public class AsciiWriterOutputStream extends OutputStream
{
    private final Writer writer;

    public AsciiWriterOutputStream( Writer writer )
    {
        this.writer = writer;
    }

    @Override
    public void write( int b ) throws IOException
    {
        if ( ( b & 0xFF ) >= 128 )
        {
            throw new IOException( "not an ASCII byte: " + ( b & 0xFF ) );
        }
        writer.write( b & 0x7F );
    }

    @Override
    public void flush() throws IOException
    {
        writer.flush();
    }

    @Override
    public void close() throws IOException
    {
        writer.flush();
    }
}
