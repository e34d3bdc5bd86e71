/*
 * Reads a JSON string into a String, StringBuilder or StringBuffer, and writes any value as a JSON
 * string of its toString() result.
 */
package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONException;
import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;

/**
 * A binding that is responsible for reading/writing string and string-like (like {@link StringBuilder})
 * objects from/to JSON.
 * 
 *
 */
public class StringBinding implements IJSONInputBinding, IJSONOutputBinding {

    public Object input(final InputContext ctx, final Class<?> type) throws IOException {
            final JSONToken token = ctx.next();
            if (token == null)
                    throw new NoMoreTokensException("No more content available in stream");
            if (token == JSONToken.NULL)
                    return null;
            // Numbers and booleans are not converted; only a string token or null is accepted.
            if (!token.isString())
                    throw new UnexpectedTokenException("a JSON string", token);
            String str = (String) token.value();

            // Types are matched exactly, so a request for CharSequence or any other type falls to
            // the exception below; each builder type gets a new instance holding the text.
            if (type.equals(String.class)) {
                    return str;

            } else if (type.equals(StringBuilder.class)) {
                    return new StringBuilder(str);

            } else if (type.equals(StringBuffer.class)) {
                    return new StringBuffer(str);

            } else {
            	throw new JSONException("This input binding does not support type [" + type.getName() + "]");
            }

    }

    public void output(final OutputContext ctx, final Object value) throws IOException {
            // The value must not be null; toString() lets StringBuilder and StringBuffer, which
            // the factory routes here, write their current text.
            ctx.writeString(value.toString());
    }

}
