package com.cyvovex.share.io;

import com.cyvovex.util.CancelableProgressListener;
import com.cyvovex.util.IFilter;
import com.cyvovex.util.ProgressListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Flexible utility methods for common IO tasks.  Includes a highly flexible copy
 * method that can operate between all kinds of different source providers (file,
 * stream, ...) and destination providers.
 *
 */
public abstract class IOUtils {

	/**
	 * Length reported by input stream providers when the length is not known.
	 */
	public static final long UNKNOWN_LENGTH = -1;

	/**
	 * An OutputStreamWriter built without a charset uses the JVM default charset. getEncoding
	 * reports that charset's historical name, which the wrapping methods then pass to
	 * Charset.forName.
	 */
	public static final String getPlatformDefaultEncoding() {
		return new OutputStreamWriter(new ByteArrayOutputStream()).getEncoding();
	}
	
	/**
	 * Tries to translate the given exception into an {@link IOFailureException}.
	 * The returned exception should be thrown unless there is an IO specific
	 * condition that is a checked exception that must be handled.
	 */
	public static final IOFailureException createIOFailureException(Exception ex) {
		// Returned unchanged so an already translated failure is not wrapped twice.
		if (ex instanceof IOFailureException)
			return (IOFailureException)ex;
		else if (ex instanceof IOException) {
			IOException ioex = (IOException)ex;
			
			Throwable cause = ioex.getCause();
			String message = ioex.getMessage();
			
			// An IOException that already carries a cause is unwrapped. Its message is kept, but
			// the new exception's cause is that inner cause, and the IOException itself drops out
			// of the chain. Without a cause, the IOException becomes the cause.
			if (cause == null)
				cause = ioex;
			
			return new IOFailureException(message, cause);
		}
		else
			return new IOFailureException(ex.getMessage(), ex);
	}
	
	/**
	 * Create a URL from a String URL.
	 */
	public static final URL createURL(String url) {
		try {
			return new URL(url);
		}
		catch (MalformedURLException ex) {
			throw createIOFailureException(ex);
		}
	}
	
