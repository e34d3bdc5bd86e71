/*
 * Converts a Joda Interval to and from a "start-end" string of epoch milliseconds for JAXB.
 */
package com.cyvovex.service.iface.wellbeing.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.Interval;

public class IntervalXmlAdapter extends XmlAdapter<String, Interval> {	
	public static final String separator = "-";
							
	public Interval unmarshal(String intervalString) throws Exception {	
		// Splits at the first separator: "1000-5000" gives an interval from 1000 to 5000 ms, which
		// marshal writes back identically.
		int separatorIndex = intervalString.indexOf(separator);					
		long timeStart = Long.valueOf(intervalString.substring(0,separatorIndex));
		long timeEnd = Long.valueOf(intervalString.substring(separatorIndex+1));	
		
		return new Interval(timeStart,timeEnd);		
	} 																								
					
	public String marshal(Interval interval) throws Exception {			
		return interval.getStartMillis()+separator+interval.getEndMillis();
	}
}
