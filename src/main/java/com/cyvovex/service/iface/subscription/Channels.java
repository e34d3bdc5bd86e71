package com.cyvovex.service.iface.subscription;

/**
 * Place to store IDs for the channels. 
 */

public abstract class Channels {

	/**
	 * ID used for the system default notifications. 
	 */
	public static final int SYSTEM = 2;

	/**
	 * ID used for the DEFAULT_NOTIFICATION rows. 
	 */
	public static final int DEFAULT_NOTIFICATION = 4;

	/**
	 * ID used for the DEFAULT rows. 
	 */
	public static final int DEFAULT = 3;

    /**
     * ID used for the EOB rows. 
     */
    public static final int EOB = 1;

    /**
     * ID used for the PROVIDER_DEFAULT rows. 
     */
    public static final int PROVIDER_DEFAULT = 5;

    /**
     * ID used for the PROVIDER_VALID rows. 
     */
    public static final int PROVIDER_VALID = 6;

    
    /**
     * ID used for the PROVIDER_NOTIFY rows. 
     */
    public static final int PROVIDER_NOTIFY = 7;
    
    
    /**
     * ID used for the DISEASE MANAGEMENT rows. 
     */
    public static final int DISEASE_MGMT = 8;
    
    /**
     * ID used for the PCS rows. 
     */
    public static final int PCS = 9;

    /**
     * ID used for the DENTAL rows. 
     */
    public static final int DENTAL = 10;

    /**
     * ID used for the JW_DEFAULT rows. 
     */
    public static final int JW_DEFAULT = 11;
    
    /**
     * ID used for the JW_NOTIFY rows. 
     */
    public static final int JW_NOTIFY = 12;
    
    /**
     * ID used for the JW_SUBSCRIBED rows. 
     */
    public static final int JW_SUBSCRIBED = 13;

    /**
     * ID used for the E_DENTAL rows. 
     */
    public static final int E_DENTAL = 14;
       
    
    /**
     * This is the name of the "hard-coded" notification for EOB messages.
     */
    public static String BYNAME_EOB = "eob";
}
