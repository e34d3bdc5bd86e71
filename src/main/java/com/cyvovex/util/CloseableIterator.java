package com.cyvovex.util;

import java.util.Iterator;

/**
 * An extension of Iterator to provide access to close methods and requires
 * calling a close function on the object when finished. <br>
 * This is useful if the iterator implementation uses resources that need be closed.
 * (For instance, a DAO fetching results from a database cursor where
 * the underlying query will maintain a ResultSet and connection that must be closed). 
 * 
 */
public interface CloseableIterator<Type> extends Iterator<Type>{
	
	/**
	 * Closes any resources used by the iterator such as connections and
	 * open cursors.
	 */
	public void close();
}
