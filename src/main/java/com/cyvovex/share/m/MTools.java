package com.cyvovex.share.m;

import com.cyvovex.share.format.FormatUtils;
import com.cyvovex.share.format.StreetAddress;
import com.cyvovex.share.m.remote.MRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.collections.Predicate;

/**
 * Every member is static and the class is abstract, so it cannot be instantiated directly.
 */
public abstract class MTools {

	/**
	 * Gets the nth piece of a reference's value field, delimited by ^.
	 * 
	 * @param fields
	 *            the array of MStrings representing the fields in the value
	 *            part of an MReference
	 * @param n
	 *            The nth piece to get within the value of an MReference,
	 *            delimited by '^'.
	 * @return the string value, if found, otherwise an empty string.
	 */
	public static final String getPiece(MString[] fields, int n) {
		// Pieces are 1-based, so fields[0] holds piece 1. An n of 0, a negative n or one past the
		// end gives "" rather than an exception.
		return (n >= 1 && n <= fields.length) ? fields[n - 1].getValue() : "";

	}

	/**
	 * Gets the nth piece of a reference's value field, delimited by ^, and
	 * returns an integer representation.
	 * 
	 * @param fields
	 *            the array of MStrings representing the fields in the value
	 *            part of an MReference
	 * @param n
	 *            The nth piece to get within the value of an MReference,
	 *            delimited by '^'.
	 * @return the integer value, if found and can be parsed into an integer,
	 *         otherwise 0.
	 */
	public static final int getIntPiece(MString[] fields, int n) {
		int i = 0;
		try {
			// Any failure leaves 0: a missing piece, a non-numeric one or a null array. So 0
			// cannot be told apart from a stored zero.
			i = Integer.parseInt(getPiece(fields, n));
		} catch (Exception e) {
			;
		}
		return i;
	}

	/**
	 * Gets the nth piece of a reference's value field, delimited by ^, and
	 * returns a date representation.
	 * 
	 * @param fields
	 *            the array of MStrings representing the fields in the value
	 *            part of an MReference
	 * @param n
	 *            The nth piece to get within the value of an MReference,
	 *            delimited by '^'.
	 * @return the date, if found and can be parsed into a date, otherwise null.
	 */
	public static final Date getDatePiece(MString[] fields, int n) {
		Date d = null;
		try {
			String field = getPiece(fields, n);
			// An empty piece never reaches MDate.toDate. A missing piece or any exception from the
			// parse also leaves the result null.
			if (field.length() > 0) {
				d = MDate.toDate(field);
			}
		} catch (Exception e) {
			;
		}
		return d;
	}

	/**
	 * Gets the nth piece of a reference's value field, delimited by ^.
	 * 
	 * @param mr
	 *            the MReference object from which to get the value String.
	 * @param n
	 *            The nth piece to get within the value of an MReference,
	 *            delimited by '^'.
	 * @return the string value, if found, otherwise an empty string.
	 */
	public static final String getPiece(MReference mr, int n) {
		// Same 1-based rule as the array overload. A null mr throws here, while the int and date
		// wrappers swallow that exception.
		MString[] fields = mr.getFields();
		return (n >= 1 && n <= fields.length) ? fields[n - 1].getValue() : "";
	}

	/**
	 * Gets the nth piece of a reference's value field, delimited by ^, and
	 * returns an integer representation.
	 * 
	 * @param mr
	 *            the MReference object from which to get the value String.
	 * @param n
	 *            The nth piece to get within the value of an MReference,
	 *            delimited by '^'.
	 * @return the integer, if found and can be parsed into an integer,
	 *         otherwise 0.
	 */
	public static final int getIntPiece(MReference mr, int n) {
		int i = 0;
		try {
			i = Integer.parseInt(getPiece(mr, n));
		} catch (Exception e) {
			;
		}
		return i;
	}

	/**
	 * Gets the nth piece of a reference's value field, delimited by ^, and
	 * returns a date representation.
	 * 
	 * @param mr
	 *            the MReference object from which to get the value String.
	 * @param n
	 *            The nth piece to get within the value of an MReference,
	 *            delimited by '^'.
	 * @return the date, if found and can be parsed into a date, otherwise null.
	 */
	public static final Date getDatePiece(MReference mr, int n) {
		Date d = null;
		try {
			String field = getPiece(mr, n);
			if (field.length() > 0) {
				d = MDate.toDate(field);
			}
		} catch (Exception e) {
			;
		}
		return d;
	}

