/*
 * Writes a Map as a JSON object in the map's iteration order, using each key's toString() as the
 * name and passing each value back to the context to pick its binding.
 */
package com.cyvovex.share.json.binding;

import java.io.IOException;
import java.util.Map;

public class MapOutputBinding implements IJSONOutputBinding {

	public MapOutputBinding() {
	}

	@Override
	public void output(OutputContext ctx, Object value) throws IOException {
		
		ctx.writeObjectOpen();
		
		Map<?,?> map = (Map<?,?>) value;
		for (Map.Entry<?,?> e : map.entrySet()) {
			ctx.writeKey(e.getKey().toString());
			Object object = e.getValue();
			ctx.writeObject(object);
		}
		
		ctx.writeObjectClose();
	}
}
