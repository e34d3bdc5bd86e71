/*
 * Builds Java-like text signatures for reflected fields, constructors and methods, and gathers the
 * declared members of a class together with those of its ancestors. memberToString picks one of
 * three signature builders by member kind. Each builder starts with accessModifierToString's
 * keywords and renders every type through classToString. getAllMembers walks the superclass and
 * interface graph recursively, filling one shared list that is turned into an array at the end.
 */
package com.cyvovex.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ClassUtils;

public abstract class ReflectionUtils {

    /**
     * Returns a human-readable version of the specified member(method, field or constructor).
     *
     * @throws <code>IllegalArgumentException</code> if the specified member type is not recognized.
     */
    public static final String memberToString( Member member ) {
        String signature;

        // Checks run in the order field, constructor, method; any other Member implementation
        // throws, and a null member fails on getClass() inside the throw.
        if( member instanceof Field)
            signature = fieldSignatureToString( (Field) member );
        else if( member instanceof Constructor)
            signature = constructorSignatureToString( (Constructor<?>) member );
        else if( member instanceof Method)
            signature = methodSignatureToString( (Method) member );
        else
            throw new IllegalArgumentException( "Unknown member type: "+member.getClass().getName() );

        return signature;
    }

    /**
     * Returns a human-readable version of a constructor's method signature.
     */
    public static final String constructorSignatureToString( Constructor<?> ctor ) {
        StringBuffer sb = new StringBuffer();
        
        sb.append( accessModifierToString( ctor.getModifiers() ) );
        // A constructor has no name or return type of its own, so the declaring class's name
        // without its package stands in for both.
        sb.append( ClassUtils.getShortClassName( ctor.getDeclaringClass() ) );
        sb.append( "(" );

        int i;
        Class<?>[] pc = ctor.getParameterTypes();
        // A separator goes only before the second and later entries, so parameters int and
        // java.lang.String print as "(int, String)".
        for( i = 0 ; i < pc.length ; i++ ) {
            if( i > 0 )
                sb.append( ", " );
            sb.append( classToString( pc[i] ) );
        }
        sb.append( ")" );

        Class<?>[] xc = ctor.getExceptionTypes();
        // The throws clause is added only when at least one exception type is declared.
        if( xc.length > 0 ) {
            sb.append( " throws " );
            for( i = 0 ; i < xc.length ; i++ ) {
                if( i > 0 )
                    sb.append( ", " );
                sb.append( classToString( xc[i] ) );
            }
        }

        // The result reads like a declaration, for example "public Range(Comparable,
        // Comparable);", since erasure turns the generic parameters into Comparable.
        sb.append( ";" );

        return sb.toString();
    }

    /**
     * Returns a human-readable version of a method's signature.
     */
    public static final String methodSignatureToString( Method method ) {
        StringBuffer sb = new StringBuffer();
        
        sb.append( accessModifierToString( method.getModifiers() ) );
        // Primitive and void return types come out under their plain names, such as "void" or
        // "int".
        sb.append( classToString( method.getReturnType() ) );
        sb.append( " " );
        sb.append( method.getName() );
        sb.append( "(" );

        int i;
        Class<?>[] pc = method.getParameterTypes();
        for( i = 0 ; i < pc.length ; i++ ) {
            if( i > 0 )
                sb.append( ", " );
            sb.append( classToString( pc[i] ) );
        }
        sb.append( ")" );

        Class<?>[] xc = method.getExceptionTypes();
        if( xc.length > 0 ) {
            sb.append( " throws " );
            for( i = 0 ; i < xc.length ; i++ ) {
                if( i > 0 )
                    sb.append( ", " );
                sb.append( classToString( xc[i] ) );
            }
        }

        sb.append( ";" );

        return sb.toString();
    }

    /**
     * Returns a human-readable version of a field's signature.
     */
    public static final String fieldSignatureToString( Field field ) {
        StringBuffer sb = new StringBuffer();
        
        sb.append( accessModifierToString( field.getModifiers() ) );
        // Fields produce only modifiers, type and name, for example "private Comparable end;".
        sb.append( classToString( field.getType() ) );
        sb.append( " " );
        sb.append( field.getName() );
        sb.append( ";" );

        return sb.toString();
    }

