package com.cyvovex.share.io;

/**
 * An IOException allowed to be thrown without change in method signatures.
 */
public class IOFailureException extends RuntimeException
{
    /**
     * Unchecked, so it can carry I/O or encoding failures through methods that declare no
     * exceptions.
     */
    private static final long serialVersionUID = 8060629694195816832L;

    /**
     * Constructor for IOFailureException.
     */
    public IOFailureException()
    {
        super();
    }

    /**
     * Constructor for IOFailureException.
     *
     * @param message The message.
     */
    public IOFailureException( String message )
    {
        super( message );
    }

    /**
     * Constructor for IOFailureException.
     *
     * @param message The message.
     * @param cause The cause.
     */
    public IOFailureException( String message, Throwable cause )
    {
        super( message, cause );
    }

    /**
     * Constructor for IOFailureException.
     *
     * @param cause The cause.
     */
    public IOFailureException( Throwable cause )
    {
        // Used to wrap an underlying exception; the cause's toString becomes the message.
        super( cause );
    }
}
