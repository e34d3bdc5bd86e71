/*
 * A provider that can also open a stream supporting positioned, seekable reads.
 */
package com.cyvovex.share.io;

import java.io.IOException;

public interface SeekableInputStreamProvider extends InputStreamProvider
{
    public SeekableInputStream openSeekableInputStream()
            throws IOException;
}
