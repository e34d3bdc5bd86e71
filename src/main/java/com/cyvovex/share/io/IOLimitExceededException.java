package com.cyvovex.share.io;

/**
 * An IOException allowed to be thrown without change in method signatures.
 */
public class IOLimitExceededException extends IOFailureException
{
    /**
     * A separate subclass lets callers catch a limit overrun on its own, while handlers of
     * IOFailureException still receive it. Like its parent, it is unchecked.
     */
    private static final long serialVersionUID = 2051712818369276382L;

    /**
     * Constructor for IOLimitExceededException.
     */
    public IOLimitExceededException()
    {
        super();
    }

    /**
     * Constructor for IOLimitExceededException.
     *
     * @param message The message.
     */
    public IOLimitExceededException( String message )
    {
        super( message );
    }

    /**
     * Constructor for IOLimitExceededException.
     *
     * @param message The message.
     * @param cause The cause.
     */
    public IOLimitExceededException( String message, Throwable cause )
    {
        super( message, cause );
    }

    /**
     * Constructor for IOLimitExceededException.
     *
     * @param cause The cause.
     */
    public IOLimitExceededException( Throwable cause )
    {
        super( cause );
    }
}
