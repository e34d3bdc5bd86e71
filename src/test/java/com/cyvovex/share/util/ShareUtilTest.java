/*
 * Checks SoftHashMap against the Map contract for each way of writing a value. It also checks how
 * StringMasker masks identifiers down to their last four characters, and how Storage does typed
 * attribute lookups over a plain map or an empty in-memory store.
 */
package com.cyvovex.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ShareUtilTest {

	@Test
	public void softHashMapReadsBackValuesPutEveryWay() {
		SoftHashMap<String, String> m = new SoftHashMap<String, String>();
		// put returns the previous value: null for a new key and the old value when it overwrites.
		assertNull(m.put("a", "1"));
		assertEquals("1", m.put("a", "2"));
		m.putAll(Collections.singletonMap("b", "3"));
		assertEquals("3", m.get("b"));
		// putIfAbsent keeps an existing value and returns it, while replace acts only on a present
		// key and returns null otherwise.
		assertEquals("2", m.putIfAbsent("a", "x"));
		assertNull(m.putIfAbsent("c", "4"));
		assertEquals("4", m.replace("c", "5"));
		assertNull(m.replace("zz", "0"));
		assertEquals("5", m.get("c"));
		// A present value is returned without calling the function; otherwise the function's
		// result is stored and returned, here the key in upper case.
		assertEquals("5", m.computeIfAbsent("c", k -> "y"));
		assertEquals("D", m.computeIfAbsent("d", String::toUpperCase));
		assertEquals("D", m.get("d"));
		assertTrue(m.containsKey("b") && m.containsValue("3"));
		assertFalse(m.containsKey("zz") || m.containsValue("x"));
		// Keys a, b, c and d remain, giving four values.
		assertEquals(4, m.values().size());
	}

	@Test
	public void stringMaskerHidesAllButTheLastFour() {
		assertEquals("XXX-XX-4444", StringMasker.maskSSN("444444444"));
		assertEquals("XXX-XX-4444", StringMasker.maskSSN("444-44-4444"));
		// Input that is not nine digits, with or without dashes, comes back unchanged, while empty
		// input gives null.
		assertEquals("SSN 444-44-4444", StringMasker.maskSSN("SSN 444-44-4444"));
		assertNull(StringMasker.maskSSN(""));
		// All but the last four characters become '#'; input of four characters or fewer is
		// returned as given.
		assertEquals("#####6789", StringMasker.maskAccountNumber("123456789"));
		assertEquals("1234", StringMasker.maskAccountNumber("1234"));
		assertNull(StringMasker.maskAccountNumber(null));
	}

	@Test
	public void storageReadsTypedAttributes() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("loginId", "jdoe");
		map.put("flag", Boolean.TRUE);
		IAttributeStorage s = Storage.from(map);
		assertEquals("jdoe", s.getAttribute("loginId", String.class));
		// The default is returned only when the attribute is absent.
		assertTrue(s.getAttribute("flag", Boolean.class, false));
		assertFalse(s.getAttribute("other", Boolean.class, false));
		assertNull(s.getAttribute("name", String.class));
		assertNull(Storage.memory().getAttribute("loginId", String.class));
		try {
			// A stored value of another type is not converted; the lookup throws
			// ClassCastException.
			s.getAttribute("loginId", Integer.class);
			fail();
		} catch (ClassCastException expected) {
		}
	}
}
