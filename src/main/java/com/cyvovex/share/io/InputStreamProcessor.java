/*
 * Callback contract for code that consumes an input stream it is given.
 */
package com.cyvovex.share.io;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProcessor
{

    public abstract void process( InputStream in )
            throws IOException;

}
