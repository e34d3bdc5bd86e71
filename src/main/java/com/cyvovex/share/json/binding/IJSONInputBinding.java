package com.cyvovex.share.json.binding;

import java.io.IOException;

/**
 * A JSON stream input binding
 * 
 * 
 */
public interface IJSONInputBinding {
	/**
	 * Instantiate and fill an object suiting the desired type
	 * 
	 * @param ctx The input context to read from
	 * @param type Desired conversion type
	 * @return An instance of 'type argument' with its fields filled with
	 *         values read from the context.
	 * @throws IOException
	 */
	public Object input( InputContext ctx, Class<?> type ) throws IOException;
}
