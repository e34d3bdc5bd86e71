package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Used by callers when there is no item type available, such as when
 * first reading scalar values from the JSON stream.  It peeks at the
 * first token and then calls the context to read the entire value.
 * 
 * 
 *
 */
public class AnyValueInputBinding implements IJSONInputBinding
{

    @Override
    public Object input( InputContext ctx, Class<?> type ) throws IOException
    {
        // We don't know what we've got, so let's have a peek.
        Object ret;
        // A null token means the stream is exhausted, unlike JSONToken.NULL, which is a JSON null
        // value.
        JSONToken token = ctx.next();
        if( token == null )
            throw new NoMoreTokensException( "No more content available in stream" );
        else if( token == JSONToken.NULL )
        {
            ret = null;
        }
        else if( token == JSONToken.TRUE )
        {
            ret = Boolean.TRUE;
        }
        else if( token == JSONToken.FALSE )
        {
            ret = Boolean.FALSE;
        }
        else if( token.isString() || token.isNumeric() )
        {
            ret = token.value();
        }
        else if( token == JSONToken.ARRAY_OPEN )
        {
            // The '[' goes back so the List binding reads the whole array itself. Objects are
            // handled the same way with Map below.
            ctx.pushBack( token );
            ret = ctx.readObject( List.class );
        }
        else if( token == JSONToken.OBJECT_OPEN )
        {
            ctx.pushBack( token );
            ret = ctx.readObject( Map.class );
        }
        else
        {
            throw new UnexpectedTokenException( "a JSON value", token );
        }
        return ret;
    }

}