	/**
	 * Creates a StreetAddress structure based on extracting the specified
	 * pieces out of the mr. The pieces should be array of indexes, in order,
	 * for the StreetAddress's street1, street2, city, state, zip, county.
	 * 
	 * @param mr
	 * @param pieces
	 *            an array containing at the most 6 integers, in order, of which
	 *            pieces to find in the mr's root value for: Street 1, Street 2,
	 *            city, state, zip, county. If fewer are supplied, then only the
	 *            known ones are derived. If, for example, the first four pieces
	 *            are deemed valid with the MReference's value as
	 *            123^Potato^Pottsville^pa^^, then only street1, street2, city
	 *            and state will be set. Similarly, if a specific piece is
	 *            deemed not available -- such as if a zip supposedly doesn't
	 *            exist -- simply specify 0 for its location. For example, if
	 *            the above record did not have a street2 listed, then the array
	 *            would be {1, 0, 2, 3}. City would still be 2 and state 3.
	 * @return
	 */
	public static final StreetAddress getAddress(MReference mr, int[] pieces) {
		// An index of 0 sets that field to "" through getPiece's range check. Fields with no index
		// in pieces are never set at all. With {1, 0, 2, 3}, street2 becomes "" and zip and county
		// stay untouched.
		StreetAddress addr = new StreetAddress();
		if (pieces.length > 0)
			addr.setStreet1(FormatUtils.recase(getPiece(mr, pieces[0])));
		if (pieces.length > 1)
			addr.setStreet2(FormatUtils.recase(getPiece(mr, pieces[1])));
		if (pieces.length > 2)
			addr.setCity(FormatUtils.recase(getPiece(mr, pieces[2])));
		if (pieces.length > 3)
			addr.setState(FormatUtils.recase(getPiece(mr, pieces[3])));
		// Zip and county are stored as found, without recasing.
		if (pieces.length > 4)
			addr.setZip(getPiece(mr, pieces[4]));
		if (pieces.length > 5)
			addr.setCounty(getPiece(mr, pieces[5]));
		return addr;
	}

	/**
	 * Gets the nth subscript for the MReference as a String.
	 * 
	 * @param mr
	 *            the MReference object from which to get the value String.
	 * @param n
	 *            The depth-dependent index within the subscripts for the
	 *            MReference to obtain.
	 * @return the subscript value, if found, otherwise an empty String.
	 */
	public static final String getSubscript(MReference mr, int n) {
		MString[] subs = mr.getMSubscripts();
		// Subscripts are 0-based, unlike pieces. Index 0 is the name that appendValue writes
		// before the parenthesis, so the first real subscript is at n = 1.
		return (n >= 0 && n < subs.length) ? subs[n].getValue() : "";
	}

	/**
	 * Gets the nth subscript for the MReference as an integer.
	 * 
	 * @param mr
	 *            the MReference object from which to get the value String.
	 * @param n
	 *            The depth-dependent index within the subscripts for the
	 *            MReference to obtain.
	 * @return the integer subscript value, if found and can participate in an
	 *         integer representation, otherwise 0.
	 */
	public static final int getIntSubscript(MReference mr, int n) {
		int i = 0;
		try {
			// Any failure yields 0, including an out-of-range n.
			i = Integer.parseInt(getSubscript(mr, n));
		} catch (Exception e) {
			;
		}
		return i;
	}

	/**
	 * Gets the nth subscript for the MReference as a date.
	 * 
	 * @param mr
	 *            the MReference object from which to get the value String.
	 * @param n
	 *            The depth-dependent index within the subscripts for the
	 *            MReference to obtain.
	 * @return the Date subscript value, if found and can participate in a date
	 *         representation, otherwise null.
	 */
	public static final Date getDateSubscript(MReference mr, int n) {
		Date d = null;
		try {
			String subscript = getSubscript(mr, n);
			if (subscript.length() > 0) {
				d = MDate.toDate(subscript);
			}
		} catch (Exception e) {
			;
		}
		return d;
	}

