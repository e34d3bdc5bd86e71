/*
 * Supplies characters from a Reader to the push-back tokenizer, which returns pushed-back
 * characters before reading more.
 */
package com.cyvovex.share.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * A Character stream push back reader.
 */
public class PushBackReader extends PushBackTokenizer<Character>
{
    private Reader reader;

    public PushBackReader( Reader reader )
    {
        this.reader = reader;
    }

    public PushBackReader( InputStream in, String encoding )
    {
        // An unknown encoding name fails here, through Charset.forName.
        this.reader = new InputStreamReader( in, Charset.forName( encoding ) );
    }

    @Override
    protected Character getNext()
        throws IOException
    {
        int c = reader.read();

        // End of stream becomes null, so callers of next test for null rather than -1.
        return c < 0 ? null : (char)c;
    }
}
