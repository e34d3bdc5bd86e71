/*
 * Reads a JSON object into a Java map: the parent class drives the read and calls newInstance to
 * create the map, readProperty once per key, then postConvert, which here returns the map
 * unchanged.
 */
package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapInputBinding extends AbstractMapInputBinding {

	private Class<?> componentType = Object.class;
	
	public Class<?> getComponentType() {
		return this.componentType;	
	}

	public void setComponentType(Class<?> type) {
		this.componentType = type;
	}
	
	@Override
	protected void readProperty(InputContext ctx, Map<String, Object> object, String key)
		throws IOException {
		
		Object value = ctx.readObject(componentType);
		// A repeated key overwrites the earlier value, so the last occurrence in the JSON wins.
		object.put(key, value);
	}

	@Override
	protected Map<String, Object> newInstance(Class<?> type) {
		// An interface or abstract type such as Map cannot be instantiated, so it falls back to
		// LinkedHashMap, which keeps keys in the order they were read.
		if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
			type = LinkedHashMap.class;
		}
		try {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) type.newInstance();
			return map;
		} catch (Exception ex) {
			throw new JSONParseException("While unmarshalling a JSON object: " +
					"unable to instantiate the desired map type [" + type.getName() + "]", ex);
		}
	}

	@Override
	protected Map<String, Object> postConvert(Class<?> outputClass, Map<String, Object> output) {
		return output;
	}

}
