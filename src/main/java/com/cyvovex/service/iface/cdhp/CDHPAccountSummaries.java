package com.cyvovex.service.iface.cdhp;

import java.io.Serializable;

/**
 * A list of CDHPAccountSummary objects.
 *
 *
 */
public class CDHPAccountSummaries implements Serializable {

	private static final long serialVersionUID = -1761004441715618866L;

	/**
	 * Null after the no-argument constructor. CDHPAccountSummariesBuilder always supplies an
	 * array, which is empty when no accounts were added.
	 */
	private CDHPAccountSummary[] cdhpAccounts;

	/**
	 * Creates a new instance of this class.
	 */
	public CDHPAccountSummaries() {
	}

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param cdhpAccounts The summmary accounts to initialize with.
	 */
	public CDHPAccountSummaries(CDHPAccountSummary[] cdhpAccounts) {
		super();
		this.cdhpAccounts = cdhpAccounts;
	}

	/**
	 * Gets the CDHP Accounts.
	 * 
	 * @return The CDHP Accounts.
	 */
	public CDHPAccountSummary[] getCdhpAccounts() {
		return cdhpAccounts;
	}

	/**
	 * Sets the CDHP Accounts.
	 * 
	 * @param cdhpAccounts The CDHP Accounts.
	 */
	public void setCdhpAccounts(CDHPAccountSummary[] cdhpAccounts) {
		this.cdhpAccounts = cdhpAccounts;
	}

}
