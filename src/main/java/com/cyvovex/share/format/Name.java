package com.cyvovex.share.format;

import java.io.Serializable;
import java.text.ParseException;

/**
 * Name class. Two I/O formats for strings are supported:
 * <ul>
 * <li> DEC format: lastname, firstname middleinitial
 * <li> FML format: firstname middlename lastname
 * </ul>
 * Since these two formats are inter-convertible (except for reliably finding
 * the middle name), we provide a DEC format constructor, and a toFML()
 * formatting method.
 * <p>
 * <i>Note that middle name hyphenation is an inevitable source of confusion:
 * <ul>
 * <li> 1) Ask if relationship is hyphenated with space, or just hyphenated.
 * <li> 2) If hyphenated with spaces, doubly-hyph. names even need to ask user
 *  which last name to keep.
 * <li> 3) If hyphenated without spaces, then firstname-secondname is a tough pattern to parse
 *   from DEC file format ("lastname, firstname M"). Does one split on
 *   the first hyphen? The last hyphen?
 * </ul>
 */
public class Name implements Serializable, Flatten {
    private static final long serialVersionUID = 1L;

    private String title = "";

    private String first = "";

    private String middle = "";

    private String last = "";

    /**
     * Default constructor.  Uses defaults, which are just empty strings.
     */
    public Name() {
    }

    /**
     * Create a name by parsing the given string using the 
     * DEC format where the middle initial is assumed to be 
     * the single trailing letter after a space, if applicable.
     */
    public Name(String decName) {
        parse(decName);
        // input is typically upper case, e.g. MCINERNY - recase it
        first = recase(first);
        middle = FormatUtils.recase(middle, new String[0]);
        last = recase(last);
        title = "";
    }

    /**
     * Create a name by setting its features from the given arguments.
     * The arguments may be null; they are defaulted with empty strings to ensure
     * they can never be null.
     */
    public Name( String iFirst, String iMid, String iLast ) {
        if (iFirst != null) {
            first = iFirst;
        }
        if (iMid != null) {
            middle = iMid;
        }
        if (iLast != null) {
            last = iLast;
        }
        title = "";
    }

    /**
     * Creates a Name from an uncased decName.  Uncased values are decName values that
     * have controlled names which are all uppercase (i.e., recase() have not yet
     * been applied.
     */
    public static Name uncased(String decName) {
        Name n = new Name();
        n.parse(decName);
        return n;
    }

    /**
     * Parse the given name in DEC format - which is to say, that the last name
     * occurs first, followed by a comma, then the first name and an optional
     * single-letter middle initial separated by a space.  Without a comma the
     * whole string is taken as the last name.
     */
    public void parse(String decName) {
        int z = decName.indexOf(",");
        if (z < 0) {
            this.setLast(decName);
        } else {
            setLast( decName.substring(0,z) );
            String names = decName.substring(z+1).trim();
            int nLen = names.length();
            if (nLen >= 2) {
                if (names.charAt(nLen-2)==' ') {
                    setMiddle( names.substring(nLen-1) );
                    names = names.substring(0, nLen - 2); // remove the middle , space
                }
            }
            setFirst(names);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getFirst() {
        return first;
    }

    public String getMiddle() {
        return middle;
    }

    public String getLast() {
        return last;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setFirst(String s) {
        first = s;
    }

    public void setMiddle(String s) {
        middle = s;
    }

    public void setLast(String s) {
        last = s;
    }

    public String toFML() {
        StringBuffer b = new StringBuffer();
        b.append(first).append(" ");
        b.append(middle);
        if (middle.length() == 1) {
            b.append(".");
        }
        if (middle.length() > 0) {
            b.append(" ");
        }
        b.append(last);
        return b.toString();
    }

    public boolean equals(Object o) {
        if (o instanceof Name) {
            Name n = (Name)o;
            return first.equals(n.getFirst()) &&
                    middle.equals(n.getMiddle()) &&
                    last.equals(n.getLast()) &&
                    title.equals(n.getTitle());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.flatten().hashCode();
    }
    
    public static String recase(String s, String[] categories) {
        String ret = FormatUtils.recase(s, categories);
    	if (ret != null && ret.startsWith("Mc")) {
            return ret.substring(0,2)+FormatUtils.recase(ret.substring(2));
        } else {
            return ret;
        }
    }
    
    public static String recase(String s) {
        return recase(s, FormatUtils.CASE_DEFAULT);
    }
    
    public String toString() {
        return toFML();
    }

    public String flatten() {
        return FormatUtils.joinWithEscape(new String[] { first, middle, last, title });
    }
    
    public void unflatten(String flattenedObject) throws ParseException {
        String[] x = FormatUtils.splitWithEscape(flattenedObject);
        if (x.length != 3 && x.length != 4) {
            throw new ParseException("Need 3 or 4 fields, string was \"" + flattenedObject + "\"", 0);
        }
        this.first = x[0];
        this.middle = x[1];
        this.last = x[2];
        this.title = (x.length >= 4) ? x[3] : "";
    }

    public int compareTo(Object o) {
    	Name other = (Name) o;
        int i = this.getLast().compareToIgnoreCase(other.getLast());
        if (i == 0) {
            i = this.getFirst().compareToIgnoreCase(other.getFirst());
            if (i == 0) {
                i = this.getMiddle().compareToIgnoreCase(other.getMiddle());
                if (i == 0) {
                    i = this.getTitle().compareToIgnoreCase(other.getTitle());
                }
            }
        }
        return i;
    }
}
