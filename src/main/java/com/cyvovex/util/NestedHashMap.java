package com.cyvovex.util;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * An implementation of a NestedMap that always has HashMaps(s) as the submap.
 */
public class NestedHashMap<Key1Type,Key2Type,ValueType> implements NestedMap<Key1Type,Key2Type,ValueType> {
	private Map<Key1Type,Map<Key2Type,ValueType>> data = createEmptyMap();
	private int size = 0;

	/**
	 * Clears the nested map. See <code>Map.clear</code> for JavaDoc.
	 */
	public synchronized void clear() {
		data.clear();
		size = 0;
	}
	
	/**
	 * Returns true if the nested map contains the specified key. See <code>Map.containsKey</code> for JavaDoc.
	 */
	public synchronized boolean containsKey(Key1Type key1, Key2Type key2) {
		Map<Key2Type, ValueType> submap = getSubmap(key1, false);
		return submap != null ? submap.containsKey(key2) : false;
	}

	/**
	 * Returns true if the nested map contains the specified value. See <code>Map.containsValue</code> for JavaDoc.
	 */
	public synchronized boolean containsValue(Object value) {
		for (Map<Key2Type, ValueType> e: data.values()) {
			if (e.containsValue(value)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Compares the specified object with the nested map for equality. See <code>Map.equals</code> for JavaDoc.
	 */
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		boolean z = false;
		if (o != null)
			if (o == this)
				z = true;
			else if (o instanceof NestedMap) {
				NestedMap t = (NestedMap) o;
				if (t.size() == size()) {
					for (NestedMap.Entry<Key1Type,Key2Type,ValueType> e: entrySet()) {
						if (!t.containsKey(e.getKey(), e.getSubkey()))
							return false;
						Object value = t.get(e.getKey(), e.getSubkey());
						if (!safeEquals(value, e.getValue()))
							return false;
					}
					z = true;
				}
			}
		return z;
	}

	/**
	 * Returns a set view of the nested map entries. See <code>Map.entrySet</code> for JavaDoc.
	 */
	public Set<NestedMap.Entry<Key1Type,Key2Type,ValueType>> entrySet() {
		return new EntrySet();
	}

	/**
	 * Returns the value which is associated with the specified key. See <code>Map.get</code> for JavaDoc.
	 */
	public synchronized ValueType get(Key1Type key1, Key2Type key2) {
		Map<Key2Type, ValueType> submap = getSubmap(key1, false);
		return submap == null ? null : submap.get(key2);
	}
	
	/**
	 * Returns the submap associated with key1.
	 */
	public synchronized Map<Key2Type, ValueType> getSubmap(Key1Type key1) {
		return getSubmap(key1, false);
	}

	/**
	 * Returns the hash code value for this nested map. See <code>Map.hashCode</code> for JavaDoc.
	 */
	public int hashCode() {
		int h = 0;
		for (NestedMap.Entry<Key1Type,Key2Type,ValueType> e: entrySet())
			h += e.hashCode();
		return h;
	}

	/**
	 * Returns a set view of the nested map keys. See <code>Map.keySet</code> for JavaDoc.
	 */
	public Set<Key1Type> keySet() {
		return data.keySet();
	}

	/**
	 * Returns a set view of the subkeys stored under the specified key, or an
	 * empty set if there are none.
	 */
	public Set<Key2Type> keySet(Key1Type key) {
		Map<Key2Type, ValueType> submap = getSubmap(key, false);
		return submap == null ? new HashSet<Key2Type>() : submap.keySet();
	}

	/**
	 * Returns true if this nested map is empty. See <code>Map.isEmpty</code> for JavaDoc.
	 */
	public synchronized boolean isEmpty() {
		return size() == 0;
	}

	/**
	 * Puts a value into the nested map. See <code>Map.put</code> for JavaDoc.
	 */
	public synchronized Object put(Key1Type key1, Key2Type key2, ValueType value) {
		Map<Key2Type, ValueType> submap = getSubmap(key1, true);
		if (!submap.containsKey(key2))
			++ size;
		return submap.put(key2, value);
	}

	/**
	 * Puts all of the entries in the provided map into the submap at the
	 * specified key of this map.
	 */
	public synchronized void putAll(Key1Type key1, Map<Key2Type,ValueType> map) {
		Map<Key2Type,ValueType> submap = getSubmap(key1, true);
		for (Key2Type key2: map.keySet())
			if (!submap.containsKey(key2))
				++ size;
		submap.putAll(map);
	}

	/**
	 * Copies all the entries from the provided nested map to the nested map.
	 * See <code>Map.putAll</code> for JavaDoc.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void putAll(NestedMap map) {
		for (Object obj: map.entrySet())
			putEntry((NestedMap.Entry<Key1Type,Key2Type,ValueType>) obj);
	}

	/**
	 * Puts the provided entry into this nested map.
	 */
	private void putEntry(NestedMap.Entry<Key1Type,Key2Type,ValueType> e) {
		put(e.getKey(), e.getSubkey(), e.getValue());
	}

	/**
    * Removes the mapping for the specified keys. See <code>Map.remove</code> for JavaDoc.
    */
	public synchronized Object remove(Key1Type key1, Key2Type key2) {
		Map<Key2Type,ValueType> submap = getSubmap(key1, false);
		if (submap == null)
			return null;
		if (submap.containsKey(key2))
			-- size;
		return submap.remove(key2);
	}
	
	/**
    * Remove all the keys and values for the specified first key from the map.
    */
	public synchronized void removeAll(Object key) {
		Map<Key2Type,ValueType> submap = data.remove(key);
		if (submap != null)
			size -= submap.size();
	}

	/**
	 * Returns the number of key-value elements in this nested map. See <code>Map.size</code> for JavaDoc.
	 */
	public synchronized int size() {
		return size;
	}

	/**
	 * Returns the collection view of the values in this nested map. See <code>Map.values</code> for JavaDoc.
	 */
	public Collection<ValueType> values() {
		return new ValueCollection();
	}

	/**
	 * Creates and returns the empty top-level map that holds the submaps.
	 * Subclasses can override this in order to provide different kinds of maps.
	 */
	protected Map<Key1Type,Map<Key2Type,ValueType>> createEmptyMap() {
		return new HashMap<Key1Type,Map<Key2Type,ValueType>>();
	}

	/**
	 * A class which iterates all of the values in the map. Some of these
	 * values may be null. 
	 */
	private class ValueIterator implements Iterator<ValueType> {
		Iterator<Map<Key2Type,ValueType>> it1 = null;
		Iterator<ValueType> it2 = null, last = null;
		
		public ValueIterator() {
			it1 = data.values().iterator(); 
		}
		public boolean hasNext() {
			// Empty submaps, as a remove can leave, are skipped.
			while ((it2 == null || !it2.hasNext()) && it1.hasNext())
				it2 = it1.next().values().iterator();
			return it2 != null && it2.hasNext();
		}
		public ValueType next() {
			if (!hasNext())
				throw new NoSuchElementException();
			return (last = it2).next();
		}
		public void remove() {
			if (last == null)
				throw new IllegalStateException();
			last.remove();
			-- size;
		}
	};

	/**
	 * A class which represents the value collection view to the
	 * underlying map. See <code>Map.values</code> for JavaDoc.
	 */
	private class ValueCollection extends AbstractCollection<ValueType> {
		public Iterator<ValueType> iterator() { return new ValueIterator(); }
		public int size() { return size; }
	}

	/**
	 * A class which iterates all of the entries in the map.
	 */
	private class EntrySetIterator implements Iterator<NestedMap.Entry<Key1Type,Key2Type,ValueType>> {
		Iterator<Map.Entry<Key1Type,Map<Key2Type,ValueType>>> it1 = null;
		Iterator<Map.Entry<Key2Type,ValueType>> it2 = null, last = null;
		Key1Type currentKey;

		public EntrySetIterator() {
			it1 = data.entrySet().iterator();
		}
		
		public boolean hasNext() {
			// Empty submaps, as a remove can leave, are skipped.
			while ((it2 == null || !it2.hasNext()) && it1.hasNext()) {
				java.util.Map.Entry<Key1Type,Map<Key2Type,ValueType>> e = it1.next();
				currentKey = e.getKey();
				Map<Key2Type,ValueType> submap = e.getValue();
				it2 = submap.entrySet().iterator();
			}
			return it2 != null && it2.hasNext();
		}
		
		public NestedMap.Entry<Key1Type,Key2Type,ValueType> next() {
			if (!hasNext())
				throw new NoSuchElementException();
			return toEntry((last = it2).next());
		}
		
		public void remove() {
			if (last == null)
				throw new IllegalStateException();
			last.remove();
			-- size;
		}
		
		protected NestedMap.Entry<Key1Type,Key2Type,ValueType> toEntry(Map.Entry<Key2Type,ValueType> e) {
			return new NestedMapEntryAdapter<Key1Type,Key2Type,ValueType>(currentKey, e);
		}
	}
	
	/**
	 * A class which represents the entries view to the underlying map.
	 * See <code>Map.entrySet</code> for JavaDoc.
	 */
	private class EntrySet extends AbstractSet<NestedMap.Entry<Key1Type,Key2Type,ValueType>> {
		public Iterator<NestedMap.Entry<Key1Type,Key2Type,ValueType>> iterator() { return new EntrySetIterator(); }
		public int size() { return size; }
	}

	/**
	 *  An implementation of NestedMap.Entry that wraps a regular map entry.
	 */
	private static class NestedMapEntryAdapter<Key1Type,Key2Type,ValueType> 
	implements NestedMap.Entry<Key1Type,Key2Type,ValueType> {
		Key1Type key;
		Map.Entry<Key2Type,ValueType> entry;
		public NestedMapEntryAdapter(Key1Type key, Map.Entry<Key2Type,ValueType> entry) {
			this.key = key;
			this.entry = entry;
		}
		public boolean equals(Object o) {
			boolean z = false;
			if (o != null) {
				if (o instanceof NestedMap.Entry) {
					NestedMap.Entry e = (NestedMap.Entry) o;
					z = safeEquals(getKey(), e.getKey()) && 
						safeEquals(getSubkey(), e.getSubkey()) &&
						safeEquals(getValue(), e.getValue());
				}
			}
			return z;
		}
		public int hashCode() {
			return (getKey() == null ? 0 : getKey().hashCode()) ^ 
				(getSubkey() == null ? 0 : getSubkey().hashCode()) ^
				(getValue() == null ? 0 : getValue().hashCode());
		}
		public Key1Type getKey() { return key; }
		public Key2Type getSubkey() { return entry.getKey(); }
		public ValueType getValue() { return entry.getValue(); }
		public ValueType setValue(ValueType obj) { return entry.setValue(obj); }
		public String toString() { return entry.toString(); }
	}
	
	/**
	 * Returns the submap that is associated with key1 if one exists. If
	 * it doesn't exist and create is set to true, a new empty submap is
	 * created and returned to the caller. Otherwise, null is returned to
	 * the caller.
	 */
	private Map<Key2Type,ValueType> getSubmap(Key1Type key1, boolean create) {
		Map<Key2Type,ValueType> submap = data.get(key1);
		if (submap == null && create) {
			submap = new HashMap<Key2Type,ValueType>();
			data.put(key1, submap);
		}
		return submap;
	}
	
	/**
	 * Returns true if the two objects are both null or they are equal().
	 */
	private static boolean safeEquals(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}
}
