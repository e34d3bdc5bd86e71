/*
 * Jackson 1.x deserializer that turns a JSON scalar into a Joda LocalDate by passing the token's
 * text to MobileUtils.getLocalDateFromString, so that method's parsing rules and failure behavior
 * decide the result.
 */
package com.cyvovex.service.iface.mobile.rx;

import com.cyvovex.service.iface.mobile.user.MobileUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.StdScalarDeserializer;
import org.joda.time.LocalDate;

public class MyLocalDateDeserializer extends StdScalarDeserializer<LocalDate> {

	protected MyLocalDateDeserializer() {
		// Declares LocalDate as the type this deserializer produces.
		super(LocalDate.class);
	}

	@Override
	public LocalDate deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		LocalDate ldt = MobileUtils.getLocalDateFromString(jp.getText());
		return ldt;
	}

}
