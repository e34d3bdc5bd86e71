package com.cyvovex.share.json.annotations;

import com.cyvovex.share.json.binding.IJSONInputBinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Overrides the default way that the JSON library unmarshals JSON into your Java objects.
 * Apply this annotation to a property, field, or class; the binding type needs a public
 * no-argument constructor.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
public @interface JsonInputBinding {

	/**
	 * The binding that reads your object from JSON.
	 */
	Class<? extends IJSONInputBinding> bindingType();

}
