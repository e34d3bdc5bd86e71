package com.cyvovex.util;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A <i>nested map</i> is a map whose values are addressed by two keys.
 * Each key maps to a map of its own, called a <i>submap</i>, and the
 * keys of a submap are called <i>subkeys</i>.
 * 
 * This is a slightly more complicated version of Map which is not meant
 * to be a replacement of the Map interface.
 *
 * @param <Key1Type> the type of keys maintained by this map
 * @param <Key2Type> the type of keys maintained by the maps inside this map
 * @param <ValueType> the type of values stored in the submaps of this map
 */
public interface NestedMap<Key1Type,Key2Type,ValueType> {
	/**
	 * Removes all of the mappings from this map.
	 */
	void clear();
	
	/**
	 * Returns true if this map contains a mapping for the specified key.
	 */
	boolean containsKey(Key1Type key1, Key2Type key2);
	
	/**
	 * Returns true if this map maps one or more keys to the specified value.
	 */
	boolean containsValue(ValueType value);
	
	/**
	 * Returns a set view on the mappings in this map.
	 */
	Set<Entry<Key1Type,Key2Type,ValueType>> entrySet();
	
	/**
	 * Compares the specified object with this map for equality.
	 */
	boolean equals(Object obj);
	
	/**
	 * Returns the value which is associated with the specified key.
	 */
	ValueType get(Key1Type key1, Key2Type key2);
	
	/**
	 * Returns the submap associated with key1.
	 */
	Map<Key2Type, ValueType> getSubmap(Key1Type key1);
	
	/**
	 * Returns the hash code value for this map.
	 */
	int hashCode();
	
	/**
	 * Returns true if this map contains no mappings.
	 */
	boolean isEmpty();
	
	/**
	 * Returns a set view of the keys for this map.
	 */
	Set<Key1Type> keySet();
	
	/**
	 * Returns a set view of the subkeys for this map.
	 */
	Set<Key2Type> keySet(Key1Type key);
	
	/**
	 * Associates the specified value with the specified keys in this map. If
	 * the map previously contained a mapping for the key, the old value
	 * is replaced by the specified value.
	 */
	Object put(Key1Type key1, Key2Type key2, ValueType value);

	/**
	 * Copies all the entries from the provided map into the submap of
	 * the specified key.
	 */
	void putAll(Key1Type key, Map<Key2Type,ValueType> map);

	/**
	 * Copies all the mappings from the specified map to this map.
	 */
	void putAll(NestedMap<? extends Key1Type,? extends Key2Type,? extends ValueType> map);
	
	/**
	 * Removes the mapping for this specified keys from this map if present.
	 */
	Object remove(Key1Type key1, Key2Type key2);
	
	/**
	 * Removes all the mappings for the specified first key.
	 */
	void removeAll(Key1Type key);
	
	/**
	 * Returns the number of key-value mappings in this map.
	 */
	int size();
	
	/**
	 * Returns a collection view of the values contained in this map.
	 */
	Collection<ValueType> values();
	
	/**
	 * An interface which describes the type of objects contained in the
	 * nested map entry sets.
	 */
	public static interface Entry<Key1Type,Key2Type,ValueType> extends Map.Entry<Key1Type,ValueType> {
		Key2Type getSubkey();
	}
}
