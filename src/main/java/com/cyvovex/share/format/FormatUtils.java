package com.cyvovex.share.format;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * This class has a general purpose to convert different values
 * to specialized String formats.
 */
public class FormatUtils {
	public static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * All formats below use this locale, so month and day names are English. They are shared
     * SimpleDateFormat instances, which are not synchronized; concurrent callers need their own
     * copy or a lock.
     */
    public static Locale DEFAULT_LOCALE = new Locale("en", "US");
	// formats: Mon, 26 Sep 2005 06:15:07 GMT
	public static final DateFormat DF_RFC850 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", DEFAULT_LOCALE);

	// formats: 2004/01/02 1:04:15.968
	public static final DateFormat DF_LOG = new SimpleDateFormat("yyyy/MM/dd H:mm:ss.SSS", DEFAULT_LOCALE);

	// formats: 09/15/2004
	public static final DateFormat DF_DATE4 = new SimpleDateFormat("MM/dd/yyyy", DEFAULT_LOCALE);

	// formats: 09/15/04
	public static final DateFormat DF_DATE2 = new SimpleDateFormat("MM/dd/yy", DEFAULT_LOCALE);

	// formats: 20040915
	public static final DateFormat DF_YYYYMMDD = new SimpleDateFormat("yyyyMMdd", DEFAULT_LOCALE);

	// formats: 09152004
	public static final DateFormat DF_MMDDYYYY = new SimpleDateFormat("MMddyyyy", DEFAULT_LOCALE);

	// formats: 07/15/04 -- date format for user input and web pages
	public static final DateFormat DF_WEB = DF_DATE2;
        
	// formats: 9/15/04 (in US default)
	public static final DateFormat DF_DEFAULT = DateFormat.getDateInstance(DateFormat.SHORT, DEFAULT_LOCALE);

	/**
	 * Standard method to format a date using the default format.
	 * 
	 * @param date
	 * @return formatted date, or "" if the date is null
	 */
	public static final String format(Date date) {
		// The US short style, e.g. 9/15/04.
		return format(date, DF_DEFAULT);
	}

	/**
	 * Standard method to format a date using a variable format.
	 * 
	 * @param date
	 * @param format
	 * @return formatted date, or "" if the date is null
	 */
	public static final String format(Date date, DateFormat format) {
		if (format == null)
			throw new IllegalArgumentException("Date format may not be null");
		// A null date yields an empty string, while a null format throws.
		return date == null ? "" : format.format(date);
	}

