package com.cyvovex.service.iface.rx.model;

/**
 * One prescription of a member as the pharmacy reports it. lastFillDate is MM/dd/yyyy and
 * shippedDate yyyyMMdd text; quantity is blank or an integer.
 */
public class RXProfile {
	private String rxNumber;
	private String drugName;
	private String quantity;
	private String lastFillDate;
	private String shippedDate;
	private Boolean refillAllowed;
	private Boolean extraTimeRequired;
	private String message;
	private String orderStatus;
	private String orderNumber;
	private DisplayMessage displayMessage;

	/**
	 * The fifth argument is the shipped date, empty when unknown.
	 */
	public RXProfile(String rxNumber, String drugName, String quantity, String lastFillDate, String shippedDate, boolean refillAllowed) {
		this.rxNumber = rxNumber;
		this.drugName = drugName;
		this.quantity = quantity;
		this.lastFillDate = lastFillDate;
		this.shippedDate = shippedDate;
		this.refillAllowed = refillAllowed;
	}

	public String getRxNumber() {
		return rxNumber;
	}

	public String getDrugName() {
		return drugName;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getLastFillDate() {
		return lastFillDate;
	}

	public String getShippedDate() {
		return shippedDate;
	}

	public Boolean getRefillAllowed() {
		return refillAllowed;
	}

	public Boolean getExtraTimeRequired() {
		return extraTimeRequired;
	}

	public void setExtraTimeRequired(Boolean extraTimeRequired) {
		this.extraTimeRequired = extraTimeRequired;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public DisplayMessage getDisplayMessage() {
		return displayMessage;
	}
}
