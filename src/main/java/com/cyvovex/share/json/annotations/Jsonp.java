package com.cyvovex.share.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the response should be wrapped in a callback function by the same
 * name as the value of the HTTP request parameter.
 * 
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface Jsonp {
	/**
	 * The name of the request parameter whose value contains the
	 * name of the javascript callback function that the processor
	 * will wrap the response JSON with.
	 */
	String parameter() default "jsonp";
}
