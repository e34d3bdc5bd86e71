package com.cyvovex.share.json.annotations;

import com.cyvovex.share.json.binding.IJSONOutputBinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Overrides the default way that the JSON library marshals your Java objects into JSON.
 * Apply this annotation to a property, field, or class, depending upon where you
 * want the library to use your {@link IJSONOutputBinding}.  If you apply this
 * anntation to a class, any property you declare of that class will be marshalled
 * using your {@link IJSONOutputBinding}.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE, ElementType.METHOD, ElementType.FIELD })
public @interface JsonOutputBinding {

	/**
	 * You must implement This bindingType in such a way as to
	 * marshall your object into JSON.
	 */
	Class<? extends IJSONOutputBinding> bindingType();

}
