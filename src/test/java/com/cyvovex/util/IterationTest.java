/*
 * Covers the iteration adapters and small helper types of the util package. ArrayEnumeration and
 * IteratorEnumeration serve as both Enumeration and Iterator, IntIterator turns mixed values into
 * ints, and AlphaNumTokenizer splits text into word tokens. The second test checks Array,
 * KeyMatchList, and GenericMapBean equality and ordering.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TreeSet;

import org.junit.Test;

public class IterationTest {

	@Test
	public void adaptersWalkTheirSources() {
		// One object answers both interfaces through one shared cursor, so nextElement and next
		// advance the same position.
		ArrayEnumeration<String> ae = new ArrayEnumeration<String>(new String[] { "x", "y" });
		assertEquals("x", ae.nextElement());
		assertEquals("y", ae.next());
		assertFalse(ae.hasNext());
		try {
			ae.next();
			fail();
		} catch (NoSuchElementException expected) {
		}
		List<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
		IteratorEnumeration<String> ie = new IteratorEnumeration<String>(list.iterator());
		assertEquals("a", ie.nextElement());
		// remove passes through to the wrapped iterator and deletes from the backing list.
		ie.remove();
		assertEquals(Arrays.asList("b"), list);
		// The wrapper also accepts an Enumeration as its source.
		assertEquals(list, Collections.list(new IteratorEnumeration<String>(Collections.enumeration(list))));
		assertFalse(IteratorEnumeration.EMPTY.hasMoreElements());
		// Each element becomes an int whatever its form: an Integer, a numeric String and a Long
		// sum to 6.
		IntIterator ii = IntIterator.wrap(Arrays.<Object>asList(1, "2", 3L).iterator());
		assertEquals(6, ii.next() + ii.next() + ii.next());
		assertFalse(ii.hasNext());
		// The second argument lists characters that are kept inside a token, so the hyphen stays
		// in c-d while commas and spaces separate tokens; without that argument, c-d splits in
		// two.
		AlphaNumTokenizer t = new AlphaNumTokenizer(" ab, c-d 12 ", "-");
		assertEquals(Arrays.asList("ab", "c-d", "12"), Collections.list(t));
		// Once the tokenizer is exhausted, nextToken returns null rather than throwing.
		assertNull(t.nextToken());
		assertEquals(Arrays.asList("c", "d"), Collections.list(new AlphaNumTokenizer("c-d")));
	}

	@Test
	public void smallCallbacksAndBeans() {
		assertArrayEquals(new String[] { "a", "b" }, Array.toArray(Arrays.asList("a", "b"), String.class));
		KeyMatchList k = new KeyMatchList();
		k.addMatch("x");
		k.addMatch("y");
		k.removeMatch("y");
		assertTrue(k.matches("x"));
		assertFalse(k.matches("y"));
		GenericMapBean male = new GenericMapBean("Male", "M");
		// Equality ignores case in both fields and hashCode agrees, so the HashSet below keeps one
		// bean.
		assertEquals(male, new GenericMapBean("MALE", "m"));
		assertEquals(0, male.compareTo(new GenericMapBean("male", "M")));
		// Ordering uses the first field first, so Male sorts after Female; beans that differ only
		// in the second field stay distinct in a TreeSet.
		assertTrue(male.compareTo(new GenericMapBean("Female", "F")) > 0);
		assertEquals(2, new TreeSet<GenericMapBean>(Arrays.asList(male, new GenericMapBean("Male", "F"))).size());
		assertEquals(1, new HashSet<GenericMapBean>(Arrays.asList(male, new GenericMapBean("MALE", "m"))).size());
	}
}
