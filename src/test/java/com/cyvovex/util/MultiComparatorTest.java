/*
 * Exercises SimpleMultiComparator, which orders objects by a list of named sort keys, each
 * ascending or descending, parsed from and printed as text such as "name asc, age desc". A key is
 * compared through a compareBy method on a comparator subclass when there is one, and otherwise
 * through the matching getter on the compared objects. The tests also cover moving keys to the
 * front and keys that match nothing.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

public class MultiComparatorTest {

	public static class Person {
		private final String name;
		private final int age;

		public Person(String name, int age) {
			this.name = name;
			this.age = age;
		}

		public String getName() {
			return name;
		}

		public int getAge() {
			return age;
		}

		public String toString() {
			return name + age;
		}
	}

	/**
	 * Its compareByName reverses name order; the second test extends it anonymously, so the method
	 * has to be found on a superclass.
	 */
	public static class ByNameDescending extends SimpleMultiComparator<Person> {
		public int compareByName(Person p1, Person p2) {
			return p2.getName().compareTo(p1.getName());
		}
	}

	/**
	 * Two people share a name, so the age key has to decide between them.
	 */
	private static final Person B1 = new Person("b", 1), A1 = new Person("a", 1), A2 = new Person("a", 2);

	@Test
	public void sortsByEachKeyInTurn() {
		SimpleMultiComparator<Person> c = new SimpleMultiComparator<Person>(false);
		c.fromString("name asc, age desc");
		assertEquals("name asc, age desc", c.toString());
		List<Person> list = new ArrayList<Person>(Arrays.asList(B1, A1, A2));
		Collections.sort(list, c);
		// Names ascending put both a's first, and age descending then puts a2 before a1.
		assertEquals("[a2, a1, b1]", list.toString());
		// Bumping a key that is not first moves it to the front with its direction unchanged;
		// bumping it again while it is first reverses its direction.
		c.bumpSortKey("age");
		assertEquals("age desc, name asc", c.toString());
		c.bumpSortKey("age");
		assertEquals("age asc, name asc", c.toString());
		// A key added by bumping takes the default direction registered for it, here -1.
		c.setDefaultSortKeyDirection("zip", -1);
		c.bumpSortKey("zip");
		assertEquals(-1, c.getSortKeyDirection("zip"));
		c.removeSortKey("zip");
		assertEquals(2, c.getSortKeyCount());
		// the getter found for one class is not used on another class with a getter of that name
		SimpleMultiComparator<Object> any = new SimpleMultiComparator<Object>(false);
		any.fromString("name");
		assertTrue(any.compare(A1, B1) < 0);
		// File also has getName, and Files must be compared through File's own method rather than
		// the one found earlier for Person.
		assertTrue(any.compare(new File("b"), new File("a")) > 0);
		// A key with no matching getter or method fails only when compare runs, with
		// IllegalArgumentException.
		c.fromString("nosuch");
		try {
			c.compare(A1, B1);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void compareByMethodAndHashFallback() {
		SimpleMultiComparator<Person> c = new SimpleMultiComparator<Person>() {
			public int compareByName(Person p1, Person p2) {
				return p2.getName().compareTo(p1.getName());
			}
		};
		c.fromString("name");
		assertTrue(c.compare(A1, B1) > 0);
		// A1 and A2 tie on the only key yet compare as unequal, while an object compared with
		// itself gives 0, which is why the TreeSet keeps all three.
		assertTrue(c.compare(A1, A2) != 0);
		assertEquals(0, c.compare(A1, A1));
		TreeSet<Person> set = new TreeSet<Person>(c);
		set.addAll(Arrays.asList(A1, A2, B1));
		assertEquals(3, set.size());
		// Descending name order puts b first.
		assertEquals(B1, set.first());
		// a subclass of the class declaring compareByName still calls it
		c = new ByNameDescending() {
		};
		c.fromString("name");
		assertTrue(c.compare(A1, B1) > 0);
	}
}
