package com.cyvovex.util;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/*****************************************************************************
 * Stores values sorted by the value instead of the key. Alongside the
 * TreeMap, we track the keys according the comparator of the
 * values. Anyone iterating over the ordered keys gets the key values in the
 * order according to the values. If the values compare equally, the map's
 * key comparator, or else the natural ordering of the key, is used.
 * <p>
 * The put and remove operations are synchronized.
 *
 * @param <KeyType> Type of the key
 * @param <ValueType> Type of the values
 */
public class ValueSortedMap<KeyType, ValueType> extends TreeMap<KeyType, ValueType>
{
	private static final long serialVersionUID = -96858595666795300L;

	/**
	 * Keys are added to this set when involved. The order of
	 * this set follows the values.
	 */
	private SortedSet<KeyType> keys;

	/**
	 * Constructs a ValueSortedMap using the specified comparator to compare
	 * values and sort the keys of this map.
	 * @param comp The comparator for the values
	 */
	public ValueSortedMap(Comparator<ValueType> comp)
	{
		// The order of the key set is computed from the values held in this map, so a key may only
		// be in keys while its value is in the map.
		keys = new TreeSet<KeyType>(new ValueComparator(comp));
	}

	/**
	 * Add a value to the map
	 * {@inheritDoc}
	 */
	public synchronized ValueType put(KeyType key, ValueType value)
	{
		// First remove the key if it exists in this map. We could check
		// and see if the value is different but it's easier just to
		// remove. This way, we ensure the same key isn't in the
		// ordered set twice. The remove will manage the keys field.
		ValueType previous = remove(key);

		// The value must be in the map before the key is added to keys, because the comparator
		// looks the value up by key.
		super.put(key, value);
		keys.add(key);

		return (previous);
	}

	/**
	 * Remove a key from the map
	 * {@inheritDoc}
	 */
	public synchronized ValueType remove(Object key)
	{
		ValueType previous = super.get(key);
		if (previous != null)
		{
			// The key leaves keys while the map still holds its value, because the comparator
			// needs that value to locate the key in the set.
			keys.remove(key);
		}
		super.remove(key);

		return (previous);
	}

	/**
	 * Removes all keys from the map and from the ordered key set.
	 * {@inheritDoc}
	 */
	public synchronized void clear()
	{
		keys.clear();
		super.clear();
	}

	/**
	 * Adds each entry through put, so its key joins the ordered key set.
	 * {@inheritDoc}
	 */
	public synchronized void putAll(Map<? extends KeyType, ? extends ValueType> map)
	{
		for (Map.Entry<? extends KeyType, ? extends ValueType> entry : map.entrySet())
		{
			put(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Removes the lowest key through remove, so it leaves the ordered key set too.
	 * {@inheritDoc}
	 */
	public synchronized Map.Entry<KeyType, ValueType> pollFirstEntry()
	{
		Map.Entry<KeyType, ValueType> first = firstEntry();
		if (first != null)
		{
			remove(first.getKey());
		}
		return (first);
	}

	/**
	 * Removes the highest key through remove, so it leaves the ordered key set too.
	 * {@inheritDoc}
	 */
	public synchronized Map.Entry<KeyType, ValueType> pollLastEntry()
	{
		Map.Entry<KeyType, ValueType> last = lastEntry();
		if (last != null)
		{
			remove(last.getKey());
		}
		return (last);
	}

	/**
	 * The entries of the map. An entry removed through this set or its
	 * iterator leaves the ordered key set too.
	 * {@inheritDoc}
	 */
	public Set<Map.Entry<KeyType, ValueType>> entrySet()
	{
		return (new RemovalNotifyingSet<Map.Entry<KeyType, ValueType>>(super.entrySet())
		{
			protected void removing(Map.Entry<KeyType, ValueType> entry)
			{
				keys.remove(entry.getKey());
			}
		});
	}

	/**
	 * Return the set of keys in the order of the comparator based
	 * on the values.
	 * 
	 * @return Set of ordered keys.
	 */
	public SortedSet<KeyType> getOrderedKeySet()
	{
		// The live set is returned, not a copy, so it reflects later puts and removes.
		return (this.keys);
	}

	/**
	 * This class orders the keys based on the values that they
	 * correspond to.
	 */
	private class ValueComparator implements Comparator<KeyType>
	{
		/**
		 * The comparator used to compare values.
		 */
		private Comparator<ValueType> comp;

		/**
		 * Construct the value comparator
		 * 
		 * @param comp
		 */
		public ValueComparator(Comparator<ValueType> comp)
		{
			this.comp = comp;
		}

		/**
		 * Compare the keys using the comparator.
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(KeyType o1, KeyType o2)
		{
			ValueType v1 = ValueSortedMap.this.get(o1);
			ValueType v2 = ValueSortedMap.this.get(o2);

			int cmp = comp.compare(v1, v2);
			// Breaking ties by key keeps two keys with equal values as separate entries. Without
			// it, the TreeSet would treat them as duplicates and keep only one.
			if (cmp == 0)
			{
				if (ValueSortedMap.this.comparator() != null)
				{
					cmp = ValueSortedMap.this.comparator().compare(o1, o2);
				}
				else
				{
					// Without a map comparator the keys must be Comparable, or this cast throws
					// ClassCastException.
					cmp = ((Comparable)o1).compareTo(o2);
				}
			}

			return (cmp);
		}
	}
}
