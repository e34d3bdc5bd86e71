/**
 * Registers LocalDateXmlAdapter for every Joda LocalDate that JAXB binds in this package,
 * including the coverage dates.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(type = LocalDate.class, value = LocalDateXmlAdapter.class))
package com.cyvovex.service.iface.member;

import com.cyvovex.share.xml.LocalDateXmlAdapter;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.LocalDate;