	/**
	 * Returns a Date object set to today, at 00:00:00, with timezones and daylight savings 
	 * taken care of (will be in CST).
	 * @return Date object set to today, at 00:00:00 in CST timezone.
	 */
	public static final Date getTodayDateOnly() {
		int		year, month, day;

		/*****
		  Use a SimpleTimeZone with a -6 hour standard offset and daylight
		  savings rules. Take the first ID in the array that has this
		  offset as the zone ID.
		  *****/
		final String[] ids = TimeZone.getAvailableIDs(-6 * 60 * 60 * 1000);
		// Only the zone ID is borrowed; the offset and daylight rules come from the arguments and
		// the two rules below, not from that zone.
		SimpleTimeZone est = new SimpleTimeZone(-6 * 60 * 60 * 1000, ids[0]);
		// Daylight time starts the second Sunday of March at 2:00 and ends the first
		// Sunday of November at 2:00.
		est.setStartRule(Calendar.MARCH, 2, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
		est.setEndRule(Calendar.NOVEMBER, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
		Calendar cal = new GregorianCalendar(est);

		Date trialTime = new Date();

		cal.setTime(trialTime);
		// Convert to a date, with year, month, day only.
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Clearing zeroes hours, minutes, seconds and milliseconds, so the result is midnight in
		// the zone above.
		cal.clear();
		cal.set(year, month, day);
		// The Date is an instant; shown in another default zone it may print a different hour or
		// day.
		Date date = cal.getTime();
		return date;
	}

	/**
	 * Returns short name for passed object's class. For FormatUtils class, a short name would be "FormatUtils".
	 * @param o object to provide the short name for
	 * @return simple class name as a string
	 */
	public static final String getShortClassName(Object o) {
		String ret = "{NULL}";

		if (o != null) {
			// Nested classes keep their '$', e.g. this class's resolver gives
			// FormatUtils$OptimizedPropertyResolver.
			ret = o.getClass().getName();

			// strip off all of the prefix information
			int dotIdx = ret.lastIndexOf(".");
			if (dotIdx > -1)
				ret = ret.substring(dotIdx + 1);
		}

		return ret;
	}

	/**
	 * Reverse the list.
	 * 
	 * @param c input list
	 * @return reversed list
	 */
	public static final <Type> List<Type> reversed(List<Type> c) {
		List<Type> l = new ArrayList<Type>(c);
		Collections.reverse(l);
		return l;
	}

	/**
	 * Returns boolean to determine if a string contains an integer value or not.
	 * Returns false on null strings or empty strings or zero length strings.
	 */
	public static final boolean isStringNumeric(String input) {
		boolean ret = false;

		if (input != null && input.length() != 0) {
			try {
				// A sign is accepted, so "-12" is true; " 12" and values beyond int range are
				// false.
				Integer.parseInt(input);
				ret = true;
			} catch (NumberFormatException ex) {
			}
		}

		return ret;
	}

	public static final String toDisplayString(Throwable ex) {
		StringWriter sw = new StringWriter();
		// ex must not be null.
		ex.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Performs a replacement but continues until there are no of the specified 'replace'
	 * strings located in the buffer.
	 * 
	 * @param ret buffer to replace the string in
	 * @param replace string to remove
	 * @param with string to replace the removed string with
	 * @return StringBuffer with the results
	 */
	public static final StringBuffer recursiveReplace(StringBuffer ret, String replace, String with) {
		// If with contains replace the loop below never ends; an empty replace also throws, since
		// every string contains it. Example: replacing two spaces with one collapses any run of
		// spaces to one.
		if (with.indexOf(replace) > -1)
			throw new IllegalArgumentException("Endless loop results when WITH [" + with + "] contains REPLACE [" + replace + "]");

		int replaceLoc = ret.toString().indexOf(replace);
		while (replaceLoc > -1) {
			// The search restarts from the beginning, so text formed by a replacement is itself
			// replaced.
			ret.replace(replaceLoc, replace.length() + replaceLoc, with);
			replaceLoc = ret.toString().indexOf(replace);
		}

		return ret;
	}

	/**
	 * Finds occurances of the replace string and replaces them with the in
	 * string but only one time (not multiple times).
	 * 
	 * @param text string to do replacement in
	 * @param replace string to remove
	 * @param with string to replace replace string with
	 * @return StringBuffer containing results
	 */
	public static final StringBuffer replace(StringBuffer text, String replace, String with) {
		StringBuffer ret = new StringBuffer();

		// text is consumed: afterwards it holds only what followed the last match.
		int idx = text.toString().indexOf(replace);
		while (idx > -1) {
			// add in the first part plus the replacement string
			// but leave the rest (goes through this loop again there are more replace strings)
			ret.append(text.substring(0, idx) + with);
			text.delete(0, replace.length() + idx);
			idx = text.toString().indexOf(replace);
		}

		// add the remaining text to the end
		ret.append(text);

		return ret;
	}

	/**
	 * Returns true if the specified string contains at least one occurance of any of the characters in the checkFor string.
	 * @param s string to check for matching characters
	 * @param checkFor string containing characters to match on
	 * @return true or false
	 */
	public static final boolean containsAnyOf(String s, String checkFor) {
		// An empty checkFor gives false.
		for (int i = 0; i < checkFor.length(); i++)
			if (s.indexOf(checkFor.charAt(i)) >= 0)
				return true;
		return false;
	}

	/**
	 * Method to "join" a list of strings with a separator.
	 */
	public static final String join(Collection<String> fields, String separator) {
		// An empty collection gives ""; a null element is written as "null".
		StringBuilder buffer = new StringBuilder();
		int i = 0;
		for (String field : fields) {
			if (i > 0) {
				buffer.append(separator);
			}
			buffer.append(field);
			i++;
		}
		return buffer.toString();
	}

	public static final String join(String[] fields, String separator) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0) {
				buffer.append(separator);
			}
			buffer.append(fields[i]);
		}
		return buffer.toString();
	}
	public final static String[] CASE_DEFAULT = { "hp", "plans", "directions", "small_words"};
	public final static String[] CASE_STREET_ADDRESS = { "directions", "address_stuff", "states" };
	/**
	 * Runs of non-word characters other than an apostrophe separate tokens, so "O'BRIEN" stays one
	 * token and becomes "O'brien".
	 */
	private static final Pattern recaseTokenSplitPattern = Pattern.compile("[\\W&&[^']]+");

