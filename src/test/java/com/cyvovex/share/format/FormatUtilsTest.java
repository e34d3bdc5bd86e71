/*
 * Covers the FormatUtils string helpers: recasing with word lists that keep their case, comma
 * joining and splitting with backslash escapes, date formatting, email checks, repeated
 * replacement and character-class tests.
 */
package com.cyvovex.share.format;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class FormatUtilsTest {

	@Test
	public void recasesWithKeepCaseWords() {
		// The default list keeps PPO upper and leaves "the" and "for" lower, even at the start.
		// Smith is capitalized after the hyphen, but brien stays lower after the apostrophe.
		assertEquals("the PPO Plan for O'brien-Smith", FormatUtils.recase("THE PPO PLAN FOR O'BRIEN-SMITH"));
		assertEquals("123 NE Main St, Pittsburgh PA", FormatUtils.recase("123 NE MAIN ST, PITTSBURGH PA", FormatUtils.CASE_STREET_ADDRESS));
		// A given list replaces the defaults: with only directions, NE stays upper but ppo becomes
		// Ppo.
		assertEquals("NE Ppo", FormatUtils.recase("ne ppo", new String[] { "directions" }));
		assertEquals("McDonald", Name.recase("MCDONALD"));
		assertEquals("", FormatUtils.recase(""));
		assertNull(FormatUtils.recase(null));
	}

	@Test
	public void joinsAndSplitsWithEscape() {
		String[] v = { "a,b", "c\\", "", null, "d" };
		String joined = FormatUtils.joinWithEscape(v);
		// Trace: the comma in "a,b" and the backslash in "c\" each gain a backslash, and null
		// joins as an empty field, so splitting gives "" back in its place.
		assertEquals("a\\,b,c\\\\,,,d", joined);
		assertEquals(Arrays.asList("a,b", "c\\", "", "", "d"), Arrays.asList(FormatUtils.splitWithEscape(joined)));
		// A backslash before an ordinary character is kept as it is, and a trailing comma gives a
		// final empty field. An empty string splits to no fields at all.
		assertEquals(Arrays.asList("a\\b", ""), Arrays.asList(FormatUtils.splitWithEscape("a\\b,")));
		assertEquals(0, FormatUtils.splitWithEscape("").length);
		assertEquals("a;b", FormatUtils.join(Arrays.asList("a", "b"), ";"));
		assertEquals("a;b", FormatUtils.join(new String[] { "a", "b" }, ";"));
	}

	@Test
	public void formatsDates() {
		Calendar cal = new GregorianCalendar(2005, Calendar.SEPTEMBER, 26, 0, 15, 7);
		// Only the prefix is checked because the zone suffix depends on the default time zone.
		assertTrue(FormatUtils.DF_RFC850.format(cal.getTime()).startsWith("Mon, 26 Sep 2005 00:15:07 "));
		assertEquals("09/26/2005", FormatUtils.format(cal.getTime(), FormatUtils.DF_DATE4));
		assertEquals("9/26/05", FormatUtils.format(cal.getTime()));
		assertEquals("", FormatUtils.format(null));
		try {
			FormatUtils.format(cal.getTime(), null);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void checksEmailAddresses() {
		assertTrue(FormatUtils.isValidEmailAddress("a.b@c-d.com"));
		for (String bad : new String[] { null, "", "a@.com", "a@b", "a@@b.com", "a b@c.com", "@b.com", "a@b.", "a@b..com" })
			assertFalse(bad, FormatUtils.isValidEmailAddress(bad));
	}

	@Test
	public void handlesStringRules() {
		assertEquals("a-b-c", FormatUtils.replace(new StringBuffer("a b c"), " ", "-").toString());
		// The replacement repeats until no target is left, so four spaces become two and then one.
		assertEquals("a b", FormatUtils.recursiveReplace(new StringBuffer("a    b"), "  ", " ").toString());
		try {
			// A replacement that contains its own target would match again after every pass, so it
			// is refused.
			FormatUtils.recursiveReplace(new StringBuffer("a"), "a", "aa");
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertTrue(FormatUtils.isStringNumeric("-12") && !FormatUtils.isStringNumeric("1.2"));
		assertTrue(FormatUtils.isAlpha("abC") && !FormatUtils.isAlpha("ab1") && !FormatUtils.isAlpha(" "));
		assertTrue(FormatUtils.isDigits("012") && !FormatUtils.isDigits("-1"));
		assertTrue(FormatUtils.containsAnyOf("a(b", "()") && !FormatUtils.containsAnyOf("ab", ""));
		assertEquals("a+b%26c", FormatUtils.urlEncode("a b&c"));
		assertEquals("***", FormatUtils.getPasswordDisplay(3));
		assertEquals("FormatUtilsTest", FormatUtils.getShortClassName(this));
		assertEquals(Arrays.asList(3, 2, 1), FormatUtils.reversed(Arrays.asList(1, 2, 3)));
		Calendar today = Calendar.getInstance();
		today.setTime(FormatUtils.getTodayDateOnly());
		assertEquals(0, today.get(Calendar.MILLISECOND));
	}
}
