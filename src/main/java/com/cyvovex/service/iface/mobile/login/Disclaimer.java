/*
 * Plain holder for a disclaimer's ID and its HTML text, with getters and setters; unlike most
 * beans here it is not Serializable.
 */
package com.cyvovex.service.iface.mobile.login;

public class Disclaimer {
	
	private String disclaimerId;
	private String htmlString;

	public String getDisclaimerId() {
		return disclaimerId;
	}

	public void setDisclaimerId(String disclaimerId) {
		this.disclaimerId = disclaimerId;
	}

	public String getHtmlString() {
		return htmlString;
	}

	public void setHtmlString(String htmlString) {
		this.htmlString = htmlString;
	}
}
