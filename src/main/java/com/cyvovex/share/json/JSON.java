package com.cyvovex.share.json;

import com.cyvovex.share.io.IOUtils;
import com.cyvovex.share.io.InputStreamProvider;
import com.cyvovex.share.io.OutputStreamProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Assists in providing easy-to-use JSON marshalling. The {@link #marshal} and
 * {@link #unmarshal} methods initialize a {@link JSONMarshaller} or
 * {@link JSONUnmarshaller} using the default binding factory and supply it
 * with the provided object or source.
 */
public class JSON {
	/**
	 * Shared charset for both directions. Strings are encoded and decoded as UTF-8 to match the
	 * "UTF-8" that the writer and reader use.
	 */
	static Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Unmarshal a well-formed JSON string into a new
	 * instance of the specified object
	 *
	 * @param string
	 *            string to unmarshal from
	 * @param type
	 *            class of object to unmarshal
	 * @return an instance of the desired object
	 * @throws JSONException if the JSON cannot be unmarshalled
	 */
	public static <Type> Type unmarshal(final String string, final Class<Type> type) {
		// A null string throws NullPointerException from getBytes before any parsing starts.
		return unmarshal(IOUtils.wrapInput(new ByteArrayInputStream(string.getBytes(UTF8))), type);
	}

	/**
	 * Unmarshal a well-formed JSON file into a new instance of
	 * the specified object
	 *
	 * @param file
	 *            file to unmarshal from
	 * @param type
	 *            class of object to unmarshal
	 * @return an instance of the desired object
	 * @throws JSONException if the JSON cannot be unmarshalled
	 */
	public static <Type> Type unmarshal(final File file, final Class<Type> type) {
		return unmarshal(IOUtils.wrapInput(file), type);
	}

	/**
	 * Unmarshal a well-formed JSON file from the
	 * provided stream into a new instance of the specified object
	 *
	 * @param in
	 *            input stream to read from
	 * @param type
	 *            class of object to unmarshal
	 * @return an instance of the desired object
	 * @throws JSONException if the JSON cannot be unmarshalled
	 */
	public static <Type> Type unmarshal(final InputStream in, final Class<Type> type) {
		return unmarshal(IOUtils.wrapInput(in), type);
	}

	/**
	 * Unmarshal JSON from the provided source into a new instance of
	 * the specified object
	 *
	 * @param in
	 *            input stream provider
	 * @param type
	 *            class of object to unmarshal
	 * @return an instance of the desired object
	 * @throws JSONException if the JSON cannot be unmarshalled
	 */
	public static <Type> Type unmarshal(final InputStreamProvider in, final Class<Type> type) {
		// The cast is unchecked because JSONUnmarshaller returns Object. A mismatch only shows up
		// where the caller assigns the result.
		return (Type)new JSONUnmarshaller().unmarshal(in, type);
	}

	/**
	 * Marshal JSON from the provided object
	 *
	 * @param object
	 *            object to marshal
	 * @return the JSON
	 * @throws JSONException if the JSON cannot be marshalled
	 */
	public static String marshal(final Object object) {
		// Nothing is closed here beyond what JSONMarshaller does, and closing a
		// ByteArrayOutputStream has no effect on toByteArray.
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		marshal(object, IOUtils.wrapOutput(out));
		// The bytes are complete only because JSONMarshaller.marshal closes the writer first,
		// which flushes the OutputStreamWriter's buffer. Decoding must use the same UTF-8 the
		// writer encoded with.
		return new String(out.toByteArray(), UTF8);
	}

	/**
	 * Marshal JSON from the provided object to
	 * the specified file
	 *
	 * @param object
	 *            object to marshal
	 * @param file
	 *            file to write to
	 * @throws JSONException if the JSON cannot be marshalled
	 */
	public static void marshal(final Object object, final File file) {
		marshal(object, IOUtils.wrapOutput(file));
	}

	/**
	 * Marshal JSON from the provided object to
	 * the provided stream
	 *
	 * @param object
	 *            object to marshal
	 * @param out
	 *            output stream to write to
	 * @throws JSONException if the JSON cannot be marshalled
	 */
	public static void marshal(final Object object, final OutputStream out) {
		marshal(object, IOUtils.wrapOutput(out));
	}

	/**
	 * Marshal JSON from the provided object and send
	 * to the supplied output stream provider
	 *
	 * @param object
	 *            object to marshal
	 * @param out
	 *            output stream provider
	 * @throws JSONException if the JSON cannot be marshalled
	 */
	public static void marshal(final Object object, final OutputStreamProvider out) {
		// A new marshaller, and so the default binding factory, is used on every call.
		new JSONMarshaller().marshal(object, out);
	}

}
