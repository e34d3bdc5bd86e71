/*
 * Tests the format value types: parsing, recasing and flatten/unflatten round trips of Name,
 * PhoneNumber and StreetAddress, their equality and hashing, the Gender, MaritalStatus and
 * Relationship code parsers, PercentAmount, and GroupSitePackage wildcard matching.
 */
package com.cyvovex.share.format;

import static org.junit.Assert.*;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ValueTypesTest {

	@Test
	public void parsesAndFlattensNames() throws Exception {
		// Input of the form LAST,FIRST MIDDLE is split and recased, and toFML puts the middle
		// initial after the first name with a period.
		Name n = new Name("MCINERNY,JOHN Q");
		assertEquals("John Q. McInerny", n.toFML());
		assertEquals("John", new Name("DOE, JOHN").getFirst());
		assertEquals("John", new Name("DOE, JOHN A").getFirst());
		assertEquals("JANE", Name.uncased("DOE,JANE").getFirst());
		// A name with no comma is taken as the last name alone.
		assertEquals("Cher", new Name("CHER").getLast());
		Name o = new Name("a,b", "", "O'Brien");
		Name copy = new Name();
		// The comma inside a field must survive flatten and unflatten, and the equal copies must
		// hash alike.
		copy.unflatten(o.flatten());
		assertEquals(o, copy);
		assertEquals(o.hashCode(), copy.hashCode());
		assertTrue(new Name("ADAMS,ZED").compareTo(n) < 0);
		try {
			// Too few fields make unflatten throw ParseException.
			copy.unflatten("a,b");
			fail();
		} catch (ParseException e) {
		}
	}

	@Test
	public void parsesPhoneNumbers() throws Exception {
		// The leading 1 is dropped, the area code and seven digits are kept apart, and x99 is kept
		// as the extension.
		PhoneNumber p = new PhoneNumber("1 (412) 555-1234 x99");
		assertEquals("412", p.getAreaCode());
		assertEquals("5551234", p.getNumber());
		assertEquals("412-555-1234 x99", p.toString());
		assertEquals("(412) 555-1234  x99", p.getParenthesisStyleString());
		assertEquals("x", new PhoneNumber("5551234x").getExtra());
		PhoneNumber q = new PhoneNumber("555-9876");
		q.setAreaCode("212");
		q.setNumber("555-1111");
		assertEquals("212-555-1111", q.toString());
		PhoneNumberXmlAdapter xml = new PhoneNumberXmlAdapter();
		assertEquals(p, xml.unmarshal(xml.marshal(p)));
		assertNull(xml.unmarshal(" "));
		try {
			// Only six digits are given, which is too few for a number, so the constructor rejects
			// it.
			new PhoneNumber("555-12");
			fail();
		} catch (IllegalArgumentException e) {
		}
		try {
			q.unflatten("12");
			fail();
		} catch (ParseException e) {
		}
	}

	@Test
	public void comparesAndFlattensAddresses() throws Exception {
		StreetAddress a = new StreetAddress("1 Main, Apt 2", "", "Erie", "PA", "16501");
		StreetAddress b = new StreetAddress();
		// Appending Erie after the flattened text fills the county, so the county is the last
		// flattened field.
		b.unflatten(a.flatten() + "Erie");
		assertEquals("Erie", b.getCounty());
		// The two objects are equal and the set finds b, though only b has a county, so the county
		// takes no part in equals or hashCode; a changed zip does.
		assertEquals(a, b);
		Set<StreetAddress> set = new HashSet<StreetAddress>();
		set.add(a);
		assertTrue(set.contains(b));
		b.setZip("16502");
		assertFalse(a.equals(b));
		StreetAddress c = new StreetAddress("1 MAIN ST", "", "ERIE", "pa", "16501");
		c.recaseAllStrings();
		assertEquals("1 Main St|Erie|PA", c.getStreet1() + "|" + c.getCity() + "|" + c.getState());
		try {
			b.unflatten("a,b");
			fail();
		} catch (ParseException e) {
		}
	}

	@Test
	public void parsesCodedValues() {
		assertSame(Gender.Female, Gender.parse("female"));
		assertSame(Gender.Unspecified, Gender.parse("x"));
		assertSame(Gender.Unspecified, Gender.parse(null));
		assertSame(MaritalStatus.MARRIED, MaritalStatus.parse("Mar"));
		assertSame(MaritalStatus.WIDOWED, MaritalStatus.parse("w"));
		assertSame(MaritalStatus.UNKNOWN, MaritalStatus.parse("zz"));
		assertEquals("Domestic Partner", new MaritalStatus("P").toString());
		// Surrounding spaces are trimmed before the code is looked up, while unknown codes give
		// null rather than a fallback value.
		assertSame(Relationship.Spouse, Relationship.parse(" 2 "));
		assertNull(Relationship.parse("10"));
		assertNull(Relationship.parse("99"));
		assertNull(Relationship.parse("x"));
		PercentAmount pct = new PercentAmount("15");
		assertEquals("15%", pct.toString());
		pct.setRenderPercentSign(false);
		assertEquals("15", pct.toString());
		assertTrue(pct.compareTo(new PercentAmount(20)) < 0);
		try {
			// Only whole numbers are accepted.
			new PercentAmount("1.5");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void matchesGroupSitePackageWildcards() {
		GroupSitePackage specific = new GroupSitePackage("G1", "S2", "P");
		// A star on the pattern side matches any site or package, but a named group or site must
		// match exactly.
		assertTrue(new GroupSitePackage("G1", "*", "*").matches(specific));
		assertTrue(new GroupSitePackage("G1", "S2", "*").matches(specific));
		assertFalse(new GroupSitePackage("G1", "S1", "*").matches(specific));
		assertFalse(new GroupSitePackage("G2", "*", "*").matches(specific));
		assertEquals(new GroupSitePackage("G1", "S2", "P"), specific);
		assertEquals(new GroupSitePackage("G1", "S2", "P").hashCode(), specific.hashCode());
	}
}