	/**
	 * Builds a request that runs the supplied M program. Each line of the
	 * program is added to the input MGlobal as X(n), with its quotes doubled,
	 * and the input becomes the request's remote update memory. The remote
	 * command then executes the lines X(1), X(2), ... in order.
	 * 
	 * @param program
	 *            -- The M program to use, one command line per text line
	 * @param input
	 *            -- the MGlobal that receives the program lines; its existing
	 *            content is kept.
	 * @return The MRequest that runs the program with the supplied input.
	 */
	public static final MRequest setupProgram(String program, MGlobal input) {
		try {
			// Splits on LF with any run of CRs before it, so LF and CRLF text give the same lines.
			// String.split drops trailing empty strings, so trailing blank lines add nothing,
			// while blank lines in between become X(n)="". An empty program still yields X(1)="".
			String[] lines = program.split("\\r*\\n");
			// Numbering restarts at 1 on every call, whatever X entries input already holds.
			int ln = 1;
			for (int i = 0; i < lines.length; i++) {
				// Doubling keeps each line a valid M string literal: W "hi" is stored as X(1)="W
				// ""hi""".
				String escLine = lines[i].replaceAll("\"", "\"\"");
				input.add(new MReference("X(" + ln + ")=\"" + escLine + "\""));
				ln++;
			}
			MRequest mr = new MRequest();
			mr.setRemoteUpdateMemory(input);
			mr
					.setRemoteCommand("S I=\"\" F  S I=$O(X(I)) Q:I=\"\"  X X(I)");
			return mr;
		} catch (PatternSyntaxException ex) {
			throw new RuntimeException(ex.toString());
		}
	}

	/**
	 * Reads the M program found at the given URL and builds a request that
	 * runs it, as {@link #setupProgram(String, MGlobal)} does.
	 * 
	 * @param url
	 *            the path to the M program to use
	 * @param input
	 *            -- the MGlobal that receives the program lines; its existing
	 *            content is kept.
	 * @return The MRequest that runs the program with the supplied input.
	 * @throws IOException
	 *             if the M program could not be read
	 */
	public static final MRequest setupProgram(URL url, MGlobal input)
			throws IOException {
		InputStream in = null;
		StringWriter sw = new StringWriter();
		try {
			in = url.openConnection().getInputStream();
			BufferedReader rdr = new BufferedReader(new InputStreamReader(in));
			int c;
			// The stream is decoded with the platform default charset. Line endings are kept so
			// the string overload can split them.
			while ((c = rdr.read()) >= 0) {
				sw.write(c);
			}
		} finally {
			try {
				// in is still null if the connection failed to open. The resulting
				// NullPointerException is swallowed so the original IOException propagates.
				in.close();
			} catch (Exception e) {
				;
			}
		}
		return setupProgram(sw.toString(), input);
	}

	/**
	 * Quotes a string for M by doubling any embedded quotes and wrapping the
	 * result in quotes.
	 * 
	 * @param value
	 *            -- string to quote
	 * @return the string that is quoted correctly
	 */
	public static final String quote(String value) {
		return quote(value, false);
	}

	/**
	 * Quotes a string for M by doubling any embedded quotes and wrapping the
	 * result in quotes.
	 * 
	 * @param value
	 *            -- string to quote
	 * @param useInitialSpace
	 *            -- places an initial space in there if the string's first
	 *            character is a digit; this way, the quoted string does not
	 *            start with a number.
	 * @return the string that is quoted correctly
	 */
	public static final String quote(String value, boolean useInitialSpace) {
		// The input ab"c becomes "ab""c".
		String s = value.replaceAll("\"", "\"\"");
		if (useInitialSpace) {
			// The digit test runs on the escaped text and the space goes inside the quotes, so 12
			// becomes " 12".
			boolean addSpace = hasLeadingDigit(s);
			if (addSpace)
				s = " " + s;
		}
		return "\"" + s + "\"";
	}

	/**
	 * Removes surrounding quotes and undoubles embedded quotes, if the value
	 * starts and ends with a quote; otherwise returns the value unchanged.
	 */
	public static final String unquote(String value) {
		// Verify both quotes are there
		return value.startsWith("\"") && value.endsWith("\"") ? value.substring(
				1, value.length() - 1).replaceAll("\"\"", "\"") : value;

	}

	/**
	 * Determines whether a given string is a canonic number
	 * ({@link MString#isCannonic(String)}) that consists of digits only.
	 * 
	 * @param value
	 * @return true if every character is a digit and there is no leading zero
	 *         (a lone "0" counts); false for anything else or an empty string
	 */
	public static final boolean isNumeric(String value) {
		boolean ret = false;
		int n = value.length();
		if (MString.isCannonic(value)) {
			for (int i = 0; i < n; i++) {
				// Character.isDigit decides, so "-1", "1.5" and " 1" are false, while non-ASCII
				// Unicode digits count as true.
				if (!Character.isDigit(value.charAt(i)))
					return ret;
			}
			ret = true;
		}
		return ret;
	}

