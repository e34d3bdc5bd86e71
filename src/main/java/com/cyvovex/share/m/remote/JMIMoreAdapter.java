package com.cyvovex.share.m.remote;

import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.MString;
import com.cyvovex.share.m.MSubscript;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Stack;

/**
 * Provides a basic structure for an JMIMore that can be concretely extended to
 * perform actions a paging and even recovery or low level logging.
 * 
 */
public class JMIMoreAdapter implements JMIMore {

	/**
	 * The connection data variable
	 */
	private MConnection mc = null;

	/**
	 * The original MRequest
	 */
	private MRequest originalRequest = null;

	/**
	 * The MRequest that generated the last extraction
	 */
	private MRequest priorMRequest = null;

	/**
	 * The number of requests handed out so far
	 */
	private int count = 0;

	/**
	 * The subscript (zero-based) of the reference that is being incremented
	 */
	private int moreSubscript = 1;
	
	/**
	 * Stack containing the previously used mrequests
	 */
	private Stack<MRequest> mRequestStack = null;
	
	/**
	 * The last reference specified at the abort time
	 */
	private MReference lastRef = null;
	
	/**
	 * The last returned global
	 */
	private MGlobal lastMGlobal = null;

	/**
	 * Initializes the structures that will provide the require more operations.
	 * This allows contiguous extractions to take place.
	 * 
	 * @param originalRequest
	 * @param mc
	 */
	public JMIMoreAdapter(final MRequest originalRequest, MConnection mc) {
		// Remember things
		this.originalRequest = originalRequest;
		this.mc = mc;
	}

	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#getMConnection()
	 */
	public MConnection getMConnection() {
		return mc;
	}

	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#getOriginalMRequest()
	 */
	public MRequest getOriginalMRequest() {
		return originalRequest;
	}

	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#getNextMRequest()
	 */
	public MRequest getNextMRequest() {
		// The first call returns the original request unchanged. Every later call builds a
		// continuation from the last abort reference, or from the original spec if none was set.
		MRequest orig = getOriginalMRequest();
		// The first call hands out the original request unchanged
		if (++count != 1) {
			// Carry on by resetting the last reference to what we were last
			// passed, which may be equal to the origin reference, or it
			// may be more specific by meaning that we restart from "here"
			MReference last = getLastMReferenceBeforeAbort();
			if (last == null) {
				last = new MReference(orig.getSpec());
			}
			setLastMReferenceBeforeAbort(last);
			MRequest ret = getContinuationMRequest(orig);
			// Save it for closure details
			stackPrevMRequest(priorMRequest == null ? orig : priorMRequest);
			priorMRequest = ret;
			orig = ret;
		}
		return orig;
	}

	/**
	 * Sets the more subscript position that should be modified in movements to
	 * and fro, which is a movement starting at 0.
	 * 
	 * @param moreSubscript
	 *            the 0-based location of the subscript used in the original
	 *            MRequest that is to meet translated movements in the traversal
	 *            of records.
	 */
	public void setMoreSubscript(int moreSubscript) {
		this.moreSubscript = moreSubscript;
	}

