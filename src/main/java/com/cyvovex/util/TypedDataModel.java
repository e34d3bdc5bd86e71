package com.cyvovex.util;

/*****************************************************************************
 * Interface for models that serve as the data store for typed data. Using 
 * TypedData with a given model is a view (i.e. facade) into the data. 
 */
public interface TypedDataModel extends ReadOnlyTypedDataModel
{

	/**
	 * Add a value to the model.
	 *
	 * @param  key   The key to place the value at. 
     * @param type The type of information. 
     * @param value The value to add. 
	 */
	public void put (String key, Class<?> type, Object value);

   /**
     * Retrieve a reference to a subtree of this model. The entries
     * in the subtree can be edited as if they were part of the 
     * top-level tree. 
     * 
     * @param key Key to begin the subtree. 
     * @return New subtree. Null is returned if there is no valid subkey. 
     */
    public TypedDataModel getSubtree(String key);
    
    /**
	 * Remove the element at the specified key. The entire 
     * hierarchy of sub keys is removed. 
	 *
	 * @param key The key of the element to remove. 
	 * @return True if an element was removed
	 */
	public boolean remove (String key);
}