	/**
	 * Modify the specified string using a collection of words that have a custom case.
	 * 
	 * @param str
	 * @return re-cased string
	 */
	public final static String recase(String str) {
		return recase(str, CASE_DEFAULT);
	}

	public final static String recase(String str, String[] categories) {
		try {
			// Null or empty input is returned as given.
			if( !StringUtils.isEmpty( str ) ) {
				// Matcher to discover tokens in the string...
				Matcher matcher = recaseTokenSplitPattern.matcher(str);
				StringBuffer result = new StringBuffer();
				int lastMatchEnd = 0;
				// ...loop through all the potential tokens ( from the end of
				// the last token to the start of this token) and re-case the word...
				while( matcher.find() ) {
					result.append( recaseWord( str.substring(lastMatchEnd, matcher.start()), categories ) );
					// ...then append the separator characters found in the token...
					result.append( str.substring( matcher.start(), matcher.end() ) );
					// ...then loop again from the end of current token
					lastMatchEnd = matcher.end();
				}
				// ...now add in anything after the last token.
				result.append( recaseWord( str.substring( lastMatchEnd ), categories ) );
				// ...then pull out the full string result and redefine it
				str = result.toString();
			}
		}
		catch( RuntimeException re ) {
			//Don't blow-up just don't do anything
		}

		return str;

	}

	/**
	 * Fix-case for a single word (really a token) but there aren't really any spaces as
	 * the regex logic splits the tokens.
	 * 
	 * @param word
	 * @return re-cased word
	 */
	private static String recaseWord(String word, String[] categories) {
		if( word.length() != 0 ) {
			// return the "proper case" word instead of the simple word if one is found...
			String proper = recaseSpecialWord(word, categories);
			if( proper != null ) {
				word = proper;
			}
			// ...otherwise re-case all words to be first character caps letter and remaining
			// characters are lower case
			else {
				// Example: "MAIN" becomes "Main".
				word =
					word.substring(0,1).toUpperCase() +
					word.substring(1).toLowerCase();
			}
		}
		return word;
	}

