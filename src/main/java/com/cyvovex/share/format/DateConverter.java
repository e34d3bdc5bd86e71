/*
 * Parses loosely formatted numeric date text into a YearMonthDay and a Date, keeping the outcome
 * as instance state. Callers may set the field order and a two-digit-year window first, then call
 * convert, then read isValid, the error code and message, or the parsed values. Each convert call
 * replaces the previous results, so an instance holds only its latest attempt.
 */
package com.cyvovex.share.format;

import com.cyvovex.util.InvalidYearMonthDayException;
import com.cyvovex.util.YearMonthDay;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateConverter {
	// flags to control how the date is parsed
	public static final int PARSE_MDY = 0;
	public static final int PARSE_DMY = 1;
	public static final int PARSE_YMD = 2;

	// error codes
	public static final int ERROR_EMPTY_STRING = 1;
	public static final int ERROR_NOT_ENOUGH_FIELDS = 2;
	public static final int ERROR_YEAR_OUT_OF_RANGE = 3;
	public static final int ERROR_INVALID_DATE = 4;

	// conversion information
	private static int[][] ORDER = { { 2, 0, 1 }, { 2, 1, 0 }, { 0, 1, 2 } };
	/**
	 * Maximum digits for each field by input position, so undelimited text splits too: "12252024"
	 * under PARSE_MDY becomes 12, 25, 2024.
	 */
	private static int[][] LENGTHS = { { 2, 2, 4 }, { 2, 2, 4 }, { 4, 2, 2 } };

	// used to parse dates
	private int parseOrder;
	/**
	 * Both stay zero until a window is set, and zero disables two-digit year expansion in convert.
	 */
	private int maxYear;
	private int minYear;

	private boolean parseable;
	private boolean wellFormed;

	private int errorCode;
	private String errorMessage;

	private YearMonthDay ymd;
	private Date date;

	public boolean isParseable() {
		return parseable;
	}

	public boolean isWellFormed() {
		return wellFormed;
	}

	public boolean isValid() {
		return isParseable() && isWellFormed();
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public YearMonthDay getDate() {
		return ymd;
	}

	/**
	 * Only valid after a conversion that built a date, since ymd is null otherwise.
	 */
	public int getYear() {
		return ymd.getYear();
	}

	public int getMonth() {
		return ymd.getMonth();
	}

	public int getDay() {
		return ymd.getDay();
	}

	public Date getTime() {
		return date;
	}

	public void setParseOrder(int order) {
		if (order < 0 || order > 2)
			throw new IllegalArgumentException("Invalid parse order specified; use one of the PARSE_xxx constants");
		this.parseOrder = order;

	}

	public void allow2DigitYearInPast() {
		allow2DigitYearBefore(0);
	}

	public void allow2DigitYearInFuture() {
		allow2DigitYearAfter(0);
	}

	public void allow2DigitYearBefore(int year) {
		// Zero means the current year; in 2024 this gives the window 1925 to 2024.
		if (year == 0)
			year = getCurrentYear();
		allow2DigitYearBetween(year - 99, year);
	}

	public void allow2DigitYearAfter(int year) {
		if (year == 0)
			year = getCurrentYear();
		allow2DigitYearBetween(year, year + 99);
	}

	public void allow2DigitYearBetween(int minYear, int maxYear) {
		int span = maxYear - minYear;
		// A span of at most 99 keeps each two-digit year mapping to no more than one year in the
		// window.
		if (span < 0 || span >= 100)
			throw new IllegalArgumentException("Year range [" + minYear + "," + maxYear + "] may not span more than 100 consecutive years.");
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	/**
	 * Convert a string to a date. Also, try to intelligently parse malformed dates.
	 * 
	 * @param value
	 */
	public void convert(String value) {
		// flags
		parseable = false;
		wellFormed = false;
		date = null;
		ymd = null;

		// empty
		if (value == null || value.length() == 0) {
			errorCode = ERROR_EMPTY_STRING;
			errorMessage = "Cannot parse an empty string";
			return;
		}

		// safety: add a space
		value = value + " ";

		// parse the string
		int[] fields = new int[3];
		int cnt = 0, digits = 0, start = -1;
		for (int loc = 0, len = value.length(); loc < len; loc++) {
			char c = value.charAt(loc);
			// A field ends at a non-digit or once it reaches its maximum length for this parse
			// order.
			if (!Character.isDigit(c) || digits >= LENGTHS[parseOrder][cnt]) {
				if (digits > 0) {
					fields[cnt] = Integer.parseInt(value.substring(start, loc));
					// Any text after the third field is ignored.
					if (++cnt == 3)
						break;
					start = -1;
					digits = 0;
				}
			}
			if (Character.isDigit(c)) {
				if (start < 0)
					start = loc;
				digits++;
			}
		}

		// make sure that we got three values
		if (cnt != 3) {
			errorCode = ERROR_NOT_ENOUGH_FIELDS;
			errorMessage = "Unable to determine three numeric fields: only found " + cnt;
			return;
		}

		// parseable date
		parseable = true;

		// get the values
		int year = fields[ORDER[parseOrder][0]];
		int month = fields[ORDER[parseOrder][1]];
		int day = fields[ORDER[parseOrder][2]];

		// can convert a 2-digit year to a valid 2-digit year
		if (year < 100 && minYear != 0 && maxYear != 0) {
			int century = minYear - minYear % 100;

			int centuryYear = year + century;
			if (centuryYear >= minYear && centuryYear <= maxYear)
				year = centuryYear;
			else {
				centuryYear += 100;
				if (centuryYear >= minYear && centuryYear <= maxYear)
					year = centuryYear;
			}
		}

		// validate year
		if (year < 1000 || year > 9999) {
			errorCode = ERROR_YEAR_OUT_OF_RANGE;
			errorMessage = "Year [" + year + "] must be 4-digit";
			return;
		}

		// try and build date
		try {
			ymd = YearMonthDay.fromFields(year, month, day);
			date = ymd.toDate(TimeZone.getDefault());
			wellFormed = true;
		} catch (InvalidYearMonthDayException ex) {
			errorCode = ERROR_INVALID_DATE;
			errorMessage = ex.getMessage();
		}
	}

	public static final int getCurrentYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}
}
