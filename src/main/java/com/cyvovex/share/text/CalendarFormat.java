package com.cyvovex.share.text;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.time.FastDateFormat;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePartial;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Provides a formatter for calendar-ish objects, including: Joda {@link
 * ReadableInstant} and {@link ReadablePartial} instances; Java {@link
 * Calendar} instances; and Java {@link Date} instances.
 * <p>
 * The same pattern is used for the Joda formatter and for the
 * {@link FastDateFormat} used with Java types.
 */
public class CalendarFormat implements IFormatFactory<Object>, IFormat<Object> {
  /**
   * The shared instance has no patterns, so it only serves as a factory. Each placeholder gets its
   * own formatter from newFormat, and appendObject is only meant for those.
   */
  public static final CalendarFormat FACTORY = new CalendarFormat();

  private FastDateFormat formatForJava;
  private DateTimeFormatter formatForJoda;

  CalendarFormat() { }
  
  /**
   * The same pattern must parse for both FastDateFormat and Joda. If either rejects it,
   * construction fails.
   */
  CalendarFormat(String pattern, Locale locale) {
    try {
      formatForJava = FastDateFormat.getInstance(pattern, locale);
    } catch (IllegalArgumentException e) {
      // The exception is rethrown with the pattern text added, so the message shows which
      // placeholder style failed.
      throw new IllegalArgumentException("For pattern \"" + pattern + "\": " + e.getMessage(), e.getCause());
    }
    try {
      formatForJoda = DateTimeFormat.forPattern(pattern).withLocale(locale);
    } catch (IllegalArgumentException e) {
      throw new IllegalArgumentException("For pattern \"" + pattern + "\": " + e.getMessage(), e.getCause());
    }
  }

  @Override
  public IFormat<Object> newFormat(String params, Locale locale) {
    return new CalendarFormat(params, locale);
  }

  @Override
  public void appendObject(StringBuilder string, Object object) {
    // Joda partials are checked before instants, and Java Dates before Calendars. A null object
    // matches none of these branches and reaches the IllegalArgumentException.
    if (object instanceof ReadablePartial)
      string.append(formatForJoda.print((ReadablePartial)object));
    else if (object instanceof ReadableInstant)
      string.append(formatForJoda.print((ReadableInstant)object));
    else if (object instanceof Date)
      string.append(formatForJava.format((Date)object));
    else if (object instanceof Calendar)
      string.append(formatForJava.format((Calendar)object));
    else
      throw new IllegalArgumentException("Object of type [" + object + "] cannot be interpreted as a calendar-ish type");
  }

}
