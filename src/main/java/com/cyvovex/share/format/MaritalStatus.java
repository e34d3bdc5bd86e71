package com.cyvovex.share.format;

import java.io.Serializable;

/**
 * A type-safe enumeration string representing marital status.
 * The allowed values are:
 * <ul>
 * <li> UNKNOWN ( default )
 * <li> DIVORCED
 * <li> MARRIED
 * <li> SINGLE
 * <li> WIDOWED
 * <li> SEPARATED
 * <li> UNMARRIED
 * <li> DOMESTIC_PARTNER
 * </ul>
 *
 */
public class MaritalStatus
implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final MaritalStatus[] ALLOWED_VALUES = { 
		new MaritalStatus("U"), 
		new MaritalStatus("D"), 
		new MaritalStatus("M"), 
		new MaritalStatus("S"), 
		new MaritalStatus("W"), 
		new MaritalStatus("X"), 
		new MaritalStatus("N"),
		new MaritalStatus("P")};
	private static final String[] DISPLAY_NAMES = { 
		"Unknown", 
		"Divorced", 
		"Married", 
		"Single", 
		"Widowed", 
		"Separated", 
		"Unmarried", 
		"Domestic Partner"
	};
	public static final MaritalStatus UNKNOWN = ALLOWED_VALUES[0];
	public static final MaritalStatus DIVORCED = ALLOWED_VALUES[1];
	public static final MaritalStatus MARRIED = ALLOWED_VALUES[2];
	public static final MaritalStatus SINGLE = ALLOWED_VALUES[3];
	public static final MaritalStatus WIDOWED = ALLOWED_VALUES[4];
	public static final MaritalStatus SEPARATED = ALLOWED_VALUES[5];
	public static final MaritalStatus UNMARRIED = ALLOWED_VALUES[6];
	public static final MaritalStatus DOMESTIC_PARTNER = ALLOWED_VALUES[7];

	private String value;

	/**
	 * Creates a new MaritalStatus set to {@link #UNKNOWN}. 
	 */
	public MaritalStatus(){
		value = UNKNOWN.value;
	}

	/**
	 * Creates a new MaritalStatus holding the given one-letter code as is,
	 * without parsing.
	 * 
	 * @see #parse(String)
	 */
	public MaritalStatus(String s){
		value = s;
	}

	/**
	 * Sets the underlying string representing the marital status.
	 * @see #parse(String)
	 * @see #getValue()
	 */
	public void setValue(String s){
		value = parse(s).value;
	}

	/**
	 * @see #getValue()
	 * @see #setValue(String)
	 */
	public String getValue(){
		return value;
	}

	/**
	 * Re-usable method to parse the a status to a MaritalStatus.
	 * Valid marital status are {@link #UNKNOWN}, {@link #DIVORCED}, {@link #MARRIED}, {@link #SINGLE},
	 * {@link #WIDOWED}, {@link #SEPARATED}, {@link #UNMARRIED}, {@link #DOMESTIC_PARTNER}.
	 * The first three letters of the strings are used, for instance "Married".
	 * If an unexpected value is encountered, {@link #UNKNOWN} is returned.
	 * If the value is null, {@link #UNKNOWN} is also returned.
	 */
	public static MaritalStatus parse(String s){
		if (s == null) return UNKNOWN;
		int len = s.length()<3?s.length():3;
		if (len == 1) return parseSingleChar(s);
		String snip = "";
		if (s.length() > 0) snip = s.substring(0, len);
		for (int i = 0; i < ALLOWED_VALUES.length; i++){
			if (ALLOWED_VALUES[i].toString().substring(0,len).equalsIgnoreCase(snip)){
				return ALLOWED_VALUES[i];
			}
		}
		return UNKNOWN;
	}

	public static MaritalStatus parseSingleChar(String s){
		if (s != null){
			String snip = "";
			if (s.length() > 0) snip = s.substring(0, 1);
			for (int i = 0; i < ALLOWED_VALUES.length; i++){
				if (ALLOWED_VALUES[i].getValue().equalsIgnoreCase(snip)){
					return ALLOWED_VALUES[i];
				}
			}
		}
		return UNKNOWN;
	}

    public boolean equals(Object o){
    	if (!(o instanceof MaritalStatus)) return false;
    	MaritalStatus other = (MaritalStatus)o;
    	return value.equals(other.getValue());
    }
    
    public int hashCode(){
    	return value.hashCode();
    }

    private Object readResolve(){
    	return parse(value);
    }

    /**
     * Returns a display-friendly name.
     */
    public String toString(){
    	for (int i = 0; i < ALLOWED_VALUES.length; ++i){
    		if (equals(ALLOWED_VALUES[i])){
    			return DISPLAY_NAMES[i];
    		}
    	}
    	return DISPLAY_NAMES[0];
    }
}
