/*
 * Serializable wrapper that gives an rx Address a numeric id derived from a hash of its five
 * address fields, so two addresses with equal fields get the same id.
 */
package com.cyvovex.service.iface.mobile.rx;

import com.cyvovex.service.iface.rx.model.Address;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class AddressWrapper implements Serializable {

	private static final long serialVersionUID = -6522089946991528288L;
	
	private int id;
	private Address address;
	
	public AddressWrapper(Address addr) {
		this.address = addr;
	}

	public Address getAddress() {
		return address;	
	}
	
	/**
	 * Lazily derives the id from the address hash code.
	 */
	public int getId() {
		// Zero means not yet computed; if the hash itself is zero, it is computed again on every
		// call.
		if(id == 0) {
			id = hashCode();
		}
		return id;
	}

	@Override
	public int hashCode() {
		// The seeds 35 and 3 fix the hash, so changing them changes every id.
		return (new HashCodeBuilder(35, 3)).
				append(getAddress().getStreet1()).
				append(getAddress().getStreet2()).
				append(getAddress().getState()).
				append(getAddress().getCity()).
				append(getAddress().getZipCode()).toHashCode();
	}
	
	

}
