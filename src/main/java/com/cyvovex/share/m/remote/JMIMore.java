package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;

/**
 * Provides an interface for acting on more requests.
 */
public interface JMIMore {

	/**
	 * Gets the request to perform next.
	 * 
	 * @return a new, non-null MRequest
	 */
	public abstract MRequest getNextMRequest();

	/**
	 * Gets the connection in use.
	 * 
	 * @return the connection data that is shared across MRequest calls
	 */
	public abstract MConnection getMConnection();

	/**
	 * Gets the previously used (or original) MRequest that is tied to these
	 * conditions.
	 * 
	 * @return the MRequest in use for this extraction; do not modify
	 */
	public abstract MRequest getOriginalMRequest();

	/**
	 * Gets the immediately prior mrequest. This can be applied as a post
	 * operation closure method of data management.
	 * 
	 * @return the mrequest immediately prior to the current mrequest
	 */
	public abstract MRequest getPrevMRequest();
	
	/**
	 * Gets the MGlobal data that came from last RPC result.
	 * @return can be null
	 */
	public MGlobal getLastMGlobalReturned();
	
	/**
	 * Sets the latest MGlobal data that was resolved during an RPC
	 */
	public void setLastMGlobalReturned(MGlobal g);
	
	/**
	 * Gets the last mreference available from the mrequest before the fetch was
	 * aborted for max record beyond reach state.
	 * 
	 * @return a local variable MReference representing the wildcards in use and
	 *         everything; do not modify
	 */
	public abstract MReference getLastMReferenceBeforeAbort();

	/**
	 * Sets the last mreference available from the mrequest before the fetch was
	 * aborted for max record beyond reach state.
	 * 
	 * @param mr
	 *            the last reference before the abort
	 */
	public abstract void setLastMReferenceBeforeAbort(MReference mr);

	/**
	 * Determines whether or not more should be performed by determining if a
	 * request can follow even a previous request. At this point, it only looks
	 * to see if an mreference was obtained after a contiguous fetch was aborted
	 * due to too many records.
	 * 
	 * @return true if there is more to come; false if not
	 */
	public abstract boolean continueMore();

}
