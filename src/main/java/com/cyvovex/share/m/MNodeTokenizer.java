package com.cyvovex.share.m;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Splits an M node reference into its global name and subscripts.
 */
public class MNodeTokenizer extends StreamTokenizer implements Iterator<String> {

	/**
	 * @param node
	 */
	public MNodeTokenizer(String node) {
		// calls the parent constructor:
		super(new StringReader(node));

		this.setDefaultRead();
	}

	/*
	 * Used to define the rules to be used for reading an M node reference (in
	 * this case, a string).
	 */
	private void setDefaultRead() {
		// Clear the StreamTokenizer defaults, such as comment and number handling, before setting
		// the M rules.
		resetSyntax();

		// treat all characters as word characters (e.g. collate low and collate
		// high values
		wordChars(0x00, 0xff);

		// remove from the word character list that we are NOT supposed to
		// have as part of a parsing word.
		whitespaceChars('^', '^'); // global delim
		// '^', the parentheses and ',' only separate tokens. For example, ^PS(50.6,99,1) yields
		// PS, 50.6, 99 and 1.
		whitespaceChars('(', ')'); // subscript
		// A comma inside double quotes stays part of the quoted token, and sval holds the text
		// without its quotes.
		whitespaceChars(',', ',');

		// specify that quotes are a special character
		quoteChar('\"');
	}

	/**
	 * Returns true if there is at least one more field or subscript left for
	 * reading from this MNode.
	 * <p>
	 * Not optimized for repeated reads of a large string.
	 * 
	 * @return
	 */
	public boolean hasNext() {
		// Reads one token ahead and pushes it back, so hasNext does not consume input.
		boolean result = false;
		try {
			// read ahead by one token to check for end of input condition:
			nextToken();
		} catch (IOException ex) {
			ex.printStackTrace();
			return result;
		}
		// done: push the token back so the next read returns it again:
		pushBack();
		if (ttype != StreamTokenizer.TT_EOF) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns the next field or subscript from the MNode.
	 * 
	 * @return
	 * @throws NoSuchElementException
	 */
	public String next() throws NoSuchElementException {
		String result;
		try {
			nextToken();
		} catch (IOException ex) {
			throw new NoSuchElementException("recast from: " + ex);
		}
		if (ttype == TT_EOF) {
			throw new NoSuchElementException();
		}
		if (ttype == TT_NUMBER) {
			result = String.valueOf(nval + 0.0);
		} else {
			result = sval;
		}
		return result;
	}

	/**
	 * @throws UnsupportedOperationException
	 */
	public void remove() throws UnsupportedOperationException {
		// The tokens come from a string, so they cannot be removed.
		throw new UnsupportedOperationException();
	}
}
