/*
 * Shared Joda formatters and helpers that parse US-style date and time strings and the yyyyMMdd
 * and yyyy-MM-dd date forms. Each helper returns null for null or empty input instead of parsing,
 * and text that does not match the pattern makes the Joda parser throw. The formatters are
 * immutable Joda objects held in static fields, so every caller uses the same instances.
 */
package com.cyvovex.service.iface.mobile.user;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MobileUtils {

    /**
     * Two-digit month and day with a four-digit year, e.g. "03/07/1980".
     */
    public final static DateTimeFormatter US_DATE =
			DateTimeFormat.forPattern("MM/dd/yyyy");
	/**
	 * Adds a 12-hour time and AM/PM marker, e.g. "03/07/1980 2:05 PM".
	 */
	public final static DateTimeFormatter US_DATE_TIME =
			DateTimeFormat.forPattern("MM/dd/yyyy h:mm a");
    public final static DateTimeFormatter US_TIME =
            DateTimeFormat.forPattern("h:mm a");
    public final static DateTimeFormatter YYYYMMDD =
            DateTimeFormat.forPattern("yyyyMMdd");
    public final static DateTimeFormatter YYYY_MM_DD =
            DateTimeFormat.forPattern("yyyy-MM-dd");


	public static LocalDate getLocalDateFromString(String date) {
		return toLocalDate(US_DATE,date);
	}

	public static LocalDateTime getLocalDateTimeFromString(String dateTime) {
		// Parses the same text twice, once for the instant and once for the chronology, and builds
		// a LocalDateTime that keeps the parsed wall-clock fields.
		return StringUtils.isEmpty(dateTime) ? null :
			new LocalDateTime(US_DATE_TIME.parseDateTime(dateTime).getMillis(), 
					US_DATE_TIME.parseDateTime(dateTime).getChronology());
	}

    public static LocalTime getLocalTimeFromString(String time) {
        return StringUtils.isEmpty(time) ? null : US_TIME.parseDateTime(time)
                .toLocalTime();
    }

    /**
     * Goes through a DateTime and rebuilds a LocalDate from its millis and chronology, so the date
     * fields match the parsed text; e.g. "1980-03-07" with YYYY_MM_DD gives 1980-03-07.
     */
    public static LocalDate toLocalDate(DateTimeFormatter format, String date){
        LocalDate localDate = null;
        if (StringUtils.isNotEmpty(date)) {
            DateTime dt = format.parseDateTime(date);
            localDate = new LocalDate(dt.getMillis(), dt.getChronology());
        }
        return localDate;
    }


}
