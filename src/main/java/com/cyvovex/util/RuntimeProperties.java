package com.cyvovex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Manages keys for a single properties file and
 * optional parent properties file.
 * <p>
 *
 * This <code>RuntimeProperties</code> class searches the keys in the current
 * properties and search in the parent for any key it can't find in the
 * current properties. If a parent properties is found, the nearest one is
 * consulted first and the farthest last. This allows the subclass properties
 * to override the parent properties. This is similar to CSS behavior.<p>
 *
 * For example: For this properties hierarchy,<br>
 *
 *	properties/SubSystem.properties	xxx=aaa<br>
 *	component/Component1.properties	yyy=bbb;xxx=ccc<br>
 *	MyClass.properties		zzz=ddd;xxx=eee<p>
 *
 * The following code will yield these results,<br>
 *
 *	RuntimeProperties props1 = new RuntimeProperties(null,
 *      "properties/SubSystem");
 *	RuntimeProperties props2 = new RuntimeProperties(props1,
 *      "component/Component1");
 *	RuntimeProperties props3 = new RuntimeProperties(props2,
 *      "MyClass");<br>
 *
 *	props1.get("xxx") = "aaa";<br>
 *	props2.get("xxx") = "ccc";<br>
 *	props3.get("xxx") = "eee";<br>
 *
 *	props1.get("yyy") ==  null;<br>
 *	props2.get("yyy") = "bbb";<br>
 *	props3.get("yyy") = "bbb";<br>
 *
 *	props1.get("zzz") ==  null;<br>
 *	props2.get("zzz") ==  null;<br>
 *	props3.get("zzz") = "ddd";<p>
 */
public class RuntimeProperties {

	/**
	 * Default interval between file timestamp checks: 60000 ms, one minute.
	 */
	private static final long DEFAULT_CHECK_TIMESTAMP_INTERVAL_IN_MILLIS = 60000;
	/**
	 * This key is resolved through get(), so a parent file can set the interval for all of its
	 * children.
	 */
	private static final String DEFAULT_CHECK_TIMESTAMP_INTERVAL_IN_MILLIS_PROPERTY = "RuntimeProperties.checkTimestampIntervalInMillis";

    /**
     * One shared map is returned by every instance whose file cannot be found.
     */
    private static final Map<String,String>
            EMPTY_MAP = new HashMap<String,String>();

    private RuntimeProperties parent;
    private String path;
    private File file;
    private Map<String,String> properties;
    private long originalTimestamp;
    private long nextCheckTime;
	private long timestampCheckInMillis;

    /**
     * Constructor.
     *
     * @param path the path to the properties file. At runtime, it will
     * be transformed into a File object.<br>
     * The file will be searched in the classpath.
     */
    public RuntimeProperties( String path ) {
        this( null , path );
    }

    /**
     * Constructor.
     *
     * @param parent the parent <code>RuntimeProperties</code>.
     * @param path the path to the properties file. At runtime, it will
     * be transformed into a File object.<br>
     * The file will be searched in the classpath.
     */
    public RuntimeProperties( RuntimeProperties parent , String path ) {
        this.parent = parent;
        this.path = path;

		// parent and path must be assigned first, because this call goes through get(), which
		// loads this file and its parents. The interval is resolved only here and never re-read.
		timestampCheckInMillis = resolveTimestampCheckInMillis();
    }

	private long resolveTimestampCheckInMillis() {
		String customValue = get(DEFAULT_CHECK_TIMESTAMP_INTERVAL_IN_MILLIS_PROPERTY);

		if (customValue != null) {
			try {
				// A non-numeric value is reported on stderr, and the default is used.
				return Long.parseLong(customValue);
			} catch (NumberFormatException e) {
				System.err.println("Unanble to convert property: "
								+ DEFAULT_CHECK_TIMESTAMP_INTERVAL_IN_MILLIS_PROPERTY
								+ " to a long for RuntimeProperties: " + path
								+ ". Falling back to default setting.");
				// fall through
			}
		}

		return DEFAULT_CHECK_TIMESTAMP_INTERVAL_IN_MILLIS;
	}

    /**
     * Get the value for the specified key.
     *
     * If the key is not found in this properties, the search continues
     * along the parent hierarchy until the value is found.
     *
     * @return the value for the key specified, or <code>null</code> is the
     * key can't be found.<br>
     * A key is only found if the file's key=value format is respected and the
     * specified key can be found exactly as it is.
     */
    public String get( String key ) {
        // The local file wins over parents. A key written as "key=" stores an empty string, which
        // is not null, so it stops the parent search.
        String value = getProperties().get( key );
        if( value == null )	{ // not in the current properties, check the parent..
            if( parent != null )
                value = parent.get( key );
            else
                value = null;
        }

        return( value );
    }

