/*
 * Maps a Java Character to and from a one-character JSON string: input reads a single string token
 * and checks its length, and output writes the character as a string of length one.
 */
package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;
import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;

/**
 * Binding for the Java Character type
 * 
 * 
 *
 */
public class CharacterBinding implements IJSONInputBinding, IJSONOutputBinding
{

    @Override
    public Object input( InputContext ctx, Class<?> type ) throws IOException
    {
        JSONToken token = ctx.next();
        if( token == null ) {
            throw new NoMoreTokensException( "No more content available in stream" );
        }
        
        // Numeric tokens are rejected, so 65 cannot stand in for 'A'.
        if( !token.isString() ) {
            throw new UnexpectedTokenException( "a JSON string", token );
        }
        
        String str = (String)token.value();
        // Empty and longer strings both fail, so "" and "ab" are rejected while "a" yields 'a'.
        if( str.length() != 1 )
            throw new JSONParseException( "Expected a string of length 1" );
        
        return Character.valueOf( str.charAt( 0 ) );
    }

    @Override
    public void output( OutputContext ctx, Object object ) throws IOException
    {
        assert( object instanceof Character );
        ctx.writeString( new String( new char[] { ((Character)object).charValue() } ) );
    }
}
