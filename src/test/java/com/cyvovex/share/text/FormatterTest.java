/*
 * Tests Formatter patterns built by FormatterFactory: {index,type,params} placeholders of type
 * number, count, choice, cal and date, and formatOnce for single use. It also covers the factory's
 * locale, registering custom types, and the exceptions for bad patterns, too few arguments and
 * wrong argument types.
 */
package com.cyvovex.share.text;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.Test;

public class FormatterTest {

	@Test
	public void formatsPlaceholdersOfEachType() {
		Formatter f = new FormatterFactory(Locale.US).newInstance(
				"{0} has {1,number,integer} {2,count,no items|one item|# items}, {3,number,#,##0.0}; {4,choice,0#none|1#some}");
		// With three forms, count picks the first for 0, the second for 1 and the third for other
		// numbers, with # replaced by the number. Here 1 gives "one item"; choice maps 3 to "some"
		// because 3 is at least 1.
		assertEquals("Ann has 1,234 one item, 2.5; some", f.format("Ann", 1234, 1, 2.5, 3));
		// A null argument prints as nothing.
		assertEquals(" has 0 no items, 0.0; none", f.format(null, 0, 0, 0, 0));
		// With two forms, the first is used only for 1, so both 7 and 0 take "# items".
		assertEquals("7 items", Formatter.formatOnce("{0,count,item|# items}", 7));
		assertEquals("0 items", Formatter.formatOnce("{0,count,item|# items}", 0));
		Calendar cal = new GregorianCalendar(2005, Calendar.SEPTEMBER, 26);
		// cal accepts both LocalDate and Calendar and date takes a Date; the unclosed "{x" is left
		// as plain text.
		assertEquals("2005-09-26 2005-09-26 2005-09-26 {x", Formatter.formatOnce(
				"{0,cal,yyyy-MM-dd} {1,cal,yyyy-MM-dd} {2,date,yyyy-MM-dd} {x", new LocalDate(2005, 9, 26), cal, cal.getTime()));
	}

	@Test
	public void countFormatUsesTheFactoryLocale() {
		Locale saved = Locale.getDefault();
		// With the default set to US, the German grouping in 1.234 can only come from the
		// factory's locale; finally restores the default for other tests.
		Locale.setDefault(Locale.US);
		try {
			assertEquals("1.234 Stück", new FormatterFactory(Locale.GERMANY).newInstance("{0,count,kein|ein|# Stück}").format(1234));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void registersTypesAndRejectsBadPatterns() {
		// The false flag leaves number unregistered, as the last bad pattern shows, yet count
		// still resolves.
		FormatterFactory bare = new FormatterFactory(Locale.US, false);
		bare.registerType("upper", new IFormatFactory<Object>() {
			public IFormat<Object> newFormat(String params, Locale locale) {
				// The custom format appends the upper-cased text and then its params, so "ab" with
				// "!" gives "AB!".
				return (sb, o) -> sb.append(o.toString().toUpperCase(locale)).append(params);
			}
		});
		assertEquals("AB! 2 x", bare.newInstance("{0,upper,!} {1,count,x|# x}").format("ab", 2));
		// Each pattern, plain {0} included, throws IllegalArgumentException when built by the bare
		// factory.
		for (String bad : new String[] { "{0}", "{}", "{x}", "{-1}", "{0,number,integer}" }) {
			try {
				bare.newInstance(bad);
				fail(bad);
			} catch (IllegalArgumentException e) {
			}
		}
		try {
			// A placeholder with no matching argument throws IndexOutOfBoundsException when
			// formatting.
			Formatter.formatOnce("{0}{1}", "a");
			fail();
		} catch (IndexOutOfBoundsException e) {
		}
		for (String pattern : new String[] { "{0,cal,yyyy}", "{0,number}" }) {
			try {
				// A String where a date or number is needed throws ClassCastException when
				// formatting.
				Formatter.formatOnce(pattern, "text");
				fail(pattern);
			} catch (ClassCastException e) {
			}
		}
	}
}
