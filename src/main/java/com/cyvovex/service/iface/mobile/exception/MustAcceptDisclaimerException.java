/*
 * Mobile-layer exception that carries an array of disclaimer IDs alongside its message, so a
 * handler can tell which disclaimers still need accepting.
 */
package com.cyvovex.service.iface.mobile.exception;

public class MustAcceptDisclaimerException extends MobileException {

	private static final long serialVersionUID = 7824576599906338789L;
	
	private String[] disclaimerUCMIds;
	
	public MustAcceptDisclaimerException(String message, String[] ids){
		super(message);
		// The array is kept by reference, not copied, so later changes to it show through the
		// getter.
		this.disclaimerUCMIds = ids;
	}

	public String[] getDisclaimerUCMIds() {
		return disclaimerUCMIds;
	}

	public void setDisclaimerUCMIds(String[] disclaimerUCMIds) {
		this.disclaimerUCMIds = disclaimerUCMIds;
	}

}
