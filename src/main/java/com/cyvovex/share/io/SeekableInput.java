package com.cyvovex.share.io;

import java.io.IOException;

/**
 * Base interface for seekable streams.
 */
public interface SeekableInput
{
    /**
     * Get the current position of the stream.
     * @return The current position.
     */
    public long getPosition();

    /**
     * Adjust the position by the given amount.
     * @param offset The offset to the current position.
     * @throws IOException
     */
    public void offsetPosition( long offset )
            throws IOException;

    /**
     * Set the position of the stream.
     * @param pos New position.
     * @throws IOException
     */
    public void setPosition( long pos )
            throws IOException;

    /**
     * Push the stream position onto a stack and change the current position.
     * @param pos New position.
     * @throws IOException
     */
    public void savePosition( long pos )
        throws IOException;

    /**
     * Indicates whether a saved position is available to restore.
     * @return True if a position can be restored.
     */
    public boolean canRestorePosition();

    /**
     * Restore the stream to the previous position.
     * @throws IOException
     */
    public void restorePosition()
            throws IOException;

    /**
     * Move the stream to a alignment boundary backwards.
     * @param align Power of 2 to align to.
     * @throws IOException
     */
    public void alignBackward( final int align )
            throws IOException;

    /**
     * Move the stream to a alignment boundary forwards.
     * @param align Power of 2 to align to.
     * @throws IOException
     */
    public void alignForward( final int align )
            throws IOException;
}
