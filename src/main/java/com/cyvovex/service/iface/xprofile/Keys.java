package com.cyvovex.service.iface.xprofile;

 /**
 * Keys that can be set and fetched into a profile object.
 */
public abstract class Keys {
	//////////// KEY DEFINITIONS 
	public static final String EPIC								= "epic";
	/**
	 * Values are the literal keys stored in a profile; changing a value, not just a constant's
	 * name, changes which entry is read or written.
	 */
	public static final String WELLNESS							= "wellness";
	public static final String CDHP								= "cdhp";
	public static final String NAME 							= "name"; 
	public static final String AGE    							= "age"; 
	public static final String EMAIL							= "email";
	public static final String CDHP_ACCOUNTS					= "cdhpAccounts";
	public static final String CDHP_PLANS						= "cdhpPlans";
	/**
	 * key to identify logged in accountId
	 */
	public static final String ACCOUNT_ID 						= "accountId";
	/**
	 * key to identify real account id for logged in user
	 */
	public static final String REAL_ACCOUNT_ID					= "realAccountId";
	public static final String PROVIDER							= "provider";
	public static final String MEMBER							= "member";
	public static final String PATIENT							= "patient";
	public static final String BROKER							= "broker";
	public static final String ACCOUNT							= "account";
	public static final String EMPLOYER							= "employer";
	public static final String EPIC_FEATURES					= "epicFeatures";
	public static final String EMPLOYER_GROUP					= "EmployerGroup";
	public static final String LOGIN_ID	         				= "loginId";
	public static final String SUBSCRIPTION		 				= "subscription";
    public static final String MAILBOXES						= "mailboxes";
    


    /**
     * The class is abstract, so this constructor only serves subclasses; the keys are used
     * statically.
     */
    public Keys() {}
}
