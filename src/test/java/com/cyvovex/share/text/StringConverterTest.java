/*
 * Tests StringConverter's conversions between strings and primitives, their wrappers and String,
 * registering a converter for a new type, and the ConversionException raised for input it cannot
 * convert.
 */
package com.cyvovex.share.text;

import static org.junit.Assert.*;

import org.apache.commons.beanutils.ConversionException;
import org.junit.Test;

public class StringConverterTest {

	@Test
	public void convertsPrimitivesBothWays() {
		StringConverter c = new StringConverter();
		assertEquals("5", c.toString(5));
		assertEquals("x", c.toString(char.class, 'x'));
		// Primitive class tokens give boxed results, so int.class yields an Integer.
		assertEquals(7, c.fromString(int.class, "7"));
		assertEquals(7L, c.fromString(Long.class, "7"));
		assertEquals(Boolean.FALSE, c.fromString(boolean.class, "false"));
		assertEquals(1.5d, c.fromString(double.class, "1.5"));
		assertEquals('q', c.fromString(Character.class, "q"));
		assertEquals("", c.fromString(String.class, ""));
		// A registered converter adds a type the converter lacks, and toString then finds it by
		// the object's class.
		c.register(StringBuilder.class, new IStringConverter<StringBuilder>() {
			public String toString(StringBuilder o) { return o.toString(); }
			public StringBuilder fromString(String s) { return new StringBuilder(s); }
		});
		assertEquals("sb", c.toString(new StringBuilder("sb")));
	}

	@Test
	public void rejectsBadInput() {
		StringConverter c = new StringConverter();
		// "TRUE" fails because boolean parsing is case-sensitive, "ab" is not one character, 300
		// overflows a byte, a null string is refused, and Object has no converter.
		Object[][] bad = { { boolean.class, "TRUE" }, { char.class, "ab" }, { byte.class, "300" }, { String.class, null }, { Object.class, "o" } };
		for (Object[] b : bad) {
			try {
				c.fromString((Class<?>) b[0], (String) b[1]);
				fail(b[0] + " " + b[1]);
			} catch (ConversionException e) {
			}
		}
		try {
			// Converting null to a string throws as well.
			c.toString(null);
			fail();
		} catch (ConversionException e) {
		}
	}
}
