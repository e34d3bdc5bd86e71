/*
 * Tests Password, which hashes salted passwords into a "{algorithm}base64" string, checks text
 * against such a string, and generates random passwords from chosen character classes and counts.
 * It also tests DigestUtils' encoded digests and Base64OutputStream's encoder, both against
 * Commons Codec.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

public class PasswordTest {

	@Test
	public void hashedPasswordsCheckAgainstSaltAndText() throws Exception {
		String crypt = Password.hash("SHA-256", "salt", "secret");
		// The stored form is the digest of the salt followed by the password, Base64-encoded,
		// behind the algorithm name in braces.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest("saltsecret".getBytes());
		assertEquals("{SHA-256}" + Base64.encodeBase64String(digest), crypt);
		assertTrue(Password.check("salt", "secret", crypt));
		assertFalse(Password.check("salt", "Secret", crypt) || Password.check("pepper", "secret", crypt));
		// A stored value without a braced prefix is compared as plain text.
		assertTrue(Password.check("salt", "plain", "plain"));
		try {
			// An unknown algorithm name in the prefix makes check throw NoSuchAlgorithmException.
			Password.check("salt", "secret", "{NOPE}x");
			fail();
		} catch (NoSuchAlgorithmException expected) {
		}
	}

	@Test
	public void generatedPasswordsHaveTheAskedLengthAndClasses() {
		boolean digits = false;
		// Twenty rounds, because output is random and a single draw could pass by chance.
		for (int i = 0; i < 20; i++) {
			String p = Password.generate(3, true, false, true, true);
			// Three characters with three required classes means one of each; the patterns accept
			// digits only from 2 to 9 and letters only from b or B onward.
			assertTrue(p, p.matches("(?=.*[2-9])(?=.*[!@#$%&+=])(?=.*[b-z])\\S{3}"));
			assertEquals(1, Password.generate(1, true, false, true, true).length());
			// zero to three digits
			digits |= Password.generate(true, false, 8, 0, 0, 3, 0, 0).matches(".*[2-9].*");
			p = Password.generate(8, true, true, 4, 6, 1, 0, 1, 0);
			assertTrue(p, p.matches("(?=.*[2-9])(?=.*[!@#$%&+=])\\S{8}"));
			p = Password.generate(12, false, true, true, false);
			// This call gives twelve upper-case letters and digits, with at least one digit.
			assertTrue(p, p.matches("(?=.*[2-9])[B-Z2-9]{12}"));
		}
		assertTrue(digits);
		// With shuffling off, the classes appear in order: two upper-case letters, three
		// lower-case letters, one digit.
		assertTrue(Password.generate(2, 3, 1, false).matches("[B-Z]{2}[b-z]{3}[2-9]"));
		try {
			// Both argument sets below are rejected with IllegalArgumentException rather than
			// producing a string.
			Password.generate(false, false, 8, 0, 0, 0, 0, 0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			Password.generate(true, false, 0, 0, 0, 0, 0, 0);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void shuffledPasswordsKeepTheAskedMix() {
		for (int i = 0; i < 50; i++) {
			String p = Password.generate(3, 2, 2, true);
			// Counting each class after stripping the others shows that shuffling reorders
			// characters but keeps the mix of three, two and two.
			assertEquals(p, "3 2 2", p.replaceAll("[^B-Z]", "").length() + " " + p.replaceAll("[^b-z]", "").length()
					+ " " + p.replaceAll("[^2-9]", "").length());
		}
	}

	@Test
	public void digestsAndBase64Stream() {
		byte[] abc = "abc".getBytes();
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", DigestUtils.getEncodedDigest("MD5", abc));
		// The digest is recomputed and compared with the given encoding, so changing one byte
		// fails.
		assertTrue(DigestUtils.verifyEncodedDigest("MD5", abc, "kAFQmDzST7DWlj99KOF/cg=="));
		assertFalse(DigestUtils.verifyEncodedDigest("MD5", "abd".getBytes(), "kAFQmDzST7DWlj99KOF/cg=="));
		try {
			// An unknown algorithm comes out as an unchecked RuntimeException.
			DigestUtils.getDigest("NOPE");
			fail();
		} catch (RuntimeException expected) {
		}
		// Inputs of three, two and one bytes show the padding: none, one '=' and two '='.
		assertEquals("TWFu TWE= TQ==", Base64OutputStream.encodeString("Man") + " "
				+ Base64OutputStream.encodeString("Ma") + " " + Base64OutputStream.encodeString("M"));
		byte[] all = new byte[256];
		for (int i = 0; i < all.length; i++) {
			all[i] = (byte) i;
		}
		String expected = Base64.encodeBase64String(all);
		assertEquals(expected, Base64OutputStream.encodeBytes(all));
		// With a limit of 75, lines break at 72 characters, the largest multiple of four not above
		// 75; removing the CRLF separators gives back the plain encoding.
		String lines = Base64OutputStream.encodeBytes(all, 75);
		assertEquals(72, lines.indexOf("\r\n"));
		assertEquals(expected, lines.replace("\r\n", ""));
	}
}
