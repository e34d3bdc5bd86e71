package com.cyvovex.share.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Customizes how the property you annotated appears in marshalled JSON.
 * Typically bean properties whose value is null are not marshalled into JSON.
 * Set {@link #explicitNull()} on a particular bean property in order to change this
 * default behaviour.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
public @interface JsonElement {
	/**
	 * The property sequence number of the property of the JSON object.
	 */
	int sequence() default -1;
	
	/**
	 * The property name of the property of the JSON object.
	 */
	String name() default "";
	
	/**
	 * Should the value of the property appear as a JSON null during
	 * marshalling?
	 */
	boolean explicitNull() default false;

}
