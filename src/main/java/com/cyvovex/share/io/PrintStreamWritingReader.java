package com.cyvovex.share.io;

import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;

/**
 * A reader pass-through that can be used to log reads to a print stream.
 */
public class PrintStreamWritingReader extends TimeOutBufferedReader
{
    /**
     * Logging goes to System.err until setPrintStream is called, and stays off until
     * setOutput(true).
     */
    private PrintStream ps = System.err;
    private boolean output = false;

    /**
     * Constructor for PrintStreamWritingReader.
     *
     * @param in The underlying reader.
     */
    public PrintStreamWritingReader( Reader in )
    {
        super( in );
    }

    /**
     * Constructor for PrintStreamWritingReader.
     *
     * @param in The underlying reader.
     * @param size The buffer size.
     */
    public PrintStreamWritingReader( Reader in, int size )
    {
        super( in, size );
    }

    public void setPrintStream( PrintStream ps )
    {
        this.ps = ps;
    }

    public void setOutput( boolean truth )
    {
        output = truth;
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
        // Goes through TimeOutBufferedReader, so the call first waits for ready() up to the
        // timeout.
        int ret = super.read();

        if( output )
            ps.print( "[" + (char)ret + "]" );

        return ret;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.io.BufferedReader#readLine()
     */
    @Override
    public String readLine()
        throws IOException
    {
        String ret = super.readLine();
        return ret;
    }

    /**
     * {@inheritDoc}
     *
     * @see BufferedReader#read(char[], int, int)
     */
    @Override
    public int read( char[] buf, int off, int len )
        throws IOException
    {
        try
        {
            int ret = super.read( buf, off, len );
            // Nothing is echoed at end of stream (-1) or for an empty read.
            if( output && ret > 0 )
            {
                if( ret < 160 )
                {
                    char[] zz = new char[len];

                    System.arraycopy( buf, off, zz, 0, ret );
                    ps.print( "[" + new String( zz, 0, ret ) + "]" );
                }
                else
                {
                    char[] zz = new char[160];
                    System.arraycopy( buf, off, zz, 0, 80 );
                    int i = ret - 160;
                    System.arraycopy( buf, off + ( ret - 80 ), zz, 80, 80 );
                    ps.print( new String( zz ) + "]" );
                }
            }

            return ret;
        }
        catch( IndexOutOfBoundsException ex )
        {
            // Rethrown unchanged.
            throw ex;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see java.io.Reader#ready()
     */
    @Override
    public boolean ready()
        throws IOException
    {
        try
        {
            boolean ret = super.ready();
            return ret;
        }
        catch( IOException ex )
        {
            // printStackTrace writes to System.err, not to ps, before the exception is rethrown.
            ex.printStackTrace();
            throw ex;
        }
    }
}
