package com.cyvovex.share.io;

import java.io.UnsupportedEncodingException;

/**
 * Finds a string within a stream.
 */
public class ByteArrayInputMatcher implements InputMatcher<Byte>
{
    private byte[] match;

    private int index;
    private int state;

    public ByteArrayInputMatcher( byte[] match )
    {
        this.match = match;
    }

    public ByteArrayInputMatcher( String match )
    {
        // Uses the platform default charset.
        this.match = match.getBytes();
    }

    public ByteArrayInputMatcher( String match, String encoding )
    {
        try
        {
            // An unknown encoding name is rethrown unchecked as IOFailureException.
            this.match = match.getBytes( encoding );
        }
        catch( UnsupportedEncodingException ex )
        {
            throw new IOFailureException( ex );
        }
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.InputMatcher#getState()
     */
    @Override
    public int getState()
    {
        return state;
    }

    /* (non-Javadoc)
     * @see com.cyvovex.share.io.InputMatcher#reset()
     */
    @Override
    public void reset()
    {
        index = 0;
        state = RESET;
    }

    /**
     * Write a single byte to the stream.
     *
     * @see com.cyvovex.share.io.InputMatcher#write(java.lang.Object)
     */
    @Override
    public void write( Byte b )
    {
        // After SUCCESS, further bytes are ignored until reset. FAILURE only reports that this
        // byte is not part of a match; the next byte may start one.
        if( state != SUCCESS )
        {
            // A mismatch sends matching back to the first byte of the pattern, which the same
            // byte may then start again.
            if( b.byteValue() != match[index] )
                index = 0;
            if( b.byteValue() == match[index] )
            {
                index++;
                // Becomes SUCCESS as soon as the last pattern byte matches.
                state = index < match.length ? MATCHING : SUCCESS;
            }
            else
                state = FAILURE;
        }
    }
}
