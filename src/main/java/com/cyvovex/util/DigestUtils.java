package com.cyvovex.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

/**
 * Reusable commonly used uses of digests.
 */

public abstract class DigestUtils
{
    /**
     * Returns an instance of a digest algorithm.
     * 
     * @param algorithm the cryptography algorithm
     * @return a MessageDigest
     */

    public static final MessageDigest getDigest(String algorithm)
    {
        try
        {
            // getInstance returns a new MessageDigest on each call, so callers never share digest
            // state.
            return MessageDigest.getInstance(algorithm);
        }
        catch(NoSuchAlgorithmException ex)
        {
            // An unknown algorithm name surfaces as an unchecked exception.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the Base64-encoded digest of the data. The algorithm is a JCA
     * digest algorithm such as MD5.
     * 
     * @param algorithm MD5, SHA-1, etc
     * @param bytes the bytes to encode
     * @return the Base64-encoded digest
     */

    public static final String getEncodedDigest(String algorithm, byte[] bytes)
    {
        try
        {
            // ASCII is supported by every JVM, and the encodeBase64(byte[]) output has no line
            // breaks.
            return new String(Base64.encodeBase64(getDigest(algorithm).digest(bytes)), "ASCII");
        }
        catch(UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Validate the digest using a one-way hash algorithm.
     * 
     * @param algorithm the algorithm (MD5, SHA)
     * @param bytes the data
     * @param digest the digest
     * @return a boolean that indicates whether the digest matches the bytes
     */

    public static final boolean verifyEncodedDigest(String algorithm, byte[] bytes, String digest)
    {
        // The comparison is of Base64 text, so digest must be unchunked and exactly as produced
        // here. A null digest throws NullPointerException.
        return digest.equals(getEncodedDigest(algorithm, bytes));
    }
}
