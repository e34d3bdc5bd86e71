/*
 * Builds random passwords from character pools and hashes or checks stored passwords. hash digests
 * the salt then the password with a named MessageDigest algorithm and returns "{algorithm}" plus
 * the Base64 digest, which is the format check reads back to find the algorithm. The generate
 * overloads pick how many digits, symbols and letters to draw, concatenate them, and pass
 * everything through randomize with shuffle on so the character kinds are mixed.
 */
package com.cyvovex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

/**
 * The <code>Password</code> class implements a set of utility methods for
 * passwords.
 *
 */
public abstract class Password {
	/**
	 * Pools for the four-argument generate and the char-array randomize; the other overloads use
	 * their own string pools.
	 */
	private static final char LOWER_CHARS[] = { 'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w', 'x', 'y', 'z' };
	private static final char UPPER_CHARS[] = { 'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'X', 'Y', 'Z' };
	private static final char NUMBERS[] = { '2','3','4','5','6','7','8','9' };

	public static String hash(String algorithm, String salt, String password)
	throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		// The salt goes in before the password, so check must pass the same salt for the digests
		// to match.
		md.update(salt.getBytes());  // Initialize with salt
		md.update(password.getBytes());  // Update with password
		// Prefix the Base64 digest with the algorithm name in braces.
		return "{" + algorithm + "}" + new String(Base64.encodeBase64(md.digest()));
	}

	/**
	 * Checks that a supplied password matches an encrypted password.
	 * If the encrypted password starts with an open brace "{", then
	 * the algorithm becomes all the characters up to the close brace "}".
	 * For example "{SHA256}". If not supplied, then the passed parameter
	 * is checked directly. It is up to the caller to determine if this
	 * case is secure enough.
	 * @param salt The salt for this password.
	 * @param passed The passed in password or encrypted password.
	 * @param crypt The encrypted password from the system.
	 */
	public static final boolean check(String salt, String passed, String crypt)
	throws NoSuchAlgorithmException {
		// Extract algorithm
		String algorithm = null;
		// For "{SHA-256}abc" the closing brace is at index 8, so the algorithm is "SHA-256"; with
		// no closing brace, algorithm stays null and the plain text is compared.
		if (crypt.length() > 1 && crypt.charAt(0) == '{') {
			int n = crypt.indexOf("}", 1);
			if (n >= 0) {
				algorithm = crypt.substring(1, n);
			}
		}
		if (algorithm != null) {
			// The rebuilt value carries the same "{algorithm}" prefix as crypt, so whole strings
			// can be compared.
			passed = hash(algorithm, salt, passed);  // Replace with encrypted text
		}
		return passed != null && MessageDigest.isEqual(crypt.getBytes(), passed.getBytes());
	}

	public static String generate(int length, boolean lower, boolean upper, boolean numbers, boolean symbols) throws IllegalArgumentException{
		Integer numNumbers = new Integer(0);
		Integer numSymbols = new Integer(0);
		Random rand = new SecureRandom();
		// For length 10, p is 3.0, so each requested count is nextInt(3)+1, giving 1 to 3.
		Float p = new Float(length * 0.3);
		if(numbers){
			numNumbers = new Integer(rand.nextInt(Math.max(p.intValue(), 1)) +1);
		}
		if(symbols){
			// The symbol count is capped at the characters left after the digits, and the cap
			// never goes below zero.
			numSymbols = new Integer(Math.min(rand.nextInt(Math.max(p.intValue(), 1)) +1, Math.max(length - numNumbers.intValue(), 0)));
		}

		// maxLen 0 makes the delegate use exactly length, and each max of 0 makes randomize use
		// exactly the given count.
		return generate(lower,upper,length,0,numNumbers.intValue(),0,numSymbols.intValue(),0);
	}

