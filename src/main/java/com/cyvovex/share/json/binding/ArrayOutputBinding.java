package com.cyvovex.share.json.binding;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Output binding that writes array values
 *
 */
public class ArrayOutputBinding implements IJSONOutputBinding
{
	/**
	 * writes out a JSON array by handing each member of the object array over
	 * to the context
	 * 
	 */
	@Override
	public void output( OutputContext ctx, Object value ) throws IOException
	{
		ctx.writeArrayOpen();

		// iterate over set members
		int n = Array.getLength( value );
		// Reflection lets this handle primitive arrays too. Each element arrives boxed, so
		// writeObject picks its binding.
		for( int i = 0; i < n; i++ ) {
			Object object = Array.get( value, i );
			ctx.writeObject( object );
		}

		ctx.writeArrayClose();
	}
}
