package com.cyvovex.util;

/*****************************************************************************
 * Exceptions for the typed data framework.
 */
public class TypedDataException extends RuntimeException
{

    /**
     * Because this is a RuntimeException, the typed getters of TypedData throw it without
     * declaring it in their signatures.
     */
    private static final long serialVersionUID = -6517911173300334800L;

    /**
     * Construct an exception with no additional information.
     */
    public TypedDataException() {
        super();
    }
    
    /**
     * Construct an exception with a message. 
     * 
     * @param message The message describing the exception
     */
    public TypedDataException(String message) {
        super(message);
    }
    
}
