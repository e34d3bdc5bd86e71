package com.cyvovex.util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

/*****************************************************************************
 * A year-month-day is an immutable representation of a date having fields
 * only for year, month, and day. There is no hour, minute, second or timezone.
 * When converted to a date/time, the time is fixed at the middle of the day.
 * 
 */
public class YearMonthDay implements Serializable, Discrete<YearMonthDay>
{

	/**
	 * Generated serial id.
	 */
	private static final long serialVersionUID = -6408793799644281694L;

	/**
	 * Year component in the range 0-9999
	 */
	private int year;

	/**
	 * Month component in the range 1-12
	 */
	private int month;

	/**
	 * Day component in the range 1-31
	 */
	private int day;

	/**
	 * Return the YearMonthDay in the default location corresponding to yesterday.
	 * 
	 * @return YearMonthDay for yesterday.
	 */
	public static YearMonthDay yesterday()
	{
		// addDays uses Calendar.add, so yesterday crosses month and year boundaries, which
		// rollDays would not.
		return YearMonthDay.today().addDays(-1);
	}

	/**
	 * Return the YearMonthDay for yesterday in the given timezone
	 * 
	 * @param timezone Timezone to use to calculate the date
	 * @return YearMonthDay for yesterday in that timezone
	 */
	public static YearMonthDay yesterday(TimeZone timezone)
	{
		return YearMonthDay.today(timezone).addDays(-1);
	}

	/**
	 * Return a YearMonthDay in the default location corresponding to today.
	 * 
	 * @return YearMonthDay containing today.
	 */
	public static YearMonthDay today()
	{
		// The result depends on the JVM default zone. Near midnight, two machines in different
		// zones can get different days.
		return YearMonthDay.today(TimeZone.getDefault());
	}

	/**
	 * Return a YearMonthDay corresponding to today in the given timezone.
	 * 
	 * @param timezone Timezone to use to calculate the date.
	 * @return YearMonthDay containing today.
	 */
	public static YearMonthDay today(TimeZone timezone)
	{
		return YearMonthDay.fromDate(new Date(), timezone);
	}
	
	/**
	 * Return a YearMonthDay for tomorrow in the default location
	 * @return YearMonthDay for tomorrow
	 */
	public static YearMonthDay tomorrow()
    {
        return YearMonthDay.today().addDays(1);
    }
	
	/**
     * Return the YearMonthDay for tomorrow in the given timezone
     * @param timezone
     * @return YearMonthDay for tomorrow
     */
	public static YearMonthDay tomorrow(TimeZone timezone)
    {
        return YearMonthDay.today(timezone).addDays(1);
    }

	/**
	 * Return an instance from the given year, month and day. Time
	 * information is set to the same time and the constraints
	 * are validated.
	 * 
	 * @param year Year, from 0-9999
	 * @param month Month, 1-12
	 * @param day Day, 1-31
	 * @return An instance with the date set to the given value
	 */
	public static YearMonthDay fromFields(int year, int month, int day)
	{
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(timezone);
		// Non-lenient, so an impossible combination such as month 2, day 30 is not normalised. The
		// calendar throws IllegalArgumentException when fromCalendar reads it, and that surfaces
		// as InvalidYearMonthDayException.
		cal.setLenient(false);
		// clear() zeroes the minutes, seconds and milliseconds that getInstance filled from the
		// current time, so only the fields set below count.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, 12);

		return (YearMonthDay.fromCalendar(cal));
	}

	/**
	 * Return an instance from the given string formatted as YYYYMMDD. This is
	 * shorthand for calling fromString("yyyyMMdd", value). If the value is null,
	 * wrong length, or has unparseable characters, an exception is thrown.
	 * 
	 * @param yyyymmdd year-month-day combined in a 8 digit value.
	 * @return An instance with the date set to the given value
	 */
	public static YearMonthDay fromString(String yyyymmdd)
	{
		try
		{
			// A null value raises InvalidYearMonthDayException directly from fromStringInternal.
			// Only ParseException is caught and rewrapped here.
			return (YearMonthDay.fromStringInternal("yyyyMMdd", yyyymmdd));
		}
		catch (ParseException e)
		{
			throw new InvalidYearMonthDayException("Can't parse date string [" + yyyymmdd + "]");
		}
	}

	/**
	 * Return an instance from the given string formatted per the given format.
	 * The string is parsed strictly.
	 * 
	 * @param formatString - The format to be used
	 * @param value - The date to be formatted
	 */
	public static YearMonthDay fromString(String formatString, String value)
	{
		try
		{
			return (YearMonthDay.fromStringInternal(formatString, value));
		}
		catch (ParseException e)
		{
			throw new InvalidYearMonthDayException("Can't parse date string [" + value + "] with format [" + formatString
					+ "]", e);
		}

	}

