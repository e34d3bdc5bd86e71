/*
 * Converts between the JSON literals true and false and Boolean objects: input consumes exactly
 * one token from the context, and output hands the Boolean to the context's writeBoolean.
 */
package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;

/**
 * Binds JSON true/false to Java Boolean class.
 * 
 * 
 */
public class BooleanBinding implements IJSONInputBinding, IJSONOutputBinding
{

    @Override
    public Object input( InputContext ctx, Class<?> type ) throws IOException
    {
        JSONToken token = ctx.next();
        if( token == null ) {
            throw new NoMoreTokensException( "No more content available in stream" );
        }
        Boolean b;
        // Only the two literal tokens are accepted, so a JSON null or the quoted string "true" is
        // rejected here instead of being mapped to a value.
        if( token == JSONToken.FALSE )
            b = Boolean.FALSE;
        else if( token == JSONToken.TRUE )
            b = Boolean.TRUE;
        else {
            throw new UnexpectedTokenException( "'true' or 'false'", token );
        }
        return b;
    }

    @Override
    public void output( OutputContext context, Object value ) throws IOException
    {
        assert value instanceof Boolean;
        Boolean b = (Boolean)value;
        context.writeBoolean( b );
    }

}
