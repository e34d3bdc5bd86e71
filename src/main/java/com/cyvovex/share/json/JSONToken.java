package com.cyvovex.share.json;

/**
 * JSON token
 *
 * Immutable, thread safe
 */
public class JSONToken {

    /**
     * NULL, TRUE and FALSE are shared instances, so they can be compared by identity.
     */
    public final static JSONToken NULL = new JSONToken("NULL");
    public final static JSONToken FALSE = new JSONToken("BOOLEAN", Boolean.FALSE);
    public final static JSONToken TRUE = new JSONToken("BOOLEAN", Boolean.TRUE);
    public final static JSONToken ARRAY_OPEN = new JSONToken("ARRAY_OPEN");
    public final static JSONToken ARRAY_CLOSE = new JSONToken("ARRAY_CLOSE");
    public final static JSONToken OBJECT_OPEN = new JSONToken("OBJECT_OPEN");
    public final static JSONToken OBJECT_CLOSE = new JSONToken("OBJECT_CLOSE");
    public final static JSONToken ELEMENT_SEPARATOR = new JSONToken("ELEMENT_SEPARATOR");
    public final static JSONToken KEY_VALUE_SEPARATOR = new JSONToken("KEY_VALUE_SEPARATOR");

    /**
     * The type is a plain string, and the is* checks compare it by equals. A new token type needs
     * a matching literal here and in its check.
     */
    private String type;
    /**
     * Null for structural tokens and NULL. It carries the String, Number or Boolean for value
     * tokens.
     */
    private Object payload;

    /**
     * Construct the token
     *
     * @param type
     *            type of token
     */
    protected JSONToken(final String type) {
        this.type = type;
    }

    /**
     * Construct a typed, valued token
     *
     * @param type
     *            type of token
     * @param payload
     *            payload of token
     */
    protected JSONToken(final String type, final Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * @return the payload of this token
     */
    @SuppressWarnings("unchecked")
    public <Type> Type value() {
        // Unchecked cast. A wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (Type)this.payload;
    }

    /**
     * @return <code>true</code> if this is a numeric token
     */
    public boolean isNumeric() {
        return this.type.equals("NUMBER");
    }

    /**
     * @return <code>true</code> if this is a string token
     */
    public boolean isString() {
        return this.type.equals("STRING");
    }

    @Override
    public String toString() {
        // For example, "ARRAY_OPEN" or "STRING:abc". This text appears in UnexpectedTokenException
        // messages.
        return (this.payload == null) ? this.type : this.type + ":" + this.payload;
    }

    /**
     * Build a token with a string value
     *
     * @param value
     *            value to assign to token
     * @return the string token
     */
    public static JSONToken string(final String value) {
        return new JSONToken("STRING", value);
    }

    /**
     * Build a token with a numeric value
     *
     * @param number
     *            numeric value to assign to token
     * @return the numberic token
     */
    public static JSONToken number(final Number number) {
        return new JSONToken("NUMBER", number);
    }
}
