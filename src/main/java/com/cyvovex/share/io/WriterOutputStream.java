/*
 * Decodes the bytes written to it into characters with a charset decoder and passes those
 * characters on to a Writer. Each write fills the 1024-byte input buffer in chunks, decodes each
 * chunk into the 1024-char output buffer and flushes that buffer to the writer. Trailing bytes
 * that are not yet decoded stay in the input buffer for the next write. close finishes decoding
 * and flushes what is left.
 */
package com.cyvovex.share.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/**
 * Converts a Writer to an OutputStream.
 */
public class WriterOutputStream extends OutputStream
{
    private Writer writer;
    private CharsetDecoder decoder;
    private ByteBuffer in;
    private CharBuffer out;

    public static final String getPlatformDefaultEncoding()
    {
        return new OutputStreamWriter( new ByteArrayOutputStream() ).getEncoding();
    }

    public WriterOutputStream( Writer writer )
    {
        this( writer, IOUtils.getPlatformDefaultEncoding() );
    }

    public WriterOutputStream( Writer writer, String encoding )
    {
        this( writer, Charset.forName( encoding ));
    }

    public WriterOutputStream( Writer writer, Charset charset )
    {
        this.writer = writer;
        decoder = charset.newDecoder();
        decoder.reset();
        in = ByteBuffer.allocate( 1024 );
        ((Buffer) in).clear();
        // Flipping the empty char buffer gives it a limit of 0, so a flush before any write sends
        // nothing.
        out = CharBuffer.allocate( 1024 );
        ((Buffer) out).flip();
    }

    @Override
    public void write( int b )
        throws IOException
    {
        // Only the low 8 bits of b are kept, so for example 0x1FF becomes byte 0xFF.
        write( new byte[] { (byte)(b&255) });
    }

    @Override
    public void write( byte b[], int off, int len )
        throws IOException
    {
        while( len > 0 )
        {
            //fill the input buffer
            int amt = Math.min( len, in.remaining() );
            if( amt == 0 )
                throw new IllegalStateException( "Logic error; amt=0 when len>0 will cause an infinite loop." );
            in.put( b, off, amt );
            ((Buffer) in).flip();
            off += amt;
            len -= amt;

            //decode the input buffer to the output buffer
            ((Buffer) out).clear();
            CoderResult result = decoder.decode( in, out, false);
            // Malformed or unmappable input is raised as an unchecked IOFailureException.
            if( result.isMalformed() )
                throw new IOFailureException( result.toString() );
            if( result.isUnmappable() )
                throw new IOFailureException( result.toString() );
            // Compacting keeps the bytes the decoder could not use yet, such as the start of a
            // multi-byte sequence split across writes, for the next round.
            in.compact();

            flush();
        }
    }

    @Override
    public void flush()
        throws IOException
    {
        ((Buffer) out).flip();
        // After the flip, position is 0 and limit equals the number of decoded chars, so the limit
        // serves as the count.
        writer.write( out.array(), out.position(), out.limit() );
    }

    @Override
    public void close()
        throws IOException
    {
        decoder.decode( ByteBuffer.wrap( new byte[0] ), out, true );
        decoder.flush( out );
        flush();
        decoder = null;
        out = null;
    }

    public static void dump( String message, Buffer buffer )
    {
    }
}
