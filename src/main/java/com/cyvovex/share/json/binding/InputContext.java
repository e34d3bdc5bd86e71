package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.JSONTokenizer;

import java.io.IOException;

/**
 * Input Context for input bindings, supports JSON-stream iteration
 * and recursive calls to the bindings of nested values
 * 
 * 
 */
public class InputContext {
	/**
	 * Reference to the binding creation engine for current environment
	 */
	private JSONBindingFactory bindingFactory;

	/**
	 * JSON input source
	 */
	private JSONTokenizer tokenizer;

	/**
	 * Creates a new deserializer instance
	 * 
	 * @param bindingFactory The factory used to look up input bindings
	 * @param tokenizer The tokenizer that will supply the JSON source
	 */
	public InputContext( JSONBindingFactory bindingFactory, JSONTokenizer tokenizer ) {
		this.bindingFactory = bindingFactory;
		this.tokenizer = tokenizer;
	}

	/**
	 * @see com.cyvovex.share.json.JSONTokenizer#next()
	 */
	public JSONToken next() throws IOException {
		return tokenizer.next();
	}

	/**
	 * @param token
	 * @see com.cyvovex.share.json.JSONTokenizer#pushBack(com.cyvovex.share.json.JSONToken)
	 */
	public void pushBack( JSONToken token ) {
		this.tokenizer.pushBack( token );
	}

	public String readString() throws IOException {
		// Goes through the binding registered for String, so key reads and string reads follow the
		// same rules.
		return (String)readObject( String.class );
	}

	/**
	 * Reads the next JSON value from the token stream,
	 * converts it into an object of the desired type and returns it
	 * 
	 * @param type The desired/target object type
	 * @return The object that is converted from JSON
	 */
	public Object readObject( Class<?> type ) throws IOException {
		// The binding is looked up again on every call, with no caching here.
		IJSONInputBinding binding = bindingFactory.findInputBinding( type );
		Object ret = binding.input( this, type );

		// Checked only when assertions are enabled. Autoboxing lets an Integer satisfy int.class,
		// and a null result always passes.
		assert ( ret == null || ClassUtils.isAssignableWithAutoboxing( ret.getClass(), type ) ) : "Found type: " + ret.getClass() + ", expected " + type;
		return ret;
	}

	/**
	 * Reads the next JSON value from the token stream with the given binding,
	 * converts it into an object of the desired type and returns it
	 * 
	 * @param binding The binding that reads the value; if null, the binding
	 *        registered for the type is used
	 * @param type The desired/target object type
	 * @return The object that is converted from JSON
	 * @throws IOException
	 */
	public Object readObject( IJSONInputBinding binding, Class<?> type ) throws IOException {
		// No binder specified: let's use the default settings
		if( binding == null ) {
			// A null binding, as BeanInputBinding passes for unknown keys, falls back to the one
			// registered for type.
			binding = bindingFactory.findInputBinding( type );
		}

		// Let's translate it!
		Object ret = binding.input( this, type );
		// This is the same check as readObject(Class), so with assertions on a custom binding must
		// also return a value assignable to type.
		assert ( ret == null || ClassUtils.isAssignableWithAutoboxing( ret.getClass(), type ) ) : "Found type: " + ret.getClass() + ", expected " + type;
		return ret;
	}
}
