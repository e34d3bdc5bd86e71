/*
 * Tests three map types. The first is the LRU form of SizeLimitedMap, which evicts the least
 * recently used key once its limit is passed. The second is ValueSortedMap, which keeps a by-value
 * key order beside its entries. The third is NestedHashMap and its linked variant, which store
 * values under a key and subkey pair. Several cases remove entries through views, iterators or
 * clear and then add more, to show that the map's internal bookkeeping follows those removals.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import org.junit.Test;

public class MapsTest {

	@Test
	public void lruMapDropsTheLeastRecentlyUsed() {
		SizeLimitedMap<String, Integer> m = SizeLimitedMap.createLRUMap(2);
		m.put("a", 1);
		m.put("b", 2);
		// Reading a counts as a use, so b becomes least recent and is dropped when c makes three
		// entries.
		assertEquals(Integer.valueOf(1), m.get("a"));
		m.put("c", 3);
		assertEquals(new HashSet<String>(Arrays.asList("a", "c")), m.keySet());
		// Lowering the limit evicts at once down to the new size and keeps the most recent key.
		m.setMaximumSize(1);
		assertEquals(new HashSet<String>(Arrays.asList("c")), m.keySet());
		assertEquals(Integer.valueOf(3), m.remove("c"));
		assertTrue(m.isEmpty());
	}

	@Test
	public void lruMapForgetsScoresOfKeysRemovedThroughItsViewsOrByClear() {
		SizeLimitedMap<String, Integer> m = SizeLimitedMap.createLRUMap(2);
		m.put("a", 1);
		m.put("b", 2);
		// Removing a through the key-set view must drop its usage record too; c and d then fill
		// the limit of two, and b is evicted.
		assertTrue(m.keySet().remove("a"));
		m.put("c", 3);
		m.put("d", 4);
		assertEquals(new HashSet<String>(Arrays.asList("c", "d")), m.keySet());
		Iterator<Map.Entry<String, Integer>> it = m.entrySet().iterator();
		it.next();
		// Removal through the entry iterator also clears the usage record, so the later puts keep
		// the size at two.
		it.remove();
		m.put("e", 5);
		m.put("f", 6);
		assertEquals(2, m.size());
		// clear resets all usage records, so a new key is stored and can be read.
		m.clear();
		m.put("g", 7);
		assertEquals(Integer.valueOf(7), m.get("g"));
	}

	@Test
	public void valueSortedMapKeepsItsOrderedKeysInStep() {
		ValueSortedMap<String, Integer> v = new ValueSortedMap<String, Integer>(Comparator.<Integer>naturalOrder());
		TreeMap<String, Integer> t = new TreeMap<String, Integer>();
		t.put("a", 3);
		t.put("b", 1);
		t.put("c", 2);
		t.put("d", 4);
		v.putAll(t);
		// Keys are listed by ascending value: b=1, c=2, a=3, d=4.
		assertEquals(Arrays.asList("b", "c", "a", "d"), new ArrayList<String>(v.getOrderedKeySet()));
		// The poll methods follow key order, not value order, so they remove a and d and leave b
		// and c.
		assertEquals("a", v.pollFirstEntry().getKey());
		assertEquals("d", v.pollLastEntry().getKey());
		Iterator<Map.Entry<String, Integer>> it = v.entrySet().iterator();
		it.next();
		// The entry iterator starts at key b, and removing it also drops b from the value order; e
		// with value 0 then sorts before c.
		it.remove();
		v.put("e", 0);
		assertEquals(Arrays.asList("e", "c"), new ArrayList<String>(v.getOrderedKeySet()));
		v.clear();
		v.put("f", 5);
		assertEquals(Arrays.asList("f"), new ArrayList<String>(v.getOrderedKeySet()));
	}

	@Test
	public void nestedMapIteratesPastSubmapsThatRemovesEmptied() {
		// The linked variant keeps insertion order, which the values() check below depends on.
		NestedHashMap<String, Integer, String> m = new NestedLinkedHashMap<String, Integer, String>();
		m.put("a", 1, "a1");
		m.put("b", 1, "b1");
		m.put("b", 2, "b2");
		m.put("c", 1, "c1");
		assertEquals(4, m.size());
		assertEquals("b2", m.get("b", 2));
		assertTrue(m.containsKey("c", 1) && m.containsValue("c1"));
		assertEquals("a1", m.remove("a", 1));
		assertEquals(Arrays.asList("b1", "b2", "c1"), new ArrayList<String>(m.values()));
		// Removing both b entries through the iterator empties b's submap, and the iterator must
		// move on to c rather than stop.
		for (Iterator<NestedMap.Entry<String, Integer, String>> it = m.entrySet().iterator(); it.hasNext();) {
			if (it.next().getKey().equals("b")) {
				it.remove();
			}
		}
		assertEquals(1, m.size());
		NestedMap.Entry<String, Integer, String> e = m.entrySet().iterator().next();
		assertEquals("c" + 1 + "c1", e.getKey() + e.getSubkey() + e.getValue());
		NestedHashMap<String, Integer, String> other = new NestedHashMap<String, Integer, String>();
		other.putAll(m);
		// Equality and hash code depend on content, so a plain NestedHashMap with the same entries
		// matches the linked one.
		assertTrue(other.equals(m) && other.hashCode() == m.hashCode());
		// removeAll drops every subkey under the key.
		m.removeAll("c");
		assertTrue(m.isEmpty());
		assertFalse(m.values().iterator().hasNext());
		try {
			// next on an empty map's iterator throws NoSuchElementException, as the Iterator
			// contract requires.
			m.entrySet().iterator().next();
			fail();
		} catch (NoSuchElementException expected) {
		}
	}
}
