package com.cyvovex.share.m;

import com.cyvovex.share.format.FormatUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Represents a Mumps $HOROLOG date.
 * 
 * This class is responsible for many conversions:
 * 
 * <ul>
 * <li>Convert a Mumps day count to a formatted date string</li>
 * <li>Convert to/from a Java Date</li>
 * </ul>
 */
public class MDate extends MString {

	/**
	 * For serialization
	 */
	private static final long serialVersionUID = 6967147276655020413L;

	/**
	 * Every format, parse and display of dates in this class goes through this one shared format,
	 * so changing it changes both the stored text and what valueOf accepts.
	 */
	private static DateFormat dateformat = FormatUtils.DF_DATE2;

	// add to 47117 -- epoch, 1/1/1970
	static int days = 365; // days in a year

	public MDate() {
		// Day 1 is the day after the 12/31/1840 zero that toint counts from.
		this(1);
	}

	/**
	 * A null, empty or non-integer value throws NumberFormatException here.
	 */
	public MDate(String value) throws NumberFormatException {
		// really a wrapper for new MDate(int)
		this(new Integer(value).intValue());
	}

	/**
	 * Creates an MDate from a Mumps day count.
	 * 
	 * @param mdate
	 */
	public MDate(int mdate) {
		// The stored value is the formatted date text, not the day count.
		setValue(toDate(mdate));
	}

	/**
	 * Set the value of itself from a Java date
	 * 
	 * @param date
	 */
	public void setValue(java.util.Date date) {
		// Only the formatted text is kept; any part of the Date the format does not print is lost.
		String s = MDate.dateformat.format(date);
		this.setValue(s);
	}

	/**
	 * Convert a Java date to a formatted String.
	 * 
	 * @param date
	 * @return
	 */
	public static String getDateString(java.util.Date date) {
		String s = MDate.dateformat.format(date);
		return s;
	}

	/**
	 * Convert a String data type to a Java Date
	 * 
	 * @param dateString
	 * @return
	 */
	public static java.util.Date valueOf(String dateString) {
		java.util.Date dateValue;

		// This parse overload returns null on failure instead of throwing ParseException, and it
		// ignores text after the date.
		ParsePosition pos = new ParsePosition(0);

		// Parse the String dates
		dateValue = dateformat.parse(dateString, pos);

		return dateValue;
	}

	/**
	 * Returns a copy of this date.
	 */
	@Override
	public Object clone() {
		MDate ret = new MDate();
		ret.setValue(this.getValue());
		return ret;
	}

	/**
	 * Given a Mumps day count as a String, return it as a standard formatted
	 * string.
	 * 
	 * @param mdate Mumps day count
	 * @return a string formatted in the dateformat valid to this MDate.
	 * @throws NumberFormatException
	 */
	public static String toDateString(String mdate) throws NumberFormatException {
		// A null or empty day count formats as today's date, because toDate(String) falls back to
		// the current time.
		return MDate.dateformat.format(MDate.toDate(mdate));
	}

	/**
	 * Given a Mumps day count as a String, return it as a Java Date.
	 * 
	 * @param mdate Mumps day count
	 * @return the date, or the current date if mdate is null or empty.
	 * @throws NumberFormatException
	 */
	public static Date toDate(String mdate) throws NumberFormatException {
		// confirm we actually have a valid string before attempting a conversion
		return (mdate == null) || (mdate.length() <= 0) ? new Date() : MDate.toDate(new Integer(mdate).intValue());
	}

	/**
	 * Returns the M expression that converts this date to its internal form.
	 * 
	 * @return an empty string if the value is empty, else the M expression.
	 */
	public String getNativeMDate() {
		return getNativeMDate(this);
	}

	/**
	 * Wraps the date value of the given MDate in a call to $$DEXIN^%ZDATE.
	 * 
	 * @param mdate
	 * @return an empty string if the value is empty, else the M expression.
	 */
	public static String getNativeMDate(MDate mdate) {

		// An empty value stays empty. A value v becomes the expression $$DEXIN^%ZDATE("v").
		String ret = mdate.getValue();

		if (ret.length() > 0) {
			ret = "$$DEXIN^%ZDATE(\"" + ret + "\")";
		}

		return ret;
	}

	/**
	 * Convert an integer to a Java date
	 * 
	 * @param mdate
	 * @return
	 */
	public static Date toDate(int mdate) {
		Calendar calendar = Calendar.getInstance();
		// Start at noon so that adding many days across a daylight-saving change cannot land on
		// the wrong day. Set leaves milliseconds untouched, hence the next line.
		calendar.set(1970, Calendar.JANUARY, 1, 12, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Day 47117 is 1/1/1970, so 47118 gives 1/2/1970 and 47116 gives 12/31/1969.
		calendar.add(Calendar.DAY_OF_MONTH, (mdate - 47117));
		// Only after the day arithmetic is the time moved back to midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);

		return calendar.getTime();
	}

	/**
	 * Convert an integer to a short formatted date string
	 * 
	 * @param mdate
	 * @return
	 */
	public static String toSimpleDate(int mdate) {

		Calendar calendar = Calendar.getInstance();
		// This uses the same noon anchor as toDate(int), but the hour stays at 12, since only the
		// date is printed.
		calendar.set(1970, Calendar.JANUARY, 1, 12, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, (mdate - 47117));
		Date dt = calendar.getTime();
		// SHORT uses the JVM default locale, so the text and the field order vary by platform.
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);

		return format.format(dt);
	}

