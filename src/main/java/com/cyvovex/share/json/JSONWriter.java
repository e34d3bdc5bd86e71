package com.cyvovex.share.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Writes valid JSON strings.
 *
 * JSON may be written to the stream by issuing update operations.
 * Whitespace is not emitted by this writer.
 *
 * This class is not thread safe.
 */
public class JSONWriter {

    /**
     * Spacer state is the separator still owed before the next item: NONE after an open bracket,
     * COMMA after a value, COLON after a key.
     */
    private static final int COMMA = 1;
    private static final int COLON = 2;
    private static final int NONE = 0;
    private Writer writer;
    private int spacer;

    /**
     * Construct the JSON writer
     *
     * @param writer
     *            writer to write the data onto
     */
    public JSONWriter(final Writer writer) {
        this.writer = writer;
        this.spacer = NONE;
    }

    /**
     * Construct the JSON writer
     *
     * @param stream
     *            stream to write the data onto
     * @param encoding
     *            encoding of the data to write
     */
    public JSONWriter(final OutputStream stream, final String encoding) {
        // Charset.forName throws on an unknown encoding name.
        this.writer = new OutputStreamWriter(stream, Charset.forName(encoding));
        this.spacer = NONE;
    }

    /**
     * Write a null value into the data stream
     *
     * @throws IOException
     *             on I/O failure
     */
    public void writeNull() throws IOException {
        writeSpacer();
        this.writer.write("null");
        this.spacer = COMMA;
    }

    /**
     * Write a boolean value into the data stream
     *
     * @param value
     *            value to write into the data stream
     * @throws IOException
     *             on I/O failure
     */
    public void writeBoolean(final boolean value) throws IOException {
        writeSpacer();
        this.writer.write(String.valueOf(value));
        this.spacer = COMMA;
    }

    /**
     * Write a string value into the data stream
     *
     * @param value
     *            value to write into the data stream
     * @throws IOException
     *             on I/O failure
     */
    public void writeString(final String value) throws IOException {
        writeSpacer();
        this.writer.write("\"" + escapeJsonString(value) + "\"");
        this.spacer = COMMA;
    }

    /**
     * Write a numeric value into the data stream
     *
     * @param number
     *            number to write into the data stream
     * @throws IOException
     *             on I/O failure
     */
    public void writeNumber(final Number number) throws IOException {
        writeSpacer();
        if ((number instanceof Double) || (number instanceof Float)) {
            // Float is widened to double before printing, so 0.1f writes 0.10000000149011612.
            this.writer.write(String.valueOf(number.doubleValue()));
        } else if ((number instanceof Long) || (number instanceof Integer) || (number instanceof Short)) {
            this.writer.write(String.valueOf(number.longValue()));
        } else if (number instanceof Byte) {
            // Bytes are written as unsigned, so (byte) -1 writes 255.
            this.writer.write(String.valueOf(number.byteValue() & 0x0FF));
        } else {
            this.writer.write(number.toString());
        }
        this.spacer = COMMA;
    }

    /**
     * Write array open token into the output stream
     *
     * @throws IOException
     *             on I/O failure
     */
    public void writeArrayOpen() throws IOException {
        writeSpacer();
        this.writer.write("[");
        this.spacer = NONE;
    }

    /**
     * Write array close into the output stream
     *
     * @throws IOException
     *             on I/O failure
     */
    public void writeArrayClose() throws IOException {
        // No writeSpacer here, so a close right after a value emits no comma. For example, open,
        // 1, 2, close gives [1,2].
        this.writer.write("]");
        this.spacer = COMMA;
    }

    /**
     * Write object open into the stream
     *
     * @throws IOException
     *             on I/O failure
     */
    public void writeObjectOpen() throws IOException {
        writeSpacer();
        this.writer.write("{");
        this.spacer = NONE;
    }

    /**
     * Write a key in an object
     *
     * @param key
     *            key to write into data stream
     * @throws IOException
     *             on I/O failure
     */
    public void writeKey(final String key) throws IOException {
        writeSpacer();
        this.writer.write("\"" + escapeJsonString(key) + "\"");
        // The next value is preceded by ':'. For example, writeObjectOpen, writeKey("a"),
        // writeNumber(1), writeObjectClose gives {"a":1}.
        this.spacer = COLON;
    }

    /**
     * Close an object in the output stream
     *
     * @throws IOException
     *             on I/O failure
     */
    public void writeObjectClose() throws IOException {
        // Like writeArrayClose, this skips the spacer, so no trailing comma is written.
        this.writer.write("}");
        this.spacer = COMMA;
    }

    /**
     * Flush the data into the underlying stream
     *
     * @throws IOException
     *             on I/O error flushing the stream
     */
    public void flush() throws IOException {
        this.writer.flush();
    }

    /**
     * Close the stream
     *
     * @throws IOException
     *             on I/O error closing the stream
     */
    public void close() throws IOException {
        // Closing also closes the underlying stream and flushes buffered characters. Output can be
        // incomplete without it.
        this.writer.close();
    }

    private void writeSpacer() throws IOException {
        if (this.spacer == COMMA) {
            this.writer.write(",");
        } else if (this.spacer == COLON) {
            this.writer.write(":");
        }
    }

    private String escapeJsonString(final String value) {
        return StringEscapeUtils.escapeJava(value);
    }

}
