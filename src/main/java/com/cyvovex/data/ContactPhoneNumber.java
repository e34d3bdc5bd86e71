/*
 * Pairs a contact name with a PhoneNumber parsed from the constructor's string, and exposes it to
 * Jackson as "number" (area code and number joined) and "displayNumber" (parenthesis style).
 */
package com.cyvovex.data;

import com.cyvovex.share.format.PhoneNumber;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ContactPhoneNumber implements Serializable {

	private static final long serialVersionUID = -4346645250472173365L;
	private PhoneNumber internalNumber;
	private String name;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public ContactPhoneNumber(String name, String number){
		internalNumber = new PhoneNumber(number);
		this.name = name;
	}
	
	@JsonProperty("number")
	public String getNumber(){
		// Area code and number are joined with nothing between them; a null internal number gives
		// an empty string, not null.
		return internalNumber == null ? "" : internalNumber.getAreaCode() + internalNumber.getNumber();
	}
	
	@JsonProperty("displayNumber")
	public String getDisplayNumber(){
		return internalNumber == null ? "" : internalNumber.getParenthesisStyleString();
	}

}