	/**
	 * Convert a Java date to an integer
	 * 
	 * @param date
	 * @return
	 */
	public static int toint(java.util.Date date) {
		try {
			// The count starts from 12/31/1840 as day 0, matching the 47117 offset used in
			// toDate(int).
			Date m0Date = FormatUtils.DF_DATE4.parse("12/31/1840");
			return MDate.daysBetween(m0Date, date);
		} catch (ParseException ex) {
			ex.printStackTrace();
			throw new IllegalStateException("Unable to parse literal date in code");
		}
	}

	/**
	 * Return the number of days in the month 
	 * 
	 * @param month
	 * @param year
	 * @return
	 */
	public static int getDaysInMonth(int month, int year) {
		// The month is 0-based, as in Calendar.MONTH: 0 is January and 1 is February. Any other
		// value, including out-of-range ones, gives 30.
		if (month == 0)
			return 31;
		else if (month == 2)
			return 31;
		else if (month == 4)
			return 31;
		else if (month == 6)
			return 31;
		else if (month == 7)
			return 31;
		else if (month == 9)
			return 31;
		else if (month == 11)
			return 31;
		else if (month == 1)
			return MDate.checkLeapYear(year);
		else
			return 30;
	}

	/**
	 * Calculates the number of days between dates d1 and d2
	 * 
	 * @param d1 First date
	 * @param d2 Second date
	 * @return the number of days between the dates
	 */
	public static int daysBetween(Date d1, Date d2) {
		Calendar c1 = new GregorianCalendar();
		Calendar c2 = new GregorianCalendar();
		boolean resultIsNegative = false;
		int beginDay, endDay, beginYear, endYear, beginMonth, endMonth;
		// Order the dates so that c1 is the earlier one; the sign is restored at the end.
		if (d1.compareTo(d2) > 0) {
			// DATE 1 > DATE2
			c1.setTime(d2);
			c2.setTime(d1);
			resultIsNegative = true;
		} else {
			c1.setTime(d1);
			c2.setTime(d2);
		}

		endMonth = c2.get(Calendar.MONTH);
		endYear = c2.get(Calendar.YEAR);

		if (endMonth > 2) // only check for february in leap year
		{
			int leapYear = MDate.checkLeapYear(endYear);
			if (leapYear == 29) // the adjusted date is computed but not used
			{
				Calendar adjdate = new GregorianCalendar();
				adjdate.setTime(d2);
				adjdate.add(Calendar.DAY_OF_YEAR, -1);
				adjdate.getTime();
			}
		}
		int daysdiff = 0;

		beginDay = c1.get(Calendar.DAY_OF_MONTH); // begin day (1-31)
		endDay = c2.get(Calendar.DAY_OF_MONTH); // end day (1-31)
		endMonth = c2.get(Calendar.MONTH); // end month (0-11)
		beginMonth = c1.get(Calendar.MONTH); // begin month (0-11)
		beginYear = c1.get(Calendar.YEAR); // year
		endYear = c2.get(Calendar.YEAR);

		// The begin day becomes the days left in its month. For example, Jan 10 gives 31 - 10 =
		// 21.
		beginDay = MDate.getDaysInMonth(beginMonth, beginYear) - beginDay;
		int yeardiff = endYear - beginYear;

		// Adding the later months turns this into the days left in the begin year after the begin
		// date.
		for (int i = 11; i > beginMonth; i--) {
			beginDay += MDate.getDaysInMonth(i, beginYear);
		}

		// End day becomes its day of the year. For example, Mar 5 in a non-leap year gives 31 + 28
		// + 5 = 64.
		for (int i = 0; i < endMonth; i++) {
			endDay += MDate.getDaysInMonth(i, endYear);
		}

		if (yeardiff >= 0) {
			// This adds the length of every year after the begin year up to and including the end
			// year. The step below then takes back the part of the end year after the end date.
			for (int i = yeardiff; i > 0; i--) {
				int leapYear = MDate.checkLeapYear(beginYear + i);
				if (leapYear == 29)
					daysdiff += 366;
				else
					daysdiff += 365;
			}
		} else {
			for (int i = yeardiff; i < 0; i++) {
				int leapYear = MDate.checkLeapYear(beginYear + i);
				if (leapYear == 29)
					daysdiff -= 366;
				else
					daysdiff -= 365;
			}
		}

		// For example, from 12/31/1840 to 1/1/1841: beginDay 0, plus 365 for 1841, plus 0 - (365 -
		// 1), gives 1.
		if (MDate.checkLeapYear(endYear) == 28) {
			if (yeardiff >= 0)
				daysdiff += (beginDay - (365 - endDay));
			else
				daysdiff += (beginDay - (366 - endDay));
		} else
		{
			if (yeardiff >= 0)
				daysdiff += (beginDay - (366 - endDay));
			else
				daysdiff -= (beginDay - (366 - endDay));
		}
		if (resultIsNegative)
			daysdiff = 0 - daysdiff;

		return daysdiff;
	}

	/**
	 * Given the year check to see if it is a leap year. Returns either 29 or 28
	 * for February
	 * 
	 * @param year
	 * @return
	 */
	public static int checkLeapYear(int year) {
		// GregorianCalendar applies Julian leap rules to years before its 1582 cutover.
		GregorianCalendar gc = new GregorianCalendar();

		if (gc.isLeapYear(year) == true)
			return 29;
		else
			return 28;

	}

}
