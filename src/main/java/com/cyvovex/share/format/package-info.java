/**
 * Every PhoneNumber that JAXB binds in this package is converted through PhoneNumberXmlAdapter.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(type = PhoneNumber.class, value = PhoneNumberXmlAdapter.class))
package com.cyvovex.share.format;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;
