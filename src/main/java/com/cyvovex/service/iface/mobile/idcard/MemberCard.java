/*
 * Serializable holder pairing a member's Name with a list of MemberIDCardInfo entries, with plain
 * getters and setters and no checks on either.
 */
package com.cyvovex.service.iface.mobile.idcard;

import com.cyvovex.service.iface.idcard.MemberIDCardInfo;
import com.cyvovex.share.format.Name;

import java.io.Serializable;
import java.util.List;

public class MemberCard implements Serializable {
	private static final long serialVersionUID = -1314287760634445714L;

	/**
	 * There is no default list, so this stays null until setCards is called.
	 */
	private List<MemberIDCardInfo> cards;

	private Name name;

	public List<MemberIDCardInfo> getCards() {
		return cards;
	}

	public void setCards(List<MemberIDCardInfo> cards) {
		this.cards = cards;
	}

	public Name getName() {
		return name;
	}

	public void setName(Name name) {
		this.name = name;
	}
}
