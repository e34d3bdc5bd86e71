package com.cyvovex.service.iface.xprofile;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

/**
 * Utility class for dealing with profile JAXB beans
 */
public abstract class ProfileUtils {

	/**
	 * @param rep XML representation
	 * @param cl type to unmarshal into
	 * @return unmarshalled object
	 */
	public static <Type> Type unmarshal(String rep, Class<Type> cl) {
		return JAXB.unmarshal(new StringReader(rep), cl);
	}
	
	/**
	 * @param type root element name
	 * @param version value of the version attribute on the root element
	 * @param object object to marshal
	 * @return XML fragment
	 */
	public static String marshal(String type, String version, Object object) {
		try {
			StringWriter sw = new StringWriter();
			// object must not be null; a new context is built on every call.
			JAXBContext ctx = JAXBContext.newInstance(object.getClass());
			Marshaller m = ctx.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
			m.setProperty(Marshaller.JAXB_FRAGMENT, true);
			// Wrapping in a JAXBElement named by type lets classes without a root element
			// annotation be marshalled.
			m.marshal(new JAXBElement<Object>(new QName(type), Object.class, object), sw);
			String fragment = sw.toString();
			// The first opening tag, which may carry namespace declarations, becomes one with only
			// the version attribute, and stays self-closing when the object had nothing to write;
			// type and version go into a regex replacement, so '$' or '\' in them is special.
			return fragment.replaceAll("^<[^>]*?(/?)>", "<" + type + " version=\"" + version + "\"$1>")
						   .replaceAll("</[^>]+>$", "</" + type + ">"); 
		} catch (JAXBException e) {
			throw new ProfileCreationException(e);
		}
	}

}
