/*
 * Date helpers on Joda-Time LocalDate: relative dates derive from today() in the JVM default time
 * zone, printers turn null input into an empty string, and parsing goes through a named pattern.
 * All print overloads funnel into the three-argument printDateTime, which falls back to
 * DATETIME_24HOUR_LONG and the formatter's default locale when either argument is null.
 */
package com.cyvovex.service.iface.wellbeing.util;

import java.util.Locale;

import org.apache.commons.lang.ObjectUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JodaTimeUtils
{
	/**
	 * Shared by printMMDDYYYY; Joda formatters are immutable and thread-safe, so one instance
	 * serves every caller.
	 */
	public static DateTimeFormatter mmddyyyyFormat = DateTimeFormat
			.forPattern("MM/dd/yyyy");

	public static DateTimeFormatter mmddyyyyAltFormat = DateTimeFormat
			.forPattern("MM-dd-yyyy");

	public static LocalTime Midnight = new LocalTime(0, 0, 0, 0);

	public static LocalDate today()
	{
		return new LocalDate();
	}

	public static LocalDate tomorrow()
	{
		return today().plusDays(1);
	}

	public static LocalDate yesterday()
	{
		return today().minusDays(1);
	}

	public static LocalDate beginningOfLastMonth()
	{
		return beginningOfThisMonth().minusMonths(1);
	}

	public static LocalDate beginningOfThisMonth()
	{
		LocalDate today = today();
		// Steps back day-of-month minus one days: on the 17th it subtracts 16, giving the 1st.
		return today.minusDays(today.getDayOfMonth() - 1);
	}

	public static LocalDate beginningOfYear()
	{
		return today().dayOfYear().withMinimumValue();
	}

	public static LocalDate oneMonthAgo()
	{
		// Joda clamps to the last valid day, so from the 31st a 30-day previous month gives the
		// 30th.
		return today().minusMonths(1);
	}

	public static LocalDate daysFromToday( Integer days )
	{
		// days is unboxed, so null throws NullPointerException; a negative count moves into the
		// past.
		return today().plusDays( days );
	}
	
	public static LocalDate oneMonthFromToday()
	{
		return today().plusMonths(1);
	}

	public static LocalDate oneYearAgo()
	{
		return today().minusYears(1);
	}

	public static LocalDate oneYearFromToday()
	{
		return today().plusYears(1);
	}

	public static LocalDate endOfMonth()
	{
		// Last day of the current month, e.g. 29 in a leap-year February.
		return today().dayOfMonth().withMaximumValue();
	}

	public static LocalDate endOfYear()
	{
		return today().dayOfYear().withMaximumValue();
	}

	public static LocalDate beginningOfNextMonth()
	{
		return endOfMonth().plusDays(1);
	}

	public static LocalDate beginningOfNextYear()
	{
		return endOfYear().plusDays(1);
	}

	public static LocalDateTime toLocalDateTime( LocalDate date )
	{
		LocalDateTime result = null;

		// Null passes through as null rather than failing.
		if ( date != null )
		{
			result = date.toLocalDateTime(Midnight);
		}

		return result;
	}

	public static String printMMDDYYYYAlt( LocalDate localDate )
	{
		// Null prints as an empty string, never as null.
		String result = "";
		if ( localDate != null )
		{
			result = mmddyyyyAltFormat.print(localDate);
		}
		return result;
	}

	/**
	 * Print the localDate in MM/dd/yyyy format
	 * 
	 * @param localDate
	 * @return
	 */
	public static String printMMDDYYYY( LocalDate localDate )
	{
		String result = "";
		if ( localDate != null )
		{
			result = mmddyyyyFormat.print(localDate);
		}
		return result;
	}

	public static LocalDate newest( LocalDate... args )
	{
		// At least one date is required; the first argument seeds the search, null entries are
		// skipped and ties keep the earlier match, so for A before B before C in any order C is
		// returned.
		LocalDate newest = args[0];
		for (LocalDate input : args)
		{
			if (input != null && input.isAfter(newest))
			{
				newest = input;
			}
		}
		return newest;
	}

	public static LocalDate oldest( LocalDate... args )
	{
		// Mirrors newest with isBefore; at least one argument is required.
		LocalDate oldest = args[0];
		for (LocalDate input : args)
		{
			if (input != null && input.isBefore(oldest))
			{
				oldest = input;
			}
		}
		return oldest;
	}

	public static interface iTimeStampFormat
	{
		public org.joda.time.format.DateTimeFormatter getFormatter();
	}

	public enum TimeStampFormat implements iTimeStampFormat
	{
		/**
		 * Joda pattern syntax: HH is 24-hour, hh with a is 12-hour with an AM/PM marker, yy a
		 * two-digit year, SSS milliseconds, and MMMMM the month name as text.
		 */
		DATE("MM/dd/yyyy"), DATE_LONG("MMMMM yyyy"), DATE_SHORT("MM/dd/yy"), DATE_YEAR_FIRST(
				"yyyy/MM/dd"), DATE_YEAR_FIRST_ALT("yyyy-MM-dd"), DATE_ALT(
				"MM.dd.yyyy"), DATE_SHORT_ALT("MM.dd.yy"), DATE_ALT2("MM-dd-yyyy"), DATE_SHORT_ALT2(
				"MM-dd-yy"), DATE_MONTH_YEAR("MM/yyyy"), DATETIME_24HOUR_ULONG(
				"MM/dd/yyyy HH:mm:ss.SSS"), DATETIME_24HOUR_LONG(
				"MM/dd/yyyy HH:mm:ss"), DATETIME_24HOUR("MM/dd/yyyy HH:mm"), DATETIME_24HOUR_SHORT(
				"MM/dd/yy HH:mm"), DATETIME_ULONG("MM/dd/yyyy hh:mm:ss.SSS a"), DATETIME_LONG(
				"MM/dd/yyyy hh:mm:ss a"), DATETIME_SHORT_LONG(
				"MM/dd/yy hh:mm:ss a"), DATETIME("MM/dd/yyyy hh:mm a"), DATETIME_SHORT(
				"MM/dd/yy hh:mm a"), TIME_24HOUR_ULONG("HH:mm:ss.SSS"), TIME_24HOUR_LONG(
				"HH:mm:ss"), TIME_24HOUR("HH:mm"), TIME_ULONG("hh:mm:ss.SSS a"), TIME_LONG(
				"hh:mm:ss a"), TIME("hh:mm a");

		private String pattern;

		private TimeStampFormat( String pattern )
		{
			this.pattern = pattern;
		}

		@Override
		public org.joda.time.format.DateTimeFormatter getFormatter()
		{
			return org.joda.time.format.DateTimeFormat.forPattern(pattern);
		}
	}

	public static String printDateTime( LocalDateTime localDateTime,
			iTimeStampFormat formatStr, Locale locale )
	{
		String result = "";
		if ( localDateTime == null )
		{
			result = "";
		}
		else
		{
			// commons-lang's defaultIfNull returns Object, hence the cast; a null format means
			// DATETIME_24HOUR_LONG.
			DateTimeFormatter format = ( (iTimeStampFormat) (ObjectUtils
					.defaultIfNull(formatStr, TimeStampFormat.DATETIME_24HOUR_LONG)))
					.getFormatter();

			// The locale only changes text fields such as month names and the AM/PM marker.
			if ( locale != null )
			{
				result = format.withLocale(locale).print(localDateTime);
			}
			else
			{
				result = format.print(localDateTime);
			}

		}
		return result;
	}

	// Displays date only so essentialy forces midnight

	public static String printDate( LocalDate localDate, iTimeStampFormat format )
	{
		// localDate must be non-null, as it is dereferenced before printDateTime's null check;
		// time fields print as midnight, e.g. 00:00 with DATETIME_24HOUR.
		return printDateTime(
				localDate.toLocalDateTime(new LocalTime(0, 0, 0, 0)), format,
				null);
	}

	public static String printDateTime( LocalDateTime localDateTime,
			iTimeStampFormat format )
	{
		return printDateTime(localDateTime, format, null);
	}

	public static String printDateTime( LocalDateTime localDateTime )
	{
		return printDateTime(localDateTime, null);
	}

	public static boolean isNowOrFuture( LocalDate aDate )
	{
		// True for today or any later date; aDate must not be null.
		return aDate.compareTo(today()) >= 0;
	}

	public static LocalDate parseDateTime( String dateAsString,
			iTimeStampFormat format )
	{
		LocalDateTime dateTime;

		org.joda.time.format.DateTimeFormatter dateFormatter = format
				.getFormatter();

		// Parses to a zoned DateTime, then keeps only the date; format must not be null, and text
		// not matching the pattern throws IllegalArgumentException.
		dateTime = dateFormatter.parseDateTime(dateAsString).toLocalDateTime();

		return dateTime.toLocalDate();
	}
}
