package com.cyvovex.share.json;

import com.cyvovex.share.io.PushBackTokenizer;

import java.io.IOException;
import java.util.LinkedList;

/**
 * This provides debugging help to dump tokens consumed in error situations
 */
public class StorePriorTokenizer extends JSONTokenizer {

	/**
	 * Only successfully read tokens are recorded. If super.getNext throws, nothing is added.
	 */
	private LinkedList<JSONToken> prior = new LinkedList<JSONToken>();
	/**
	 * Holds at most 15 tokens. The 16th read drops the oldest.
	 */
	private int max = 15; // buffer window

	public StorePriorTokenizer(final PushBackTokenizer<Character> reader) {
		super(reader);
	}

	@Override
	protected JSONToken getNext() throws IOException {
		final JSONToken token = super.getNext();
		push(token);
		return token;
	}

	/**
	 * Push a token back into the stream
	 *
	 * @param value
	 *            token to push bck
	 */
	@Override
	public void pushBack(final JSONToken value) {
		// Forgets the most recently recorded token before handing it back. Calling pushBack before
		// any token was read throws NoSuchElementException.
		this.prior.removeLast();
		super.pushBack(value);
	}

	protected void push(final JSONToken token) {
		this.prior.addLast(token);
		while (this.prior.size() > this.max) {
			this.prior.removeFirst();
		}
	}

}
