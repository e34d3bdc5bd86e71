package com.cyvovex.share.util;

/**
 * Named attributes, read with the type the caller expects.
 */
public interface IAttributeStorage {

    /** The attribute, or null when it is absent. */
    <T> T getAttribute(String name, Class<T> type);

    /** The attribute, or defaultValue when it is absent. */
    <T> T getAttribute(String name, Class<T> type, T defaultValue);
}
