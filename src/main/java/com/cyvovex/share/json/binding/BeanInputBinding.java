package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * An input binding that uses nested Map in order to fill beans.
 * 
 * 
 */
public class BeanInputBinding extends AbstractMapInputBinding {
	/**
	 * Property bindings of this bean, keyed by JSON name
	 */
	private Map<String, PropertyInputBinding> properties;

	private Class<?> type;

	public BeanInputBinding( Class<?> type ) {
		this.properties = new HashMap<String, PropertyInputBinding>();
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public Class<?> getType() {
		return type;
	}

	/**
	 * Adds a property to the set of properties managed by this {@link BeanInputBinding} instance.
	 * 
	 * @param setter Setter that will be called as soon as the value reading ends.
	 */
	public void addProperty( PropertyInputBinding setter ) {
		// Keyed by JSON name. A second property with the same key name replaces the first.
		this.properties.put( setter.getKeyName(), setter );
	}

	@Override
	protected Map<String, Object> newInstance( Class<?> type ) {
		// When we want an instance we provide the map from which they will be populated
		return new HashMap<String, Object>();
	}

	/**
	 * Reads the value for the given key with the matching property binding and stores it under the property name;
	 * values of unknown keys are read and discarded
	 */
	@Override
	protected void readProperty( InputContext ctx, Map<String, Object> map, String key ) throws IOException {
		PropertyInputBinding setter = properties.get( key );
		// Unknown keys still have their value consumed, so the next token is ',' or '}'.
		if( setter != null ) {
			Object value = ctx.readObject( setter.getInputBinding(), setter.getPropertyType() );
			// Stored under the Java property name, not the JSON key, because postConvert hands
			// these names to setProperty.
			map.put( setter.getPropertyName(), value );
		}
		else {
			// Just get an object of 'whatever' type and forget about it.
			ctx.readObject( null, Object.class );
		}
	}

	/**
	 * Instantiates the given type and sets each collected property on the new bean.
	 */
	@Override
	protected Object postConvert( Class<?> type, Map<String, Object> data ) {
		try {
			// Needs an accessible no-argument constructor. Properties are set in JsonElement
			// sequence order (compareUnsigned puts -1, no sequence, last), not the JSON order.
			Object bean = type.newInstance();
			List<PropertyInputBinding> setters = new ArrayList<PropertyInputBinding>( properties.values() );
			Collections.sort( setters, new Comparator<PropertyInputBinding>() {
				public int compare( PropertyInputBinding a, PropertyInputBinding b ) {
					return Integer.compareUnsigned( a.getSequence(), b.getSequence() );
				}
			} );
			for( PropertyInputBinding setter : setters ) {
				if( data.containsKey( setter.getPropertyName() ) )
					setProperty( bean, setter.getPropertyName(), data.get( setter.getPropertyName() ) );
			}
			return bean;
		}
		catch( Exception ex ) {
			throw new JSONParseException( "While unmarshalling a JSON object: " + "unable to instantiate the desired object type [" + type.getName() + "]", ex );
		}
	}

	protected void setProperty( Object object, String key, Object value ) {
		try {
			// PropertyUtils does no type conversion, so value must already match the setter's
			// type.
			PropertyUtils.setProperty( object, key, value );
		}
		catch( Exception ex ) {
			throw new JSONParseException( "While unmarshalling a JSON object: " + "unable to instantiate the desired object type [" + type.getName() + "]", ex );
		}
	}
}
