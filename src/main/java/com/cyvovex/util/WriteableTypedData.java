package com.cyvovex.util;

import java.util.Iterator;

/*****************************************************************************
 * Implementation of TypedData that provides support to keep track of
 * meta information about what changes have occured in the data.
 */
public class WriteableTypedData extends TypedData 
{
	/**
	 * These suffixes are appended to a data key: the flags for "a.b" live at "a.b.dirty",
	 * "a.b.saved" and "a.b.writable" in metaData.
	 */
	private static final String DIRTY = ".dirty";

	private static final String SAVED = ".saved";

	private static final String WRITABLE = ".writable";

	/**
	 * For serialization
	 */
	private static final long serialVersionUID = 8556550800598911859L;

	/**
	 * Flags are kept in a separate TypedData, so they never appear among the keys or in toMap of
	 * the data itself.
	 */
	private TypedData metaData;
	
	/**
	 * Class Constructor
	 */
	public WriteableTypedData()
	{
		super();
		metaData = new TypedData();
	}
    
    /**
     * Create a new instance of WriteableTypedData with the specified model
     * @param model
     */
    public WriteableTypedData(TypedDataModel model) {
        super(model);
        metaData = new TypedData();
    }

	/**
	 * Add a set of data into the model.
	 * 
	 * @param data A set of data to place into the model.
	 */
	public void addAll(TypedData data)
	{
		String[] keys = data.getKeys();
		for (int i = 0; i < keys.length; i++)
		{
			// Each value passes through the overridden put(String, Object), so every copied key is
			// marked dirty, unsaved and writable.
			put(keys[i], data.get(keys[i]));
		}
	}

	/**
	 * Method to set/get the SAVED key
	 * 
	 * @param key
	 * @return
	 */
	public boolean isSaved(String key)
	{
		return metaData.getBoolean((key + SAVED));
	}

	public void setSaved(String key, boolean flag)
	{
		metaData.put((key + SAVED), flag);
	}

	/**
	 * Method to set/get the WRITABLE key
	 * 
	 * @param key
	 */
	public boolean isWritable(String key)
	{
		return metaData.getBoolean((key + WRITABLE));
	}

	public void setWritable(String key, boolean flag)
	{
		metaData.put((key + WRITABLE), flag);
	}

	/**
	 * Method to set the WRITABLE key for all keys
	 * 
	 * @param flag
	 */
	public void setAllWritable(boolean flag)
	{
		String[] keys = this.getKeys();
		for (int i = 0; i < keys.length; i++)
		{
			setWritable(keys[i], flag);
		}
	}

	/**
	 * Method to check whether any key is marked DIRTY
	 * 
	 * @return
	 */
	public boolean isDirty()
	{
		// toMap keys are full composite paths, so every stored entry is checked here. setAllDirty
		// and setAllSaved iterate getKeys, which gives the same composite keys.
		Iterator i = this.toMap().keySet().iterator();
		while (i.hasNext())
		{
			if (isDirty(i.next().toString()))
			{
				return true;
			}
		}

		return false;
	}

	public boolean isAllSaved()
	{
		Iterator i = this.toMap().keySet().iterator();
		while (i.hasNext())
		{
			if (!isSaved(i.next().toString()))
			{
				return false;
			}
		}

		return true;
	}

	public boolean isDirty(String key)
	{
		return metaData.getBoolean((key + DIRTY));
	}

	public void setDirty(String key, boolean flag)
	{
		metaData.put((key + DIRTY), flag);
	}

	/**
	 * Method to set the DIRTY key for all keys
	 * 
	 * @param flag
	 */
	public void setAllDirty(boolean flag)
	{
		String[] keys = this.getKeys();
		for (int i = 0; i < keys.length; i++)
		{
			setDirty(keys[i], flag);
		}
	}

	public void setAllSaved(boolean flag)
	{
		String[] keys = this.getKeys();
		for (int i = 0; i < keys.length; i++)
		{
			setSaved(keys[i], flag);
		}
	}

	/**
	 * Method which adds WRITABLE, DIRTY, and SAVED to the key
	 * 
	 * @param key
	 */
	private void updateMetaData(String key)
	{
		// Every put below calls this first, so any write leaves the key dirty, unsaved and
		// writable until the flags are set otherwise.
		this.setDirty(key, true);
		this.setSaved(key, false);
		this.setWritable(key, true);
	}

	public void put(String key, boolean value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, byte value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, char value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, short value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, int value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, long value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, float value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, double value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public void put(String key, Object value)
	{
		updateMetaData(key);
		super.put(key, value);
	}

	public boolean remove(String key)
	{
		// All three flags for this exact key are dropped along with the value.
		metaData.remove(key + DIRTY);
		metaData.remove(key + SAVED);
		metaData.remove(key + WRITABLE);

		return super.remove(key);
	}
	
	/** {@inheritDoc} */
	public String toString()
	{
		// Data and flags are joined with no separator between them.
		return super.toString() + metaData.toString();
	}

}
