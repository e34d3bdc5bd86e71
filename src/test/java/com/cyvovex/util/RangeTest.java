/*
 * Tests Range, a closed interval with inclusive ends that grows by union and shrinks by
 * intersection. It also tests the discrete forms IntegerRange and DiscreteRange, which count,
 * index and iterate their members.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RangeTest {

	private static Range<Integer> r(int a, int b) {
		return new Range<Integer>(a, b);
	}

	@Test
	public void closedRangeRules() {
		Range<Integer> r = r(3, 7);
		assertTrue(r.contains(3) && r.contains(7) && !r.contains(8));
		assertTrue(r.contains(r(4, 5)) && r(4, 5).isContainedIn(r));
		// Ends are inclusive, so ranges that share only 7 overlap.
		assertTrue(r.overlaps(r(7, 9)) && !r.overlaps(r(8, 9)));
		assertTrue(r.isAbove(r(1, 5)) && r.isBelow(r(4, 9)));
		// A range made with no arguments starts empty; union with a range and then with a point
		// widens it to [3,10].
		Range<Integer> u = new Range<Integer>();
		u.union(r);
		u.union(10);
		assertEquals("[3,10]", u.toString());
		Range<Integer> i = new Range<Integer>(r);
		i.intersect(r(5, 9));
		assertEquals(r(5, 7), i);
		assertEquals(r(5, 7).hashCode(), i.hashCode());
		// Intersecting disjoint ranges leaves an empty range, which prints as [].
		i.intersect(r(8, 9));
		assertTrue(i.isEmpty());
		assertEquals("[]", i.toString());
		// Moving the start past the end empties the range, while the constructor throws for the
		// same order.
		r.setStart(9);
		assertTrue(r.isEmpty());
		try {
			r(5, 3);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void discreteRangesCountIterateAndIndex() {
		IntegerRange r = new IntegerRange();
		r.setRange(3, 7);
		// Length counts both ends: 7 - 3 + 1 = 5.
		assertEquals(5, r.getLength());
		List<Integer> all = new ArrayList<Integer>();
		for (int n : r) {
			all.add(n);
		}
		assertEquals(Arrays.asList(3, 4, 5, 6, 7), all);
		assertEquals(Integer.valueOf(5), r.get(2));
		try {
			// Indexes run from 0 to length - 1, so index 5 throws ArrayIndexOutOfBoundsException.
			r.get(5);
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
		// setLength(1) gives [3,4], so it sets the end to start plus the argument, unlike
		// getLength, which counts both ends.
		r.setLength(1);
		assertEquals("[3,4]", r.toString());
		// In a leap year, the span from the 28th of February to the 1st of March holds three days.
		DiscreteRange<YearMonthDay> days = new DiscreteRange<YearMonthDay>(YearMonthDay.fromFields(2024, 2, 28),
				YearMonthDay.fromFields(2024, 3, 1));
		assertEquals(3, days.size());
		assertEquals(YearMonthDay.fromFields(2024, 2, 29), days.get(1));
		try {
			// Strings have no step between values, so asking for a length throws
			// IllegalArgumentException.
			new DiscreteRange<String>("a", "b").getLength();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
