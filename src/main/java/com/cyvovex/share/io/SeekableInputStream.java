package com.cyvovex.share.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

/**
 * Seekable byte input stream.
 */
public abstract class SeekableInputStream extends InputStream implements SeekableInput
{
    private long mark;
    private Stack<Long> saved;

    public SeekableInputStream()
    {
        // With mark at 0, reset before any mark rewinds to the start.
        this.mark = 0;
        saved = new Stack<Long>();
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#savePosition(long)
     */
    @Override
    public void savePosition( long newpos )
        throws IOException
    {
        long pos = getPosition();
        // The old position is pushed only after setPosition succeeds, so a rejected position
        // leaves the stack unchanged.
        setPosition( newpos );
        saved.push( new Long( pos ) );
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#canRestorePosition()
     */
    @Override
    public boolean canRestorePosition()
    {
        return saved.size() > 0;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#restorePosition()
     */
    @Override
    public void restorePosition()
        throws IOException
    {
        // With nothing saved, this does nothing.
        if( saved.size() > 0 )
        {
            // Peek before pop: if setPosition throws, the saved position stays on the stack.
            Long pos = saved.peek();
            setPosition( pos.longValue() );
            saved.pop();
        }
    }

    /**
     * Set a mark in the stream.
     *
     * @see java.io.InputStream#mark(int)
     */
    @Override
    public synchronized void mark( int readlimit )
    {
        // readlimit is ignored; reset can return from any distance because the stream seeks.
        mark = getPosition();
    }

    /**
     * Mark is supported.
     *
     * @see java.io.InputStream#markSupported()
     */
    @Override
    public boolean markSupported()
    {
        return true;
    }

    /**
     * Reset the stream to the mark.
     *
     * @see java.io.InputStream#reset()
     */
    @Override
    public synchronized void reset()
        throws IOException
    {
        setPosition( mark );
    }

    /**
     * Returns the position at the alignment boundary after pos.
     * @param pos Position to align.
     * @param align Alignment boundary (power of 2)
     * @return Aligned position.
     */
    public final static long alignForward( long pos, int align )
    {
        // Rounds up, e.g. pos 13, align 8: 13 + 7 = 20, 20 - 20 % 8 = 16. pos 16 stays 16.
        long p = pos + ( align - 1 );
        return p - p % align;
    }

    /**
     * Returns the position at the alignment boundary before pos.
     * @param pos Position to align.
     * @param align Alignment boundary (power of 2)
     * @return Aligned position.
     */
    public final static long alignBackward( long pos, int align )
    {
        // Rounds down, e.g. pos 13, align 8 gives 13 - 5 = 8.
        long p = pos;
        return p - p % align;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#alignBackward(int)
     */
    @Override
    public void alignBackward( int align )
        throws IOException
    {
        // setPosition may still reject the aligned value, for example when forward alignment lands
        // past the end.
        setPosition( alignBackward( getPosition(), align ) );
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#alignForward(int)
     */
    @Override
    public void alignForward( int align )
        throws IOException
    {
        setPosition( alignForward( getPosition(), align ) );
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#getPosition()
     */
    @Override
    public abstract long getPosition();

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#offsetPosition(long)
     */
    @Override
    public abstract void offsetPosition( long offset )
        throws IOException;

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.SeekableInputStream#setPosition(long)
     */
    @Override
    public abstract void setPosition( long pos )
        throws IOException;
}
