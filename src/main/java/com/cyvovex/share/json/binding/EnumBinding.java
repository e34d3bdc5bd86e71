package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;

/**
 * Binding for Java enum types
 * 
 * 
 *
 */
public class EnumBinding implements IJSONInputBinding, IJSONOutputBinding
{

    /**
     * Class loader to use when finding classes
     */
    private ClassLoader classLoader;
    
    /**
     * Gets the classloader used when finding classes
     * 
     * @return the classLoader used in finding classes
     */
    public ClassLoader getClassLoader()
    {
        return classLoader;
    }

    /**
     * Sets the classloader in use when finding classes
     * 
     * @param classLoader classloader to use
     */
    public void setClassLoader( ClassLoader classLoader )
    {
        this.classLoader = classLoader;
    }

    @Override
    public void output( OutputContext ctx, Object object ) throws IOException
    {
        if ( object == null )
        {
            ctx.writeNull();
        }
        else
        {
            //we don't output the entire enum, just its name
            assert( object instanceof Enum );
            Enum<?> e = ( Enum<?> )object;
            // Uses name() rather than toString(), so Enum.valueOf in input can read it back.
            ctx.writeString( e.name() );
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object input( InputContext ctx, Class<?> type ) throws IOException
    {
        // Checked only when assertions are enabled.
        assert( Enum.class.isAssignableFrom( type ) );
        
        JSONToken token = ctx.next();
        if( token == null )
            throw new NoMoreTokensException( "No more content available in stream" );
        else if( token == JSONToken.NULL )
        {
            // A JSON null yields null, matching output, which writes null for a null enum.
            return null;
        }
        else if( !token.isString() )
        {
            throw new UnexpectedTokenException( "'null' or '<string>'", token );
        }
        
        String name = (String)token.value();
        // Names are case-sensitive. An unknown name throws IllegalArgumentException from
        // Enum.valueOf, not a JSONParseException.
        return Enum.valueOf( (Class)type, name );
    }
}
