package com.cyvovex.util;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements a Base64 encoder as a FilterOutputStream.
 *
 */
public class Base64OutputStream extends FilterOutputStream
{
	/**  The 64 valid Base64 values.*/
	private static byte[] alphabet = {
		(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
		(byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
		(byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
		(byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
		(byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
		(byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
		(byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
		(byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
		(byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
		(byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/'
	};
	
	/** The pad char.*/
	private static byte padByte = (byte) '=';
	
	/** Maximum line length */
	private int lineLength;
	
	/** Array that buffers the bytes in a chunk */
	// Chunk has 3 bytes.
	private int[] raw;
	
	/** Array that holds the bytes that are to be sent */
	// Goes through the outputstream out.
	// Base64 writes byte encoding to out in chunks of 4 bytes.
	private byte [] encoded;
	
	/** Current position on the line */
	// Ignore if no lineLength, otherwise use to determine whether another 
	// 4 bytes can fit on a line (lineLength) or a line break is needed.
	private int position;
	
	/** Holds the number of bytes stored in raw array */
	private int index;
	
	
 	/**
	 * Constructs a Base64OutputStream that writes all output on a single
	 * line (no line breaks).
	 *
	 * @param out   <code>OutputStream</code> to wrap.
	 */
	public Base64OutputStream( OutputStream out ) {
		this( out, 0 );
	}	// end constructor
	
	
	/**
	 * Constructs a Base64OutputStream with a variable line length.
	 *
	 * @param out            <code>OutputStream</code> to wrap.
	 * @param lineLength     maximum number of characters produced before a line break;
	 *                       zero or less means no line breaks.
	 */
	public Base64OutputStream( OutputStream out, int lineLength) {
		// Rounding down keeps whole 4-character groups on a line: 75 becomes 72, and 1 to 3 become
		// 0, which disables line breaks like any value of zero or less.
		super( out );
		
		// Round down to nearest multiple of 4.
		this.lineLength = lineLength - lineLength % 4;
		
		// Init the raw and encoded arrays.
		raw = new int[3];
		encoded = new byte[4];
		position = 0;
		initRaw();
	} // end Constructor

	/**
	 * Signed values such as -1 from a byte array are accepted, because encodeChunk masks every
	 * field to the low 8 bits.
	 */
	public void write(int theByte) throws IOException
	{
		/* Buffers a byte into the chunk; only sends when chunk has 3 bytes.*/
		// Build a single chunk first.
		raw[index++] = theByte;
		
		// Send a full chunk when there are 3 bytes.
		if (index ==3)
		{
			// Three input bytes make exactly four output characters, so a chunk is encoded as soon
			// as it fills.
			sendChunk();
		}	// end if: 3 raw elements
	}	//  end write
	
	/**
	 * Forces out any bytes left over the modulus, padding the chunk, and
	 * flushes the underlying stream.
	 */
	public void flush()
	throws IOException
	{
		// One or two pending bytes are encoded with padding now, so output written after a flush
		// starts a new 4-character group.
		sendChunk ();
		super.flush();
	}	//  end flush
	
	
	/**
	 * Writes any pending bytes and closes the stream.
	 */
	public void close() 
	throws java.io.IOException
	{
		// 1. Ensure that pending characters are written
		// 2. Actually close the stream.
		sendChunk();
		// Pending bytes go out before the wrapped stream closes; encodeBytes relies on this to
		// produce the final group.
		super.close();
	}	// end: close
	
	
	private void sendChunk()
	throws IOException
	{
		// Only send when bytes are buffered.
		if (index>0) {
			encodeChunk();
			
			// Write the encoded chunk and advance the position
			out.write( encoded );
			// Every chunk, full or padded, writes four characters, hence the fixed step.
			position+=4;
			
			// Because lineLength is a multiple of 4, position reaches it exactly. With 72, 54
			// input bytes give 72 characters followed by CRLF.
			if(lineLength>0 && position>=lineLength)
			{
				/* Line break is written as \r\n. */
				out.write( (byte) '\r');
				out.write( (byte) '\n');
				position = 0;
					
			}	// end if: position>=lineLength
		}
	}	// end sendChunk
	
	
	/**
	 * Packs 3 bytes into four 6-bit indexes. For 'M', 'a', 'n' (77, 97, 110) the indexes are 19,
	 * 22, 5 and 46, giving "TWFu".
	 */
	private void encodeChunk()
	{
		// Encode the chunk, padding the missing bytes.
		encoded[0] = alphabet[(raw[0] >>> 2) & 0x3f];
		encoded[1] = alphabet[((raw[0] << 4) & 0x30) | ((raw[1] >>> 4) & 0x0f)];
		
		
		// With one byte buffered, raw[1] is zero, so the second character carries the byte's low 2
		// bits followed by zeros: 'M' alone gives "TQ==".
		encoded[2] = index > 1
			? alphabet[((raw[1] << 2) & 0x3c) | ((raw[2] >>> 6) & 0x03)]
			: padByte;
		
		
		// Two buffered bytes give one pad: "Ma" gives "TWE=".
		encoded[3] = index > 2 ? alphabet[raw[2] & 0x3f] : padByte;
		
		/* Init to empty array and counter index to 0.*/
		initRaw();
	}	// end encodeChunk
	
	/**
	 * The unused slots must be zero because a partial chunk reads them; stale bytes would leak
	 * into its last character.
	 */
	private void initRaw()
	{
		index = 0;
		raw[0] = 0;
		raw[1] = 0;
		raw[2] = 0;
	}	//  end initRaw
	
	/**
	 * Base64-encodes the given data and returns a newly-allocated
	 * <code>String</code> with the result.
	 *
	 * @param binaryData the data to encode.
	 */
	public static final String encodeBytes(byte[] binaryData) {
		return encodeBytes( binaryData, 0 );
		} // end encodeBytes
	
	
	/**
	 * Base64-encodes the given data and returns a newly-allocated
	 * <code>String</code> with the result.
	 *
	 * @param binaryData the data to encode.
	 * @param lineLength the desired length of each line of encoded data.
	 *
	 * @return A String representing the Base64 encoded byte array.
	 */
	public static final String encodeBytes(byte[] binaryData, int lineLength)
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Base64OutputStream out64 = new Base64OutputStream( baos, lineLength );
			// A null array throws NullPointerException. The bytes reach write(int) one at a time.
			out64.write( binaryData, 0, binaryData.length );
			out64.close();
			
			baos.close();
			
			// The output holds only Base64 characters, '=', CR and LF.
			return new String( baos.toByteArray() );
		}	
		
		// Note: this should NEVER happen; ByteArrayOutputStream says it never throws
		catch (IOException e) {
			throw new RuntimeException(e);
			
		}	// end Catch
	}	// end encodeBytes
	
	
	/**
	 * Base64-encodes the given <code>String</code> and returns a newly-allocated
	 * <code>String</code> with the results.
	 *
	 * @param string The string to encode.
	 */
	public static final String encodeString(String string) {
		return encodeString(string, 0);
	} // end encodeString
	
	
	/**
	 * Base64-encodes the given data and returns a newly-allocated
	 * <code>String</code> with the result.
	 *
	 * @param string the string to encode.
	 * @param lineLength the desired length of each line of encoded data.
	 */
	public static final String encodeString(String string, int lineLength) {
		// getBytes() uses the platform default charset, so non-ASCII text can encode differently
		// on different platforms.
		return encodeBytes( string.getBytes(), lineLength );
	} // end encodeString
	
	/**
	 * Prints a sample encoding, then each argument and its encoding with 72-character lines.
	 */
	public static void main(String [] args)
	{
		System.out.println(encodeString("USERNAME:PASSWORD"));
			for (int ii=0; ii<args.length; ii++)
		{
			System.out.println(args[ii]);
			System.out.println(encodeString(args[ii], 72));
		}
	}
}	// end class Base64OutputStream