    /**
     * Get the set of all the keys in this and all parents in this hierarchy.
     */
    public Set<String> getKeys() {
        Set<String> set = new HashSet<String>();

        getKeysImpl(set);
 
        return( set );
    }

    /**
     * Get the loaded properties file.
     *
     * @return <code>null</code> if the file can't be found.
     */
    public File getFile() {
        if( file != null )
            return( file );
        
        // The resource is looked up through this class's own class loader with ".properties"
        // appended. Only file: URLs become a File. Other URLs, such as entries inside a jar, yield
        // null, so the instance sees no keys and never reloads. A found File is cached, while a
        // missing one is looked up again on every call.
        URL url = getClass().getClassLoader().getResource( path+".properties" );
        if( (url == null)
         || !url.getProtocol().equals( "file" ) )
            return( file );
        
        String path = url.getPath();
        try { path = url.toURI().getPath(); } catch( URISyntaxException x ) {}
        if( path.length() >= 3 )  // strip the leading slash of a Windows drive path ("/C:/...")
            if( path.charAt( 2 ) == ':' )
                path = path.substring( 1 );
        
        file = new File( path );
        
        return( file );
    }


    /**
     * Getter.
     *
     * @return the map of the properties held by the properties file, if one
     * can be found. If the map is <code>null</code> then we try to load
     * the properties file.
     *
     * If the property file hasn't changed, then we return the
     * lastLoaded Map. Otherwise a new Map is returned.
     */
    private Map<String,String> getProperties() {
        if( properties == null )
            properties = loadProperties();

		// The file timestamp is checked at most once per interval, and cached values are returned
		// in between. An interval of 0 checks on every call.
		if (System.currentTimeMillis() >= nextCheckTime) {
			if (hasPropertiesFileChanged())
				properties = loadProperties();

			nextCheckTime = System.currentTimeMillis() + timestampCheckInMillis;
		}

		return( properties );
    }

    /**
     * Determins whether the last modification timestamp has been changed.
     */
    private boolean hasPropertiesFileChanged() {
        File file = getFile();
        if( file == null )
            return( false ); // nothing to compare to...
        
        // Any difference in lastModified triggers a reload, including an older timestamp.
        return ( (file.lastModified() != originalTimestamp) );
    }

    /**
     * Reads the properties form the file.
     *
     * @return the Map of all properties contained in the file.
     * @return <code>EMPTY_MAP</code> if the file can't be found.
     */
    private Map<String,String> loadProperties() {
        /* Get the file. If the file can't be found, we return an empty
         * map.
         */
        File file = getFile();
        if( file == null ) {
            // originalTimestamp is not set here. If the file appears later, the next timestamp
            // check sees a difference and loads it.
            return( EMPTY_MAP );
        }

        /* Read the properties and note the timestamp.
         */
        properties = readProperties( file );
        originalTimestamp = file.lastModified();

        return( properties );
    }

    /**
     * Read the properties for the requested file.
     *
     * @param file the file to read.
     * @return a Map with the properties key/values.
     */
    private Map<String,String> readProperties( File file ) {
        /* Create a default map.
         */
        Map<String,String> map = new HashMap<String,String>();

        /* Read the properties.
         */
        BufferedReader in = null;
        // After a read error, the map keeps the lines parsed before it.
        try {
            /* Open the file for reading..
             */
            in = new BufferedReader( new FileReader( file ) );

            /* Read the file.
             */
            String line;
            while((line = in.readLine()) != null) {
                /* Trim the line.
                 */
                line = line.trim();

                /* Ignore empty lines and comment lines.
                 */
                if( (line.length() == 0)
                 || line.startsWith( "#" ) )
                    continue;

                /* Get the key and the value by finding the
                 * first equals sign.
                 */
                int n = line.indexOf( "=" );
                // Lines without '=' are dropped. Only the first '=' splits, so "a=b=c" gives key
                // "a" and value "b=c". A repeated key keeps its last value. There are no escapes,
                // no continuation lines, and ':' is not a separator.
                if( n >= 0 ) // has an equals sign ?
                    // Key is the text before the '=', value the text after it
                    map.put(line.substring( 0 , n ).trim() ,
                            line.substring( n+1 ).trim() );
            }
        }
        catch( IOException x ) {
            // Ignore silently ..
        }
        finally {
            /* Close the file.
             */
            try{ in.close(); } catch( Exception x ) {}
        }
        
        return( map );
    }

    /*
     * Recursively gets the keys of this level and up the parent
     * hierarchy.
     */
    private void getKeysImpl( Set<String> set ) {
        // Keys only, so parent keys hidden by the child make no difference. The set removes
        // duplicates.
        set.addAll( getProperties().keySet() );
        
        if( parent != null )
            parent.getKeysImpl( set );
    }
}
