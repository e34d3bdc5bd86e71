package com.cyvovex.share.json.binding;

import java.io.IOException;

/**
 * This class implements an output binding for the <code>null</code> value.
 * 
 *
 */
public class NullOutputBinding implements IJSONOutputBinding {

	@Override
	public void output(OutputContext ctx, Object value) throws IOException {
		// Checked only when assertions are enabled; otherwise any value writes null.
		assert value == null;
		ctx.writeNull();
	}

}
