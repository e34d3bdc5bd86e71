/*
 * Tests hex conversion: each byte maps to two lowercase digits and back, ints up to 255 and chars
 * map to fixed-width hex, and an MReference survives a trip through objectToHexString and
 * hexStringToObject.
 */
package com.cyvovex.share.format;

import static org.junit.Assert.*;

import org.junit.Test;

import com.cyvovex.share.m.MReference;

public class HexFormatterTest {

	@Test
	public void encodesBytesAndObjects() throws Exception {
		byte[] b = { 0x0f, (byte) 0xa0, 0 };
		assertEquals("0fa000", HexFormatter.bytesToHexString(b));
		assertArrayEquals(b, HexFormatter.hexStringToBytes("0fa000"));
		assertEquals("ff", HexFormatter.toHex(255));
		assertEquals("0041", HexFormatter.charToHexString('A'));
		MReference mr = new MReference("^G(1,\"a\")=x|y");
		MReference back = (MReference) HexFormatter.hexStringToObject(HexFormatter.objectToHexString(mr));
		assertEquals(mr.mDisplay(), back.mDisplay());
	}

	@Test
	public void rejectsBadHex() {
		// Uppercase digits are rejected just as non-hex letters are, both with
		// NumberFormatException.
		for (String bad : new String[] { "0A", "g0" }) {
			try {
				HexFormatter.hexStringToBytes(bad);
				fail(bad);
			} catch (NumberFormatException e) {
			}
		}
		try {
			HexFormatter.toHex(256);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