	/**
	 * Determines whether the string has a first character that is a digit.
	 * 
	 * @param s
	 *            the string to inspect
	 * @return true if the leading character is a digit; false for non-digits
	 *         and empty strings
	 */
	public static final boolean hasLeadingDigit(String s) {
		return s.length() < 1 ? false : Character.isDigit(s.charAt(0));
	}

	/**
	 * Appends every reference of the given MGlobal to the buffer, one per
	 * line, each line ended by CR LF.
	 * 
	 * @param global
	 *            global to process
	 */
	public static final void appendValue(StringBuffer buffer, MGlobal global) {
		for (MReference ref : global) {
			appendValue(buffer, ref);
			// Every reference, the last included, is followed by CR LF. An empty global appends
			// nothing.
			buffer.append("\r\n");
		}
	}

	/**
	 * Appends a reference in the form name(sub1,sub2,...)=value. Subscripts
	 * and the value are quoted unless they are numeric; surrounding quotes
	 * already present on the value are removed before it is quoted again.
	 * 
	 * @param ref
	 */
	public static final void appendValue(StringBuffer buffer, MReference ref) {
		MSubscript[] subs = ref.getMSubscripts();
		// subs[0] is the name and is written bare. "(" precedes the first subscript and commas
		// precede the rest, so subscripts 1 and "a b" under name X give X(1,"a b").
		for (int i = 0; i < subs.length; i++) {
			String v = subs[i].getValue();
			if (i == 1) {
				buffer.append("(");
			} else if (i > 1) {
				buffer.append(",");
			}
			appendValue(buffer, v, i > 0);
		}
		// A reference with only a name gets no parentheses at all, as in X=5.
		if (subs.length > 1)
			buffer.append(")");
		buffer.append("=");
		// One surrounding quote pair is stripped before requoting, so a stored "12" is written as
		// the bare number 12.
		String raw = ref.getValue();
		String v = raw.replaceAll("^\"(.*)\"$", "$1");
		if (!v.equals(raw))
			v = v.replaceAll("\"\"", "\"");
		appendValue(buffer, v, true);
	}

	/**
	 * Appends the value to the buffer. It is determined if the String value
	 * needs the quotes for M or not.
	 * 
	 * @param buffer
	 * @param v
	 * @param q
	 *            if true, then the value is quoted unless it is numeric
	 */
	public static final void appendValue(StringBuffer buffer, String v,
			boolean q) {
		// Canonic digit strings are never quoted, even when q is true; "0042" is. Any value with q
		// false is appended exactly as given.
		if (isNumeric(v) || !q) {
			buffer.append(v);
		} else {
			buffer.append(quote(v));
		}
	}

	/**
	 * Builds an M request based on placeholders actually being inserted at
	 * predetermined locations.
	 * 
	 * 
	 * @param format
	 *            the format String used as the request. The format method
	 *            recognizes the following substitution rules:
	 *            <br />
	 *            <ul>
	 *            <li>?# gets substituted for the #th argument supplied, and
	 *            the data is quoted for you. For example, PAT?1 with a first
	 *            argument of Doe,Jane would appear as PAT"Doe,Jane".
	 *            <li>## gets substituted for the #th argument supplied, but
	 *            the supplied data is never quoted for you. For example, NA#1
	 *            with a first argument of ME would appear as NAME.
	 *            <li>If the argument is an array, its elements are substituted
	 *            as a space-delimited list, each quoted for ?#.
	 *            </ul>
	 *            Arguments are numbered from 1.
	 * @param params
	 *            the parameters to substitute into the format.
	 * @return The MRequest wrapping the substitution-converted String.
	 */
	public static final MRequest buildParameterRequest(String format,
			Object[] params) {
		// Substitution errors from buildParameterString propagate unchanged.
		return new MRequest(buildParameterString(format, params));
	}

