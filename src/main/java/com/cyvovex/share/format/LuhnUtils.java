package com.cyvovex.share.format;

public class LuhnUtils
{
	/** The modulus used for Luhn-10 generation. */
	private static final int MODULUS = 10;
	private static final int PARITY = 2;
	public static final String SWM_PREFIX = "4132";

    
    /**
	 * Validate that the last digit of a numeric string passes a Luhn-10 
	 * (modulus 10, double-add-double) validation.
	 * 
	 * @param	digits to validate, including the check digit.
	 * 
	 * @return	true if the computed checksum of digits is 0, otherwise false.
	 */
	public static final boolean isValidLuhn(String digits)
	{
		return getLuhnCheckDigit(digits, false).equals("0");	
	}
		
	/**
	 * Calculate and return the last digit that should be appended to 
	 * <code>prefix + digits</code> in order to make a valid Luhn-10 message.
	 * 
	 * @param	digits in which to count a checksum.
	 * @param	prefix prepended to digits before counting.
	 *
	 * @return	digit that should be appended to make a 
	 * valid Luhn-10 checksum.
	 */
	public static final String getLuhnCheckDigit(String digits, String prefix)
	{
		return getLuhnCheckDigit(prefix + digits, true);
	}

	
	/**
	 * Compute a Luhn-10 (modulus 10, double-add-double) checksum digit.
	 * 
	 * @param	digits numeric string to checksum.
	 * @param	validate if true, a "0" placeholder is appended before counting so
	 * that the result is the check digit to append; if false, the result is "0"
	 * when digits already end in a valid check digit.
	 * 
	 * @return	the computed check digit as a string.
	 */
	public static final String getLuhnCheckDigit(String digits, boolean validate)
	{
		digits = (validate) ? digits + "0" : digits; 
		digits = reverse(digits);

		int checkDig = 0;
		int sum = 0;
		int nDigits = digits.length();
		int parity = 1; // every second digit from the check digit is doubled
		
		char[] digitsArr = digits.toCharArray();
	    for (int i = 0; i < nDigits; i++) 
	    {
	    	int digit = Character.getNumericValue(digitsArr[i]);

	        if (i % PARITY == parity && i != 0) 
	        {
	        	digit = digit * PARITY;
	        }
	        
	        if (digit > 9)
	        {
	        	digit = digit - 9;
	        }
	        
	        sum += digit;
	    }
	    
	   int fMod = sum % MODULUS;
	   if (fMod != 0)
	   {	    
	       checkDig = MODULUS - fMod;
	   }
	   
	   return  Integer.toString(checkDig);
	}

	
	/**
	 * Calculate and return the last digit that should be appended to 
	 * <code>iPartialCmd</code> in order to make a valid Luhn-10 message.
	 * 
	 * @param	iPartialCmd number in which to count a checksum.
	 *
	 * @return	digit that should be appended to iPartialCmd to make it a valid
	 * Luhn-10 checksum.
	 */
	public static final int getLuhnCheckDigit(int iPartialCmd)
	{
		return Integer.parseInt(getLuhnCheckDigit(Integer.toString(iPartialCmd), true));
	}
	
	protected static String reverse(String string) 
	 {
	    StringBuffer sb = new StringBuffer(string);
	    return sb.reverse().toString();
	 }
}