	/**
	 * Factory to return an instance from the given date. Time information is
	 * ignored.
	 * 
	 * @param date Date to set to this instance
	 * @param timezone Time zone within which the date is built
	 * @return An instance with the year-month-day set according to the timezone
	 */
	public static YearMonthDay fromDate(Date date, TimeZone timezone)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(timezone);
		// The time of day is dropped. Which day results depends on the zone, since one instant can
		// fall on different dates in different zones.
		cal.setTime(date);

		return (YearMonthDay.fromCalendar(cal));
	}

	/**
	 * Return an instance from the given julian day which was a count of
	 * days since January 1, 4713BC.
	 * 
	 * @param jday Julian day
	 * @return year-month-day for that day.
	 */
	public static YearMonthDay fromJulianDay(int jday)
	{
		// Worked example: jday 2451545 gives j 2483589, g 16, dg 146037, c 3, dc 36465, b 24, db
		// 1401, a 3 and da 306. Then ey is 6799, em 10 and ed 0, giving year 2000, month 1, day 1,
		// which toJulianDay maps back to 2451545.
		int j = jday + 32044;

		// First comes arbitrary blocks of 146097 days which are nice multiples
		// of 7 but also give a bit of leapyear handling which we don't really
		// need-- this is just the typical algorithm at this point.

		// Next is blocks of 36524, the number of days in 100 years.

		// Then 1461, then 365, then the remnants.
		int g = j / 146097;
		int dg = j % 146097;
		// (n + 1) * 3 / 4 maps n from 0 to 3 to itself and 4 to 3, so the last day of a 146097-day
		// block is not counted as a fifth 100-year block. The same clamp is applied to years
		// within a 1461-day block below.
		int c = (dg / 36524 + 1) * 3 / 4;
		int dc = dg - c * 36524;
		int b = dc / 1461;
		int db = dc % 1461;
		int a = (db / 365 + 1) * 3 / 4;
		int da = db - a * 365;

		// Things from here on out deal in terms of the start of the year.
		int ey = g * 400 + c * 100 + b * 4 + a;
		// em and ed count from a year starting in March, the same shift toJulianDay uses. The (em
		// + 2) below turns em back into a January-based month and carries into the year.
		int em = (da * 5 + 308) / 153 - 2;
		int ed = da - (em + 4) * 153 / 5 + 122;

		int y = ey - 4800 + (em + 2) / 12;
		int m = (em + 2) % 12 + 1;
		int d = ed + 1;

		// Going through fromFields means the result is checked by a non-lenient calendar in the
		// default zone.
		return (YearMonthDay.fromFields(y, m, d));
	}

	/**
	 * Return an instance from the given Calendar. All fields are required
	 * except for hour, minute and second.
	 * 
	 * @param cal Calendar instance to set
	 * @return An instance for the year/month/day of the calendar
	 */
	public static YearMonthDay fromCalendar(Calendar cal)
	{
		try
		{
			// With a non-lenient calendar, invalid fields make get throw IllegalArgumentException,
			// which is rewrapped below.
			return (new YearMonthDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal
					.get(Calendar.DAY_OF_MONTH)));
		}
		catch (IllegalArgumentException ex)
		{
			throw new InvalidYearMonthDayException("Calendar fields are not complete in [" + cal + "]", ex);
		}
	}

	/**
	 * Return the YearMonthDay as a date object in the given timezone.
	 * 
	 * @param timezone Timezone to use to build the date from the year-month-day.
	 * @return Date instance corresponding to this instance with a noon time value
	 */
	public Date toDate(TimeZone timezone)
	{
		return (toCalendar(timezone).getTime());
	}

	/**
	 * Return the YearMonthDay object as a calendar with all time zone fields set
	 * as per this instance.
	 * 
	 * @param timezone Timezone to set in the calendar fields
	 * @return A calendar instance corresponding to this date.
	 */
	public Calendar toCalendar(TimeZone timezone)
	{
		Calendar cal = Calendar.getInstance();
		// Lenient, so fields are normalised rather than rejected. The roll and add helpers switch
		// leniency off after this returns.
		cal.setLenient(true);
		cal.setTimeZone(timezone);
		// clear() removes the current-time fields that getInstance set, leaving only the date and
		// the noon hour set below.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);
		// Noon leaves twelve hours on either side, so reading the resulting instant in a zone a
		// few hours away still gives the same day.
		cal.set(Calendar.HOUR_OF_DAY, 12);

		return (cal);
	}

	/**
	 * Return the value of this instance in an 8-digit YYYYMMDD format.
	 * 
	 * @return String representation
	 */
	public String toString()
	{
		// The fields are zero-padded to a fixed width for years 0-9999: year 7, month 3, day 5
		// gives "00070305". hashCode relies on this string.
		return (String.format("%04d%02d%02d", year, month, day));
	}

	/**
	 * Return a string formatted to the given format. The default timezone
	 * is used to build the date for conversion. {@link FastDateFormat} is
	 * used to do the actual formatting.
	 * 
	 * @param formatString String to format the value of this instance
	 * @return String containing date formatted per the formatstring.
	 */
	public String toString(String formatString)
	{
		TimeZone timezone = TimeZone.getDefault();
		// FastDateFormat.getInstance returns a cached, thread-safe formatter, so none is built per
		// call.
		return FastDateFormat.getInstance(formatString, timezone).format(this.toDate(timezone));
	}

	/**
	 * Return the current year in the range 0-9999
	 * 
	 * @return Year of this instance
	 */
	public int getYear()
	{
		return (year);
	}

	/**
	 * Return the current month in the range 1-12
	 * 
	 * @return Month of this instance
	 */
	public int getMonth()
	{
		return (month);
	}

	/**
	 * Return the current day in the range 1-31
	 * 
	 * @return Day of this instance
	 */
	public int getDay()
	{
		return (day);
	}

	/**
	 * Return the julian day corresponding to this instance. A number can be
	 * added to it and the resulting Julian day can be converted to a YMD with
	 * {@link #fromJulianDay(int)}.
	 * 
	 * @return Julian day (i.e. count of days since JAN 1, 4713 BC)
	 */
	public int toJulianDay()
	{
		// a is 1 for months 1 and 2 and 0 otherwise. This makes m count months from March (March
		// 0, February 11), so the leap day falls at the end of the shifted year.
		int a = (14 - this.getMonth()) / 12;
		int y = this.getYear() + 4800 - a;
		int m = this.getMonth() + (12 * a) - 3;
		// Worked example: year 2000, month 1, day 1 gives a 1, y 6799, m 10, and jd = 1 + 306 +
		// 2481635 + 1699 - 67 + 16 - 32045 = 2451545.
		int jd = this.getDay() + (153 * m + 2) / 5 + (365 * y) + (y / 4) - (y / 100) + (y / 400) - 32045;

		return jd;
	}

	/**
	 * Take the current date and change it so that it is the first of the month. The
	 * timezone is the default timezone.
	 * 
	 * @return Date adjusted to be the first of the month.
	 */
	public YearMonthDay toMonthStart()
	{
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));

		return YearMonthDay.fromCalendar(cal);
	}

	/**
	 * Take the current date and change it so that it is the last of the month. The
	 * timezone is the default timezone.
	 * 
	 * @return Date adjusted to be the last of the month.
	 */
	public YearMonthDay toMonthEnd()
	{
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		// The maximum is read for the calendar's current month and year, so month 2 yields 28 or
		// 29.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

		return (YearMonthDay.fromCalendar(cal));
	}

	/**
	 * Take the current date and change it so that it is the first of January of the current year.
	 * The timezone is the default timezone.
	 * 
	 * @return Date adjusted to be the first of January of the current year.
	 */
	public YearMonthDay toYearStart()
	{
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		cal.set(Calendar.MONTH, cal.getActualMinimum(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));

		return (YearMonthDay.fromCalendar(cal));
	}

	/**
	 * Take the current date and change it so that it is the last of december of the current year.
	 * The timezone is the default timezone.
	 * 
	 * @return Date adjusted to be the last of december of the current year.
	 */
	public YearMonthDay toYearEnd()
	{
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		// The month must be set before the day maximum is read. Reading it first would take the
		// maximum of the original month, giving 30 for a date in month 4.
		cal.set(Calendar.MONTH, cal.getActualMaximum(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

		return (YearMonthDay.fromCalendar(cal));
	}
	
	/**
	 * Return a new instance where the day is rolled with wrap-around within
	 * the month; the month and year are not changed. The number can be
	 * negative.
	 *
	 * @param number Number of days to roll the date by
	 * @return New date.
	 */
	public YearMonthDay rollDays(int number)
	{
		// roll keeps month and year: rolling day 31 of month 1 forward by 1 gives day 1 of month
		// 1.
		return rollCalendarField(Calendar.DAY_OF_MONTH, number);
	}

	/**
	 * Return a new instance where the month is rolled with wrap-around within
	 * the year; the year is not changed. If the day-of-month is past the
	 * end-of-month, then the date is set to the end. The number can be
	 * negative.
	 *
	 * @param number Number of months to roll the date by
	 * @return New date.
	 */
	public YearMonthDay rollMonths(int number)
	{
		return rollCalendarField(Calendar.MONTH, number);
	}

	/**
	 * Return a new instance where the year is rolled by the given number.
	 * If the day-of-month is past the end-of-month, then the date is set to
	 * the end (i.e. 2/29 started goes to 2/28). The number can be negative.
	 *
	 * @param number Number of years to roll the date by
	 * @return New date.
	 */
	public YearMonthDay rollYears(int number)
	{
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.roll(Calendar.YEAR, number);
		cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));

		return (YearMonthDay.fromCalendar(cal));
	}

	/**
	 * Return a new instance where the given number of days is added. The
	 * number can be negative in which case it is added in reverse to the
	 * given date.
	 *
	 * @param number Number of days to add
	 * @return New date.
	 */
	public YearMonthDay addDays(int number)
	{
		return this.addCalendarField(Calendar.DAY_OF_MONTH, number);
	}

	/**
	 * Return a new instance where the given number of months is added. The
	 * number can be negative in which case it is added in reverse to the
	 * given date.
	 *
	 * @param number Number of months to add
	 * @return New date.
	 */
	public YearMonthDay addMonths(int number)
	{
		return this.addCalendarField(Calendar.MONTH, number);
	}

	/**
	 * Return a new instance where the given number of years is added. The
	 * number can be negative in which case it is added in reverse to the
	 * given date.
	 *
	 * @param number Number of years to add
	 * @return New date.
	 */
	public YearMonthDay addYears(int number)
	{
		return this.addCalendarField(Calendar.YEAR, number);
	}

	/**
	 * Calculates how many whole years after the given base date is this one.
	 * The result is never negative.
	 *
	 * @param base Base date for the difference
	 * @return Difference in whole years.
	 */
	public int yearsAfter(YearMonthDay base)
	{
		int age = this.getYear() - base.getYear();
		if (this.getMonth() < base.getMonth())
		{
			// This year's anniversary of the base date has not yet been reached, so the last year
			// is not complete.
			--age;
		}
		else if (this.getMonth() == base.getMonth() && this.getDay() < base.getDay())
		{
			--age;
		}

		// The count is clamped, so a date before base reports 0 rather than a negative count.
		if (age < 0)
		{
			age = 0;
		}

		return (age);
	}

	/**
	 * Calculates how many months after the given base date is this one. This
	 * excludes any months that include day-month mismatches
	 * (e.g. 2/29/04 to 2/28/05 is 11).
	 *
	 * @param base Base date for the difference
	 * @return Difference in months.
	 */
	public int monthsAfter(YearMonthDay base)
	{
		int value = // How many months difference
		this.getMonth() - base.getMonth() + 12 * (this.getYear() - base.getYear());

		// If the day of the month hasn't been reached yet, reduce by 1
		if (this.getDay() < base.getDay())
		{
			// Unlike yearsAfter, there is no clamp here: month 1 day 15 against month 3 day 10 of
			// the same year gives -2.
			--value;
		}

		return (value);
	}

	/**
	 * Calculates how many days after the given base date is this one. This
	 * simply converts to julian days and does a subtraction.
	 *
	 * @param base Base date for the difference
	 * @return Difference in days. If negative, the date built off this instance
	 * comes before the supplied basedate.
	 */
	public int daysAfter(YearMonthDay base)
	{
		// The difference is exact across month and year boundaries, since both sides use the same
		// julian numbering.
		return this.toJulianDay() - base.toJulianDay();
	}

	/**
	 * Return a new date instance where the given number of calendar fields has been
	 * rolled from the date.
	 *
	 * @param field Field to roll (e.g. Calendar.YEAR)
	 * @param number Number of field units to roll the date by
	 * @return New date.
	 */
	protected YearMonthDay rollCalendarField(int field, int number)
	{
		// Build it in the default timezone
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		// Leniency is turned off only after toCalendar has set the fields. Any invalid field left
		// by the roll then makes fromCalendar throw.
		cal.setLenient(false);
		cal.roll(field, number);

		return (YearMonthDay.fromCalendar(cal));
	}

	/**
	 * Return a new date instance where the given number of calendar fields has been
	 * added to the date.
	 *
	 * @param field Field to add to (e.g. Calendar.YEAR)
	 * @param number Number of field units to add to the date
	 * @return New date.
	 */
	protected YearMonthDay addCalendarField(int field, int number)
	{
		// Build it in the default timezone
		TimeZone timezone = TimeZone.getDefault();
		Calendar cal = this.toCalendar(timezone);
		cal.setLenient(false);
		// Calendar.add carries into larger fields and pins the day to the end of the month: adding
		// 1 month to day 31 of month 1 gives the last day of month 2.
		cal.add(field, number);

		return (YearMonthDay.fromCalendar(cal));
	}
	
	/**
	 * Return true of this year month day is strictly after the other
	 * date for any reason (e.g. day, month, year).
	 * 
	 * @param other YMD to test
	 * @return True if this content is strictly after the other
	 */
	public boolean isAfter(YearMonthDay other)
	{
		return (compareTo(other) > 0);
	}

	/**
	 * Return true of this year month day is strictly before the other
	 * date for any reason (e.g. day, month, year).
	 * 
	 * @param other YMD to test
	 * @return True if this content is strictly before the other
	 */
	public boolean isBefore(YearMonthDay other)
	{
		return (compareTo(other) < 0);
	}

	/**
	 * Return true if this YMD is the same or after the other.
	 * 
	 * @param other YMD to compare
	 * @return True if this is on or after the other
	 */
	public boolean isOnOrAfter(YearMonthDay other)
	{
		return (compareTo(other) >= 0);
	}

	/**
	 * Return true if this YMD is the same or before the other
	 * 
	 * @param other YMD to compare
	 * @return True if this is on or before the other
	 */
	public boolean isOnOrBefore(YearMonthDay other)
	{
		return (compareTo(other) <= 0);
	}

	/**
	 * Compare this instance to another one based on the value
	 * of the fields composing this object.
	 */
	// The approach is to check field by field whether the other instance
	// comes later. If it does, we never see equality and we just need a
	// "greater-than" flag. If not, we get to the end with the same value
	// which means "equal-to"
	public int compareTo(YearMonthDay other)
	{
		// i stays -1 unless this instance proves not earlier. With equal year and month, day 3
		// against day 1 reaches the day test and gives 1.
		int i = -1;
		if (year >= other.year)
		{
			if (year > other.year)
				i = 1;
			else
			{
				if (month >= other.month)
				{
					if (month > other.month)
						i = 1;
					else
					{
						if (day >= other.day)
							i = (day > other.day ? 1 : 0);
					}
				}
			}
		}

		return (i);
	}

	/**
	 * Checks to see if the date fields are the same. Since YMD objects
	 * are immutable, equals is valid.
	 */
	public boolean equals(Object obj)
	{
		// null and other types fail instanceof and give false.
		return (obj instanceof YearMonthDay) ? this.compareTo((YearMonthDay) obj) == 0 : false;
	}

	/**
	 * Generate a hash code.
	 */
	public int hashCode()
	{
		// Equal fields give the same YYYYMMDD string, so the hash agrees with equals.
		return this.toString().hashCode();
	}

	/**
	 * Constructor with all of the known values. The range of
	 * the values used is not checked.
	 * 
	 * @param year Year value used by this instance
	 * @param month Month value used for this instance
	 * @param day Day value for this isntance
	 */
	private YearMonthDay(int year, int month, int day)
	{
		// There is no range check here. Every factory in this class builds through fromCalendar,
		// so the fields come from calendar values.
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * A simple way to parse a given string, using locale and format
	 * to set the values, with strict behavior of the parser.
	 *
	 * @param formatString Format to use to parse the string
	 * @param value String to actually parse
	 * @throws ParseException Value won't parse to the format
	 */
	private static YearMonthDay fromStringInternal(String formatString, String value) throws ParseException
	{
		if (value == null)
			throw new InvalidYearMonthDayException("Can't parse a null string");

		TimeZone timezone = TimeZone.getDefault();
		// A new SimpleDateFormat is built per call, since that class is not thread-safe.
		SimpleDateFormat fmt = new SimpleDateFormat(formatString);
		// Parsing is strict, so month 13 or day 32 fails with ParseException instead of rolling
		// over.
		fmt.setLenient(false);
		fmt.setTimeZone(timezone);
		Date date = fmt.parse(value);

		return (YearMonthDay.fromDate(date, timezone));
	}

    @Override
    public YearMonthDay add(int value)
    {
        // Discrete steps here are days. add and subtract use the same day unit, so
        // b.add(a.subtract(b)) equals a.
        return addDays(value);
    }

    @Override
    public int subtract(YearMonthDay other)
    {
        return daysAfter(other);
    }


}
