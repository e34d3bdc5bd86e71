/*
 * Turns a character Reader into a byte stream by passing each char through as one byte, and
 * rejects any char of 128 or above with an IOException, so only 7-bit input gets through.
 */
package com.cyvovex.share.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class AsciiReaderInputStream extends InputStream
{
    private Reader reader;

    public AsciiReaderInputStream( Reader reader )
    {
        this.reader = reader;
    }

    /**
     * {@inheritDoc}
     *
     * @see InputStream#read()
     */
    @Override
    public int read()
        throws IOException
    {
        int c = reader.read();
        // End of stream (-1) passes through unchanged, and for example 'A' (65) becomes byte 65.
        if( c >= 0 )
        {
            if( c >= 128 )
                throw new IOException( "This class does not support the character value: " + c );
        }

        return c;
    }

    /**
     * {@inheritDoc}
     *
     * @see InputStream#read(byte[],int,int)
     */
    @Override
    public int read( byte[] b, int off, int len )
        throws IOException
    {
        char[] c = new char[len];
        int n = reader.read( c );
        if( n >= 0 )
        {
            for( int i = 0; i < n; i++ )
            {
                // Chars already copied into b before a rejected one stay there, even though the
                // call throws.
                if( c[i] >= 128 )
                    throw new IOException( "This class does not support the character value: " + c[i] );
                b[off + i] = (byte) ( c[i] & 255 );
            }
        }

        return n;
    }

}
