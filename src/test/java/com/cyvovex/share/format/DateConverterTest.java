/*
 * Exercises DateConverter as a stateful parser. Each convert call sets the validity, date and
 * error code, and a parse order or two-digit-year window set on the instance carries over to later
 * calls.
 */
package com.cyvovex.share.format;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateConverterTest {

	/**
	 * Folds one conversion into a single string, either the yyyymmdd date text or "error" plus the
	 * code, so each case needs one assertEquals.
	 */
	private static String convert(DateConverter dc, String s) {
		dc.convert(s);
		return dc.isValid() ? dc.getDate().toString() : "error " + dc.getErrorCode();
	}

	@Test
	public void parsesLenientDates() {
		DateConverter dc = new DateConverter();
		assertEquals("20040915", convert(dc, "9/15/2004"));
		assertEquals("20040915", convert(dc, "09152004"));
		assertEquals(new GregorianCalendar(2004, Calendar.SEPTEMBER, 15, 12, 0).getTime(), dc.getTime());
		dc.setParseOrder(DateConverter.PARSE_DMY);
		assertEquals("20040915", convert(dc, "15.9.2004"));
		dc.setParseOrder(DateConverter.PARSE_YMD);
		assertEquals("20040915", convert(dc, "2004-09-15"));
		// Under YMD a two-digit year is refused with code 3 until a window is set.
		assertEquals("error 3", convert(dc, "04-09-15"));
		dc.allow2DigitYearBetween(1926, 2025);
		// With the 1926 to 2025 window, 30 maps to 1930 and 10 maps to 2010.
		assertEquals("19300102", convert(dc, "30/1/2"));
		assertEquals("20100102", convert(dc, "10/1/2"));
	}

	@Test
	public void reportsErrors() {
		DateConverter dc = new DateConverter();
		assertEquals("error 1", convert(dc, ""));
		assertEquals("error 2", convert(dc, "1/2"));
		assertTrue(dc.getErrorMessage().contains("only found 2"));
		// February 30 has all three fields and parses, but it fails as a calendar date with code
		// 4.
		assertEquals("error 4", convert(dc, "2/30/2004"));
		assertTrue(dc.isParseable() && !dc.isWellFormed());
		for (Runnable r : new Runnable[] { () -> dc.setParseOrder(3), () -> dc.allow2DigitYearBetween(1900, 2000) }) {
			try {
				r.run();
				fail();
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
