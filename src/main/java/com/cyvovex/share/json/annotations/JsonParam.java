package com.cyvovex.share.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives the external name of a method parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.PARAMETER })
public @interface JsonParam {
	// Required, having no default, so every use must give the name.
	String name();
}
