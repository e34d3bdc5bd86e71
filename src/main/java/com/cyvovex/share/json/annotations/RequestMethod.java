package com.cyvovex.share.json.annotations;

/**
 * The java equivalent of the HttpRequest Methods.
 * Specifies whether the method is called when an HTTP
 * GET request comes in, or an HTTP POST request,
 * or can be called from either one.
 * 
 */
public enum RequestMethod {
	/**
	 * BOTH lets one method answer either a GET or a POST.
	 */
	GET, POST, BOTH
}
