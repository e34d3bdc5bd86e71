package com.cyvovex.share.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Converts a Reader to an InputStream.
 * Uses the given charset, or by default the platform default encoding, to encode the characters to bytes.
 */
public class ReaderInputStream extends InputStream
{
    private Reader reader;
    private Charset charset;
    private CharsetEncoder encoder;
    private ByteBuffer buffer;

    public static final String getPlatformDefaultEncoding()
    {
        // Takes the default charset name from an InputStreamReader built over an empty stream.
        return new InputStreamReader( new ByteArrayInputStream( new byte[0] ) ).getEncoding();
    }

    public ReaderInputStream( Reader reader )
    {
        this( reader, getPlatformDefaultEncoding() );
    }

    public ReaderInputStream( Reader reader, String encoding )
    {
        this( reader, Charset.forName( encoding ));
    }

    public ReaderInputStream( Reader reader, Charset charset )
    {
        this.reader = reader;
        this.charset = charset;
        // Each stream gets its own encoder, since CharsetEncoder keeps state between calls.
        this.encoder = charset.newEncoder();
        // Holds 1024 bytes, with a mark set at position 0.
        buffer = ByteBuffer.allocate( 1024 );
        ((Buffer) buffer).mark();
    }

    @Override
    public int read()
        throws IOException
    {
        // buffer holds the encoded bytes not yet returned, from 0 up to its position. When it is
        // empty, the next char (with its low surrogate, if any) is read and encoded.
        while( buffer.position() == 0 )
        {
            int c = reader.read();
            if( c < 0 )
                return -1;
            char[] chars = Character.isHighSurrogate( (char)c ) ? new char[] { (char)c, (char)reader.read() } : new char[] { (char)c };
            CoderResult result = encoder.encode( CharBuffer.wrap( chars ), buffer, false );
            if( result.isError() )
                result.throwException();
        }
        ((Buffer) buffer).flip();
        int b = buffer.get() & 0xFF;
        buffer.compact();
        return b;
    }

    @Override
    public void close()
        throws IOException
    {
        // Finishes encoding with end of input and flushes into buffer, then drops the encoder and
        // buffer. The reader is not closed here.
        encoder.encode( CharBuffer.wrap(new char[0]), buffer, true );
        encoder.flush( buffer );
        encoder = null;
        buffer = null;
    }

}
