package com.cyvovex.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An implementation of a NestedMap whose top-level map is a LinkedHashMap,
 * so the first keys keep their insertion order.
 */
public class NestedLinkedHashMap<Key1Type,Key2Type,ValueType> extends NestedHashMap<Key1Type,Key2Type,ValueType> {
	@Override
	protected Map<Key1Type,Map<Key2Type,ValueType>> createEmptyMap() {
		return new LinkedHashMap<Key1Type,Map<Key2Type,ValueType>>();
	}
}
