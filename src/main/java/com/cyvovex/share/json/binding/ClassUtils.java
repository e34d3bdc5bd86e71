package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONParseException;

/**
 * Utility methods for working with classes
 * 
 * 
 *
 */
public class ClassUtils
{
    /**
     * a wrapper function for {@link org.apache.commons.lang.ClassUtils#isAssignable(Class, Class)}.
     * If either the first or second class is primitive, convert it to its object counterpart. 
     * 
     * @param cls class to check to see if it can be assigned to toClass
     * @param toClass class to compare to
     * @return true if the first class can be assigned to the second class, 
     */
    public static boolean isAssignableWithAutoboxing(Class<?> cls, Class<?> toClass)
    {
        // Both sides are boxed first, so int and Integer count as assignable in either direction.
        if ( cls != null && cls.isPrimitive() )
        {
            cls = org.apache.commons.lang.ClassUtils.primitiveToWrapper( cls );
        }
        
        if ( toClass != null && toClass.isPrimitive() )
        {
            toClass = org.apache.commons.lang.ClassUtils.primitiveToWrapper( toClass );
        }
        
        return org.apache.commons.lang.ClassUtils.isAssignable( cls, toClass );
    }
    
    /**
     * Loads a class with the given classloader, or if it is null, uses the thread context loader, or
     * if that is not found, the class loader for this jar
     * 
     * @param classLoader optional parameter to override the classloader in use when loading the class
     * @param name name of the class to load
     * @return the loaded Class
     * 
     */
    public static final Class<?> loadClassWithName( ClassLoader classLoader, String name )
    {
        ClassLoader loader = classLoader;

        // Fallback order: the given loader, then the thread context loader, then the loader of
        // this class.
        if( loader == null )
            loader = Thread.currentThread().getContextClassLoader();

        if( loader == null )
            loader = ClassUtils.class.getClassLoader();

        try
        {
            // ClassNotFoundException becomes an unchecked JSONParseException, so callers need no
            // checked handling.
            return loader.loadClass( name );
        }
        catch( ClassNotFoundException e )
        {
            // The message shows the loader passed in, which is null whenever a fallback loader was
            // used.
            throw new JSONParseException( "Unable to load class named [" + name + "] in the current classloader: " + classLoader, e );
        }
    }
}