	/**
	 * Standard mechanism for URLEncoding a string.
	 * 
	 * @param value to encode
	 * @return URLEncoded string, "" if null, or the value unchanged on unsupported encoding type
	 */
	public static final String urlEncode(String value) {
		if (value == null)
			value = "";
		else
			try {
				// URLEncoder does form encoding, so a space becomes '+' rather than %20.
				value = URLEncoder.encode(value, DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException ex) {
			}
		return value;
	}

	/**
	 * Checks if the string contains only letter characters.
	 *
	 * @param string String
	 * @return boolean
	 */
	public static final boolean isAlpha(String string) {
		boolean result = false;
		// Null, empty or whitespace-only strings give false.
		if (!StringUtils.isBlank(string)) {
			result = true;
			for (int i = 0; i < string.length(); i++) {
				if (!Character.isLetter(string.charAt(i))) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Checks if the string contains only digit characters.
	 *
	 * @param string String
	 * @return boolean
	 */
	public static final boolean isDigits(String string) {
		boolean result = false;
		// Character.isDigit also accepts non-ASCII digits; a sign or decimal point gives false.
		if (!StringUtils.isBlank(string)) {
			result = true;
			for (int i = 0; i < string.length(); i++) {
				if (!Character.isDigit(string.charAt(i))) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	private static final char ESCAPE_CHAR = '\\';
	private static final char ESCAPE_DELIMITER = ',';

	public static final String joinWithEscape(String[] values) {
		return joinWithEscape(values, ESCAPE_CHAR, ESCAPE_DELIMITER);
	}

	/**
	 * Each escape or delimiter character is prefixed with escapeChar, so "a,b" and "c\" join as
	 * a\,b,c\\. A null element is written as empty, so it reads back as "".
	 */
	public static final String joinWithEscape(String[] values, char escapeChar, char delimiterChar) {
		StringBuffer sb =  new StringBuffer();
		int count = values.length;
		int length;
		for (int i = 0; i<count; i++) {
			if (i>0) {
				sb.append(delimiterChar);
			}
			if (values[i] != null) {
				length = values[i].length();
			} else {
				length = 0;
			}
			for (int j = 0; j < length; j++) {
				char c = values[i].charAt(j);
				if (c ==  escapeChar || c == delimiterChar) {
					sb.append(escapeChar);
				}
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static final String[] splitWithEscape(String value) {
		return splitWithEscape(value, ESCAPE_CHAR, ESCAPE_DELIMITER);
	}

	public static final String[] splitWithEscape(String value, char escapeChar, char delimiterChar) {
		String[] result;
		// An empty string gives no elements, so joining a single "" does not round-trip.
		if (value.length() == 0) {
			result = new String[0];
		} else {
			int length = value.length();
			char lastChar = 0;
			List<String> parts = new ArrayList<String>();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i<length; i++) {
				char c = value.charAt(i);
				// An escape before any other character is kept literally, as in a\b; an escape at
				// the very end is dropped.
				if (lastChar == escapeChar) {
					if ((c == escapeChar || c == delimiterChar)) {
						sb.append(c);
						// Resetting lastChar stops an escaped escape from escaping the next
						// delimiter: a\\,b splits into a\ and b.
						lastChar = 0;
						continue;
					} else {
						sb.append(lastChar);
					}
				}
				if (c == delimiterChar) {
					parts.add(sb.toString());
					sb = new StringBuilder();
					lastChar = 0;
				} else {
					if (c != escapeChar) {
						sb.append(c);
					}
					lastChar = c;
				}
			}
			// A trailing delimiter yields a trailing empty element: "a," gives "a" and "".
			parts.add(sb.toString());
			result = parts.toArray(new String[parts.size()]);
		}
		return result;
	}
	
	/**
	 * Takes a string and determines if there is a "proper case" value for that word based
	 * on the FormatUtils_KeepCaseWords properties file.
	 * 
	 * @param word
	 * @return proper case word or null
	 */
	private final static String recaseSpecialWord(String word, String[] keycat) {		
		return getEffectivePropertKeywordResolver(keycat).getProperKeywordOrNull(word);
	}

	/**
	 * Get the right resolver. Use an optimized implementation if we have one.
	 * 
	 * @param keycat
	 * @return ProperKeywordResolver
	 */
	private static ProperKeywordResolver getEffectivePropertKeywordResolver(
			String[] keycat) {
		// The match is by identity: only the exact CASE_DEFAULT and CASE_STREET_ADDRESS arrays use
		// a cached resolver; an equal copy takes the uncached path with the same results.
		return CASE_DEFAULT==keycat ? getCaseDefaultPropertyResolver() :
			CASE_STREET_ADDRESS==keycat ? getCaseStreetAddressPropertyResolver():
				createSimplePropertyKeywordResolver(keycat);
	}

	/**
	 * Gets the street address resolver and instantiate it if necessary.
	 * 
	 * @return street address resolver
	 */
	private static ProperKeywordResolver getCaseStreetAddressPropertyResolver() {
		// The lazy build is unsynchronized; racing threads may each build one and the last
		// assignment is kept.
		if (caseStreetAddressPropertyResolver==null) {
			caseStreetAddressPropertyResolver = new OptimizedPropertyResolver(CASE_STREET_ADDRESS);
		}
		return caseStreetAddressPropertyResolver;
	}
	
	/**
	 * Gets the default resolver and instantiate it if necessary.
	 * 
	 * @return default resolver
	 */
	private static ProperKeywordResolver getCaseDefaultPropertyResolver() {
		if (caseDefaultPropertyResolver==null) {
			caseDefaultPropertyResolver = new OptimizedPropertyResolver(CASE_DEFAULT);
		}
		return caseDefaultPropertyResolver;
	}
	
	/**
	 * Creates an anonymous resolver.
	 * 
	 * @param keycat
	 * @return resolver for the given categories
	 */
	private static ProperKeywordResolver createSimplePropertyKeywordResolver(final String[] keycat) {
		return new ProperKeywordResolver() {
			public String getProperKeywordOrNull(String keywordToLookup) {
				// Categories are checked in order on every lookup, and the first hit wins.
				Map<String, Map<String, String>> caseWordsMap = getKeepCaseWords();
				String wordAsUpperCase = keywordToLookup.toUpperCase();
				for( int i = 0; i < keycat.length; i++ ) {
					// ...and inspect each category for a match...
					Map<String, String> map = caseWordsMap.get(keycat[i]);
					// ...if found then inspect each proper case word...
					if( map != null ) {
						String properWord = map.get( wordAsUpperCase );
						if( properWord != null ) {
							// ...bust out this function as soon as one is found (only returning one
							// value here)
							return properWord;
						}
					}
				}
				
				// If we get here, nothing was found
				return null;
				
			}
		};
	}

	// container for all the proper case words, keyed by category
	private static Map<String, Map<String,String>> KEEPCASE_WORDS 				= null;
	// For use to return the fastest value possible
	
	private static ProperKeywordResolver caseDefaultPropertyResolver=null;
	// For use to return the fastest value possible for street related properties
	
	private static ProperKeywordResolver caseStreetAddressPropertyResolver=null;
	
	/**
	 * This interface will be used by a resolver that will return a special proper keyword base
	 * on the word that is passed in.
	 */
	private interface ProperKeywordResolver {
		/**
		 * Looks up a proper case word using all the categories that have been specified.
		 * 
		 * @param keywordToLookup
		 * @return proper case word or null
		 */
		public String getProperKeywordOrNull(String keywordToLookup);
	}
	
	/**
	 * A class that will do an optimized lookup across all specified categories.
	 */
	private static class OptimizedPropertyResolver implements ProperKeywordResolver {
		private Map<String,String> effectiveMap = new HashMap<String, String>();
		
		/**
		 * @param keycat a combined map will optimized lookup based on categories keys specified here.
		 */
		public OptimizedPropertyResolver( String[] keycat ) {
			buildEffectiveMap( keycat );
		}
		/**
		 * Builds a map once based on all the categories being requested; earlier
		 * categories take precedence over later ones.
		 * 
		 * @param keycat
		 */
		private void buildEffectiveMap(String[] keycat) {
			Map<String, Map<String, String>> caseWordsMap = getKeepCaseWords();
			// Walking backwards lets putAll from earlier categories overwrite later ones, giving
			// the same first-category precedence as the simple resolver.
			for( int i = keycat.length - 1; i > -1; i-- ) {
				// ...and inspect each category for a match...
				Map<String,String> map = caseWordsMap.get(keycat[i]);
				// ...if found then add its proper case words...
				if( map != null ) {
					effectiveMap.putAll(map);
				}
			}
		}
		
		public String getProperKeywordOrNull(String keywordToLookup) {
			// Stored keys are upper-cased, so lookup ignores case.
			return effectiveMap.get(keywordToLookup.toUpperCase());
		}	

		
	};
	
	/**
	 * Loads up the properties held in the properties file. This will only be loaded once.
	 * @return proper case words by category
	 */
	private final static Map<String, Map<String,String>> getKeepCaseWords() {
		// if there has not been a definition for this before, then create one...
		if( KEEPCASE_WORDS == null ) {
			// ...first create a map of maps (and the container for the map of maps
			KEEPCASE_WORDS = new HashMap<String, Map<String,String>>();
			try {
				// ...next get the list of values using the ResourceBundle
				ResourceBundle bundle = ResourceBundle.getBundle( "com/cyvovex/share/format/FormatUtils_KeepCaseWords" );
				// ...now inspect through all of the properties
				Enumeration<String> keys = bundle.getKeys();
				while( keys.hasMoreElements() ) {
					// ..pull out the key from the enumerator
					String key = keys.nextElement();
					// ...only keys starting with 'match.' hold words
					if( key.startsWith("match.") ) {
						// ..find the Map for this value
						String keycat = key.substring( 6 );
						// ...get the string value to tokenize on...
						String value = bundle.getString(key);
						// ...loop into the comma delimited strings
						StringTokenizer tok = new StringTokenizer(value, ",");
						// StringTokenizer skips empty tokens but does not trim, so "A, B" stores "
						// B"; a repeated word in a category keeps its last spelling.
						while( tok.hasMoreTokens() ) {
							// ...pull out the value
							String word = tok.nextToken();
							// ...now assign the value to the hashmap appropriately
							Map<String, String> map = KEEPCASE_WORDS.get(keycat);
							if (map==null) {
								map = new HashMap<String, String>();
								KEEPCASE_WORDS.put(keycat, map);
							}
							// add the map notation between uppercase and the raw value
							map.put( word.toUpperCase(), word );
						}
					}
				}
			}
			// ...if any errors occur then keep whatever was loaded; loading is not retried
			catch( Throwable e ) {
			}
		}
		return KEEPCASE_WORDS;
	}

	public static final boolean isValidEmailAddress(String candidate) {
		if(candidate==null || "".equals(candidate))
			return false;
             
		int atSignIndex = candidate.indexOf('@');
		boolean atSignFollowedByADot = atSignIndex + 1 < candidate.length() && candidate.charAt(atSignIndex + 1) == '.';
		// The last dot must come at least two characters after '@' and not end the string.
		int dotIndex = candidate.lastIndexOf('.');
		int atCount = StringUtils.countMatches(candidate, "@");
		boolean doubleDots = StringUtils.contains(candidate, "..");
		boolean allGoodChars = StringUtils.containsNone(candidate, "{}[]()<>:;,\\ \"*/\t\r\n");
            
		if( atCount != 1 || atSignIndex < 1 || dotIndex <= atSignIndex + 1 || dotIndex == candidate.length() - 1 ||
			doubleDots || (atSignIndex > 0 && atSignFollowedByADot)|| !allGoodChars)
			return false;
		else
			return allGoodChars; 
	}

	/**
	 * Builds a password display string that has the specified length.
	 * 
	 * @param length length to build the string with
	 * @return password displayable string (replaced with *)
	 */
	public static final String getPasswordDisplay(int length) {
		// A length of zero or less gives "".
		StringBuffer buffer = new StringBuffer();
		for (int i=0;i<length;i++) {
			buffer.append("*");
		}
		return buffer.toString();
	}
}
