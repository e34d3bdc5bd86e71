package com.cyvovex.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MultiComparator is a class which supports sorting on multiple keys.
 * Each sort key direction can be set independent of all others and
 * a sort key cannot appear more than once.
 * Subclass this and implement compareByKey to provide details on the
 * implementation of the sorting for a single key.
 */
public abstract class MultiComparator<Type> implements Comparator<Type> {
	private static final Integer ONE = new Integer(1);
	private static final Integer MINUS_ONE = new Integer(-1);
	private List<String> order = new ArrayList<String>();
	private List<Integer> dir = new ArrayList<Integer>();
	/* Keys whose default sort direction is reverse */
	private Set<String> defrev = new HashSet<String>();

	/**
	 * Get the default sort key direction.
	 * 
	 * @param key
	 *            The sort key
	 * @return The default sort direction, positive for forward, negative for
	 *         reverse.
	 */
	public int getDefaultSortKeyDirection(String key) {
		return defrev.contains(key) ? -1 : 1;
	}

	/**
	 * Set the default sort direction. This direction is used when bumpSortKey
	 * adds a new key or when fromString reads a key without a direction.
	 * 
	 * @param key
	 *            The sort key
	 * @param dir
	 *            The prefered sort direction, positive for forward, negative
	 *            for reverse.
	 * @throws IllegalArgumentException
	 *             if a zero direction is specified.
	 */
	public void setDefaultSortKeyDirection(String key, int dir) {
		if (dir == 0)
			throw new IllegalArgumentException("A default direction cannot be zero.");
		if (dir < 0)
			defrev.add(key);
		else
			defrev.remove(key);
	}

	/**
	 * Get the preferred sort key direction.
	 * 
	 * @param key
	 *            The sort key
	 * @return The prefered sort direction, positive for forward, negative for
	 *         reverse, or zero if no sort order exists for the given key.
	 */
	public int getSortKeyDirection(String key) {
		int n = order.indexOf(key);
		return n >= 0 ? dir.get(n) : 0;
	}

	/**
	 * Specifies the sort key and preferred sort direction.
	 * 
	 * @param key
	 *            The sort key
	 * @param dir
	 *            The prefered sort direction, positive for forward, negative
	 *            for reverse. If dir is zero, and order exists for the
	 *            specified key, it will be removed.
	 */
	public void setSortKeyDirection(String key, int dir) {
		int n = order.indexOf(key);
		if (n >= 0) {
			if (dir != 0)
				this.dir.set(n, dir < 0 ? MINUS_ONE : ONE);
			else {
				order.remove(n);
				this.dir.remove(n);
			}
		} else if (dir != 0) {
			order.add(key);
			this.dir.add(dir < 0 ? MINUS_ONE : ONE);
		}
	}

	/**
	 * Add or bump the sort key to move the specified sort key to the front of
	 * the array. For a new key, uses the preferred sort direction which defaults
	 * to positive. If the key already exists in the first position, toggle its
	 * sort direction. If the key already exists, move it to the first position
	 * but do not alter the current sort direction.
	 * 
	 * @param key
	 *            The sort key
	 */
	public void bumpSortKey(String key) {
		int n = order.indexOf(key);
		if (n < 0) {
			int defdir = getDefaultSortKeyDirection(key);
			order.add(0, key);
			dir.add(0, defdir > 0 ? 1 : -1);
		} else if (n == 0) {
			Integer d = dir.get(n);
			dir.set(n, d == 1 ? -1 : 1);
		} else {
			order.remove(n);
			Integer d = dir.remove(n);
			order.add(0, key);
			dir.add(0, d);
		}
	}

	/**
	 * Clear the sort key array.
	 */
	public void clear() {
		order.clear();
		dir.clear();
	}

	/**
	 * Remove the specified sort key.
	 * 
	 * @param key
	 *            Sort key to remove.
	 */
	public void removeSortKey(String key) {
		setSortKeyDirection(key, 0);
	}

	/**
	 * Compare two items according the to the current comparator settings.
	 * Subclasses must implement the following method in order to compare items
	 * of their particular Type.
	 * <p>
	 * public int compareByKey(Type o1, Type o2, String key)
	 * 
	 * @param o1
	 *            The first item being compared.
	 * @param o2
	 *            The second item being compared.
	 * @return Comparator result as is the case with the java Comparator
	 *         interface.
	 */
	public int compare(Type o1, Type o2) {
		int result = 0;
		int n = order.size();
		for (int i = 0; i < n; ++i) {
			String key = order.get(i);
			result = compareByKey(o1, o2, key);
			if (result == 0)
				continue;

			if (dir.get(i) < 0)
				result = -result;
			break;
		}
		return result;
	}

	/**
	 * Compare two items using the specified sort key.
	 * 
	 * @param o1
	 *            The first item being compared.
	 * @param o2
	 *            The second item being compared.
	 * @param key
	 *            The sort key.
	 * @return Comparator result as is the case with the java Comparator
	 *         interface.
	 */
	public abstract int compareByKey(Type o1, Type o2, String key);

	/**
	 * Produce a comma delimited sort key list with each sort key ending in asc
	 * or desc
	 * 
	 * @return The resulting string.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		int n = order.size();
		for (int i = 0; i < n; ++i) {
			if (i > 0)
				sb.append(", ");
			sb.append(order.get(i));
			int a = dir.get(i);
			if (a < 0)
				sb.append(" desc");
			else
				sb.append(" asc");
		}
		return sb.toString();
	}

	/**
	 * Create sort keys from a comma delimited list with each sort key followed
	 * by asc or desc. If the direction is omitted, the default sort key
	 * direction is used
	 * 
	 * @param str
	 *            The comma delimited sort key list
	 */
	public void fromString(String str) {
		clear();
		if (str != null) {
			str = str.trim();
			if (str.length() != 0) {
				for (String field : str.split(",")) {
					field = field.trim();
					if (field.length() != 0) {
						String[] s = field.split("\\s+");
						int dir = getDefaultSortKeyDirection(s[0]);
						if (s.length == 2) {
							if (s[1].equalsIgnoreCase("ASC"))
								dir = 1;
							else if (s[1].equalsIgnoreCase("DESC"))
								dir = -1;
						}
						setSortKeyDirection(s[0], dir);
					}
				}
			}
		}
	}

	/**
	 * Get the sort key count.
	 */
	public int getSortKeyCount() {
		return order.size();
	}

	/**
	 * Get the sort key at the specified index.
	 */
	public String getSortKey(int index) {
		return order.get(index);
	}
}
