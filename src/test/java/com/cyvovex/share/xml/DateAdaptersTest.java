/*
 * Verifies the text and XML calendar conversions for Joda local dates and times. It covers the
 * JAXB date and time adapters, the date property editor, and JAXBUtils' conversions among
 * XMLGregorianCalendar, compact date strings, YearMonthDay, LocalDate and Date. In the cases
 * tested, blank input reads as null and null writes as an empty string.
 */
package com.cyvovex.share.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyvovex.share.beans.LocalDateEditor;
import com.cyvovex.util.YearMonthDay;

import java.util.Date;
import java.util.TimeZone;

import javax.xml.datatype.XMLGregorianCalendar;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;

public class DateAdaptersTest {

	@Test
	public void localDateAdapterAndEditorShareOneFormat() {
		LocalDateXmlAdapter a = new LocalDateXmlAdapter();
		// Surrounding whitespace is trimmed before the ISO yyyy-MM-dd form is parsed.
		assertEquals(new LocalDate(2024, 2, 29), a.unmarshal(" 2024-02-29 "));
		assertEquals("2024-02-29", a.marshal(new LocalDate(2024, 2, 29)));
		assertNull(a.unmarshal(" "));
		assertEquals("", a.marshal(null));
		// The editor reads and writes the same ISO form as the adapter.
		LocalDateEditor e = new LocalDateEditor();
		e.setAsText("2024-03-05");
		assertEquals(new LocalDate(2024, 3, 5), e.getValue());
		assertEquals("2024-03-05", e.getAsText());
		try {
			// Any other layout, such as month/day/year, is rejected with IllegalArgumentException.
			a.unmarshal("03/05/2024");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void localTimeAdapterWritesSecondsOnlyWhenSet() throws Exception {
		LocalTimeXmlAdapter a = new LocalTimeXmlAdapter();
		// Seconds are written only when they are non-zero, and parsing accepts both HH:mm and
		// HH:mm:ss.
		assertEquals("09:30", a.marshal(new LocalTime(9, 30)));
		assertEquals("09:30:15", a.marshal(new LocalTime(9, 30, 15)));
		assertEquals(new LocalTime(9, 30, 15), a.unmarshal("09:30:15"));
		assertEquals(new LocalTime(9, 30), a.unmarshal(" 09:30 "));
		assertNull(a.unmarshal(""));
		// Hours need two digits and must be a valid hour of the day.
		for (String bad : new String[] { "9:30", "25:00" }) {
			try {
				a.unmarshal(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void jaxbUtilsConvertsBetweenDateTypes() {
		TimeZone chicago = TimeZone.getTimeZone("America/Chicago");
		XMLGregorianCalendar c = JAXBUtils.toXMLCalendar("20240305", chicago);
		// The zone offset is kept in minutes; Chicago in early March is six hours behind UTC,
		// which gives -360.
		assertEquals(-360, c.getTimezone());
		assertEquals("20240305", JAXBUtils.fromXMLCalendar(c));
		assertEquals(YearMonthDay.fromFields(2024, 3, 5), JAXBUtils.fromXMLCalendarDate(c));
		// A LocalDate is placed at noon UTC, so converting back gives the same day.
		XMLGregorianCalendar noon = JAXBUtils.toXMLCalendar(new LocalDate(2024, 3, 5));
		assertEquals("2024-03-05T12:00:00.000Z", noon.toXMLFormat());
		assertEquals(new LocalDate(2024, 3, 5), JAXBUtils.toLocalDate(noon));
		// Epoch zero in Chicago is six hours earlier, on the previous evening at offset -06:00.
		assertEquals("1969-12-31T18:00:00.000-06:00", JAXBUtils.toXMLCalendar(new Date(0), chicago).toXMLFormat());
		assertEquals("", JAXBUtils.fromXMLCalendar(null));
		assertNull(JAXBUtils.toXMLCalendar("", chicago));
	}
}
