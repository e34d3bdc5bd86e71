package com.cyvovex.share.json.binding;

import java.io.IOException;

/**
 * Binds Class objects for the JSON library/
 * 
 * 
 */
public class ClassBinding implements IJSONInputBinding, IJSONOutputBinding
{

    /**
     * Class loader to use when finding classes
     */
    private ClassLoader classLoader;
    
    /**
     * Get the classloader in use within this binding
     * 
     * @return the classLoader in use
     */
    public ClassLoader getClassLoader()
    {
        return classLoader;
    }

    /**
     * Sets the classloader in use here.
     * 
     * @param classLoader classLoader to use
     */
    public void setClassLoader( ClassLoader classLoader )
    {
        // With null, ClassUtils falls back to the thread context loader, then to the loader of
        // ClassUtils.
        this.classLoader = classLoader;
    }

    @Override
    public void output( OutputContext ctx, Object object ) throws IOException
    {
        assert( object instanceof Class );
        Class<?> cls = (Class<?>)object;
        
        // getName gives the binary name, such as a.B$C for a nested class, which is the form
        // loadClass accepts on input.
        ctx.writeString( cls.getName() );
    }

    @Override
    public Object input( InputContext ctx, Class<?> type ) throws IOException
    {
        assert( type.equals( Class.class ) );

        String name = ctx.readString();
        return ClassUtils.loadClassWithName( this.classLoader, name );
    }

}
