package com.cyvovex.util;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/*****************************************************************************
 * Typed data stores strongly-typed representations of a set of related data.
 * Data is retrieved using hierarchic keys of the form key.key.key.
 * Primitive types are automatically converted to objects 
 * when added and the correct object type returned based on the set operation. 
 * To obtain the class information for an object, use getClass(), passing an
 * existing key to obtain the corresponding class.
 */
public class TypedData implements Serializable, ReadOnlyTypedDataModel, Cloneable
{

	/**
	 * For serialization
	 */
	private static final long serialVersionUID = 2603238411812919714L;

    /** The underlying model we're using to store the data. */
    private TypedDataModel model;
    
    /**
     * Create a new instance of TypedData with a default model. 
     */
    public TypedData() {
        // Each TypedData built this way owns a fresh DefaultTypedDataModel, so nothing is shared
        // with other instances.
        this(new DefaultTypedDataModel());
    }
    
    /**
     * Create a new instance of TypedData with the specified model
     * @param model
     */
    public TypedData(TypedDataModel model) {
        // The model is stored as given, not copied. Writes through this instance and through any
        // other holder of the same model see each other.
        this.model = model;
    }
    
    /**
     * Return the model used within TypedData
     *  @return The underlying TypedDataModel
     */
    public TypedDataModel getModel() {
        return model;
    }

    /**
     * Determine if the given key is found in the data.
     * 
     * @param key The key to search for
     * @return true if the key is found, false if not
     */
    public boolean containsKey(String key) {
        return getModel().containsKey(key);
    }

    /**
     * Adds a set of data into the model.
     * 
     * @param  data A set of data to place into the model.
     */
    public void putAll(TypedData data)
    {
        // getKeys returns only the keys at the top level of the source. Each value goes through
        // put(String, Object), so its recorded type becomes the runtime class: a value stored with
        // int.class in the source is recorded here as Integer.class. Subclasses that override put
        // see every copied key.
        String[] keys = data.getKeys();
        for (int i = 0; i < keys.length; i++)
        {
            put(keys[i], data.get(keys[i]));
        }
    }

	/**
	 * Add a boolean value to the data.
	 *
	 * @param  key   The key to place the boolean at
	 * @param  value The boolean value to place
	 */
	public void put (String key, boolean value)
	{
        // The primitive class is recorded as the type, not the wrapper, so getClass(key) returns
        // boolean.class here. The shared Boolean constants are used rather than new instances.
        getModel().put(key, boolean.class, (value) ? Boolean.TRUE : Boolean.FALSE);
	}


	/**
	 * Add a byte value to the data.
	 *
	 * @param  key   The key to place the byte at
	 * @param  value The byte value to place
	 */
	public void put (String key, byte value)
	{
        // Records byte.class as the type. Each primitive overload below follows the same pattern.
        getModel().put(key, byte.class, new Byte(value));
	}


	/**
	 * Add a char value to the data.
	 *
	 * @param  key   The key to place the char at
	 * @param  value The char value to place
	 */
	public void put (String key, char value)
	{
        getModel().put(key, char.class, new Character(value));
	}

	/**
	 * Add a short value to the data.
	 *
	 * @param  key   The key to place the short at
	 * @param  value The short value to place
	 */
	public void put (String key, short value)
	{
        getModel().put(key, short.class, new Short(value));
	}	

	/**
	 * Add a int value to the data.
	 *
	 * @param  key   The key to place the int at
	 * @param  value The int value to place
	 */
	public void put (String key, int value)
	{
        getModel().put(key, int.class, new Integer(value));
	}

	/**
	 * Add a long value to the data.
	 *
	 * @param  key   The key to place the long at
	 * @param  value The long value to place
	 */
	public void put (String key, long value)
	{
        getModel().put(key, long.class, new Long(value));
	}

	/**
	 * Add a float value to the data.
	 *
	 * @param  key   The key to place the float at
	 * @param  value The float value to place
	 */
	public void put (String key, float value)
	{
	    getModel().put(key, float.class, new Float(value));
	}

	/**
	 * Add a double value to the data.
	 *
	 * @param  key   The key to place the double at
	 * @param  value The double value to place
	 */
	public void put (String key, double value)
	{
        getModel().put(key, double.class, new Double(value));
	}

