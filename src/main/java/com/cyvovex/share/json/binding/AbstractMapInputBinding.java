package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;
import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;
import java.util.Map;

/**
 * This base class simplifies the process of implementing a JSON input binding for a Map or Object type
 * 
 * 
 */
public abstract class AbstractMapInputBinding implements IJSONInputBinding {
	/**
	 * Parses the JSON token stream and creates a map for the results.
	 * The output is an instance of Java Map.
	 * Calls {@link #newInstance(Class)} to allocate the Map
	 * Call {@link #readProperty(InputContext, Map, String)} for each JSON
	 * name/value pair in the object.
	 * Finally calls {@link #postConvert(Class, Map)} to wrap up processing
	 * and return
	 * 
	 * @see com.cyvovex.share.json.binding.IJSONInputBinding#input(InputContext, Class)
	 */
	@Override
	public Object input( InputContext ctx, Class<?> type ) throws IOException {
		Map<String, Object> map = newInstance( type );

		// States: 0 '{', 1 key or '}', 2 ':', 3 value, 4 ',' or '}'. The state++ below advances
		// after each case.
		int state = 0;
		// Holds the key read in state 1 until state 3 reads its value.
		String key = null;
		states: while( true ) {
			switch( state ) {
				case 0: // starting { expected
					JSONToken token = ctx.next();
					if( token != JSONToken.OBJECT_OPEN ) throw new UnexpectedTokenException( "'{'", token );
					break;

				case 1: // Expected: name or } to close empty object
					token = ctx.next();
					// This state is also reached after a comma, so {"a":1,} is accepted as well.
					if( token == JSONToken.OBJECT_CLOSE ) break states;
					ctx.pushBack( token );
					// The token was pushed back so the String binding sees the whole key.
					key = ctx.readString();
					break;

				case 2: // : expected
					token = ctx.next();
					if( token != JSONToken.KEY_VALUE_SEPARATOR ) throw new JSONParseException( "Expected ':'; found " + token );
					break;

				case 3: // value expected
					// readProperty must consume the entire value. What a repeated key does depends
					// on the map the subclass created.
					readProperty( ctx, map, key );
					break;

				case 4: // , or } expected
					token = ctx.next();
					if( token == JSONToken.OBJECT_CLOSE ) break states;
					else if( token != JSONToken.ELEMENT_SEPARATOR ) throw new JSONParseException( "Expected ','; found " + token );
					state = 0; // back to state = 1
					break;
			}
			state++;
		}

		// Clean (or yet wrap) the data and discharge it
		return postConvert( type, map );
	}

	/**
	 * Create the Map that will store data.
	 * 
	 * @param type The intended type of the Map instance
	 * @return A brand new Map object ready to store data
	 */
	protected abstract Map<String, Object> newInstance( Class<?> type );

	/**
	 * Reads the value part of a name/value pair and puts it in the target map
	 * 
	 * @param ctx An InputContext
	 * @param map Impl. where the value will be put
	 * @param key The JSON name/key of the property
	 */
	protected abstract void readProperty( InputContext ctx, Map<String, Object> map, String key ) throws IOException;

	/**
	 * Post-processes returned object (maybe transposing it to another class)
	 * 
	 * @param type
	 * @param data
	 * @return The post-processed object
	 */
	protected abstract Object postConvert( Class<?> type, Map<String, Object> data );
}
