/*
 * Serves a byte array as a seekable stream with a single cursor, pos, that reads, skip and seeks
 * all move. The inherited save, restore, mark and reset reach pos through setPosition, which keeps
 * it between 0 and the array length.
 */
package com.cyvovex.share.io;

import java.io.IOException;

/**
 * Seekable byte array input stream.
 */
public class ByteArraySeekableInputStream extends SeekableInputStream
{
    private int pos;
    private byte[] data;

    /**
     * Input from a byte array.
     * @param data The data array.
     */
    public ByteArraySeekableInputStream( byte[] data )
    {
        this.data = data;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#getPosition()
     */
    @Override
    public long getPosition()
    {
        return pos;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#offsetPosition(long)
     */
    @Override
    public void offsetPosition( long offset )
        throws IOException
    {
        // The range check is left to setPosition, so an offset past either end throws and leaves
        // pos unchanged.
        setPosition( pos + offset );
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#setPosition(long)
     */
    @Override
    public void setPosition( long pos )
        throws IOException
    {
        // A position equal to data.length is allowed and means end of stream.
        if( pos < 0 || pos > data.length )
            throw new IOException( "Invalid position: " + pos );
        this.pos = (int)pos;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#available()
     */
    @Override
    public int available()
        throws IOException
    {
        return data.length - pos;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#close()
     */
    @Override
    public void close()
        throws IOException
    {
        // Closing only rewinds to the start and keeps the array, so the stream can be read again.
        pos = 0;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#read()
     */
    @Override
    public int read()
        throws IOException
    {
        int i;

        if( pos >= data.length )
        {
            i = -1;
        }
        else
        {
            i = data[pos++];
            // Bytes are signed, so for example -1 is shifted by 256 and returned as 255.
            if( i < 0 )
                i += 256;
        }

        return i;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#read(byte[],int,int)
     */
    @Override
    public int read( byte[] b, int off, int len )
        throws IOException
    {
        int avail = data.length - pos;
        // end of stream
        if( avail <= 0 && len > 0 )
            return -1;
        // A zero-length request at the end returns 0, not -1; otherwise len is clipped to what
        // remains, so asking for 10 with 4 left copies 4.
        if( len > avail )
            len = avail;
        System.arraycopy( data, pos, b, off, len );
        pos += len;
        return len;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#skip(long)
     */
    @Override
    public long skip( long n )
        throws IOException
    {
        // A negative n seeks backwards, and the result is the distance actually moved; a move out
        // of range throws instead.
        long pos = getPosition();
        offsetPosition( n );
        return getPosition() - pos;
    }
}
