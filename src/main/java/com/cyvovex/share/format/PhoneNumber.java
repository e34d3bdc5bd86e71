package com.cyvovex.share.format;

import java.io.Serializable;
import java.text.ParseException;

/**
 * PhoneNumber is a value class that allows values in the format
 * of (area)###-#### and (area)##########extra.
 */
public class PhoneNumber implements Serializable, Flatten {
    private static final long serialVersionUID = 0;

    // private fields - invariant: never null.
    String extra, number, area;

    public PhoneNumber() {
        this("", "");
    }

    /**
     * @param number
     */
    public PhoneNumber(String number) {
        this(number, "");
    }

    /**
     * Create a PhoneNumber from the given arguments.
     */
    public PhoneNumber(String number, String extra) {
        // defaults
        this.extra = "";
        this.number = "";
        this.area = "";
        // set each field
        if (number.length() > 0) {
            parse(number);
        }
        if (extra.length() > 0) {
            setExtra(extra);
        }
    }

    /**
     * Returns the area code, which is either a three digit area code or an empty
     * string.
     */
    public String getAreaCode() {
        return area;
    }

    /**
     * Returns the number itself, this is either a seven digit number or an
     * empty string.
     */
    public String getNumber() {
        return number;
    }

    /**
     * Returns the extra, which is some value in a phone number after
     * number + area-code (like an extension number) or an empty string.
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Set the area code to the given value.
     */
    public void setAreaCode(String code) {
        area = code;
    }

    /**
     * Set the phone number.
     * 
     * @throws IllegalArgumentException if it's not valid.
     */
    public void setNumber(String number) {
        String area = getAreaCode();
        parse(number);
        if (this.area.length() == 0){
            setAreaCode(area);
        }
    }

    /**
     * Set the "extra" value.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Reads in a string, sets the area, number, and extra, ensuring that
     * the phone number is correctly formatted.  A blank string leaves the
     * current values unchanged.
     *
     * @throws IllegalArgumentException
     *            if the number does not contain at least 7 digits.
     */
    public void parse(String number) {
        // do nothing on empty string value.
        if (number.trim().length() == 0) {
            return;
        }

        // create stripped string by ignoring all non-numeric characters.
        StringBuilder sb = new StringBuilder();
        char c;
        int n = number.length(), i;
        for (i = 0; i < n; ++i) {
            c = number.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(new Character(c));
            }
        }
        String stripped = sb.toString();
        int skipped = 0;
        if (stripped.startsWith("1")) {
            stripped = stripped.substring(1);
            skipped = 1;
        }

        // Assign number and area fields (invariant, reset to defaults).
        n = stripped.length();
        area = "";
        this.number = "";
        extra = "";
        int digits;
        if (n < 7) {
            throw new IllegalArgumentException("Number: '" + number + "' is less than 7 digits");
        } else if (n < 10) {
            area = "";
            this.number = stripped.substring(0, 7);
            digits = 7;
        } else {
            area = stripped.substring(0, 3);
            this.number = stripped.substring(3, 10);
            digits = 10;
        }
        // the stripped leading "1" still counts as a digit in the original text
        digits += skipped;

        // assign extra field
        if (digits > 0) {
            n = number.length();
            for (i = 0; i < n && digits > 0; ++i) {
                c = number.charAt(i);
                if (Character.isDigit(c)) {
                    --digits;
                }
            }
            if (digits == 0 && i < n) {
                extra = number.substring(i);
            }
        }
    }

    public boolean equals(Object o) {
        if (o instanceof PhoneNumber) {
            PhoneNumber pn = (PhoneNumber)o;
            return area.equals(pn.getAreaCode()) &&
                    extra.equals(pn.getExtra()) &&
                    number.equals(pn.getNumber());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.flatten().hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(40);
        if (area.length() > 0) {
            sb.append(area).append("-");
        }
        if (number.length() > 0) {
            sb.append(number.substring(0, 3));
            sb.append("-").append(number.substring(3, 7));
        }
        if (extra.length() > 0) {
            sb.append(extra);
        }
        return sb.toString();
    }

    /**
     * Return phone number string formatted as: (xxx) xxx-xxxx
     */
    public String getParenthesisStyleString() {
        StringBuilder sb = new StringBuilder(40);
        if (area.length() > 0) {
            sb.append("(").append(area).append(") ");
        }
        if (number.length() > 0) {
            sb.append(number.substring(0, 3));
            sb.append("-").append(number.substring(3, 7));
        }        
        if (extra.length() > 0) {
            sb.append(" ").append(extra);
        }
        return sb.toString();
    }

    public String flatten() {
        return toString();
    }

    public void unflatten(String flattenedObject) throws ParseException {
        try {
            parse(flattenedObject);
        } catch (Exception ex) {
            throw new ParseException("Unable to reconstruct object: " + ex.getMessage(), 0);
        }
    }
}
