/*
 * Converts between XMLGregorianCalendar and YearMonthDay, java.util.Date, date strings and Joda
 * LocalDate. All conversions share one DatatypeFactory that is created when the class loads. A
 * null input gives null, except fromXMLCalendar, which returns an empty string.
 */
package com.cyvovex.share.xml;

import com.cyvovex.util.YearMonthDay;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.LocalDate;

public abstract class JAXBUtils {
    private static DatatypeFactory factory;

    static {
        try {
            // If no factory can be created, class initialization fails with an InstantiationError
            // that carries the original cause, so the class cannot be used at all.
            factory = DatatypeFactory.newInstance();
        }
        catch (DatatypeConfigurationException ex) {
            InstantiationError err = new InstantiationError("No JAXB implementation available");
            err.initCause(ex);
            throw err;
        }
    }

    public static YearMonthDay fromXMLCalendarDate(XMLGregorianCalendar cal) {
        // Only the year, month and day fields are read; any time or timezone fields are dropped.
        return (cal == null) ? null : YearMonthDay.fromFields(cal.getYear(), cal.getMonth(), cal.getDay());
    }

    public static String fromXMLCalendar(XMLGregorianCalendar cal) {
    	YearMonthDay date = fromXMLCalendarDate(cal);
    	return (date == null) ? "" : date.toString();
    }
    
    public static XMLGregorianCalendar toXMLCalendar(Date date, TimeZone timezone) {
        if (date == null) {
            return null;
        }
         
        // A null timezone falls back to the JVM default, which decides the calendar fields that
        // the Date's instant is split into.
        timezone = (timezone == null) ? TimeZone.getDefault() : timezone;

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeZone(timezone);
        cal.setTime(date);
        return factory.newXMLGregorianCalendar(cal);
    }

    public static XMLGregorianCalendar toXMLCalendar(YearMonthDay date, TimeZone timezone) {
        if (date == null) {
            return null;
        }
         
        timezone = (timezone == null) ? TimeZone.getDefault() : timezone;

        return factory.newXMLGregorianCalendar((GregorianCalendar) date.toCalendar(timezone));
    }

    public static XMLGregorianCalendar toXMLCalendar(String date, TimeZone timezone) {
        return (date == null || date.length() == 0) ? null : toXMLCalendar(YearMonthDay.fromString(date), timezone);
    }

    public static XMLGregorianCalendar toXMLCalendar(LocalDate date) {
        // The year, month and day are copied, and the time is fixed at noon with a zero-minute
        // timezone offset.
        return (date == null) ? null : factory.newXMLGregorianCalendar(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), 12, 0, 0, 0, 0);
    }

    public static LocalDate toLocalDate(XMLGregorianCalendar date) {
        return (date == null) ? null : new LocalDate(date.getYear(), date.getMonth(), date.getDay());
    }
}
