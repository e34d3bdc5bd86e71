/*
 * Jackson 1.x deserializer that turns a JSON scalar into a Joda LocalDateTime by passing the
 * token's text to MobileUtils.getLocalDateTimeFromString, whose parsing rules and failures decide
 * the result.
 */
package com.cyvovex.service.iface.mobile.rx;

import com.cyvovex.service.iface.mobile.user.MobileUtils;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.deser.std.StdScalarDeserializer;
import org.joda.time.LocalDateTime;

public class MyLocalDateTimeDeserializer extends StdScalarDeserializer<LocalDateTime> {

	protected MyLocalDateTimeDeserializer() {
		// Declares LocalDateTime as the type this deserializer produces.
		super(LocalDateTime.class);
	}

	@Override
	public LocalDateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		return MobileUtils.getLocalDateTimeFromString(jp.getText());
	}
	
}