    /**
     * Returns a human-readable version of a class.
     */
    public static final String classToString( Class<?> cls ) {
        String str = null;

        // Arrays recurse on their component type and add one "[]" per level, so String[][] becomes
        // "String[][]" rather than its raw getName() form.
        if( cls.isArray() )
            str = classToString( cls.getComponentType() )+"[]";
        else {
            str = cls.getName();
            // The prefix "java.lang." is exactly 10 characters. Subpackages are shortened too, so
            // java.lang.reflect.Method becomes "reflect.Method".
            if( str.startsWith( "java.lang.") )
                str = str.substring( 10 );
        }

        return str;
    }

    /**
     * Returns a human-readable version of modifier bitmap
     */
    public static final String accessModifierToString( int mod ) {
        // Only one of public, protected and private can appear. Every keyword carries a trailing
        // space, so callers can append a type directly, and a member with no modifiers yields an
        // empty string.
        StringBuffer sb = new StringBuffer();

       /* Public, protected, private.
        */
        if( Modifier.isPublic( mod ) )
            sb.append( "public " );
        else if( Modifier.isProtected( mod ) )
            sb.append( "protected " );
        else if( Modifier.isPrivate( mod ) )
            sb.append( "private " );

        /* Static.
        */
        if( Modifier.isStatic( mod ) )
            sb.append( "static " );

        /* Final.
        */
        if( Modifier.isFinal( mod ) )
            sb.append( "final " );

        /* Synchronized.
        */
        if( Modifier.isSynchronized( mod ) )
            sb.append( "synchronized " );

        /* Volatile.
        */
        if( Modifier.isVolatile( mod ) )
            sb.append( "volatile " );

        /* Abstract.
        */
        if( Modifier.isAbstract( mod ) )
            sb.append( "abstract " );

        /* Native.
        */
        if( Modifier.isNative( mod ) )
            sb.append( "native " );

        /* Strict.
        */
        if( Modifier.isStrict( mod ) )
            sb.append( "strict " );

        /* Transient.
        */
        if( Modifier.isTransient( mod ) )
            sb.append( "transient " );

        return( sb.toString() );
    }

    /**
     * Returns a list of all the <code>Member</code>s for specified
     * <code>Class</code> and its parent <code>Class</code>es.
     */
    public static final Member[] getAllMembers( Class<?> cls ) {
        ArrayList<Member> list = new ArrayList<Member>();

        // One list is shared across the whole recursion, so every ancestor's members end up in a
        // single result.
        getAllMembers( cls , list );

        return list.toArray( new Member[list.size()] );
    }

    /**
     * Each class contributes its constructors, then its methods, then its fields, before its
     * superclass and then its interfaces are visited. An interface reachable along several paths
     * is visited once per path.
     */
    private static final void getAllMembers( Class<?> cls , List<Member> list ) {
        int i;
        /* Get all the declared contructors.
        */
        Constructor<?>[] cc = cls.getDeclaredConstructors();
        for( i = 0 ; i < cc.length ; i++ )
            list.add( cc[i] );

        /* Get all the declared methods.
        */
        Method[] mm = cls.getDeclaredMethods();
        for( i = 0 ; i < mm.length ; i++ ) {
            // Only methods whose names contain "$" are dropped; constructors and fields are added
            // without that filter.
            if( mm[i].getName().indexOf( "$") < 0 )
                list.add( mm[i] );
        }

        /* Get all the declared vars.
        */
        Field[] ff = cls.getDeclaredFields();
        for( i = 0 ; i < ff.length ; i++ )
            list.add( ff[i] );
        
        /* Recursively get all the parent classes' members.
         */
        Class<?> ss = cls.getSuperclass();
        // getSuperclass() returns null for Object, interfaces and primitives, which ends the
        // upward walk.
        if( ss != null )
            getAllMembers( ss , list );

        /* Get all the interfaces' members.
         */
        Class<?>[] ii = cls.getInterfaces();
        // getInterfaces() lists only directly declared interfaces; their own superinterfaces are
        // reached through the recursive call.
        for( i = 0 ; i < ii.length ; i++ )
            getAllMembers( ii[i] , list );
    }

}