	/**
	 * Opens an input from an {@link InputStreamProvider} and passes it to a
	 * {@link InputStreamProcessor} that will then process the input stream.  This version
	 * will throw the exception form of any IO exceptions encountered in opening or
	 * processing the stream.  Errors on closing the stream are ignored.
	 * 
	 * @param from source input stream
	 * @param callback callback to process the stream
	 */
	public static final void processInput(InputStreamProvider from, InputStreamProcessor callback) {
		InputStream in = null;
		
		// postClose runs even when opening failed and in is still null. Failures in close and
		// postClose are swallowed so they cannot replace the processing exception. Only
		// IOExceptions are translated; runtime exceptions from the callback pass through
		// unchanged.
		try {
			in = from.openInputStream();
			
			callback.process(in);
		}
		catch (IOException ex) {
			throw createIOFailureException(ex);
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (Exception ex) {
					// We are just trying to cleanup
				}
			}
			
			try {
				from.postClose();
			}
			catch (IOException ex) {
				// We are just trying to cleanup
			}
		}
	}
	
	/**
	 * Opens an output from an {@link OutputStreamProvider} and passes it to a
	 * {@link OutputStreamProcessor} that will then process the output stream.  This version
	 * will throw the exception form of any IO exceptions encountered in opening or
	 * processing the stream.  Errors on closing the stream are ignored.
	 * 
	 * @param to target output stream
	 * @param callback callback to process the stream
	 */
	public static final void processOutput(OutputStreamProvider to, OutputStreamProcessor callback) {
		OutputStream out = null;
		
		// Same order as processInput: close the stream, then postClose, both even if opening
		// failed. The callback need not close the stream, because it is closed here.
		try {
			out = to.openOutputStream();
			
			callback.process(out);
		}
		catch (IOException ex) {
			throw createIOFailureException(ex);
		}
		finally {
			if (out != null) {
				try {
					out.close();
				}
				catch (Exception ex) {
					// We are just trying to cleanup
				}
			}
			
			try {
				to.postClose();
			}
			catch (IOException ex) {
				// We are just trying to cleanup
			}
		}
	}

	
	
	
	/**
	 * Opens an input stream and an output stream, copies all data from the input stream
	 * to the output stream, and then closes them.  This version will throw the exception
	 * form of any IO exceptions encountered in opening or copying the streams
	 */
	public static final void copy(InputStreamProvider from, OutputStreamProvider to) {
		copy(from, to, null);
	}
	
	/**
	 * Opens an input stream and an output stream, copies all data from the input stream
	 * to the output stream, and then closes them.  This version will throw the exception
	 * form of any IO exceptions encountered in opening or copying the streams
	 */
	public static final void copy(InputStreamProvider from, OutputStreamProvider to, ProgressListener listener) {
		// A 4096-byte buffer is the default.
		copy(from, to, listener, 4096);
	}
	
	/**
	 * Opens an input stream and an output stream, copies all data from the input stream
	 * to the output stream, and then closes them.  This version will throw the exception
	 * form of any IO exceptions encountered in opening or copying the streams
	 */
	public static final void copy(InputStreamProvider from, OutputStreamProvider to, ProgressListener listener, int bufferSize) {
		InputStream in = null;
		OutputStream out = null;
		CancelableProgressListener canceler = null;
		boolean canceled = false;
		
		if (listener instanceof CancelableProgressListener)
			canceler = (CancelableProgressListener)listener;
		
		// bufferSize must be positive. With a zero-length buffer the first read returns 0, the
		// loop ends at once and nothing is copied.
		byte[] buffer = new byte[bufferSize];
		
		try {
			in = from.openInputStream();
			out = to.openOutputStream();
			
			InputStream bin = buffer(in);
			OutputStream bout = buffer(out);
			
			int n, read = 0;
			
			if (listener != null) {
				// Providers with no known length return UNKNOWN_LENGTH, so the listener sees -1 as
				// its maximum. This cast and the running count are both ints, so step values only
				// track sources under Integer.MAX_VALUE bytes. The length is asked for after both
				// streams are open, because URLInputStreamProvider needs its connection before it
				// can answer.
				listener.setMaximumSteps((int)from.getLength());
				listener.setCurrentStep(0);
			}
			
			// A read returning 0 ends the loop just as EOF (-1) does. Cancellation is checked only
			// after a whole buffer has been written, so at least one buffer is copied, and
			// whatever was copied before cancelling is still flushed and closed.
			while (!canceled && (n = bin.read(buffer, 0, buffer.length)) > 0) {
				bout.write(buffer, 0, n);
				read += n;
				
				if (listener != null) {
					listener.setCurrentStep(read);
					if (canceler != null && canceler.isCanceled())
						canceled = true;
				}
			}
			
			// Needed before the finally block runs. bout may be a BufferedOutputStream wrapper,
			// but only the underlying out is closed, so bytes still held in the wrapper would be
			// lost without this flush. It is skipped when an exception is thrown, so a failed copy
			// can leave the target without bytes that were already read.
			bout.flush();
		}
		catch (IOException ex) {
			throw createIOFailureException(ex);
		}
		finally {
			// The input side is torn down before the output side. Each stream is closed before its
			// provider's postClose, so a URL connection is disconnected only after its stream is
			// closed. close() leaves System.in, System.out and System.err open; every other stream
			// is closed here, including one passed to wrapOutput(OutputStream).
			if (in != null) {
				try {
					close(in);
				}
				catch (Exception ex) {
					// We are just trying to cleanup
				}
			}
			
			try {
				from.postClose();
			}
			catch (IOException ex) {
				// We are just trying to cleanup
			}
			
			if (out != null) {
				try {
					close(out);
				}
				catch (Exception ex) {
					// We are just trying to cleanup
				}
			}
			
			try {
				to.postClose();
			}
			catch (IOException ex) {
				// We are just trying to cleanup
			}
		}
	}
	
	/**
	 * Loads all content of a regular file into a byte array.
	 */
	public static final byte[] copyFileToBytes(File file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		copy(wrapInput(file), wrapOutput(out));
		
		return out.toByteArray();
	}
	
	/**
	 * Load all content of a file into a string using the given encoding.
	 */
	public static final String copyFileToString(File file, String encoding) {
		StringBuilder sb = new StringBuilder();
		
		// Bytes are decoded as they are written, through createWriterOutputStream into the
		// builder.
		copy(wrapInput(file), wrapOutput(sb, encoding));
		
		return sb.toString();
	}
	
	public static final String copyFileToString(File file, Charset charset) {
		StringBuilder sb = new StringBuilder();
		
		copy(wrapInput(file), wrapOutput(sb, charset));
		
		return sb.toString();
	}
	
	/**
	 * Load all content of a URL into a byte array.
	 */
	public static final byte[] copyURLToBytes(String url) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		copy(wrapInput(createURL(url)), wrapOutput(out));
		
		return out.toByteArray();
	}
	
	/**
	 * Load all content of a URL into a string using a given encoding.
	 */
	public static final String copyURLToString(String url, String encoding) {
		StringBuilder sb = new StringBuilder();

		copy(wrapInput(createURL(url)), wrapOutput(sb, encoding));
		
		return sb.toString();
	}
	
	/**
	 * Load all content of a URL into a string using a given encoding.
	 */
	public static final String copyURLToString(String url, Charset charset) {
		StringBuilder sb = new StringBuilder();

		copy(wrapInput(createURL(url)), wrapOutput(sb, charset));
		
		return sb.toString();
	}
	
	/**
	 * Load the specified resource from the classpath into a byte array.
	 */
	public static final byte[] copyResourceToBytes(String resourcePath) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		copy(wrapResource(resourcePath), wrapOutput(out));
		
		return out.toByteArray();
	}
	
	/**
	 * Load the specified resource from the classpath into a string using a given encoding.
	 */
	public static final String copyResourceToString(String resourcePath, String encoding) {
		StringBuilder sb = new StringBuilder();
		
		copy(wrapResource(resourcePath), wrapOutput(sb, encoding));
		
		return sb.toString();
	}
	
	/**
	 * Load the specified resource from the classpath into a string using a given encoding.
	 */
	public static final String copyResourceToString(String resourcePath, Charset charset) {
		StringBuilder sb = new StringBuilder();
		
		copy(wrapResource(resourcePath), wrapOutput(sb, charset));
		
		return sb.toString();
	}
	
	/**
	 * Save the given byte array to the given file.  If the file does not exist, it will
	 * be created.
	 */
	public static final void copyBytesToFile(byte[] bytes, File file) {
		copyBytesToFile(bytes, file, true);
	}
	
	/**
	 * Save the given array to the given file.  If the file does not exist and create
	 * is true, its parent directories will be created.
	 */
	public static final void copyBytesToFile(byte[] bytes, File file, boolean create) {
		// An existing file is overwritten from the start, not appended to.
		copy(wrapInput(bytes), wrapOutput(file, create));
	}
	
	
	/**
	 * Save the given String to the given file.  The string is saved with specified
	 * encoding.  If the file does not exist, it will be created.
	 */
	public static final void copyStringToFile(String string, String encoding, File file) {
		copyStringToFile(string, encoding, file, true);
	}
	
	/**
	 * Save the given String to the given file.  The string is saved with specified
	 * encoding.  If the file does not exist and create is true, its parent
	 * directories will be created.
	 */
	public static final void copyStringToFile(String string, String encoding, File file, boolean create) {
		copy(wrapInput(string, encoding), wrapOutput(file, create));
	}

	
	/**
	 * Save the given String to the given file.  The string is saved with specified
	 * charset encoding.  If the file does not exist, it will be created.
	 */
	public static final void copyStringToFile(String string, Charset encoding, File file) {
		copyStringToFile(string, encoding, file, true);
	}
	
	/**
	 * Save the given String to the given file.  The string is saved with specified
	 * charset encoding.  If the file does not exist and create is true, its parent
	 * directories will be created.
	 */
	public static final void copyStringToFile(String string, Charset encoding, File file, boolean create) {
		copy(wrapInput(string, encoding), wrapOutput(file, create));
	}
	
	/**
	 * Wraps an InputStream into a buffered input stream only if it is not an
	 * object type that would already be buffered.
	 */
	public static final InputStream buffer(InputStream in) {
		// These three types are returned as they are; anything else gets a new
		// BufferedInputStream. The caller must still close the original stream, as copy does.
		return !(in instanceof BufferedInputStream) &&
				!(in instanceof FileInputStream) &&
				!(in instanceof ByteArrayInputStream)
				? new BufferedInputStream(in)
				: in;
	}

	/**
	 * Close the given input stream.  If the input stream is
	 * {@link System#in}, then no action is taken.
	 */
	public static final void close(InputStream in) throws IOException {
		// This is an identity check only, so a stream that wraps System.in is closed normally.
		if (in != System.in)
			in.close();
	}
	
	/**
	 * Close the given output stream.  If the output stream is
	 * {@link System#out} or {@link System#err}, then no action is taken.
	 */
	public static final void close(OutputStream out) throws IOException {
		if (out != System.err && out != System.out)
			out.close();
	}
	
	/**
	 * Wraps an OutputStream into a buffered output stream only if it is not an
	 * object type that would already be buffered.
	 */
	public static final OutputStream buffer(OutputStream out) {
		return !(out instanceof BufferedOutputStream) &&
				!(out instanceof FileOutputStream) &&
				!(out instanceof ByteArrayOutputStream)
				? new BufferedOutputStream(out)
				: out;
	}

	/**
	 * Processes each newline delimited line of the input provider, invoking
	 * the give callback for the line.  Terminates when the callback returns
	 * false or EOF is encountered.  This version does not detect timeouts.
	 */
	public static final void processLines(InputStreamProvider from, String encoding, IFilter<String> callback) {
		IOUtils.processInput(from, new LineInputProcessor(encoding, callback));
	}
	
	/**
	 * Returns the lines of the input as buffered by the given input provider.
	 * The given encoding is used to convert from the byte stream of the input
	 * provider to the String stream of the returned array.	 
	 */
	public static final String[] readLines(InputStreamProvider from, String encoding) {
		BuildArrayCallback<String> callback = new BuildArrayCallback<String>(String.class);
		
		processLines(from, encoding, callback);
		
		return callback.getArray();
	}
	
	/**
	 * Reads a java.util.Properties formatted file into a Properties object.
	 */
	public static final Properties readProperties(InputStreamProvider from) {
		PropertiesInputProcessor processor = new PropertiesInputProcessor();
		
		processInput(from, processor);
		
		return processor.getProperties();
	}
	
	/**
	 * Writes the given Properties object to the given output provided as
	 * a java.util.Properties object.
	 */
	public static final void writeProperties(OutputStreamProvider to, Properties properties) {
		PropertiesOutputProcessor processor = new PropertiesOutputProcessor(properties);
		
		processOutput(to, processor);
	}
	
	
	
	

	/**
	 * Create an input stream provider from the given InputStream.  
	 */
	public static final InputStreamProvider wrapInput(InputStream in) {
		return new InputStreamInputStreamProvider(in);
	}
	
	/**
	 * Create an input stream provider from the given byte array.  This provides
	 * a seekable stream as it accesses the backing byte array.
	 */
	public static final SeekableInputStreamProvider wrapInput(byte[] buffer) {
		// ByteBuffer.wrap shares the array, so changes made to it before the stream is read are
		// what gets read.
		return new ByteBufferInputStreamProvider(ByteBuffer.wrap(buffer));
	}
	
	/**
	 * Create an input stream provider from the given  binary nio buffer.  This
	 * provides a seekable stream as it accesses the backing buffer.
	 */
	public static final SeekableInputStreamProvider wrapInput(ByteBuffer buffer) {
		// Reading uses absolute indexes from 0 to limit(), ignores the buffer's current position
		// and leaves that position unchanged.
		return new ByteBufferInputStreamProvider(buffer);
	}
	
	/**
	 * Create an input stream provider from the given char array. 
	 */
	public static final InputStreamProvider wrapInput(char[] buffer) {
		// No charset is given, so the platform default from getPlatformDefaultEncoding is used.
		return wrapInput(CharBuffer.wrap(buffer));
	}
	
	/**
	 * Create an input stream provider from the given char array using the
	 * given encoding. 
	 */
	public static final InputStreamProvider wrapInput(char[] buffer, String encoding) {
		return wrapInput(CharBuffer.wrap(buffer), encoding);
	}
	
	/**
	 * Create an input stream provider from the given char array using the
	 * given charset encoding. 
	 */
	public static final InputStreamProvider wrapInput(char[] buffer, Charset encoding) {
		return wrapInput(CharBuffer.wrap(buffer), encoding);
	}
	
	/**
	 * Create an input stream provider from the given CharSequence using the
	 * default platform encoding.
	 */
	public static final InputStreamProvider wrapInput(CharSequence buffer) {
		return wrapInput(buffer, getPlatformDefaultEncoding());
	}
	
	/**
	 * Create an input stream provider from the given CharSequence using the
	 * given encoding.
	 */
	public static final InputStreamProvider wrapInput(CharSequence buffer, String encoding) {
		// Charset.forName throws an unchecked exception for unknown or unsupported names, and it
		// is not turned into IOFailureException.
		return wrapInput(buffer, Charset.forName(encoding));
	}
	
	/**
	 * Create an input stream provider from the given CharSequence using the
	 * given encoding.  The sequence is encoded up front into a byte buffer.
	 */
	public static final InputStreamProvider wrapInput(CharSequence buffer, Charset encoding) {
		// The whole sequence is encoded here, once. Charset.encode replaces characters the charset
		// cannot map instead of failing.
		return wrapInput(encoding.encode(CharBuffer.wrap(buffer)));
	}
	
	/**
	 * Create an input stream provider from the given file.
	 */
	public static final InputStreamProvider wrapInput(File file) {
		return new FileInputStreamProvider(file);
	}
	
	/**
	 * Create an input stream provider from the given zip file.  If there is
	 * no such entry in the zip file, abort with IOFailureException. 
	 */
	public static final InputStreamProvider wrapInput(ZipFile file, String entryName) {
		// The entry is looked up now, not when the stream is opened, so a missing entry fails at
		// wrap time.
		ZipEntry entry = file.getEntry(entryName);
		if (entry == null)
			throw new IOFailureException("Cannot find zip entry [" + entryName + "] in zip file");
		
		return wrapInput(file, entry);
	}
	
	/**
	 * Create an input stream provider from the given zip file.
	 */
	public static final InputStreamProvider wrapInput(ZipFile file, ZipEntry entry) {
		return new ZipEntryInputStreamProvider(file, entry);
	}
	
	/**
	 * Create an input stream provider from the given URL.
	 */
	public static final InputStreamProvider wrapInput(URL url) {
		return wrapInput(url, null);
	}
	
	/**
	 * Create an input stream provider from the given URL.  The specified properties
	 * are set on the connection prior to retrieving the InputStream.
	 */
	public static final InputStreamProvider wrapInput(URL url, Map<String, String> properties) {
		// properties may be null. The map is read again on every open.
		return new URLInputStreamProvider(url, properties);
	}
	
	/**
	 * Create an input stream provider from the given socket.
	 */
	public static final InputStreamProvider wrapInput(Socket socket) {
		return new SocketInputStreamProvider(socket);
	}

	/**
	 * Create an input stream provider from the given resource path.  The thread's
	 * context class loader will be used to locate the resource later.
	 */
	public static final InputStreamProvider wrapResource(String resourcePath) {
		// The loader is taken from the calling thread at wrap time, not when the stream is opened.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		
		return wrapResource(loader, resourcePath);
	}
	
	
	/**
	 * Create an seekable input stream provider from the given blob.
	 */
	public static final SeekableInputStreamProvider wrapInput(Blob blob) {
		return new BlobInputStreamProvider(blob);
	}
	
	/**
	 * Create an input stream provider from the given resource path.
	 */
	public static final InputStreamProvider wrapResource(ClassLoader classLoader, String resourcePath) {
		return new ResourceInputStreamProvider(classLoader, resourcePath);
	}
	
	
	
	
	/**
	 * Create an output stream provider from the given output stream.
	 */
	public static final OutputStreamProvider wrapOutput(OutputStream out) {
		return new OutputStreamOutputStreamProvider(out);
	}
	
	/**
	 * Create an output stream provider from the given Writer using the given
	 * charset set when writing data.  This method attempts to select the
	 * most specific writer for handling this data.
	 */
	public static final OutputStreamProvider wrapOutput(Writer out, Charset charset) {
		return new WriterOutputStreamProvider(out, charset);
	}
	
	/**
	 * Create an output stream provider from the given Writer using the given
	 * encoding when writing data.  This method attempts to select the
	 * most specific writer for handling this data.
	 */
	public static final OutputStreamProvider wrapOutput(Writer out, String encoding) {
		return new WriterOutputStreamProvider(out, Charset.forName(encoding));
	}
	
	
	/**
	 * Create an output stream provider from the given file.
	 */
	public static final OutputStreamProvider wrapOutput(File file) {
		return new FileOutputStreamProvider(file, false);
	}
	
	/**
	 * Create an output stream provider from the given file.
	 */
	public static final OutputStreamProvider wrapOutput(File file, boolean create) {
		return new FileOutputStreamProvider(file, create);
	}
	
	/**
	 * Create an output stream provider that will write to the end of the
	 * StringBuffer.  This provider will decode the bytes using the default
	 * platform encoding as it writes data to the buffer.
	 */
	public static final OutputStreamProvider wrapOutput(StringBuffer buffer) {
		return wrapOutput(buffer, getPlatformDefaultEncoding());
	}
	
	/**
	 * Create an output stream provider that will write to the end of the
	 * StringBuffer.  This provider will decode the bytes using the specified
	 * encoding as it writes data to the buffer.
	 */
	public static final OutputStreamProvider wrapOutput(StringBuffer buffer, String encoding) {
		return wrapOutput(buffer, Charset.forName(encoding));
	}
	
	/**
	 * Create an output stream provider that will write to the end of the
	 * StringBuffer.  This provider will decode the bytes using the specified
	 * encoding as it writes data to the buffer.
	 */
	public static final OutputStreamProvider wrapOutput(StringBuffer buffer, Charset encoding) {
		return new StringBufferOutputStreamProvider(buffer, encoding);
	}
	
	/**
	 * Create an output stream provider that will write to the end of the
	 * StringBuilder.  This provider will decode the bytes using the specified
	 * encoding as it writes data to the buffer.
	 */
	public static final OutputStreamProvider wrapOutput(StringBuilder buffer, String encoding) {
		return wrapOutput(buffer, Charset.forName(encoding));
	}
	
	/**
	 * Create an output stream provider that will write to the end of the
	 * StringBuilder.  This provider will decode the bytes using the specified
	 * encoding as it writes data to the buffer.
	 */
	public static final OutputStreamProvider wrapOutput(StringBuilder buffer, Charset encoding) {
		return new StringBuilderOutputStreamProvider(buffer, encoding);
	}
	
	/**
	 * Create an output stream provider that will discard all data output
	 * to it.
	 */
	public static final OutputStreamProvider wrapBitBucket() {
		return new BitBucketOutputStreamProvider();
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match until the pattern
	 * is matched.  Encountering EOF before the pattern matches raises an
	 * exception.  This version does not time out.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 */
	public static final void readUntil(InputStream in, byte[] until) {
		readUntil(in, until, null);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match and optionally
	 * writes the bytes to the given output stream until the
	 * pattern is matched.  Encountering EOF before the pattern matches raises
	 * an exception.  This version does not time out.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param save optional output stream to write to
	 */
	public static final void readUntil(InputStream in, byte[] until, OutputStream save) {
		readUntil(in, until, save, 0);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match and optionally
	 * writes the bytes to the given output stream until the
	 * pattern is matched.  Encountering EOF before the pattern matches raises
	 * an exception.  If no timeout (specified in milliseconds) is given (or
	 * specified as <= 0), then block until the pattern is matched.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param save optional output stream to write to
	 * @param timeout max time to wait (in milliseconds) or 0 to wait indefinitely.  
	 */
	public static final void readUntil(InputStream in, byte[] until, OutputStream save, int timeout) {
		// A timeout of 0 and a maxbytes of 0 both mean no limit.
		readUntil(in, until, save, timeout, 0);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match and optionally
	 * writes the bytes to the given output stream until the
	 * pattern is matched.  Encountering EOF before the pattern matches raises
	 * an exception.  If the maximum number of bytes to save are specified and
	 * exceeded, then abort.  If no timeout (specified in milliseconds) is given
	 * (or specified as <= 0), then block until the pattern is matched.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param save optional output stream to write to
	 * @param timeout max time to wait (in milliseconds) or 0 to wait indefinitely.  
	 * @param maxbytes maximum number of bytes to be sent to save.  If the
	 *           pattern is not matched before this many bytes are sent to save, an
	 *           exception is raised.
	 */
	public static final void readUntil(InputStream in, byte[] until, OutputStream save, int timeout, int maxbytes) {
		readUntil(in, new byte[][] { until } , save, timeout, maxbytes);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match until the pattern
	 * is matched.  Encountering EOF before the pattern matches raises an
	 * exception.  This version does not time out.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param encoding encoding used to convert the pattern to bytes
	 */
	public static final void readUntil(InputStream in, String until, String encoding) {
		readUntil(in, until, encoding, null);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match and optionally
	 * writes the bytes to the given output stream until the
	 * pattern is matched.  Encountering EOF before the pattern matches raises
	 * an exception.  This version does not time out.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param encoding encoding used to convert the pattern to bytes
	 * @param save optional output stream to write to
	 */
	public static final void readUntil(InputStream in, String until, String encoding, OutputStream save) {
		readUntil(in, until, encoding, save, 0);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match and optionally
	 * writes the bytes to the given output stream until the
	 * pattern is matched.  Encountering EOF before the pattern matches raises
	 * an exception.  If no timeout (specified in milliseconds) is given (or
	 * specified as <= 0), then block until the pattern is matched.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param encoding encoding used to convert the pattern to bytes
	 * @param save optional output stream to write to
	 * @param timeout max time to wait (in milliseconds) or 0 to wait indefinitely.  
	 */
	public static final void readUntil(InputStream in, String until, String encoding, OutputStream save, int timeout) {
		readUntil(in, until, encoding, save, timeout, 0);
	}
	
	/**
	 * Reads bytes one by one looking for a pattern match and optionally
	 * writes the bytes to the given output stream until the
	 * pattern is matched.  Encountering EOF before the pattern matches raises
	 * an exception.  If the maximum number of bytes to save are specified and
	 * exceeded, then abort.  If no timeout (specified in milliseconds) is given
	 * (or specified as <= 0), then block until the pattern is matched.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the pattern that must be matched.  When the pattern is matched, this
	 * method returns successfully.
	 * @param encoding encoding used to convert the pattern to bytes
	 * @param save optional output stream to write to
	 * @param timeout max time to wait (in milliseconds) or 0 to wait indefinitely.  
	 * @param maxbytes maximum number of bytes to be sent to save.  If the
	 *           pattern is not matched before this many bytes are sent to save, an
	 *           exception is raised.
	 */
	public static final void readUntil(InputStream in, String until, String encoding, OutputStream save, int timeout, int maxbytes) {
		try {
			// getBytes(encoding) throws the checked UnsupportedEncodingException, which is
			// translated here.
			readUntil(in, until.getBytes(encoding), save, timeout, maxbytes);
		}
		catch (UnsupportedEncodingException ex) {
			throw createIOFailureException(ex);
		}
	}
	
	/**
	 * Reads bytes one by one feeding them to the given matcher and optionally
	 * writes the bytes to the given output provider until the
	 * matcher reports a match.  Encountering EOF before a match raises an
	 * exception.  If the maximum number of chars to save are specified and
	 * exceeded, then abort.  If no timeout (specified in milliseconds) is given
	 * (or specified as <= 0), then block until a match.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param matcher the matcher that must report a match.  When it does, this
	 * method returns successfully.
	 * @param save optional output provider to write to
	 * @param timeout max time to wait (in milliseconds) or 0 to wait indefinitely.  
	 * @param maxchars maximum number of characters to be sent to save.  If the
	 *           pattern is not matched before this many chars are sent to save, an
	 *           exception is raised.
	 * @return the index of the matched pattern for a {@link MultipleInputMatcher},
	 *           otherwise 0
	 */
	public static final int readUntil(InputStream in, InputMatcher<Byte> matcher, OutputStreamProvider save, int timeout, int maxchars) {
		OutputStream out = null;
		OutputStream mout = null;
		int saveLength = 0;
		int initialCheckCount = 5;	// Alow to check rapidly at first, then back off
		
		try {
			long checkDelay = 10;		// Default check delay is 0.01 seconds
			long start = System.currentTimeMillis();
			long end;
			
			if (timeout > 0)
				end = start + timeout; 
			else
				end = 0;
			
			// mout holds the bytes of a partial match until the matcher either completes, and those
			// before the match go to the save output, or fails, and they all go there.
			if (save != null) {
				mout = new ByteArrayOutputStream();
				out = save.openOutputStream();
			}
			
			// With end == 0 this loops until a match, EOF or a failure. The deadline is checked
			// only between batches: all bytes reported by available() are consumed before the
			// clock is looked at again.
			while (end <= 0 || System.currentTimeMillis() < end) {
				// Only as many bytes as available() reports are read, so in.read() below should
				// not wait on the source. When nothing is reported, the loop polls instead.
				int available = in.available();
				
				if (available == 0) {
					// Nothing new.  Wait and try again
					try { 
						Thread.sleep(checkDelay);
					}
					catch (InterruptedException ex) {
						// Doesn't matter
					}
					
					// The counter is tested after the sleep, so the first six empty polls sleep 10
					// ms each and later ones sleep 100 ms. The delay never drops back once data
					// arrives. Interrupts are swallowed and the wait goes on.
					if (initialCheckCount-- > 0)
						continue;
					
					checkDelay = 100;
				}
				else {
					while (--available >= 0) {
						int b = in.read();
						
						if (b < 0)
							throw new IOFailureException("readUntil: encountered EOF");
						
						byte bb;
						
						// Same result as a plain (byte) cast. It maps the 0–255 value from read()
						// onto the signed byte the matcher compares against; for example, 200
						// becomes -56.
						if (b >= 128)
							bb = (byte)(b - 256);
						else
							bb = (byte)b;
						
						matcher.write(bb);
						
						int state = matcher.getState();
						
						// As used here, state 1 means a partial match is in progress, 2 a full
						// match and 3 no match. Matched bytes are never written to the save
						// output.
						if (state == 2) {
							// We matched the pattern; the matched bytes are not written to the save stream.
							int index = matcher instanceof MultipleInputMatcher ? ((MultipleInputMatcher<Byte>)matcher).getMatchIndex() : 0;
							// The match is the shortest held tail that the matcher, started afresh,
							// matches on its own; the held bytes before it are saved.
							if (save != null) {
								mout.write(b);
								byte[] held = ((ByteArrayOutputStream)mout).toByteArray();
								int k = held.length;
								do {
									matcher.reset();
									for (int i = --k; i < held.length; i++)
										matcher.write(held[i]);
								} while (k > 0 && matcher.getState() != 2);
								out.write(held, 0, k);
							}
							return index;
						}
						else if (state == 3) {
							// We didn't match, so first dump any bytes held back as a partial match.
							if (save != null) {
								out.write(((ByteArrayOutputStream)mout).toByteArray());
								((ByteArrayOutputStream)mout).reset();
							}
							
							if (save != null)
								out.write(b);
							
							// The count grows even when save is null, so maxchars still bounds the
							// scan. Bytes released from the partial-match hold are not counted.
							// The limit fires once the count reaches maxchars, after that byte was
							// written: with maxchars 3, the third non-matching byte is saved and
							// then the exception is raised.
							saveLength++;
							if (maxchars > 0 && saveLength >= maxchars)
								throw new IOLimitExceededException("readUntil: max chars (" + maxchars + ") exceeded");
						}
						else if (state == 1) {
							// We are partially matched.  Save this info in case we need it.	
							if (mout != null)
								mout.write(b);
						}
					}
				}
			}
			
			String msg = "readUntil: timeout (" + timeout + " ms) exceeded.";
			if (save != null)
				msg += " Saved " + saveLength + " bytes.";
			
			throw new IOTimeoutException(msg);
		}
		catch (IOException ex) {
			// Only checked IOExceptions from the source or the save output reach this point; they
			// are rewrapped with this method's message.
			throw new IOFailureException("readUntil: encountered exception", ex);
		}
		finally {
			// The save provider is closed and postClosed on every exit path, match or failure. The
			// input stream is left open for the caller.
			if (save != null) {
				if (out != null) {
					try {
						out.close();
					}
					catch (IOException ex) {
						// We are just trying to cleanup
					}
				}
				
				try {
					save.postClose();
				}
				catch (IOException ex) {
					// We are just trying to cleanup
				}
			}
		}
	}
	
	/**
	 * Reads bytes one by one looking for a match of any of the given patterns
	 * and optionally writes the bytes to the given output stream until a
	 * pattern is matched.  Encountering EOF before a pattern matches raises
	 * an exception.  If the maximum number of chars to save are specified and
	 * exceeded, then abort.  If no timeout (specified in milliseconds) is given
	 * (or specified as <= 0), then block until a pattern is matched.
	 * <b>This currently read 1 byte at a time from the
	 * stream, so should not used on large data that has no matches.</b>
	 * 
	 * @param in input stream to draw chars from
	 * @param until the patterns that may be matched.  When a pattern is matched, this
	 * method returns successfully.	
	 * @param save optional output stream to write to
	 * @param timeout max time to wait (in milliseconds) or 0 to wait indefinitely.  
	 * @param maxchars maximum number of characters to be sent to save.  If the
	 *           pattern is not matched before this many chars are sent to save, an
	 *           exception is raised.
	 * @return the index of the matched pattern
	 */
	public static final int readUntil(InputStream in, byte[][] until, OutputStream save, int timeout, int maxchars) {
		int saveLength = 0;
		int initialCheckCount = 5;	// Alow to check rapidly at first, then back off
		
		try {
			// matchIndex[i] counts the leading bytes of pattern i matched so far, and matchCount
			// counts the patterns with a partial match open. Bytes are held in mout while
			// matchCount > 0. Each pattern must be non-empty, since its first byte is read without
			// a length check.
			int[] matchIndex = new int[until.length];
			ByteArrayOutputStream mout = null;
			int matchCount = 0;
			
			long checkDelay = 10;		// Default check delay is 0.01 seconds
			long start = System.currentTimeMillis();
			long end;
			
			if (timeout > 0)
				end = start + timeout; 
			else
				end = 0;
			
			if (save != null)
				mout = new ByteArrayOutputStream();
			
			// Polling and deadline behave as in the matcher overload above.
			while (end <= 0 || System.currentTimeMillis() < end) {
				int available = in.available();
				
				if (available == 0) {
					// Nothing new.  Wait and try again
					try { 
						Thread.sleep(checkDelay);
					}
					catch (InterruptedException ex) {
						// Doesn't matter
					}
					
					if (initialCheckCount-- > 0)
						continue;
					
					checkDelay = 100;
				}
				else {
					while (--available >= 0) {
						int b = in.read();
						
						if (b < 0)
							throw new IOFailureException("readUntil: encountered EOF");
						
						byte bb;
						
						if (b >= 128)
							bb = (byte)(b - 256);
						else
							bb = (byte)b;
						
						// Patterns are tried in array order, so when two complete on the same byte
						// the lower index is returned.
						for (int i = 0; i < until.length; i++) {
							// Worked example with one pattern "ab" and input "xaab". x is saved.
							// The first a opens a partial match and is held. The second a breaks
							// it, so the held "a" is flushed to save, and the same byte then
							// restarts the match. b completes it and 0 is returned. The save
							// output receives "xa".
							if (bb != until[i][matchIndex[i]]) {
								if (matchIndex[i] > 0)	{
									// Held bytes are flushed only when the last open partial match
									// fails. While another pattern is still partly matched, they
									// stay held.
									if (--matchCount == 0) {
										// We didn't match, so just dump everything we did match and reset the matcher
										if (save != null) {
											save.write(mout.toByteArray());
											mout.reset();
										}
									}
								}
								
								matchIndex[i] = 0;
							}
								
							// Tested again after a reset, so a byte that breaks one match can
							// start a new match of the same pattern.
							if (bb == until[i][matchIndex[i]]) {
								if (matchIndex[i] == 0)
									matchCount++;
									
								if (++matchIndex[i] >= until[i].length) {
									// We matched the pattern; dont update output stream
									return i;
								}
							}
						}
						
						// save belongs to the caller and is never closed by this method. The count
						// and limit rules match the matcher overload.
						if (matchCount == 0) {
							if (save != null)
								save.write(b);
							
							saveLength++;
							if (maxchars > 0 && saveLength >= maxchars)
								throw new IOLimitExceededException("readUntil: max chars (" + maxchars + ") exceeded");
						
						}
						else {
							// We are partially matched.  Save this info in case we need it.	
							if (mout != null)
								mout.write(b);
						}
					}
				}
			}
			
			String msg = "readUntil: timeout (" + timeout + " ms) exceeded.";
			if (save != null)
				msg += " Saved " + saveLength + " bytes.";
			
			throw new IOTimeoutException(msg);
		}
		catch (IOException ex) {
			throw new IOFailureException("readUntil: encountered exception", ex);
		}
	}
	
	/**
	 * Create a matcher that requires a full pattern match to succeed.  The returned
	 * array index from the read methods will be the index of the array of byte arrays
	 * passed to this method.
	 */
	public static final InputMatcher<Byte> createInputMatcher(byte[][] matches) {
		List<InputMatcher<Byte>> list = new ArrayList<InputMatcher<Byte>>(matches.length);
		
		for (int i = 0; i < matches.length; i++)
			list.add(new ByteArrayInputMatcher(matches[i]));
		
		// Wrapping in MultipleInputMatcher is what lets readUntil return the index of the matched
		// pattern.
		return new MultipleInputMatcher<Byte>(list);
	}
	
	/**
	 * Create a matcher that requires a full pattern match to succeed.  The returned
	 * array index from the read methods will be the index of the array of strings
	 * passed to this method.
	 */
	public static final InputMatcher<Byte> createInputMatcher(String[] matches) {
		List<InputMatcher<Byte>> list = new ArrayList<InputMatcher<Byte>>(matches.length);
		
		for (int i = 0; i < matches.length; i++) {
			list.add(new ByteArrayInputMatcher(matches[i]));
		}
		
		return new MultipleInputMatcher<Byte>(list);
	}
	
	/**
	 * Create a matcher that requires a full pattern match to succeed.  The returned
	 * array index from the read methods will be the index of the array of strings
	 * passed to this method.
	 */
	public static final InputMatcher<Byte> createInputMatcher(String[] matches, String encoding) {
		List<InputMatcher<Byte>> list = new ArrayList<InputMatcher<Byte>>(matches.length);
		
		for (int i = 0; i < matches.length; i++)
			list.add(new ByteArrayInputMatcher(matches[i], encoding));
		
		return new MultipleInputMatcher<Byte>(list);
	}
	
	/**
	 * Creates an OutputStream for writing character data to a Writer.
	 * <p>
	 * The type of OutputStream returned depends on the specified charset.  For
	 * charsets with an "ASCII" alias, an {@link AsciiWriterOutputStream} is
	 * returned.  Otherwise a {@link WriterOutputStream} using the given charset
	 * is returned.
	 */
	public static final OutputStream createWriterOutputStream(Writer writer, Charset charset) {
		// The test is on the charset's alias set, not on its canonical name.
		return charset.aliases().contains("ASCII") ?
				new AsciiWriterOutputStream(writer) :
				new WriterOutputStream(writer, charset);
	}
	
	
	


	/**
	 * An InputStreamProcessor implementation that expects the stream to represent a
	 * java.util.Properties formatted file.  A Properties object may be retrieved
	 * from this callback after processing is complete.
	 */
	private static class PropertiesInputProcessor implements InputStreamProcessor {
		private Properties properties;
		
		public PropertiesInputProcessor() {
			properties = new Properties();
		}
		
		public void process(InputStream in) throws IOException {
			// Properties.load(InputStream) decodes as ISO 8859-1. If process runs more than once,
			// the loads merge into the same object.
			properties.load(in);
		}
		
		public Properties getProperties() {
			return properties;
		}
	}
	
	/**
	 * An OutputStreamProcessor implementation that stores the given Properties
	 * object to the specified output stream.
	 */
	private static class PropertiesOutputProcessor implements OutputStreamProcessor {
		private Properties properties;
		
		public PropertiesOutputProcessor(Properties properties) {
			this.properties = properties;
		}
		
		public void process(OutputStream out) throws IOException {
			// Properties.store(OutputStream) writes ISO 8859-1 with escapes. The empty string
			// still produces a comment line, followed by the timestamp line.
			properties.store(out, "");
		}
	}
	
	
	
	
	/**
	 * An InputStreamProcessor callback that delegates to an IFilter,
	 * reading the stream line-by-line using the given encoding, and invoking the
	 * filter callback for each line.
	 */
	private static class LineInputProcessor implements InputStreamProcessor {
		private String encoding;
		private IFilter<String> callback;
		
		public LineInputProcessor(String encoding, IFilter<String> callback) {
			this.encoding = encoding;
			this.callback = callback;
		}
		
		public void process(InputStream in) throws IOException {
			BufferedReader rdr = new BufferedReader(new InputStreamReader(in, encoding));
			String line;
			
			// Stops at EOF or when the filter returns false, and any unread input is dropped. The
			// reader is not closed here; processInput closes the underlying stream.
			while ((line = rdr.readLine()) != null && callback.process(line))
				;
		}
	}
	
	
	
	
	/**
	 * An InputStreamProvider callback for an input stream.
	 */
	private static class InputStreamInputStreamProvider implements InputStreamProvider {
		private InputStream in;
		
		public InputStreamInputStreamProvider(InputStream in) {
			this.in = in;
		}
		
		public InputStream openInputStream() throws IOException {
			// One-shot: the stream is handed over once and the field is cleared, so a second open
			// throws IllegalStateException rather than returning a stream that copy has already
			// closed.
			InputStream in = this.in;
			
			if (in == null)
				throw new IllegalStateException("Cannot re-open a closed input stream");
			
			this.in = null;
			
			return in;
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			// Unknown length, so a progress listener in copy gets -1 as its maximum.
			return UNKNOWN_LENGTH;
		}
	}
	
	
	/**
	 * An implementation of SeekableInputStream that opens a byte buffer as an
	 * InputStream.
	 */
	private static class ByteBufferInputStream extends SeekableInputStream {
		private ByteBuffer buffer;
		private int position;
		
		public ByteBufferInputStream(ByteBuffer buffer) {
			this.buffer = buffer;
			position = 0;
		}
		
		public long getPosition() {
			return position;
		}
		
		public void offsetPosition(long pos) throws IOException {
			setPosition(getPosition() + pos);
		}
		
		public void setPosition(long pos) throws IOException {
			// Valid positions run from 0 to limit(); limit() itself is the end of the stream.
			if (pos < 0 || pos > buffer.limit())
				throw new IOException("Position out of bounds [0-" + buffer.limit() + "]");
			
			position = (int)pos;
		}
		
		public int available() throws IOException {
			int avail = buffer.limit() - position;
			
			return avail;
		}
		
		public int read() throws IOException {
			// & 0xFF turns the signed byte into 0–255, so -1 stays reserved for end of stream.
			return position >= buffer.limit() ? -1 : buffer.get(position++) & 0xFF;
		}
		
		public int read(byte[] b, int pos, int len) {
			int limit = buffer.limit();
			int left = limit - position;
			
			// A zero-length request returns 0 even at the end; otherwise end of data gives -1.
			if (len > 0 && left <= 0)
				return -1;
			
			if (len > left)
				len = left;
			
			// The absolute get leaves the ByteBuffer's own position untouched, so several streams
			// over one buffer do not disturb each other.
			for (int i = 0; i < len; i++)
				b[pos + i] = buffer.get(position + i);
			
			position += len;
			
			return len;
		}
	}
	
	/**
	 * An InputStreamProvider callback for reading data from a byte buffer.
	 */
	private static class ByteBufferInputStreamProvider implements SeekableInputStreamProvider {
		private ByteBuffer buffer;
		
		public ByteBufferInputStreamProvider(ByteBuffer buffer) {
			this.buffer = buffer;
		}
		
		public InputStream openInputStream() throws IOException {
			return openSeekableInputStream();
		}
		
		public SeekableInputStream openSeekableInputStream() throws IOException {
			// Every open returns a fresh stream at position 0, so this provider can be read more
			// than once.
			return new ByteBufferInputStream(buffer);
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			return buffer.limit();
		}
	}

	
	/**
	 * An InputStreamProvider callback for reading data from a file.
	 */
	private static class FileInputStreamProvider implements InputStreamProvider {
		private File file;
		
		public FileInputStreamProvider(File file) {
			this.file = file;
		}
		
		public InputStream openInputStream() throws IOException {
			return new FileInputStream(file);
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			// File.length is 0 for a missing file, and the later open then fails with
			// FileNotFoundException.
			return file.length();
		}
	}


	/**
	 * An InputStreamProvider callback for reading data from a zip entry.
	 */
	private static class ZipEntryInputStreamProvider implements InputStreamProvider {
		private ZipFile file;
		private ZipEntry entry;
		
		public ZipEntryInputStreamProvider(ZipFile file, ZipEntry entry) {
			this.file = file;
			this.entry = entry;
		}
		
		public InputStream openInputStream() throws IOException {
			// The ZipFile stays open; closing it is left to the caller.
			return file.getInputStream(entry);
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			// getSize returns -1 when the size is unknown, the same value as UNKNOWN_LENGTH.
			return entry.getSize();
		}
	}
	
	/**
	 * An InputStreamProvider callback for reading data from a URL.
	 */
	private static class URLInputStreamProvider implements InputStreamProvider {
		private URL url;
		private Map<String, String> properties;
		private URLConnection conn;
		
		public URLInputStreamProvider(URL url, Map<String, String> properties) {
			this.url = url;
			this.properties = properties;
			this.conn = null;
		}
		
		public InputStream openInputStream() throws IOException {
			// A new connection is made on each open. Request properties must be set before
			// getInputStream.
			conn = url.openConnection();
			
			if (properties != null) {
				for (Map.Entry<String, String> e : properties.entrySet())
					conn.setRequestProperty(e.getKey(), e.getValue());
			}
			
			return conn.getInputStream();
		}
		
		public void postClose() throws IOException {
			// Called after the stream is closed. For HTTP, disconnect releases the connection, and
			// clearing conn makes getLength unusable until the next open.
			if (conn instanceof HttpURLConnection)
				((HttpURLConnection)conn).disconnect();
			
			conn = null;
		}
		
		public long getLength() throws IOException {
			String proto = url.getProtocol();
			
			// Requires openInputStream first, since conn is set only there. getContentLength
			// returns -1 when the header is absent.
			return "http".equals(proto) || "https".equals(proto) ? conn.getContentLength() : UNKNOWN_LENGTH;
		}
	}
	
	/**
	 * An InputStreamProvider callback for reading data from a socket.
	 */
	private static class SocketInputStreamProvider implements InputStreamProvider {
		private Socket socket;
		
		public SocketInputStreamProvider(Socket socket) {
			this.socket = socket;
		}
		
		public InputStream openInputStream() throws IOException {
			// Closing this stream closes the socket, and copy and processInput both close it.
			return socket.getInputStream();
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			return UNKNOWN_LENGTH;
		}
	}

	
	/**
	 * An InputStreamProvider callback for reading data from a resource in the
	 * classpath.
	 */
	private static class ResourceInputStreamProvider implements InputStreamProvider {
		ClassLoader classLoader;
		String resourcePath;
		
		public ResourceInputStreamProvider(ClassLoader classLoader, String resourcePath) {
			this.classLoader = classLoader;
			this.resourcePath = resourcePath;
		}
		
		public InputStream openInputStream() throws IOException {
			InputStream in = classLoader.getResourceAsStream(resourcePath);
			
			// A missing resource becomes an IOException here, which copy and processInput turn
			// into IOFailureException.
			if (in == null)
				throw new IOException("Unable to locate resource path [" + resourcePath + "]");
			
			return in;
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			return UNKNOWN_LENGTH;
		}
	}

	/**
	 * A SeekableInputStream for reading bytes from a BLOB.
	 */
	private static class BlobInputStream extends SeekableInputStream {
		private Blob blob;
		private long length, position;
		
		public BlobInputStream(Blob blob) throws SQLException {
			this.blob = blob;
			// The length is read once, and positions are bounded by this snapshot.
			this.length = blob.length();
			this.position = 0;
		}
		
		public long getPosition() {
			return position;
		}
		
		public void offsetPosition(long pos) throws IOException {
			setPosition(getPosition() + pos);
		}
		
		public void setPosition(long pos) throws IOException {
			if (pos < 0 || pos > length)
				throw new IOException("Position out of bounds [0-" + length + "]");
			
			this.position = pos;
		}
		
		public int available() throws IOException {
			long avail = length - position;
			
			// Capped because available() returns an int while a blob length is a long.
			return avail > (long)Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)avail;
		}
		
		public int read() throws IOException {
			// At position 0, ++position makes it 1 and getBytes(1, 1) returns the first byte.
			try {
				// Blob positions are 1-based
				return position >= length ? -1 : blob.getBytes(++position, 1)[0] & 0xFF;
			}
			catch (SQLException ex) {
				throw createIOFailureException(ex);
			}
		}
		
		public int read(byte[] b, int off, int len) throws IOException {
			long left = length - position;
			
			if (len > 0 && left <= 0)
				return -1;
			
			if (left < len)
				len = (int)left;
			
			try {
				// position is 0-based here, so +1 converts it to the blob's 1-based offset:
				// position 0 reads from offset 1.
				byte[] bb = blob.getBytes(position + 1, len);
				
				for (int i = 0; i < len; i++)
					b[off + i] = bb[i];

				position += len;
				return len;
			}
			catch (SQLException ex) {
				throw createIOFailureException(ex);
			}
		}
	}
	

	/**
	 * An InputStreamProvider callback for reading bytes from a BLOB.
	 */
	private static class BlobInputStreamProvider implements SeekableInputStreamProvider {
		private Blob blob;
		
		/**
		 * Private, so it is reached only through IOUtils.wrapInput(Blob).
		 */
		private BlobInputStreamProvider(Blob blob) {
			this.blob = blob;
		}
		
		public InputStream openInputStream() throws IOException {
			return openSeekableInputStream();
		}
		
		public SeekableInputStream openSeekableInputStream() throws IOException {
			try {
				return new BlobInputStream(blob);
			}
			catch (SQLException ex) {
				throw createIOFailureException(ex);
			}
		}
		
		public void postClose() throws IOException {
		}
		
		public long getLength() throws IOException {
			try {
				// SQLException becomes the unchecked IOFailureException.
				return blob.length();
			}
			catch (SQLException ex) {
				throw createIOFailureException(ex);
			}
		}
	}
	
	
	/**
	 * An OutputStreamProvider callback for output to an output stream.
	 */
	private static class OutputStreamOutputStreamProvider implements OutputStreamProvider {
		private OutputStream out;
		
		public OutputStreamOutputStreamProvider(OutputStream out) {
			this.out = out;
		}
		
		public OutputStream openOutputStream() throws IOException {
			// One-shot like the input wrapper. copy closes this stream afterwards unless it is
			// System.out or System.err, so the caller gives it up.
			OutputStream out = this.out;
			
			if (out == null)
				throw new IllegalStateException("Cannot re-open a closed output stream");
			
			this.out = null;
			
			return out;
		}
		
		public void postClose() throws IOException {
		}
	}
	
	
	/**
	 * An OutputStreamProvider callback for output to an file.
	 */
	private static class FileOutputStreamProvider implements OutputStreamProvider {
		private File file;
		private boolean create;
		
		public FileOutputStreamProvider(File file, boolean create) {
			this.file = file;
			this.create = create;
		}
		
		public OutputStream openOutputStream() throws IOException {
			// create only makes missing parent directories. The mkdirs result is not checked; if
			// the directories cannot be made, FileOutputStream fails to open. An existing file is
			// truncated.
			if (!file.exists() && create) {
				File parent = file.getParentFile();
				if (parent != null)
					parent.mkdirs();
			}
			
			return new FileOutputStream(file);
		}
		
		public void postClose() throws IOException {
		}
	}

	
	/**
	 * An implementation of OutputStream that discards all data written to it.
	 * Allocates no resources.
	 */
	private static class BitBucketOutputStream extends OutputStream {

		/**
		 * OutputStream.write(byte[]) routes here, so every form of write discards its data.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
		}

		public void write(int b) throws IOException {
		}
	}
	
	
	/*
	 * Opens a bit bucket output stream that discards all data.
	 */
	private static class BitBucketOutputStreamProvider implements OutputStreamProvider {
		
		public BitBucketOutputStreamProvider() {
		}
		
		public OutputStream openOutputStream() throws IOException {
			return new BitBucketOutputStream();
		}
		
		public void postClose() throws IOException {
		}
	}

	
	
	/**
	 * An OutputStreamProvider callback for output to a StringBuffer.
	 */
	private static class StringBufferOutputStreamProvider implements OutputStreamProvider {
		private StringBuffer buffer;
		private Charset charset;
		
		public StringBufferOutputStreamProvider(StringBuffer buffer, Charset charset) {
			this.buffer = buffer;
			this.charset = charset;
		}
		
		public OutputStream openOutputStream() throws IOException {
			// Each open appends to the buffer and keeps its earlier content.
			return createWriterOutputStream(new StringBufferWriter(buffer), charset);
		}
		
		public void postClose() throws IOException {
		}
	}

	
	/**
	 * An OutputStreamProvider callback for output to a StringBuilder.
	 */
	private static class StringBuilderOutputStreamProvider implements OutputStreamProvider {
		private StringBuilder buffer;
		private Charset charset;
		
		public StringBuilderOutputStreamProvider(StringBuilder buffer, Charset charset) {
			this.buffer = buffer;
			this.charset = charset;
		}
		
		public OutputStream openOutputStream() throws IOException {
			return createWriterOutputStream(new StringBuilderWriter(buffer), charset);
		}
		
		public void postClose() throws IOException {
		}
	}
	
	
	private static class WriterOutputStreamProvider implements OutputStreamProvider {
		private Writer writer;
		private Charset charset;
		
		public WriterOutputStreamProvider(Writer writer, Charset charset) {
			this.writer = writer;
			this.charset = charset;
		}
		
		public OutputStream openOutputStream() throws IOException {
			return createWriterOutputStream(writer, charset);
		}
		
		public void postClose() throws IOException {
		}
	}
}
