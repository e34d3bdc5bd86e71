package com.cyvovex.share.json;

import com.cyvovex.share.io.PushBackTokenizer;

import java.io.IOException;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * JSON tokenizer
 * This class consumes instances of Character and uses them to return
 * {@link JSONToken} objects.
 */
public class JSONTokenizer extends PushBackTokenizer<JSONToken> {

    private PushBackTokenizer<Character> reader;

    /**
     * Construct the tokenizer
     *
     * @param reader
     *            reader to feed tokenizer
     */
    public JSONTokenizer(final PushBackTokenizer<Character> reader) {
        this.reader = reader;
    }

    /**
     * Read the next token from the data stream
     *
     * @return the next token
     * @throws IOException
     *             on I/O error
     */
    @Override
    protected JSONToken getNext() throws IOException {
        // State is read start
        int state = 0;

        Character c;
        char ch;
        boolean escaped = false;

        String payload;
        final StringBuilder sb = new StringBuilder();

        // While there is data to read and we have not reached
        // a finished state
        while (true) {
            // A null character signals end of input.
            c = this.reader.next();
            if (c == null) {
                // EOF inside an open quote is an error. EOF in any other state just ends the
                // current token.
                if (state == 2) {
                    throw new NoMoreDataException("EOF encountered within quoted string");
                }
                break;
            }
            ch = c;
            if (escaped) {
                // A backslash keeps the next character from ending the token. Inside quotes the pair
                // is kept and decoded with the whole string, so \" does not close it and \n reads
                // as a newline.
                if (state == 2) {
                    sb.append('\\');
                }
                sb.append(ch);
                escaped = false;
                continue;
            } else if (ch == '\\') {
                escaped = true;
                continue;
            } else if (Character.isWhitespace(ch) && (state != 2)) {
                continue;
            }

            if (state == 0) {
                // Read start

                if (ch == '[') {
                    return JSONToken.ARRAY_OPEN;
                } else if (ch == ']') {
                    return JSONToken.ARRAY_CLOSE;
                } else if (ch == '{') {
                    return JSONToken.OBJECT_OPEN;
                } else if (ch == '}') {
                    return JSONToken.OBJECT_CLOSE;
                } else if (ch == ',') {
                    return JSONToken.ELEMENT_SEPARATOR;
                } else if (ch == ':') {
                    return JSONToken.KEY_VALUE_SEPARATOR;
                } else if (ch == '"') {
                    // Moving to quoted state
                    state = 2;
                } else {
                    // Moving to unquoted state
                    state = 1;
                    sb.append(ch);
                }
            } else if (state == 1) {
                // String or value unquoted state

                if ((ch == '[') || (ch == ']') || (ch == '{') || (ch == '}') || (ch == ',') || (ch == ':')
                    || (ch == '"')) {
                    // Finished a string
                    this.reader.pushBack(ch);
                    break;
                }
                sb.append(ch);
            } else if (state == 2) {
                // String quoted state

                if (ch == '"') {
                    // Finished a quoted string
                    break;
                }
                sb.append(ch);
            }
        }

        JSONToken tok = null;
        if (state == 2) {
            payload = sb.toString();
            tok = JSONToken.string(StringEscapeUtils.unescapeJava(payload));
        } else if (state == 1) {
            payload = sb.toString();
            if (payload.length() == 0) {
                tok = null;
            } else if (payload.equals("null")) {
                tok = JSONToken.NULL;
            } else if (payload.equals("false")) {
                tok = JSONToken.FALSE;
            } else if (payload.equals("true")) {
                tok = JSONToken.TRUE;
            } else {
                // Numeric. This needs to be strict JSON format
                final char c2 = payload.charAt(0);
                // The first character must be '-' or a digit, so "+1" and ".5" are rejected as
                // literals.
                if ((c2 == '-') || (c2 >= '0') && (c2 <= '9')) {
                    try {
                        tok = JSONToken.number(parseNumber(payload));
                    } catch (final Exception ex) {
                        // Covers malformed or out-of-range numbers. For example, "1x" fails, and
                        // so does "99999999999999999999", which overflows Long.
                        throw new JSONParseException("Invalid numeric [" + payload + "]");
                    }
                } else {
                    throw new JSONParseException("Invalid literal [" + payload + "]");
                }
            }
        } else {
            // Reached only when input ends before any token starts, for example on empty or
            // all-whitespace input.
            throw new NoMoreTokensException("No more data on input stream");
        }

        return tok;
    }

    /**
     * Convert the specified numeric string into a POJO for a number,
     * specializes to a {@link Long} if the string encodings a
     * a whole number, specializes into {@link Double} if it is a
     * floating point value.
     *
     * @param s string to convert
     * @return numeric POJO
     */
    protected Number parseNumber(final String s) {
        // "42" becomes Long 42, and "1.5", "1e3" or "2E-1" become Double. An integer literal
        // beyond the Long range throws NumberFormatException.
        return (s.contains(".") || s.contains("E") || s.contains("e")) ? (Number)new Double(s) : new Long(s);
    }
}
