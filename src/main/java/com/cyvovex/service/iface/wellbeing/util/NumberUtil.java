/*
 * Looks up number words by index 0 to 4, e.g. convert(3) gives "three"; other values throw.
 */
package com.cyvovex.service.iface.wellbeing.util;

public class NumberUtil {
	private static final String numNames[] = { "", "one", "two", "three", "four" };
	
	public static String convert(int number){
		return numNames[number];
	}
}
