/*
 * Checks that ProfileUtils writes a bean as XML under a root element named by the caller, with a
 * version attribute and each set property as a child element, and reads that XML back into the
 * bean class. It also expects an empty bean to give a self-closed root, and a bean exposing a Map
 * property to be refused with ProfileCreationException.
 */
package com.cyvovex.service.iface.xprofile;

import static org.junit.Assert.*;

import org.junit.Test;

import com.cyvovex.service.iface.member.ExternalIdentifier;

public class ProfileUtilsTest {

	@Test
	public void beansRoundTripUnderTheGivenRoot() {
		ExternalIdentifier id = new ExternalIdentifier();
		id.setType("EPI");
		id.setValue("123");
		String xml = ProfileUtils.marshal("epic", "2", id);
		assertEquals("<epic version=\"2\"><type>EPI</type><value>123</value></epic>", xml);
		ExternalIdentifier back = ProfileUtils.unmarshal(xml, ExternalIdentifier.class);
		assertEquals("EPI", back.getType());
		assertEquals("123", back.getValue());

		// an object with nothing set stays a well-formed, self-closed element
		xml = ProfileUtils.marshal("epic", "2", new ExternalIdentifier());
		assertEquals("<epic version=\"2\"/>", xml);
		assertNull(ProfileUtils.unmarshal(xml, ExternalIdentifier.class).getType());
	}

	@Test(expected = ProfileCreationException.class)
	public void anUnmappableObjectFails() {
		ProfileUtils.marshal("x", "1", new Object() {
			public java.util.Map<String, String> getMap() {
				return null;
			}
		});
	}
}
