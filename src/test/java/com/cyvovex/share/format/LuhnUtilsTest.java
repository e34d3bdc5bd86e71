/*
 * Checks Luhn validation and check-digit computation, including a digit computed over a prefix
 * plus the payload.
 */
package com.cyvovex.share.format;

import static org.junit.Assert.*;

import org.junit.Test;

public class LuhnUtilsTest {

	@Test
	public void computesAndChecksLuhnDigits() {
		assertTrue(LuhnUtils.isValidLuhn("79927398713"));
		assertFalse(LuhnUtils.isValidLuhn("79927398710"));
		// For 26, doubling 2 gives 4, and adding 6 makes 10, a multiple of ten. By the same sum, 6
		// is the check digit for 2.
		assertTrue(LuhnUtils.isValidLuhn("26"));
		assertTrue(LuhnUtils.isValidLuhn("4111111111111111"));
		assertEquals("3", LuhnUtils.getLuhnCheckDigit("7992739871", ""));
		assertEquals("6", LuhnUtils.getLuhnCheckDigit("2", true));
		assertEquals(6, LuhnUtils.getLuhnCheckDigit(2));
		String id = "12345";
		assertTrue(LuhnUtils.isValidLuhn(LuhnUtils.SWM_PREFIX + id + LuhnUtils.getLuhnCheckDigit(id, LuhnUtils.SWM_PREFIX)));
	}
}
