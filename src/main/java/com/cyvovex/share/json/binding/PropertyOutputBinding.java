package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONException;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * This class is responsible for storing information about an output JSON binding for a particular
 * Java bean property.
 * 
 *
 */
public class PropertyOutputBinding {

	private String propertyName;
	private String keyName;
	/**
	 * Set from JsonElement.sequence; -1 (none) keeps the property after the sequenced ones.
	 */
	private int sequence = -1;
	/**
	 * Set from JsonElement.explicitNull; false unless the annotation says otherwise.
	 */
	private boolean explicitNull = false;
	
	/**
	 * Set only when the property carries JsonOutputBinding; otherwise it stays null.
	 */
	private IJSONOutputBinding outputBinding;
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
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
	
	public boolean isExplicitNull() {
		return explicitNull;
	}

	public void setExplicitNull(boolean explicitNull) {
		this.explicitNull = explicitNull;
	}

	public IJSONOutputBinding getOutputBinding() {
		return outputBinding;
	}
	
	public void setOutputBinding(IJSONOutputBinding outputBinding) {
		this.outputBinding = outputBinding;
	}
	
	public Object getProperty(Object bean) {
		// read the property
		try {
			// A missing getter or a getter exception becomes a JSONException. Its message calls
			// the bean's own toString.
			return PropertyUtils.getProperty(bean, propertyName);
		} catch (Exception ex) {
			throw new JSONException("Error reading property [" + propertyName + "] of bean [" + bean + "]", ex);
		}
		
	}
		
}
