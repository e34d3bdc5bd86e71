package com.cyvovex.util;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Splits a string into runs of letters, digits and any extra characters; every other character
 * separates tokens. The Iterator and Enumeration methods share one position, so mixing them
 * consumes the same tokens.
 */
public class AlphaNumTokenizer implements Iterator<String>, Enumeration<String>
{
    private StringBuffer string;

    private char[] extraChars;

    private int position;

    private int length;

    /**
     * Creates a new alpha-numeric tokenizer.
     */

    public AlphaNumTokenizer()
    {
        setString("");
    }

    /**
     * Creates a new alpha-numeric tokenizer with the given string.
     */

    public AlphaNumTokenizer(String string)
    {
        setString(string);
    }

    /**
     * Creates a new alpha-numeric tokenizer with the given string and extra
     * characters.
     */

    public AlphaNumTokenizer(String string, char[] extraChars)
    {
        setString(string);
        setExtraChars(extraChars);
    }

    /**
     * Creates a new alpha-numeric tokenizer with the given string and extra
     * characters.
     */

    public AlphaNumTokenizer(String string, String extraChars)
    {
        setString(string);
        setExtraChars(extraChars);
    }

    /**
     * Set the string to tokenize.
     */

    public void setString(String s)
    {
        this.string = new StringBuffer(s);
        this.position = 0;
        this.length = string.length();
        // Skipping leading separators keeps position either at length or at the start of a token,
        // which is why hasMoreTokens only compares the two.
        advanceToWord();
    }

    /**
     * Set the additional characters that are tokenized. By default, only
     * alphanumeric characters are scanned.
     */

    public void setExtraChars(char[] extraChars)
    {
        // The characters are looked up by binary search, so keep a sorted copy
        if(extraChars != null)
        {
            extraChars = extraChars.clone();
            Arrays.sort(extraChars);
        }
        // A null array leaves only letters and digits as token characters.
        this.extraChars = extraChars;
    }

    /**
     * Set the additional characters that are tokenized. By default, only
     * alphanumeric characters are scanned. The contents of this string stipulate
     * the additional characters.
     */

    public void setExtraChars(String extraChars)
    {
        // A null string throws NullPointerException here, while the char[] overload accepts null.
        this.setExtraChars(extraChars.toCharArray());
    }

    /**
     * Return true if there are more tokens to return.
     */

    public boolean hasMoreTokens()
    {
        return position < length;
    }

    /**
     * Return the next token in the sequence.
     */

    public String nextToken()
    {
        // Returns null rather than throwing once exhausted, so next() and nextElement() also
        // return null at the end.
        if(!hasMoreTokens()) return null;
        final int start = position;
        while(position < length && isValidCharacter(string.charAt(position))) position += 1;
        final String result = string.substring(start, position);
        // Skipping the separators after the token restores the invariant: "a, b" yields "a", then
        // "b", and then hasMoreTokens is false.
        advanceToWord();
        return result;
    }

    /**
     * Returns true if there are more tokens to return.
     */

    public boolean hasNext()
    {
        return hasMoreTokens();
    }

    /**
     * Returns the next token in the sequence.
     */

    public String next()
    {
        return nextToken();
    }

    public boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    public String nextElement()
    {
        return nextToken();
    }

    /**
     * This method is not supported.
     *
     * @throws UnsupportedOperationException
     */

    public void remove()
    {
        throw new UnsupportedOperationException("remove() not supported by tokenizer");
    }

    private boolean isValidCharacter(char ch)
    {
        // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
        return Character.isLetterOrDigit(ch) || (extraChars != null && Arrays.binarySearch(extraChars, ch) >= 0);
    }

    private void advanceToWord()
    {
        while(position < length && !isValidCharacter(string.charAt(position))) position += 1;
    }
}