	/**
	 * Builds an M request string based on placeholders actually being
	 * inserted at predetermined locations.
	 * 
	 * 
	 * @param format
	 *            the format String used as the request. The format method
	 *            recognizes the following substitution rules:
	 *            <br />
	 *            <ul>
	 *            <li>?# gets substituted for the #th argument supplied, and
	 *            the data is quoted for you. For example, PAT?1 with a first
	 *            argument of Doe,Jane would appear as PAT"Doe,Jane".
	 *            <li>## gets substituted for the #th argument supplied, but
	 *            the supplied data is never quoted for you. For example, NA#1
	 *            with a first argument of ME would appear as NAME.
	 *            <li>If the argument is an array, its elements are substituted
	 *            as a space-delimited list, each quoted for ?#.
	 *            </ul>
	 *            Arguments are numbered from 1.
	 * @param params
	 *            the parameters to substitute into the format.
	 * @return The substitution-converted String.
	 * @throws RuntimeException
	 *             if a placeholder refers to an argument that was not supplied
	 */
	public static final String buildParameterString(String format,
			Object[] params) {
		// This also handles when an array is presented for the positions
		Pattern pv = Pattern.compile("[\\?#]\\d+");
		// The pattern is greedy over digits, so ?12 means argument 12, never argument 1 followed
		// by a literal 2.
		Matcher mv = pv.matcher(format);
		StringBuffer sb = new StringBuffer();
		// Locate placeholders
		while (mv.find()) {
			StringBuffer replace = new StringBuffer();
			// A digit run too long for an int throws NumberFormatException before the range check
			// below.
			String m = mv.group();
			// Decide whether we should use literal style quotes
			boolean quote;
			if (m.charAt(0) == '?') {
				quote = true;
			} else {
				quote = false;
			}
			// Offset by one according to rules
			int index = Integer.parseInt(m.substring(1)) - 1;
			// Reject placeholders without a matching argument
			if (index < 0 || index >= params.length) {
				// ?0 maps to index -1 and is rejected too. A null params array throws
				// NullPointerException instead.
				throw new RuntimeException(m
						+ " is not a valid substitution");
			}
			Object value = params[index];
			// A null argument throws NullPointerException here. Only Object[] arrays work: a
			// primitive array such as int[] passes isArray but fails the cast with
			// ClassCastException.
			if (value.getClass().isArray()) {
				value = (Object[]) value;
				// All of the parameters... space separate
				Object[] values = (Object[]) value;
				// With {"a", "b"} for ?1 the text becomes "a" "b". An empty array substitutes
				// nothing.
				for (int i = 0; i < values.length; i++) {
					if (i > 0)
						replace.append(" ");
					String str = values[i].toString();
					if (quote)
						str = quote(str);
					replace.append(str);
				}
			} else {
				// Single object placement
				String str = value.toString();
				if (quote)
					str = quote(str);
				replace.append(str);
			}
			// Do the substitution; the text is inserted literally
			mv.appendReplacement(sb, Matcher.quoteReplacement(replace.toString()));
		}
		// Text after the last placeholder is copied as is. A format with no placeholders comes
		// back unchanged.
		mv.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Splits the spec into pieces wherever the sep is found. Separators
	 * between double quotes are kept as part of the piece; a doubled quote
	 * inside quotes stands for one quote.
	 * 
	 * @param spec
	 *            the string spec to process.
	 * @param sep
	 *            the separator to use. If this comes between quotes " then it
	 *            is not treated as a separator.
	 * @param max
	 *            the most pieces to return, or 0 for no limit
	 * @param unquote
	 *            if true, the quote characters that open and close quoting are
	 *            left out of the pieces
	 * @return String[] - the split elements
	 */
	public static final String[] splitWithQuoting(String spec, char sep,
			int max, boolean unquote) {
		// For a,"b,c",d split on ',' the pieces are a, b,c and d with unquote, or a, "b,c" and d
		// without it. A trailing separator yields a final empty piece, and an empty spec yields
		// one empty piece.
		List<String> parts = new ArrayList<String>();
		int n = spec.length();
		StringBuffer part = new StringBuffer();
		boolean q = false;
		// Loop through the input and split if not in quotes
		for (int i = 0; i < n; i++) {
			// Use the letter
			char c = spec.charAt(i);

			// Handle quoting and not...
			if (c == '"') {
				// Handle the string notion
				if (q) {
					// Is the next quote also a quote
					if (i < n - 1 && spec.charAt(i + 1) == '"') {
						// Use this one only ( a simple escape).
						part.append("\"");
						// Skips the second quote of the pair. With unquote false the pair falls
						// through below and both quotes are kept, so "" is only reduced to one
						// quote when unquoting.
						i++;
					} else {
						// Then we're out of the quotes
						q = false;
					}
				} else {
					// A quote opens quoting anywhere in a piece, not only at its start. An
					// unclosed quote makes the rest of the spec one piece.
					q = true;
				}
				if (unquote)
					continue;
			}

			// Add the piece if we're done.
			if (!q && c == sep) {
				// Reaching max ends the scan and drops the rest of the spec, so a,b,c with max 2
				// gives a and b.
				parts.add(part.toString());
				// Try the max first...
				if (max > 0 && parts.size() >= max)
					break;
				part = new StringBuffer();
			} else {
				part.append(new Character(c));
			}
		}
		// Add the remaining piece unless the max has been reached
		if (max == 0 || parts.size() < max)
			parts.add(part.toString());
		// Return it
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * Converts the given global to a node tree.
	 * 
	 * @param mg
	 * @return the MNode representation
	 */
	public static final MNode convertGlobalToMNode(MGlobal mg) {
		MNode node = new MNode();
		return addGlobalToMNode(node, mg);
	}

	/**
	 * Adds the contents of an MGlobal to the MNode.
	 * 
	 * @param node
	 *            the mnode to add the value to
	 * @param mg
	 *            the global to get the data from
	 * @return the merged mnode
	 */
	public static final MNode addGlobalToMNode(MNode node, MGlobal mg) {
		// First create the node structure...
		for (MReference ref : mg) {
			addReferenceToMNode(node, ref);
		}
		return node;
	}

	/**
	 * Adds the value of ref's value to the node. This includes removing quotes
	 * when applicable.
	 * 
	 * @param node
	 *            the non-nullable node to add the reference to
	 * @param ref
	 *            the non-nullable reference to get subscripts and value artifact
	 *            from for embedding
	 */
	public static final void addReferenceToMNode(MNode node, MReference ref) {
		String value = ref.getValue();
		if (value.equals("\"\"")) {
			value = "";
		}
		value = unquote(value);
		MSubscript[] subs = ref.getMSubscripts();
		MNode child = node;
		// Compile subscripts (SETS)
		for (int i = 0; i < subs.length; i++) {
			// The name in subs[0] becomes the first level below node. Each addSubscript result is
			// the parent of the next subscript.
			child = child.addSubscript(subs[i].getValue());
		}
		// Set this
		child.setValue(value);
	}

	/**
	 * Converts a node structure back to a global.
	 * 
	 * @param node
	 *            the non-nullable node to convert
	 * @return The node as a global
	 */
	public static final MGlobal convertNodeToMGlobal(MNode node) {
		return addNodeToMGlobal(new MGlobal(), node);
	}

	/**
	 * Adds the contents of a node onto the specified global
	 * 
	 * @param g
	 *            the global that will merge the incoming nodes
	 * @param node
	 *            the MNode to lineate into the global
	 * @return the received global after gaining the node elements
	 */
	public static final MGlobal addNodeToMGlobal(final MGlobal g, MNode node) {
		// g is final so the anonymous Predicate can use it. Each node handed to the predicate
		// becomes one reference.
		node.ziterate(new Predicate() {
			public boolean evaluate(Object obj) {
				MNode child = (MNode) obj;
				g.add(convertNodeToMReference(child));
				return true;
			}
		}, false);
		return g;
	}

	/**
	 * Builds a reference whose subscripts are the subscripts on the path from
	 * the root down to the node and whose value is the node's value (empty if
	 * none).
	 * 
	 * @param node
	 * @return the reference for the node
	 */
	public static final MReference convertNodeToMReference(MNode node) {
		LinkedList<String> l = new LinkedList<String>();
		MNode t = node;
		// Walks up to the root, which has no parent and adds no subscript. addFirst puts the path
		// in root-to-node order, so root, X, 1 gives subscripts X, 1.
		while (t.getParent() != null) {
			l.addFirst(t.getSubscript());
			t = t.getParent();
		}
		MReference ref = new MReference();
		for (String str : l) {
			// mNode() adds the caret, so one on the name (as fromZWString keeps it) is dropped.
			ref.addSubscript(ref.getSubscriptLength() == 0 ? str.replaceFirst("^\\^", "") : str);
		}
		String value = node.getValue();
		// A node without a value becomes a reference with an empty value.
		if (value == null)
			value = "";
		ref.setValue(value);
		return ref;
	}
}
