/**
 * Registers LocalDateXmlAdapter for every Joda LocalDate property in this package, so JAXB
 * converts those dates through that adapter when reading or writing XML.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(type = LocalDate.class, value = LocalDateXmlAdapter.class))
package com.cyvovex.service.iface.cdhp;

import com.cyvovex.share.xml.LocalDateXmlAdapter;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.LocalDate;