	public static String generate(boolean lower, boolean upper, int minLen, int maxLen, int minNumbers, int maxNumbers, int minSymbols, int maxSymbols) throws IllegalArgumentException {
		Random rand = new SecureRandom();
		StringBuffer password = new StringBuffer();

		String theLowerChars = "bcdfghjkmnpqrstvwxyz";
		String theUpperChars = "BCDFGHJKLMNPQRSTVWXYZ";
		String theNumbers = "23456789";
		String theSymbols = "!@#$%&+=";

		if(!lower && !upper){
			throw new IllegalArgumentException("Both lower and upper can not be false");
		}


		int len;
		// maxLen 0 means a fixed length of minLen; otherwise the length is drawn from minLen to
		// maxLen inclusive, for example 8 to 12.
		if(maxLen == 0){
			if(minLen == 0){
				throw new IllegalArgumentException("minLength and maxLength can not both be zero");
			} else {
				len = minLen;
			}
		} else if(minLen == 0){
			len = rand.nextInt(maxLen + 1);
		} else {
			len = minLen + rand.nextInt(maxLen - minLen + 1);
		}

		StringBuffer theChars = new StringBuffer();
		if(upper){
			theChars.append(theUpperChars);
		}
		if(lower){
			theChars.append(theLowerChars);
		}

		password.append(randomize(theNumbers,minNumbers,maxNumbers,rand,false));
		password.append(randomize(theSymbols,minSymbols,maxSymbols,rand,false));
		// Letters fill whatever length remains once digits and symbols are counted.
		len -= password.length();
		password.append(randomize(theChars.toString(), len, 0, rand, false));
		// Shuffling with the full length draws every character once without replacement, so the
		// result is a permutation of the pieces.
		return randomize(password.toString(),password.length(), 0, rand, true);
	}

	public static String generate(int length, boolean lower, boolean upper, int minLen, int maxLen, int minNumbers, int maxNumbers, int minSymbols, int maxSymbols) throws IllegalArgumentException {
		Random rand = new SecureRandom();
		StringBuffer password = new StringBuffer();

		String theLowerChars = "abcdefghijkmnopqrstuvwxyz";
		String theUpperChars = "ABCDEFGHIJKLMNPQRSTUVWXYZ";
		String theNumbers = "23456789";
		String theSymbols = "!@#$%&+=";

		if(!lower && !upper){
			throw new IllegalArgumentException("Both lower and uper can not be false");
		}


		int len;
		// A positive length takes precedence over minLen and maxLen.
		if(length > 0){
			len = length;
		} else if(maxLen == 0){
			if(minLen == 0){
				throw new IllegalArgumentException("minLength and maxLength can not both be zero");
			} else {
				len = minLen;
			}
		} else if(minLen == 0){
			len = rand.nextInt(maxLen + 1);
		} else {
			len = minLen + rand.nextInt(maxLen - minLen + 1);
		}

		StringBuffer theChars = new StringBuffer();
		if(upper){
			theChars.append(theUpperChars);
		}
		if(lower){
			theChars.append(theLowerChars);
		}

		password.append(randomize(theNumbers,minNumbers,maxNumbers,rand,false));
		password.append(randomize(theSymbols,minSymbols,maxSymbols,rand,false));
		len -= password.length();
		password.append(randomize(theChars.toString(), len, 0, rand, false));
		return randomize(password.toString(),password.length(), 0, rand, true);
	}

	/**
	 * Unlike the other overloads, upper-case letters come first, then lower-case letters, then
	 * digits, and they stay in that order unless shuffle is set.
	 */
	public static String generate(int numUpper, int minLower, int numNumbers, boolean shuffle) {
		Random rand = new SecureRandom();
		StringBuffer password = new StringBuffer();
		if (numUpper > 0) {
			password.append(randomize(UPPER_CHARS, numUpper, rand));
		}
		if (minLower > 0) {
			password.append(randomize(LOWER_CHARS, minLower, rand));
		}
		if (numNumbers > 0) {
			password.append(randomize(NUMBERS, numNumbers, rand));
		}
		return shuffle ? randomize(password.toString(), password.length(), 0, rand, true) : password.toString();
	}

	/**
	 * Draws count characters with replacement; a count of zero or less returns an empty string.
	 */
	public static String randomize(char[] theChars, int count, Random rand){
		StringBuffer theString = new StringBuffer();
		for(;count > 0;--count){
			theString.append(theChars[rand.nextInt(theChars.length)]);
		}
		return theString.toString();
	}

	public static String randomize(String theChars, int minLen, int maxLen, Random rand, boolean shuffle){
		// Both bounds zero produce no characters, which is how an unused digit or symbol range is
		// skipped.
		if(minLen == 0 && maxLen == 0){
			return "";
		}

		int len;
		if(maxLen == 0){
			len = minLen;
		} else {
			// For minLen 2 and maxLen 4, nextInt(3) adds 0 to 2, giving a length of 2 to 4.
			len = minLen + rand.nextInt(maxLen - minLen + 1);
		}

		StringBuffer theString = new StringBuffer();
		StringBuffer sbChars = new StringBuffer(theChars);

		// When shuffling, each picked character is removed so none repeats.
		for(;len > 0; --len){
			int i = rand.nextInt(sbChars.length());
			theString.append(sbChars.substring(i,i+1));
			if(shuffle){
				// Removing the picked character means a shuffle draws each position of the input
				// at most once.
				sbChars.deleteCharAt(i);
			}
		}
		return theString.toString();
	}

}