	/**
	 * Add a value to the data.
	 *
	 * @param  key   The key to place the value at
	 * @param  value The value to place
	 */
	public void put (String key, Object value)
	{
	    // A null value has no runtime class, so Object.class is recorded for it. A boxed value
	    // arriving here, such as an Integer, is recorded as Integer.class rather than int.class.
	    Class<?> c = (value != null) ? value.getClass() : Object.class;
        getModel().put(key, c, value);
	}

	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public boolean getBoolean (String key)
	{
		try
		{
			// The cast sits inside the try, so a stored value of another type becomes a
			// TypedDataException whose message names the class actually found. A null value passes
			// the cast and then fails on unboxing with a NullPointerException, which is not
			// wrapped. The other primitive getters below follow the same rules.
			return ((Boolean) get (key)).booleanValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested boolean but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public byte getByte (String key)
	{
		try
		{
			return ((Byte) get (key)).byteValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested byte but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public char getChar (String key)
	{
		try
		{
			return ((Character) get (key)).charValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested char but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public short getShort (String key)
	{
		try
		{
			return ((Short) get (key)).shortValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested short but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public int getInt (String key)
	{
		try
		{
			return ((Integer) get (key)).intValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested int but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public long getLong (String key)
	{
		try
		{
			return ((Long) get (key)).longValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested long but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public float getFloat (String key)
	{
		try
		{
			return ((Float) get (key)).floatValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested float but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public double getDouble (String key)
	{
		try
		{
			return ((Double) get (key)).doubleValue();
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested double but found " + ex.getMessage());
		}
	}


	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public String getString (String key)
	{
		try
		{
			// Casting null succeeds, so a null stored value is returned as null rather than
			// raising an exception. The same holds for getDate.
			return (String) get (key);
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested String but found " + ex.getMessage());
		}
	}
	
	
	/**
	 * Retrieves an element of a specific types, following a fixed hierarchy of subkeys.
	 *
	 * @param  key The key of the element to retrieve
	 * @returns The element found at the key
	 * @throws TypedDataException If the retrieved value is not of the
	 * required type.
	 */
	public Date getDate (String key)
	{
		try
		{
			return (Date) get (key);
		}
		catch (ClassCastException ex)
		{
			throw new TypedDataException("Wrong type: requested Date but found " + ex.getMessage());
		}
	}
	
	/**
	 * Return the element at the specified key. The return type will match the assigned type.
     * No verification is done on the assigned type. 
	 *
	 * @param  key The key of the element to retrieve
	 * @return The element found at the key. 
	 */
	public <Type> Type get (String key)
	{
	    // Type is erased, so no cast happens here. The caller's assignment performs the cast, and
	    // any mismatch throws ClassCastException at the call site. The typed getters rely on that
	    // cast landing inside their own try.
	    return getModel().get(key);
	}

	/**
     * Return the class type of the object at the indicated key.
     * 
     * @param key Key to reference data. 
     * @return Class instance associated with the data stored at the key.
     */
    public Class<?> getClass(String key) {
        // This overloads Object.getClass() rather than replacing it. It returns the type recorded
        // at put time, such as int.class for put(key, 5).
        return getModel().getClass(key);
    }

    /**
	 * Remove the element at the specified key.
	 *
	 * @param key The key of the element to remove
	 * @returns True if an element was removed
	 */
	public boolean remove (String key)
	{
	    return getModel().remove(key);
	}


	/**
	 * Returns the set of keys at this level of the hierarchy.
	 *
	 * @returns The array of keys
	 */
	public String[] getKeys ()
	{
		return getModel().getKeys();
	}


	/**
	 * Return the sub-keys at this level of the hierarchy.
	 *
	 * @param key The key of the node to get subkeys. An empty string (i.e. "")
     * will refer to the current level of the hierarchy. 
     * @param deep If true, subkeys are a full path relative to key. The full 
     * path after key is returned down the entire depth of the tree. If false, 
     * only one level deeper is returned (even if the children have depth). 
	 * @return An array of all found keys, if any
	 */
	public String[] getSubkeys (String key, boolean deep)
	{
	    return getModel().getSubkeys(key, deep);
	}

	/**
	 * Return a map representation of the data. The keys are
     * compositions (i.e. "a.b.c","a.b.b") while the data are Objects
     * cast to the appropriate primitive wrapper. 
     * 
     * <p>If an update-capable view is required, see the {@link #getModel()}
     * method.
     * 
     * @return A map representation of all the data.
     * @see #getModel()
	 */
	public Map<String, Object> toMap()
	{
		return getModel().toMap();
	}

    /**
     * Return a map representation of the data, filled into the given map.
     * The keys are compositions (i.e. "a.b.c","a.b.b") while the data are
     * Objects cast to the appropriate primitive wrapper.
     * 
     * <p>If an update-capable view is required, see the {@link #getModel()}
     * method.
     * 
     * @param map The map to fill in. 
     * @return The resulting map. 
     * @see #getModel()
     */
    public Map<String, Object> toMap(Map<String, Object> map)
    {
        return getModel().toMap(map);
    }

	/**
	 * Generate a human-readable representation of the data to a string.
	 * 
	 * @return String form of the data
	 */
	public String toString() 
	{
	    return getModel().toString();
	}
	
    /**
     * Returns a deep-copied instance of this object.
     * @return Deep copy of object.
     */
    public TypedData copy()
    {
        try
        {
            // Any failure of the copy, checked or unchecked, is rethrown as an unchecked exception
            // with the original as its cause.
            return CopyUtils.deepCopy(this);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Unable to perform a copy operation", e);
        }
    }
	
}
