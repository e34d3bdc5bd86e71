/*
 * Exercises PaginatedResultsManager, which holds one loaded window of records that begins at a
 * record offset and serves it as pages of 50 records, grouped into sets of linked pages. Each test
 * builds the manager from consecutive integers, so a record's value equals its absolute index, and
 * the first element of a page shows which slice was returned.
 */
package com.cyvovex.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PaginatedResultsManagerTest {

	/**
	 * Builds count consecutive integers starting at from; for example, records(500, 600) holds 500
	 * through 1099.
	 */
	private static List<Integer> records(int from, int count) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			list.add(from + i);
		}
		return list;
	}

	/**
	 * Assumes the current page is non-null and non-empty.
	 */
	private static int first(PaginatedResultsManager<Integer> m) {
		return m.getCurrentPageResults().iterator().next();
	}

	@Test
	public void pagesThroughTheFirstWindow() throws Exception {
		PaginatedResultsManager<Integer> m = new PaginatedResultsManager<Integer>(records(0, 120), 0);
		assertEquals(50, m.getCurrentPageResults().size());
		// 120 records split into pages of 50, 50 and 20, so page 3 holds indexes 100 to 119, which
		// are reported one-based as results 101 to 120.
		m.setCurrentPageNumber(3);
		assertEquals(20, m.getCurrentPageResults().size());
		assertEquals(100, first(m));
		assertEquals(1, m.getStartingLinkedPageNumber());
		assertEquals(3, m.getEndingLinkedPageNumber());
		assertEquals(101, m.getStartingResultNumber());
		assertEquals(120, m.getEndingResultNumber());
		assertFalse(m.isMorePages() || m.isPreviousPages());
		// no earlier group: the previous offset is the start of the results
		assertEquals(0, m.getPreviousRecordOffset());
		assertEquals(0, m.getNextRecordOffset());
		m.setCurrentPageNumber(4);
		// A page past the last loaded one gives null rather than an empty page.
		assertNull(m.getCurrentPageResults());
		// The inner constructor is called only for its effect on the outer manager, and the key
		// lookup below ignores case.
		m.new ColumnSortManager("name", true);
		assertTrue(m.getColumnSortManager().isSortedByKey("NAME"));
		try {
			new PaginatedResultsManager<Integer>(records(0, 10), 100);
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void movesBetweenLinkedPageGroupsOfALaterWindow() throws Exception {
		// records 500..1099 loaded at offset 500: pages 11 to 22
		PaginatedResultsManager<Integer> m = new PaginatedResultsManager<Integer>(records(500, 600), 500);
		// Offset 500 at 50 records per page puts the first loaded record on page 500 / 50 + 1 =
		// 11.
		assertEquals(11, m.getCurrentPageNumber());
		assertTrue(m.isMorePages() && m.isPreviousPages());
		assertEquals(500, first(m));
		assertEquals(1000, m.getNextRecordOffset());
		// Moves to the next group of ten linked pages, so the current page becomes 21 and starts
		// at index 1000; the records end at 1099, so page 22 is the last page.
		m.initializeNextLinkedPages();
		assertEquals(21, m.getCurrentPageNumber());
		assertFalse(m.isMorePages());
		assertEquals(1000, first(m));
		assertEquals(22, m.getEndingLinkedPageNumber());
		assertEquals(500, m.getPreviousRecordOffset());
		m.initializePreviousLinkedPages();
		assertEquals(11, m.getCurrentPageNumber());
		assertTrue(m.isMorePages());
		assertEquals(500, first(m));
		assertEquals(0, m.getPreviousRecordOffset());
	}
}
