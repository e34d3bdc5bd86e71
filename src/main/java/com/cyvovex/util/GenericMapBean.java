package com.cyvovex.util;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * Generic Map Bean that can be used to express the text and value of any list of objects
 * whose values we want to display to the user.
 * 
 * 
 */
public class GenericMapBean implements Serializable, Comparable<GenericMapBean>
{
    private static final long serialVersionUID = 2352025799641958276L;

    private String text;

    private String value;

    /**
     * Create an empty generic map bean.
     */

    public GenericMapBean()
    {
    }

    /**
     * Create a new generic map bean with the text to display and the
     * corresponding value of this text. The value may for example be the
     * user id of the user whose name is the display text.
     *
     * @param text the display text e.g. a user's name or "Male"
     * @param value the value of the text e.g. a user id
     */
    public GenericMapBean(final String text, final String value)
    {
        this.text = text;
        this.value = value;
    }

    public String getText()
    {
        return text;
    }

    public void setText(final String text)
    {
        this.text = text;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(final String value)
    {
        this.value = value;
    }

    /**
     * Returns true if the object is a GenericMapBean and the text and value
     * properties are the same, ignoring case.
     *
     * @param o
     */
    @Override
    public boolean equals(final Object o)
    {
        boolean result = false;

        if(o instanceof GenericMapBean)
        {
            final GenericMapBean that = (GenericMapBean)o;
            // StringUtils.equalsIgnoreCase is null-safe, so two null texts count as equal.
            if(StringUtils.equalsIgnoreCase(getText(), that.getText()) &&
               StringUtils.equalsIgnoreCase(getValue(), that.getValue()))
            {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        return 31 * foldedHash(getText()) + foldedHash(getValue());
    }

    // Hash that agrees with String.equalsIgnoreCase: each char is folded the same way.
    private static int foldedHash(final String s)
    {
        int h = 0;
        if(s != null)
        {
            for(int i = 0; i < s.length(); i++)
            {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
            }
        }
        return h;
    }

    @Override
    public String toString()
    {
        return "[text=" + getText() + ",value=" + getValue() + "]";
    }

    // Equal beans compare as 0; otherwise beans are ordered by their text, then by their value.

    @Override
    public int compareTo(final GenericMapBean that)
    {
        int result = 0;

        if(!this.equals(that))
        {
            // Text is compared case-sensitively here, so ("b", "1") against ("B", "2") is nonzero,
            // and a null text throws NullPointerException.
            result = getText().compareTo(that.getText());
            if(result == 0)
            {
                result = compareValues(getValue(), that.getValue());
            }
        }

        return result;
    }

    private static int compareValues(final String a, final String b)
    {
        if(a == null)
        {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

}
