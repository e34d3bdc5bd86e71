package com.cyvovex.service.iface.cdhp;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class is used to fluently build instances of the CDHPAccountSummaries object.
 *
 *
 */
public class CDHPAccountSummariesBuilder {

	/**
	 * Accounts are kept in the order added, and neither nulls nor duplicates are filtered out.
	 */
	private List<CDHPAccountSummary> cdhpAccounts = new ArrayList<CDHPAccountSummary>();
	
	/**
	 * This method adds a CDHPAccountSummary object to the list of accounts that will be built.
	 * 
	 * @param account The account to add.
	 * @return This object instance to allow chaining.
	 */
	public CDHPAccountSummariesBuilder addAccount(CDHPAccountSummary account) {
		cdhpAccounts.add(account);
		return this;
	}
	
	/**
	 * This builds the CDHPAccountSummaries object.
	 * 
	 * @return A CDHPAccountSummaries object reflecting the source CDHPAccountSummary accounts.
	 */
	public CDHPAccountSummaries build() {
		CDHPAccountSummaries accts = new CDHPAccountSummaries();
		// Copies the list into a new array of exactly its size, so accounts added after build() do
		// not change a result already returned.
		accts.setCdhpAccounts(cdhpAccounts.toArray(new CDHPAccountSummary[(cdhpAccounts.size())]));
		return accts;
	}

	
}
