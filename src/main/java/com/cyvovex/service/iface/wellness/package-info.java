/**
 * Makes JAXB convert every Joda LocalDate in this package through LocalDateXmlAdapter.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(type = LocalDate.class, value = LocalDateXmlAdapter.class))
package com.cyvovex.service.iface.wellness;

import com.cyvovex.share.xml.LocalDateXmlAdapter;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.LocalDate;
