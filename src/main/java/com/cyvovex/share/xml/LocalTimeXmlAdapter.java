/*
 * A JAXB adapter that maps HH:mm or HH:mm:ss text to a Joda LocalTime and back. Blank text reads
 * as null, and a null time writes as an empty string.
 */
package com.cyvovex.share.xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalTime;

public class LocalTimeXmlAdapter extends XmlAdapter<String,LocalTime> {
	private static final Pattern P_HMS = Pattern.compile("(\\d{2}):(\\d{2})(:(\\d{2}))?");
	
	@Override
	public String marshal(LocalTime time) throws Exception {
		// Seconds are written only when they are non-zero, for example 09:30:00 becomes "09:30"
		// and 09:30:15 stays "09:30:15"; milliseconds are never written.
		return (time == null) ? "" : (time.getSecondOfMinute() == 0) ? time.toString("HH:mm") : time.toString("HH:mm:ss");
	}

	@Override
	public LocalTime unmarshal(String string) throws Exception {
		LocalTime time;
		
		if (StringUtils.isBlank(string)) {
			time = null;
		}
		else {
			Matcher matcher = P_HMS.matcher(string.trim());
			
			if (!matcher.matches()) {
				throw new IllegalArgumentException("Date string is not in HH:MM(:SS) format: " + string);
			}
			
			int h = Integer.parseInt(matcher.group(1));
			int m = Integer.parseInt(matcher.group(2));
			// Group 4 holds the digits of the optional seconds part, so "07:05" leaves it null and
			// the seconds become 0.
			String ss = matcher.group(4); 
			int s = (StringUtils.isEmpty(ss)) ? 0 : Integer.parseInt(ss);
			// The pattern accepts any two digits, so a value such as 25 for the hour gets past the
			// match and is rejected by the LocalTime constructor instead.
			time = new LocalTime(h,m,s);	
		}
		
		return time;
	}
}
