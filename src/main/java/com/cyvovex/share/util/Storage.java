/*
 * Static factories for IAttributeStorage backed by MapAttributeStorage, around a given map or a
 * new one.
 */
package com.cyvovex.share.util;

import java.util.Map;

public class Storage {
    public static final IAttributeStorage from(Map<String, ? super Object> map) {
        return new MapAttributeStorage(map);
    }

    public static final IAttributeStorage memory() {
        return new MapAttributeStorage();
    }
}
