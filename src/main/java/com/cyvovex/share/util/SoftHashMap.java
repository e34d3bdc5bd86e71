/*
 * Works like a HashMap whose values are held through SoftReference wrappers, so the garbage
 * collector may clear them under memory pressure while the keys stay mapped. Every value-storing
 * method wraps its value through put, and every read unwraps it. A key whose value was cleared
 * then counts as absent in containsKey, get and values.
 */
package com.cyvovex.share.util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * SoftReference based {@link HashMap}. Values are held through soft references so they can be reclaimed
 * to alleviate memory pressure.
 */
public class SoftHashMap<KeyType, ValueType> extends HashMap<KeyType, Object> {

    private static final long serialVersionUID = -1448905476989249812L;

    public SoftHashMap() {
        super();
    }

    public SoftHashMap(int initialSize) {
        super(initialSize);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean containsKey(Object key) {
        boolean ret = false;
        try {
            SoftReference<ValueType> ref = (SoftReference<ValueType>) super.get(key);
            // A missing key makes super.get return null, so ref.get() throws a
            // NullPointerException, which is caught and leaves the result false; a cleared
            // reference also gives false.
            if (ref.get() != null) {
                ret = true;
            }
        }
        catch (Exception e) {
            // return false
        }
        return ret;
    }

    @Override
    public boolean containsValue(Object value) {
        boolean ret = false;
        try {
            if (values().contains(value)) {
                ret = true;
            }
        }
        catch (Exception e) {
            // return false
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<Object> values() {
        // Builds a new list of the values that are still reachable and skips cleared references,
        // so editing the returned collection does not change the map.
        Collection<Object> ret = new ArrayList<Object>();
        for (Object value : super.values()) {
            SoftReference<ValueType> soft = (SoftReference<ValueType>) value;
            ValueType ref = soft.get();
            if (ref != null) {
                ret.add(ref);
            }
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueType get(Object key) {
        ValueType ret = null;
        try {
            SoftReference<ValueType> ref = (SoftReference<ValueType>) super.get(key);
            // Returns null both for a missing key and for a value that was already reclaimed;
            // callers cannot tell the two cases apart.
            ret = ref.get();
        }
        catch (Exception e) {
            // return null
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueType put(KeyType key, Object value) {
        SoftReference<ValueType> ref = new SoftReference<ValueType>((ValueType) value);
        ValueType ret = null;
        try {
            Object previous = super.put(key, ref);
            // The previous value is returned only if it was a SoftReference that has not yet been
            // cleared; otherwise put returns null.
            if (previous instanceof SoftReference) {
                ref = (SoftReference<ValueType>) previous;
                ret = ref.get();
            }
        }
        catch (Exception e) {
            // return null
        }
        return ret;
    }

    /**
     * putAll, putIfAbsent, replace and computeIfAbsent of HashMap bypass put, so these wrap their
     * values through put as well.
     */
    @Override
    public void putAll(Map<? extends KeyType, ? extends Object> map) {
        for (Map.Entry<? extends KeyType, ? extends Object> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public ValueType putIfAbsent(KeyType key, Object value) {
        ValueType ret = get(key);
        // A reclaimed value reads as null here, so the new value replaces the cleared one.
        return (ret != null) ? ret : put(key, value);
    }

    @Override
    public ValueType replace(KeyType key, Object value) {
        // A key whose value was reclaimed counts as absent, so nothing is stored and null is
        // returned.
        return containsKey(key) ? put(key, value) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ValueType computeIfAbsent(KeyType key, Function<? super KeyType, ? extends Object> function) {
        ValueType ret = get(key);
        // The function runs only on a miss, and a null result is returned without being stored.
        if (ret == null && (ret = (ValueType) function.apply(key)) != null) {
            put(key, ret);
        }
        return ret;
    }

}
