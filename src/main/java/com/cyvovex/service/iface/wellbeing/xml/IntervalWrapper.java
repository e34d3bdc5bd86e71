/*
 * Serializable holder for one Joda Interval; the annotation on its getter makes JAXB write the
 * interval through IntervalXmlAdapter as a start-end millisecond string.
 */
package com.cyvovex.service.iface.wellbeing.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.Interval;

public class IntervalWrapper implements Serializable {
	private static final long serialVersionUID = 5962006550523668938L;
	private Interval interval;

	@XmlJavaTypeAdapter(type=Interval.class, value=IntervalXmlAdapter.class)
	public Interval getInterval() {
		return interval;
	}

	public void setInterval(Interval interval) {
		this.interval = interval;
	}
}
