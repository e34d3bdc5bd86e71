/*
 * Pairs a CDHPAccount with an optional transaction summary: the account is fixed at construction,
 * while the summary starts null and is attached later through its setter, so readers must allow
 * for it being absent.
 */
package com.cyvovex.service.iface.mobile.claims;

import com.cyvovex.service.iface.claims.CDHPAccount;
import com.cyvovex.service.iface.claims.HSATransactionSummary;

import java.io.Serializable;

public class CDHPAccountWrapper implements Serializable {

	private static final long serialVersionUID = -8355564399486659439L;

	private CDHPAccount account;

	private HSATransactionSummary transactionSummary;

	public CDHPAccountWrapper(CDHPAccount account) {
		this.account = account;
	}

	public CDHPAccount getAccount() {
		return account;
	}

	public HSATransactionSummary getTransactionSummary() {
		return transactionSummary;
	}

	public void setTransactionSummary(HSATransactionSummary transactionSummary) {
		this.transactionSummary = transactionSummary;
	}

}
