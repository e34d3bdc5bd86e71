package com.cyvovex.share.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Interface that provides an OutputStream from a variety of sources.
 */
public interface OutputStreamProvider
{
    /**
     * Open an output stream.
     * @return The output stream.
     * @throws IOException
     */
    public OutputStream openOutputStream()
            throws IOException;

    /**
     * Allow the provider to execute any actions after the output stream is closed. For example, if the stream
     * writes to a temporary file, the file might be moved or processed.
     * @throws IOException
     */
    public void postClose()
        throws IOException;
}
