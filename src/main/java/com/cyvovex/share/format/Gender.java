package com.cyvovex.share.format;

/**
 * Gender enumeration.  Parses and stores gender values; values that are
 * missing or not understood become {@link #Unspecified}.
 */
public enum Gender {
    Unspecified(""), Male("M"), Female("F");

    private String value;

    /*
     * @param abbrev -- one character abbreviation of gender, or empty.
     */
    Gender(String abbrev) {
        value = abbrev;
    }

    /**
     * Returns the value of this class in a one character representation
     * (empty for {@link #Unspecified}).
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the description of this enum's value .  E.g., "Male", "Female".
     * @see #parse(String) parse for valid input values.
     */
    public String getDescription() {
        return name();
    }

    /**
     * Returns the Gender matching the first character of the given string, or
     * {@link #Unspecified} if the given string is null, empty or random gibberish.
     *
     * @param abbrev -- usually "M" or "F", but applicable mistakes 
     *    such as "m", "male", "F", "Female", "female" or "f" are fine.
     */
    public static Gender parse(String abbrev) {
        if ((abbrev == null) || (abbrev.length() == 0)) {
            return Unspecified;
        } else {
            char c = Character.toUpperCase(abbrev.charAt(0));
            if (c == 'M') {
                return Male;
            } else if (c == 'F') {
                return Female;
            } else {
                return Unspecified;
            }
        }
    }
}
