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
    {
        throw new RuntimeException( "not implemented" );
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
