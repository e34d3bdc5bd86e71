/*
 * Reads a JSON number and converts it to the requested primitive or wrapper type, and writes any
 * Number through the context's writer.
 */
package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONException;
import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;

/**
 * An {@link IJSONInputBinding} that reads a JSON numeric, and an {@link IJSONOutputBinding} that writes 
 * out Java numerics to JSON.  This binding can be used to read and write any object type within the Java
 * class {@link Number}.
 * 
 *
 */
public class NumberBinding implements IJSONInputBinding, IJSONOutputBinding {

    public Object input(final InputContext ctx, final Class<?> type) throws IOException {
            final JSONToken token = ctx.next();
            if (token == null)
            throw new NoMoreTokensException("No more content available in stream");
            if (token == JSONToken.NULL)
            return null;
            if (!token.isNumeric())
            throw new UnexpectedTokenException("a JSON numeric", token);
            // The token's value is cast to Number, so numeric tokens must carry Number instances.
            Number number = (Number) token.value();

            // Each branch converts with the matching xxxValue() call and autoboxes, so the result
            // is the wrapper for the target type. Narrowing truncates or wraps: 3.7 read as
            // Integer gives 3, and 300 read as Byte gives 44 (300 - 256).
            if (type.equals(Byte.TYPE) || type.equals(Byte.class)) {
            	number = number.byteValue();

            } else if (type.equals(Short.TYPE) || type.equals(Short.class)) {
            	number = number.shortValue();

            } else if (type.equals(Integer.TYPE) || type.equals(Integer.class)) {
            	number = number.intValue();

            } else if (type.equals(Long.TYPE) || type.equals(Long.class)) {
            	number = number.longValue();

            } else if (type.equals(Float.TYPE) || type.equals(Float.class)) {
            	number = number.floatValue();

            } else if (type.equals(Double.TYPE) || type.equals(Double.class)) {
            	number = number.doubleValue();

            } else {
            	// Every requested type not matched above ends here with a JSONException.
            	throw new JSONException("This input binding does not support type [" + type.getName() + "]");
            }

            return number;

    }

    public void output(final OutputContext ctx, final Object value)
                    throws IOException {
            // Assertions only run when enabled; otherwise a non-Number fails at the cast with
            // ClassCastException.
            assert value instanceof Number;
            ctx.writeNumber((Number) value);
    }

}
