package com.cyvovex.service.iface.cdhp;

/**
 * Represents an enumeration of administrators of CDHP accounts.
 *
 *
 */
public abstract class CDHPAccountAdmins {

	/**
	 * Represents CyvoVex as a CDHP administrator. 
	 */
	public static final String ADMIN_CYVOVEX = "CyvoVex";
	
	/**
	 * Represents J.P. Morgan as a CDHP administrator. 
	 */
	public static final String ADMIN_JP_MORGAN = "JP Morgan Chase";
	
	/**
	 * Represents Wells Fargo as a CDHP administrator. 
	 */
	public static final String ADMIN_WELLS_FARGO = "Wells Fargo";
	
}
