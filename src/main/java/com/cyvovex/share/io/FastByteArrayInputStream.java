/*
 * Reads only the first size bytes of a caller-supplied buffer and keeps its position in protected
 * fields that subclasses may use directly.
 */
package com.cyvovex.share.io;

import java.io.InputStream;

/** An base class replace ByteArrayInputStream with a much cleaner, more open implentation. */
public class FastByteArrayInputStream extends InputStream
{
    protected byte[] buffer = null;
    protected int size = 0;
    protected int position = 0;

    public FastByteArrayInputStream( byte[] buffer, int size )
    {
        this.buffer = buffer;
        this.size = size;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#available()
     */
    @Override
    final public int available()
    {
        return size - position;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read()
     */
    @Override
    final public int read()
    {
        // Masking with 255 returns each byte as 0 to 255, so only the end of stream gives -1.
        return ( position < size ) ? ( buffer[ position++ ] & 255 ) : -1;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    final public int read( byte[] b, int offset, int length )
    {
        // At the end, -1 is returned even for a zero-length request.
        if( position >= size )
            length = -1;
        else
        {
            if( position + length > size )
                length = size - position;
            System.arraycopy( buffer, position, b, offset, length );
            position += length;
        }
        return length;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#skip(long)
     */
    @Override
    final public long skip( long n )
    {
        // For example, with size 10 and position 8, skip 5 clips n to 2 and lands on 10; a
        // negative n returns 0 and leaves position alone.
        if( position + n > size )
            n = size - position;
        if( n < 0 )
            n = 0;
        else
            position = (int) ( position + n );
        return n;
    }
}
