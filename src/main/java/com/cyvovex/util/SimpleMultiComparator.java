package com.cyvovex.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple <code>MultiComparator</code> that relies upon
 * introspection and reflection to compare objects.
 */
public class SimpleMultiComparator<Type> extends MultiComparator<Type> {

    /**
     * When true, a tie on all keys is broken by hashCode.
     */
    private boolean useFallback;
    /**
     * The cache is keyed by key name and, unless a fixed comparison class is given, by the
     * classes of both objects, so a resolved method is reused only for pairs of those classes.
     */
    private Map<String,Method> methodCache;

    /**
     * Constructor.
     */
    public SimpleMultiComparator() {
        this( true );
    }

    /**
     * Constructor.
     */
    public SimpleMultiComparator( boolean useFallback ) {
        this.useFallback = useFallback;
        this.methodCache = new HashMap<String,Method>();
    }

    /**
     * Returns <code>null</code> to indicate that the comparison
     * class will be obtained from calling
     * <code>getComparisonClass(Class,Class)</code> with the object's class arguments.
     * Subclasses can override this and avoid recomputing the
     * comparison class by returning the correct class type.
     */
    public Class<?> getComparisonClass() {
        return( null );
    }

    /**
     * Return the most specific common type of both classes in the inheritance hierarchy tree.
     */
    public Class<?> getComparisonClass( Class<?> cls1 , Class<?> cls2 ) {
        /* If cls1 is not instance of cls2, then we must start up the inheritance hierarchy..
         */
        if( !cls1.isAssignableFrom( cls2 ) ) {
            /* First possibility: cls2 is instance of cls1...
             */
            if( cls2.isAssignableFrom( cls1 ) )
                cls1 = cls2;
            else // parents are not related in any way... find the common parent
                cls1 = getComparisonClass( cls1.getSuperclass() , cls2.getSuperclass() );
        }

        // The two superclasses are walked in step until one side is assignable from the other. For
        // example, Integer and Long both step up to Number. Interfaces are never considered.
        return( cls1 );
    }

    /**
     * Helper method for implementers of subclasses:<br>
     * This implementation will relay compares to
     * method named <code>compareBy+Methodname</code>,
     * or a method named <code>get+Methodname</code>
     * with no arguments.
     * <p>
     *
     * Note: the method thus found must return a comparable object.<p>
     *
     * For example:<br>
     *
     *      int compareByLastUpdateTime( TypeA val1, TypeA val2 )
     *
     * will be called - if it exists - to compare the key "lastUpdateTime".<br>
     *
     * A method such as:<br>
     *
     *      getLastUpdateTime()
     *
     * would be found in this example above and be called on both objects
     * to be compared so that the return objects can be compared to each other.
     */
    protected Method findCompareMethod( Object obj1 , Object obj2 , String methodName )
        throws Exception {
        /* Try to find the method from cache.
         */
        Method m = null;
        String cacheKey = methodName;
        if( getComparisonClass() == null )
            cacheKey = methodName+":"+obj1.getClass().getName()+":"+obj2.getClass().getName();
        if( methodCache.containsKey( cacheKey ) )
            m = methodCache.get( cacheKey );
        else {
            /* Get correct comparison method to be called.
             */
            Class<?> cmpCls = getComparisonClass();
            // A subclass that returns a fixed comparison class skips the per-pair hierarchy
            // search.
            if( cmpCls == null )
                cmpCls = getComparisonClass( obj1.getClass() , obj2.getClass() );

            /* First, see if we should call this class's method,
             * or if should call the objects' method.
             * In the first case, build the method name as "compareBy*" and find it.
             * In the second case, build the method name as "get*" and find it.
             */
            // 1. Find the comparison method..
            // Note: use a try/catch and no other checks because we're checking if the
            // method exist... This avoids making 2 calls to get the method in this class
            try{
                // Key "lastUpdateTime" yields "compareByLastUpdateTime". getMethod finds only
                // public methods whose two parameter types are exactly cmpCls.
                String method = "compareBy"+methodName.substring( 0 , 1 ).toUpperCase()+methodName.substring( 1 );
                m = getClass().getMethod( method , cmpCls , cmpCls  );
            }
            catch( Exception x ) {
                // method not found! Better luck next time..
            }

            // 2. Fall back to the get*() method of the objects' class
            if( m == null ) {
                String method = "get"+methodName.substring( 0 , 1 ).toUpperCase()+methodName.substring( 1 );
                // If neither method exists, NoSuchMethodException propagates and nothing is
                // cached.
                m = cmpCls.getMethod( method );
            }

            /* Cache the method we found for this key so that
             * the lookup doesn't have to be repeated.
             */
            methodCache.put( cacheKey , m );
        }

        return( m );
    }

