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
            // A mismatch sends matching back to the longest pattern prefix that still ends here,
            // which the same byte may then extend.
            while( index > 0 && b.byteValue() != match[index] )
                index = fallback( index );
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

    /**
     * Length of the longest proper prefix of the first len pattern bytes that is also their suffix.
     */
    private int fallback( int len )
    {
        for( int k = len - 1; k > 0; k-- )
        {
            int i = 0;
            while( i < k && match[i] == match[len - k + i] )
                i++;
            if( i == k )
                return k;
        }
        return 0;
    }
}