	/**
	 * Takes specifies the next jump in the returned record fetch.
	 * 
	 * @param orig
	 *            the starting MRequest.
	 */
	public MRequest getContinuationMRequest(MRequest orig) {
		// Decide on what to change... assume argument 1
		MReference last = getLastMReferenceBeforeAbort();
		String ospec = orig.getSpec();
		MSubscript[] subs = last.getMSubscripts();
		// moreSubscript counts the name as subscript 0, so the default of 1 is the first real
		// subscript.
		String changingValue = subs[moreSubscript].getValue();
		// Determine the inner range ending (if any)
		int firstColon = ospec.indexOf(":");
		// The spec must contain a colon; without one, indexOf gives -1 and substring throws.
		// endRange keeps the colon and everything after it.
		String endRange = ospec.substring(firstColon, ospec.length());
		String prefix = ospec.substring(0, firstColon);
		// Decide on whether to start at argument one of
		int pfxIdx = -1;
		int parIdx = prefix.indexOf("(");

		if (moreSubscript >= 1) {
			pfxIdx = parIdx;
			// Each earlier subscript moves past the next comma, or past two when its own value
			// holds a comma.
			for (int i = 1; i < moreSubscript; i++) {
				pfxIdx = prefix.indexOf(",", pfxIdx + 1);
				if (subs[i].getValue().indexOf(",") > -1) {
					pfxIdx = prefix.indexOf(",", pfxIdx + 1);
				}
			}
		}
		
		// Now knowing the insertion point, include this value
		prefix = ospec.substring(0, pfxIdx + 1);
		// Decide whether this is a string or a number?
		String beginQuote;
		String beginRange;
		// With spec X("B":"Z") and last subscript Cat, the new spec is X("Cat ":"Z"). With
		// X(1:100) and last 42, it is X(43:100). The added space or the +1 starts the range after
		// the last key instead of on it.
		if (MString.isCannonic(changingValue)) {
			// It's numeric
			beginQuote = "";
			// isCannonic has read the value as a BigDecimal already. A decimal such as 42.5 steps
			// to the next whole number, 43.
			beginRange = new BigDecimal(changingValue).setScale(0, RoundingMode.FLOOR)
					.add(BigDecimal.ONE).toPlainString();
		} else {
			// Use change as lower range value
			beginQuote = "\"";
			beginRange = changingValue.replace("\"", "\"\"") + " ";
		}
		// Factor out a new retrieval spec based on these ranges
		String spec = prefix + beginQuote + beginRange + beginQuote
				+ endRange;
		MRequest ret = new MRequest(spec);
		// Subrequests and the record limit are copied, so every continuation keeps the original's
		// settings.
		ret.setSubrequests(orig.getSubrequests());
		int max = orig.getRecordReturnLimit();
		ret.setRecordReturnLimit(max);
		return ret;
	}
	
	/**
	 * Adds the MRequest to the queue stack. If mr is null, then no operation
	 * takes place.
	 * 
	 * @param mr
	 * 		the MRequest that is now out of use and should precede the current 
	 * 		one in usage history.
	 */
	protected void stackPrevMRequest(MRequest mr) {
		if (mr != null) {
			if (mRequestStack == null) {
				mRequestStack = new Stack<MRequest>();
			}
			mRequestStack.push(mr);
		}
	}
	
	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#getPrevMRequest()
	 */
	public MRequest getPrevMRequest() {
		MRequest ret = null;
		try {
			// Returns null both before anything is stacked and once the stack is empty. Requests
			// come back most recent first.
			ret = mRequestStack.pop();
		} catch (Exception e) {
			;
		}
		return ret;
	}
	
	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#setLastMReferenceBeforeAbort(com.cyvovex.share.m.MReference)
	 */
	public void setLastMReferenceBeforeAbort(MReference mr) {
		this.lastRef = mr;
	}

	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#getLastMGlobalReturned()
	 */
	public MGlobal getLastMGlobalReturned() {
		return lastMGlobal;
	}

	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#setLastMGlobalReturned(com.cyvovex.share.m.MGlobal)
	 */
	public void setLastMGlobalReturned(MGlobal g) {
		this.lastMGlobal = g;
	}

	
	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#getLastMReferenceBeforeAbort()
	 */
	public MReference getLastMReferenceBeforeAbort() {
		return lastRef;
	}

	/**
	 * @see com.cyvovex.share.m.remote.JMIMore#continueMore()
	 */
	public boolean continueMore() {
		// Later calls to getNextMRequest store a non-null reference, so after the first
		// continuation this stays true until a caller sets it back to null.
		boolean ret = true;
		// If no way to continue, then
		if (getLastMReferenceBeforeAbort() == null) {
			ret = false;
		}
		return ret;
	}
}