    /**
     * Compares two objects based on the value of
     * the corresponding method obtained from
     * <code>findCompareMethod()</code>
     */
    public int compareByKey( Type arg1 , Type arg2 , String methodName ) {
        /* Find the method to call first.
         */
        try {
            /* Find the method to be called on both objects.
             */
            Method m = findCompareMethod( arg1 , arg2 , methodName );

            /* Call and cast the return values.
             */
            Comparable rv1;
            Comparable rv2;
            int returnValue;

            /* See if this is a call w/ 2 arguments (this class declared),
             * or if this is a call for 1 argument (objects' class declared).
             */
            if( m.getParameterTypes().length == 2 ) {
                // The two-argument path is taken for a compareBy method, whether declared by
                // this class or inherited. The method must return an int, which is
                // boxed here.
                returnValue = ((Integer)m.invoke( this , arg1 , arg2 )).intValue();
            }
            else { // must be a get*() method with no arguments...
                final Object[] args = new Object[0];
                /* Call the methods on both objects
                 */
                rv1 = (Comparable)m.invoke( arg1 , args );
                // Both getters must return non-null Comparables of compatible types. Otherwise the
                // failure is reported below.
                rv2 = (Comparable)m.invoke( arg2 , args );

                returnValue = rv1.compareTo( rv2 );
            }

            return( returnValue );
        }
        catch( Exception x ) {
            // Every failure is rethrown as IllegalArgumentException naming the key. This covers a
            // missing method, an exception thrown by the invoked method, and a bad cast.
            throw new IllegalArgumentException( "Unable to compare objects using key \""+methodName+"\": "+x.toString() );
        }
    }

    /**
     * Compare 2 objects using the methods overridden in subclasses or
     * using the correct <code>get</code><i>Key</i>() methods.
     * <p>
     * Note: if both elements are equal, the hashcode is used to garantee
     * these elements can be added to collections (<code>TreeSet</code> other),
     * yet release some sort of uniform logic hopefully...
     * <p>
     *
     * @return &lt;0 if element1 is less than element2.<br>
     * @return 0 if both objects are the same.<br>
     * @return &gt;0 if element1 is greater than element2.<br>
     */
    public int compare( Type element1, Type element2 ) {

        /* Sort by different criteria, starting with the highest priority (if any)
         * and ending at 0 or -1 or 1. If no criterias exist, sort at 0.
         */
        int comparison = super.compare( element1 , element2 );

        /* Objects are equal .. if so desired, use the hashcode to garantee
         * the objects are disambiguated. This is handy when you want to
         * make sure you can add the elements to a Collection (TreeSet)
         * and differentiate them even though the values used for comparing
         * is the same.
         */
        if( comparison == 0 ) {
            // Equal hashes still return 0. A null element hashes as 0.
            if( useFallback ) {
                int h1 = (element1 == null ? 0 : element1.hashCode() );
                int h2 = (element2 == null ? 0 : element2.hashCode() );

                // This compares rather than subtracts. With h1 = Integer.MIN_VALUE and h2 = 1, h1
                // - h2 would wrap to a positive number.
                if( h1 < h2 )
                    comparison = -1;
                else if( h1 > h2 )
                    comparison = 1;
            }
        }

        return( comparison );
    }

}
