/*
 * Tests YearMonthDay, a calendar date type. It covers parsing and formatting, day, month and year
 * arithmetic, Julian day numbers, conversion to and from Date in a given time zone, and the
 * rejection of impossible dates.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class YearMonthDayTest {

	private static YearMonthDay ymd(int y, int m, int d) {
		return YearMonthDay.fromFields(y, m, d);
	}

	@Test
	public void calendarArithmeticAndConversions() {
		YearMonthDay d = ymd(2024, 1, 31);
		assertEquals("20240131", d.toString());
		assertEquals(d, YearMonthDay.fromString("20240131"));
		assertEquals(d, YearMonthDay.fromString("MM/dd/yyyy", "01/31/2024"));
		assertEquals("01/31/2024", d.toString("MM/dd/yyyy"));
		// Adding a month clamps to the end of a shorter month, so the 31st of January plus one
		// month in a leap year gives the 29th of February.
		assertEquals(ymd(2024, 2, 29), d.addMonths(1));
		assertEquals(ymd(2024, 2, 1), d.addDays(1));
		assertEquals(ymd(2024, 2, 1), d.add(1));
		// rollDays wraps within the month instead of carrying, so one day after the 31st rolls to
		// the 1st of the same month.
		assertEquals(ymd(2024, 1, 1), d.rollDays(1));
		assertEquals(ymd(2025, 1, 31), d.addYears(1));
		// Rolling a leap day forward one year lands on the 28th of February.
		assertEquals(ymd(2025, 2, 28), ymd(2024, 2, 29).rollYears(1));
		assertEquals(ymd(2024, 2, 29), ymd(2024, 2, 10).toMonthEnd());
		assertEquals(ymd(2024, 2, 1), ymd(2024, 2, 10).toMonthStart());
		assertEquals(ymd(2024, 1, 1), ymd(2024, 4, 10).toYearStart());
		assertEquals(ymd(2024, 12, 31), ymd(2024, 4, 10).toYearEnd());
		// 2451545 is the standard Julian day number for the first day of 2000.
		assertEquals(2451545, ymd(2000, 1, 1).toJulianDay());
		assertEquals(ymd(2000, 1, 1), YearMonthDay.fromJulianDay(2451545));
		// Whole years only: a date one day short of the anniversary gives 23, not 24, and an
		// earlier date gives 0 rather than a negative number.
		assertEquals(23, ymd(2024, 3, 4).yearsAfter(ymd(2000, 3, 5)));
		assertEquals(0, ymd(1999, 1, 1).yearsAfter(ymd(2000, 1, 1)));
		// Whole months the same way: 24 years less one month is 287.
		assertEquals(287, ymd(2024, 3, 4).monthsAfter(ymd(2000, 3, 5)));
		// In a leap year, the 28th of February to the 1st of March is 2 days.
		assertEquals(2, ymd(2024, 3, 1).subtract(ymd(2024, 2, 28)));
		assertTrue(d.isAfter(ymd(2024, 1, 30)) && d.isBefore(ymd(2024, 2, 1)) && d.isOnOrAfter(d));
		assertEquals(d.hashCode(), ymd(2024, 1, 31).hashCode());
		TimeZone utc = TimeZone.getTimeZone("UTC");
		assertEquals(ymd(1970, 1, 1), YearMonthDay.fromDate(new Date(0), utc));
		// The zone decides the day: at epoch zero it is still the previous evening in Chicago.
		assertEquals(ymd(1969, 12, 31), YearMonthDay.fromDate(new Date(0), TimeZone.getTimeZone("America/Chicago")));
		assertEquals(d, YearMonthDay.fromDate(d.toDate(utc), utc));
	}

	@Test
	public void impossibleDatesAreRejected() {
		// A leap day in a common year, month 13 and null all throw InvalidYearMonthDayException.
		String[] bad = { "20230229", "20231301", null };
		for (String s : bad) {
			try {
				YearMonthDay.fromString(s);
				fail(s);
			} catch (InvalidYearMonthDayException expected) {
			}
		}
		try {
			ymd(2023, 2, 29);
			fail();
		} catch (InvalidYearMonthDayException expected) {
		}
	}
}
