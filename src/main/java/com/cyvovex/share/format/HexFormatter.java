package com.cyvovex.share.format;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

/**
 * Provides hex-format to and from conversions for Java primitives.
 */
public class HexFormatter {

    public static final String hexChars = "0123456789abcdef";
    public static final char[] hexDigit = {
        '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'
    };

    /**
     * Return the single byte as a hex value string.
     * @param b
     * @return
     */
    public static String byteToHex(byte b) {
        return new String(byteToHexChar(b));
    }

    /**
     * Get the single byte as a hex value char[].
     * @param b
     * @return
     */
    public static char[] byteToHexChar(byte b) {
        char[] s = {hexDigit[(b >> 4) & 0x000F],hexDigit[b & 0x000F]};
        return s;
    }

    /**
     * Return the integer as a hex value string (2 characters).
     * The integer has to be between 0 and 255.
     * @param i
     * @return
     */
    public static String toHex(int i) {
        if (i > 255 || i < 0) throw new IllegalArgumentException(i + " should be in the range [0, 255]");
        Integer ii = new Integer(i);
        byte b = ii.byteValue();
        String s = new String(byteToHexChar(b));
        return s;
    }

    /**
     * Convert a hex value char[] into the equivalent byte value.
     * @param c (char[] length must be no less than 2)
     * @return
     * @throws NumberFormatException
     */
    public static byte hexCharsToByte(char[] c) throws NumberFormatException {
        byte b = 0;
        if (c.length < 2) throw new NumberFormatException("char[] length must be no less than 2.");
        int c0 = hexChars.indexOf(c[0]);
        int c1 = hexChars.indexOf(c[1]);
        if (c0 < 0) throw new NumberFormatException("Value is [" + new String(c) + 
                                                                "]\nchar[] must contain only hex characters: 0123456789abcdef");
        if (c1 < 0) throw new NumberFormatException("char[] must contain only hex characters: 0123456789abcdef");
        b = (byte) ((c0 * 16) + c1);
        return b;
    }

    /**
     * Convert a character to hex
     * 
     * @param c
     * @return
     */
    public static String charToHexString( char c )
    {
            byte hi = (byte) (c >>> 8);
            byte lo = (byte) (c & 0xff);
            return byteToHex(hi) + byteToHex(lo);
    }
	
    /**
     * convert an array of characters to hex
     * @param c
     * @return
     */
    public static String charsToHexString(char c[])
    {
        StringBuffer ret = new StringBuffer();

        for (int i = 0; i < c.length; i ++)
        {
            ret.append( charToHexString(c[i]) + "[" + c[i] + "] " );
        }

        return ret.toString();
    }

    public static String stringToHexString(String s) {
        StringBuffer ret = new StringBuffer();

        char c;
        for (int i = 0; i < s.length(); i ++) {
            c = s.charAt(i);
            ret.append( charToHexString(c) + "[" + c + "] " );
        }

        return ret.toString();
    }

    /**
     * Converts an array of bytes to a string containing the hex formatted 
     * bytes, and appends it to a StringBuffer and returns
     * the StringBuffer reference.
     * If a null StringBuffer reference is passed, a new StringBuffer will be created
     * and returned.
     * 
     * @param b
     * @param buf
     * @return
     */
    public static StringBuffer appendHexToBuffer(StringBuffer buf, byte[] b) {
        if (buf == null) {
            buf = new StringBuffer(b.length);
        }

        for (int i = 0; i < b.length; i++) {
            buf.append(byteToHexChar(b[i]));
        }

        return buf;
    }
    
    /**
     * Converts an array of bytes to a string containing the hex formatted 
     * bytes.
     * @param b
     * @return
     */
    public static String bytesToHexString(byte[] b) {
        return appendHexToBuffer(null, b).toString();
    }

    /**
     * Convert a string representing a set of hex characters into
     * an array of bytes.  Note that the string value must be in multiples
     * of 2 characters (i.e., 2,4,6,8,10, and so on) each pair must
     * be a hex number. (i.e, "af10" is valid because 'a' and 'f' are both hex
     * characters, but "fgc4" is not valid because 'g' is not a hex digit.  Also note, lower case only (0-9 only - no case shift).
     * 
     * @param s -- string to convert to bytes
     * @return
     */
    public static byte[] hexStringToBytes(String s) throws NumberFormatException {
    	byte[] b = new byte[s.length()/2];
    	int offset;
    	for (int i = 0; i < s.length(); i=i+2) {
    		offset = i/2;
    		b[offset] = hexCharsToByte( (s.substring(i,i+2)).toCharArray() );
    	}
    	return b;
    }
    
    /**
     * Convert an object to a hex string by first serializing it to a byte array and then converting
     * the byte array to a hex string.
     * @param o
     * @return hex string representation of object
     * @throws IOException -- if object serialization fails
     */
    public static String objectToHexString(Object o) throws IOException {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        new ObjectOutputStream(baos).writeObject(o);
        return bytesToHexString(baos.toByteArray());
    }
    
    /**
     * Convert a hex string into an object by first converting the hex string
     * to a byte array and then converting the byte[] to an object.
     * @param s -- string to convert to object
     * @return de-serialized object
     * @throws OptionalDataException
     * @throws NumberFormatException
     * @throws ClassNotFoundException
     * @throws IOException
     */
    public static Object hexStringToObject(String s) throws IOException, ClassNotFoundException, OptionalDataException, NumberFormatException {
    	ObjectInputStream ois = new ObjectInputStream(
    			new ByteArrayInputStream(hexStringToBytes(s)));
    	Object ret = ois.readObject();
    	return ret;
    }
}
