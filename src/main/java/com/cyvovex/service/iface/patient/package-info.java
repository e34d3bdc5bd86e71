/**
 * Registers LocalDateXmlAdapter for Joda LocalDate values in this package, so JAXB can marshal and
 * unmarshal those dates.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(type = LocalDate.class, value = LocalDateXmlAdapter.class))
package com.cyvovex.service.iface.patient;

import com.cyvovex.share.xml.LocalDateXmlAdapter;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.LocalDate;
