/*
 * Checks MDate's conversions between integer day counts and java.util.Date, the MM/dd/yy text form
 * and its $$DEXIN^%ZDATE wrapper for native M, month lengths and signed day differences, and that
 * clone gives a separate object holding the same date.
 */
package com.cyvovex.share.m;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class MDateTest {

	@Test
	public void convertsHorologDaysAndDates() {
		assertEquals(new GregorianCalendar(1970, Calendar.JANUARY, 1).getTime(), MDate.toDate(47117));
		assertEquals(new GregorianCalendar(2000, Calendar.MARCH, 1).getTime(), MDate.toDate("58134"));
		// Round-trips day counts on both sides of 47117, which the first assertion ties to 1
		// January 1970, so toint must invert toDate exactly.
		for (int n : new int[] { 1, 40000, 47117, 58133, 70000 })
			assertEquals(n, MDate.toint(MDate.toDate(n)));
		assertEquals("01/02/70", MDate.toDateString("47118"));
		MDate d = new MDate(47118);
		assertEquals("01/02/70", d.getValue());
		assertEquals(MDate.toDate(47118), MDate.valueOf(d.getValue()));
		assertEquals("$$DEXIN^%ZDATE(\"01/02/70\")", d.getNativeMDate());
		// Month index 1 gives February's 29 days in 2000, so months count from zero as in
		// Calendar.
		assertEquals(29, MDate.getDaysInMonth(1, 2000));
		// The later date is passed first and the result is -1, so daysBetween is signed: second
		// argument minus first.
		assertEquals(-1, MDate.daysBetween(MDate.toDate(47118), MDate.toDate(47117)));
	}

	@Test
	public void cloneCopiesTheDate() {
		MDate d = new MDate(58134);
		MDate c = (MDate) d.clone();
		assertEquals("03/01/00", c.getValue());
		assertNotSame(d, c);
	}
}
