package com.cyvovex.share.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the METHOD works on request methods (typically GET or POST) other than the default.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface JsonMethod {
	
	/**
	 * The external name of the method.
	 */
	String name() default "";
	
	/**
	 * What kind of request method is this method used to respond to?
	 * If the request method is GET, or POST, or both GET and POST,
	 * the method will be called on an HTTP GET request, HTTP POST request,
	 * or both.
	 */
	RequestMethod requestMethod() default RequestMethod.GET;
	
}
