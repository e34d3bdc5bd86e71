package com.cyvovex.service.iface.cdhp;

/**
 * Represents an enumeration of types of Consumer Driven Healthcare Plans.
 *
 *
 */
public abstract class CDHPTypes {

	/**
	 * Represents unknown plan or account
	 */
	public static final String UNKNOWN = "Unknown";

	/**
	 * Represents a health reimbursement account.
	 */
	public static final String HRA = "HRA";
	
	/**
	 * Represents a flexible spending account.
	 */
	public static final String FSA = "FSA";
	
	/**
	 * Represents a parking reimbursement account.
	 */
	public static final String PARK = "Parking";
	
	/**
	 * Represents a transportation reimbursement account.
	 */
	public static final String TRAN = "Transportation";
	
	/**
	 * Represents a premium conversion account.
	 */
	public static final String PCA = "PCA";
	
	/**
	 * Represents a PRA account.
	 */
	public static final String PRA = "PRA";
	
	/**
	 * Represents a HCRA account.
	 */
	public static final String HCRA = "HCRA";
	
	/**
	 * Represents a DCRA account.
	 */
	public static final String DCRA = "DCRA";

	/**
	 * Represents a HRA Limited account.
	 */
	public static final String LIMITED = "LIMITED";
	
	/**
	 * Represents a health savings account.
	 */
	public static final String HSA = "HSA";
	
	
}
