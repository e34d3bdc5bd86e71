package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONException;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * This class is responsible for storing information about an input JSON binding for a particular
 * Java bean property.
 * 
 *
 */
public class PropertyInputBinding {

	private String propertyName;
	private Class<?> propertyType;
	/**
	 * The JSON key. It may differ from the property name through a JsonElement name or a
	 * subclass's default naming.
	 */
	private String keyName;
	/**
	 * Set from JsonElement.sequence; -1 (none) keeps the property after the sequenced ones.
	 */
	private int sequence = -1;
	
	/**
	 * Set only when the property carries JsonInputBinding; otherwise it stays null.
	 */
	private IJSONInputBinding inputBinding;
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public Class<?> getPropertyType() {
		return propertyType;
	}
	
	public void setPropertyType(Class<?> propertyType) {
		this.propertyType = propertyType;
	}
	
	public int getSequence() {
		return sequence;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getKeyName() {
		return keyName;
	}
	
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	
	public IJSONInputBinding getInputBinding() {
		return inputBinding;
	}
	
	public void setInputBinding(IJSONInputBinding inputBinding) {
		this.inputBinding = inputBinding;
	}
	
	public void setProperty(Object bean, Object value) {
		// write the property
		try {
			// PropertyUtils does no type conversion, so the value must already match the setter's
			// type. A missing setter or a setter exception becomes a JSONException.
			PropertyUtils.setProperty(bean, propertyName, value);
		} catch (Exception ex) {
			throw new JSONException("Error writing property [" + propertyName + "] of bean [" + bean + "]", ex);
		}
	}
		
}
