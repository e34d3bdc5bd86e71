package com.cyvovex.util;

/**
 * Thrown when a year, month and day do not form a valid date.
 */
public class InvalidYearMonthDayException extends RuntimeException
{

    /**
     * Unchecked, so callers need not declare it; the constructors mirror RuntimeException's.
     */
    private static final long serialVersionUID = -6284972362016652185L;

    public InvalidYearMonthDayException()
    {
    }

    public InvalidYearMonthDayException(final String message, final Throwable cause)
    {
        super(message, cause);
    }

    public InvalidYearMonthDayException(final String message)
    {
        super(message);
    }

    public InvalidYearMonthDayException(final Throwable cause)
    {
        super(cause);
    }
}
