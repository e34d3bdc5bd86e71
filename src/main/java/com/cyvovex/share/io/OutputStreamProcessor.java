/*
 * Callback contract for code that writes its output to a given stream.
 */
package com.cyvovex.share.io;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputStreamProcessor
{

    public abstract void process( OutputStream out )
            throws IOException;

}
