/*
 * Prescription cart split into a retail sorted set and a mail sorted set. addPrescription routes
 * each item by its refill type, and the counting, removal and lookup methods work across both
 * sets. Order comes from Prescription's natural ordering, so getMostRecentPrescription takes the
 * last element of the matching set.
 */
package com.cyvovex.service.iface.mobile.rx;

import com.cyvovex.service.iface.rx.model.RefillType;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

public class Cart implements Serializable {
	
	private static final long serialVersionUID = 9030634937234895460L;
	private SortedSet<Prescription> retail = new TreeSet<Prescription>();
	private SortedSet<Prescription> mail = new TreeSet<Prescription>();
	private int itemsInCart;

	public SortedSet<Prescription> getRetail() {
		return retail;
	}

	public SortedSet<Prescription> getMail() {
		return mail;
	}
	
	/**
	 * Matches by Prescription.equals (the rx number), since the sets' ordering ignores it.
	 */
	public void removeByRxNumber ( String rxNumber )
	{
		Prescription protoType = new Prescription();
		protoType.setRxNumber(rxNumber);
		getRetail().removeIf(protoType::equals);
		getMail().removeIf(protoType::equals);
	}
	
	public void addPrescription(Prescription script) {
		if (script != null )
		{
			// Items with a null or any other refill type are dropped without error.
			if(script.getRefillType() == RefillType.MAIL) {
				getMail().add(script);
			}
			if(script.getRefillType() == RefillType.RETAIL) {
				getRetail().add(script);
			}
		}
	}
	public boolean isExtraTimeRequired() {
		// Only retail items are checked; mail items do not affect the result.
		for(Prescription rx : getRetail()) {
			if(rx.isExtraTimeRequired()) {
				return true;
			}
		}
		return false;
	}

	public int getItemsInCart() {
		// Recomputed on every call, so the field only holds the last count returned.
		itemsInCart = getRetail().size() + getMail().size();
		return itemsInCart;
	}
	
	public Prescription getMostRecentPrescription(RefillType type)
	{
		// last() throws NoSuchElementException when the chosen set is empty; a type other than
		// MAIL or RETAIL returns null.
		return (type == RefillType.MAIL ? getMail().last()
				
				: (type == RefillType.RETAIL) ? getRetail().last()
						
				: (Prescription) null) ; 
	    
	}

	public void removeAll() {
		getMail().clear();
		getRetail().clear();
	}
}
