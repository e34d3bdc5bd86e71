package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Input binding that creates and reads array values.
 * 
 * 
 */
public class ArrayInputBinding extends AbstractListInputBinding {
	/**
	 * Elements are read as the array's component type, so type must be an array class here.
	 */
	@Override
	protected void readElement( InputContext ctx, Class<?> type, Collection<Object> list, int index ) throws IOException {
		// Let's pick up the current value
		Object value = ctx.readObject( type.getComponentType() );
		list.add( value );
	}

	@Override
	protected Collection<Object> newInstance( Class<?> type ) {
		// We need something to put the values into, so we'll use an ArrayList
		return new ArrayList<Object>();
	}

	/**
	 * Coerces a list of objects into the correct array type and instantiates that type
	 * 
	 * @throws JSONParseException if an exception occurs trying to convert the data
	 */
	@Override
	protected Object postConvert( Class<?> type, Collection<Object> elements ) {
		try {
			int n = elements.size();
			// The cast holds because newInstance always returns an ArrayList.
			List<Object> objects = (List<Object>) elements;
			if( type.isArray() ) {
				Class<?> ctype = type.getComponentType();
				Object ret = Array.newInstance( ctype, n );
				// Array.set unboxes for primitive arrays. A null element in an int[] throws
				// IllegalArgumentException, which is wrapped below.
				for( int i = 0; i < n; i++ )
					Array.set( ret, i, objects.get( i ) );
				return ret;
			}
		}
		catch( JSONParseException ex ) {
			// Rethrown as is, so the generic catch below does not wrap it again.
			throw ex;
		}
		catch( Exception ex ) {
			throw new JSONParseException( "While unmarshalling a JSON array: " + "unable to instantiate the desired collection type [" + type.getName() + "]", ex );
		}
		throw new JSONParseException( "While unmarshalling a JSON array: " + "binding class is not an array type [" + type.getName() + "]" );
	}
}
