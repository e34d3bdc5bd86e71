package com.cyvovex.share.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface that provides an InputStream from a variety of sources.
 */
public interface InputStreamProvider
{
    /**
     * Open an input stream.
     * @return The input stream.
     * @throws IOException
     */
    public InputStream openInputStream()
            throws IOException;

    /**
     * Reports the length of the source data; like openInputStream, it can fail with IOException.
     */
    public long getLength()
            throws IOException;

    /**
     * Allow the provider to execute any actions after the input stream is closed. For example, if the stream
     * is obtained from a temporary file, the file might be automatically deleted.
     * @throws IOException
     */
    public void postClose()
        throws IOException;
}
