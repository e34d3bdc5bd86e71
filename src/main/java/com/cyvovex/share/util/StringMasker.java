package com.cyvovex.share.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * This class has utilities for masking strings ,like account numbers and SSNs.
 */
public class StringMasker {

	private static final String ACCOUNT_MASK_CHARACTER = "#";
	
	// match
	private static Pattern SSN_PATTERN = Pattern.compile("[0-9]{3}\\-?[0-9]{2}\\-?[0-9]{4}");
	
	//replace
	private static Pattern SSN_START_PATTERN = Pattern.compile("[0-9]{3}\\-?[0-9]{2}\\-?");
	
	private StringMasker()
	{
		
	}
	
	/**
	 * Masks a string that is found to be like a US social security number, like 444444444 or 444-44-4444
	 * 
	 * @param aString
	 * @return String
	 */
	public static String maskSSN(String aString)
	{
		// Both null and empty input return null.
		if( StringUtils.isEmpty(aString))
		{
			aString = null;
		}
		else
		{
			Matcher matcher = SSN_PATTERN.matcher(aString);
			// The whole string must match. A longer string that only contains an SSN is returned
			// unchanged.
			if( matcher.matches())
			{
				// Only the first five digits are replaced, and the output always has dashes, so
				// 444444444 becomes XXX-XX-4444.
				String maskedSsn = SSN_START_PATTERN.matcher(aString).replaceAll("XXX-XX-");
				aString = maskedSsn;
			}
		}
		
		return aString;
	}
	
	/**
	 * Masks an account number, all but the last four characters are replaced with #.
	 * 
	 * @param aString
	 * @return String
	 */
	public static String maskAccountNumber(String aString)
	{
		if( StringUtils.isEmpty(aString))
		{
			aString = null;
		}
		else if ( aString.length() > 4 )
		{
			StringBuffer buf = new StringBuffer();
			for ( int i=0; i< aString.length()-4; i++ ) {
				buf.append(ACCOUNT_MASK_CHARACTER);
			}
			buf.append( aString.substring(aString.length()-4));
			
			aString = buf.toString();
		}

		return aString;
		
	}
}
