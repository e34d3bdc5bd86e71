package com.cyvovex.share.json.binding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes values into JSON output
 * 
 * 
 */
public class BeanOutputBinding implements IJSONOutputBinding {
	/**
	 * Reference to the Java type that this binding represents objects of
	 */
	private Class<?> type;

	/**
	 * Properties of this bean: associates JSON keys with Java methods while
	 * taking care of output binding
	 * Elements of this list SHOULD NOT BE NULL
	 */
	private List<PropertyOutputBinding> properties;

	/**
	 * Builds a new bean output binding
	 * 
	 * @param type The Java type that this binding represents objects of
	 */
	public BeanOutputBinding( Class<?> type ) {
		this.properties = new ArrayList<PropertyOutputBinding>();
		this.type = type;
	}

	public Class<?> getType() {
		return type;
	}

	/**
	 * Adds a property to the outputting process
	 * 
	 * @param getter Getter of the value that will be inserted into
	 *        JSON stream
	 */
	public void addProperty( PropertyOutputBinding getter ) {
		// Kept in JsonElement sequence order; compareUnsigned puts -1 (no sequence) last, and
		// properties without a sequence keep the order they were added in.
		int i = this.properties.size();
		while( i > 0 && Integer.compareUnsigned( this.properties.get( i - 1 ).getSequence(), getter.getSequence() ) > 0 )
			i--;
		this.properties.add( i, getter );
	}

	@Override
	public void output( OutputContext ctx, Object value ) throws IOException {
		// A null bean is written as JSON null rather than as an empty object.
		if( value == null )
			ctx.writeNull();
		else {
			// Keys appear in sequence order, then in the order addProperty was called.
			ctx.writeObjectOpen();

			// iterate over set members
			for( PropertyOutputBinding prop : properties ) {
				Object object = prop.getProperty( value );
				// Null properties are skipped entirely, key included, unless marked explicitNull.
				// In that case the property's binding receives null.
				if( object != null || prop.isExplicitNull() ) {
					ctx.writeKey( prop.getKeyName() );
					ctx.writeObject( prop.getOutputBinding(), object );
				}
			}

			ctx.writeObjectClose();
		}
	}
}
