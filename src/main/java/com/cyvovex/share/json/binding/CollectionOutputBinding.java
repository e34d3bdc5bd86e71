package com.cyvovex.share.json.binding;

import java.io.IOException;
import java.util.Collection;

/**
 * Outputs Collection objects in a JSON stream as JSON arrays
 * 
 * 
 */
public class CollectionOutputBinding implements IJSONOutputBinding {

	@Override
	public void output( OutputContext ctx, Object value ) throws IOException {
		ctx.writeArrayOpen();

		// iterate over set members
		for( Object object : ( (Collection<?>)value ) ) {
			// Each member gets its own binding through writeObject, in the collection's iteration
			// order.
			ctx.writeObject( object );
		}

		ctx.writeArrayClose();
	}
}
