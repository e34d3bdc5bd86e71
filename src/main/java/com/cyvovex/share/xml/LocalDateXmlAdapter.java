/*
 * A JAXB adapter that maps yyyy-MM-dd text to a Joda LocalDate and back. Blank text reads as null,
 * and a null date writes as an empty string.
 */
package com.cyvovex.share.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LocalDateXmlAdapter extends XmlAdapter<String, LocalDate> {
	private static DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");

	@Override
	public LocalDate unmarshal(String string) {
		LocalDate date;
		
		if (StringUtils.isBlank(string)) {
			date = null;
		}
		else {
			// Text that does not match the pattern makes Joda throw IllegalArgumentException.
			DateTime dateTime = formatter.parseDateTime(string.trim());
			date = new LocalDate(dateTime.getMillis());	
		}
		
		return date;
	}

	@Override
	public String marshal(LocalDate date) {
		return (date == null) ? "" : formatter.print(date);	
	}
}
