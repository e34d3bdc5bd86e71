package com.cyvovex.share.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Reader;

public class TimeOutBufferedReader extends BufferedReader
{
    private long timeoutMillis;

    public TimeOutBufferedReader( Reader in )
    {
        // 5000 here is the buffer size; the timeout still defaults to 10000 ms.
        this( in, 5000 );
    }

    /**
     * Constructor for TimeOutBufferedReader.
     *
     * @param in The underlying reader.
     * @param size The buffer size.
     */
    public TimeOutBufferedReader( Reader in, int size )
    {
        super( in, size );
        // Default timeout is 10 seconds for each read call.
        timeoutMillis = 10000;
    }

    /**
     * Set the maximum amount of time to for an operation.
     *
     * @param timeout The timeout in milliseconds.
     */
    public void setTimeoutMillis( long timeout )
    {
        timeoutMillis = timeout;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.io.Reader#read()
     */
    @Override
    public int read()
        throws IOException
    {
        // Each read first waits for ready(), so a stalled source fails with IOException after the
        // timeout instead of blocking.
        waitForReady();
        return super.read();
    }

    /**
     * {@inheritDoc}
     *
     * @see java.io.Reader#read(char[])
     */
    @Override
    public int read( char[] cbuff )
        throws IOException
    {
        waitForReady();
        return super.read( cbuff );
    }

    /**
     * {@inheritDoc}
     *
     * @see BufferedReader#read(char[], int, int)
     */
    @Override
    public int read( char[] cbuff, int off, int len )
        throws IOException
    {
        waitForReady();
        return super.read( cbuff, off, len );
    }

    private void waitForReady()
        throws IOException
    {
        // ready() is polled every 100 ms until this deadline, then IOException is thrown.
        long endTime = System.currentTimeMillis() + timeoutMillis;

        while( !ready() )
        {
            if( System.currentTimeMillis() > endTime )
                throw new IOException( "Maximum time exceeded for operation: (" + timeoutMillis + " millis)." );

            try
            {
                Thread.sleep( 100 );
            }
            catch( InterruptedException ex )
            {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException( "Interrupted while waiting for data." );
            }
        }
    }

}
