/*
 * Reads an attribute through Class.cast and writes one through setAttribute. The no-argument
 * constructor makes its own HashMap, while the other constructor uses the caller's map, so changes
 * made on either side show on both.
 */
package com.cyvovex.share.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Attribute storage over a map of name to value.
 */
public class MapAttributeStorage implements IAttributeStorage, Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, ? super Object> attributes;

    public MapAttributeStorage() {
        this(new HashMap<String, Object>());
    }

    public MapAttributeStorage(Map<String, ? super Object> attributes) {
        this.attributes = attributes;
    }

    @Override
    public <T> T getAttribute(String name, Class<T> type) {
        // A missing name gives null, because casting null returns null; a value of another type
        // throws ClassCastException.
        return type.cast(attributes.get(name));
    }

    @Override
    public <T> T getAttribute(String name, Class<T> type, T defaultValue) {
        T value = getAttribute(name, type);
        // A stored null counts as absent, so defaultValue comes back for it as well.
        return value == null ? defaultValue : value;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
