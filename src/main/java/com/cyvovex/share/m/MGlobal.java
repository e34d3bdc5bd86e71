package com.cyvovex.share.m;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;

/**
 * A sorted set ordered by MReference.compareTo. A reference that compares equal to one already
 * present is not added.
 */
public class MGlobal extends TreeSet<MReference> implements MValidity, Cloneable {

	private static final long serialVersionUID = -4334033533325498995L;

	/**
	 * This reference is held beside the set and is not one of its elements.
	 */
	private MReference abortRef = null;

	public MGlobal() {
		super();
	}

	/**
	 * Each row must hold at least two strings, the two arguments of MReference(String, String).
	 */
	public MGlobal(String refs[][]) throws MException, ClassCastException {
		super();
		for (int i = 0; i < refs.length; i++) {
			this.add(new MReference(refs[i][0], refs[i][1]));
		}
	}

	public MGlobal(MReference refs[]) {
		for (int i = 0; i < refs.length; i++) {
			this.add(refs[i]);
		}
	}

	public void setLastMReferenceBeforeAbort(MReference abort) {
		this.abortRef = abort;
	}

	public MReference getLastMReferenceBeforeAbort() {
		return this.abortRef;
	}

	public MReference getMReference(MReference mr) {

		MReference reference;
		// The smallest element from mr up to, but not including, lastReference(mr) is returned
		// only if it matches mr's pattern.
		Iterator<MReference> i = this.subSet(mr, MReference.lastReference(mr)).iterator();
		if (i.hasNext()) {
			try {
				// Return a clone, so callers cannot alter an element and break the set's ordering.
				reference = (MReference) i.next().clone();
				if (reference.matchesPatternOf(mr)) {
					return reference;
				} else {
					return null;
				}
			} catch (CloneNotSupportedException e) {
				return null;
			} catch (MException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the next reference after the given one, or null if there is none.
	 * 
	 * @param mr
	 * @return
	 */
	public MReference zorder(MReference mr) {
		MReference ref = null;
		// Work on a copy, so the caller's reference is never changed.
		MReference reference = mr.copy();
		if (reference.getMSubscripts().length == 0) {
			return null;
		}
		Iterator<MReference> i = this.tailSet(reference).iterator();
		while (true) {
			try {
				ref = i.next();
				// tailSet includes mr itself. An exact match is skipped, so the result is strictly
				// after mr at any depth.
				if (ref.compareTo(reference) == 0) {
					ref = null;
				}
			} catch (ClassCastException e) // mReference is not a legal
			// objcet to compare with
			{
				ref = null;
			} catch (NoSuchElementException e) {
				return null;
			}
			if (ref != null) {
				break;
			}
		}
		return ref;
	}

	public abstract class GlobalIterator implements Iterator<MReference> {

		public void remove() {
			throw new UnsupportedOperationException("");
		}
	}

	/**
	 * Returns an iterator over the references following the given one, as
	 * returned by zorder.
	 * 
	 * @param mr
	 * @return
	 */
	public Iterator<MReference> zoIterator(MReference mr) {
		return new ZOIterator(mr);
	}

	public class ZOIterator extends GlobalIterator implements Iterator<MReference> {

		private MReference ret;

		public ZOIterator(MReference mr) {
			super();
			this.ret = mr.copy();
		}

		public boolean hasNext() {
			// Looks ahead without advancing; each call searches the set again.
			return zorder(this.ret) != null;
		}

		public MReference next() {
			if (!hasNext()) {
				throw new NoSuchElementException("MGlobal:ZOIterator:next: no more references");
			}
			this.ret = MGlobal.this.zorder(this.ret);
			// Hand out a copy, so the caller cannot change the iterator's position.
			return this.ret.copy();
		}
	}

	/**
	 * Returns an iterator over the sibling references following the given one,
	 * as returned by order.
	 * 
	 * @param mr
	 * @return
	 */
	public Iterator<MReference> oIterator(MReference mr) {
		return new OIterator(mr);
	}

	private class OIterator extends GlobalIterator implements Iterator<MReference> {

		private MReference ret;

		public OIterator(MReference mr) {
			super();
			this.ret = mr.copy();
		}

		public boolean hasNext() {
			MReference o = order(this.ret);
			return o != null;
		}

		public MReference next() {
			MReference ref = order(this.ret);
			if (ref == null) {
				throw new NoSuchElementException("MGlobal:OIterator:next:should not happen");
			}
			this.ret = ref.copy();
			return ref;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("");
		}
	}

	public MReference order(MReference mr) {
		MReference ref = null;
		int subLen = mr.getMSubscripts().length;
		if (subLen == 0) {
			return null;
		}
		MReference startRef = MReference.lastSubReference(mr);
		MReference endRef = MReference.lastReference(mr);
		Iterator<MReference> i = this.subSet(startRef, endRef).iterator();
		while (true) {
			try {
				ref = i.next();
				// clear the subscripts and values below
				ref = ref.copy();
				// Cut deeper subscripts back to mr's depth and clear the value, since that
				// truncated node is not itself stored.
				while (subLen < ref.getSubscriptLength()) {
					ref.removeLastSubscript();
					ref.setValue("");
				}
			} catch (ClassCastException e) // mReference is not a legal
			// objcet to compare with
			{
				ref = null;
			} catch (NoSuchElementException e) {
				return null;
			}
			if (ref != null) {
				break;
			}
		}
		return ref;
	}

	/**
	 * Check if the references are in the right format.
	 */
	@Override
	public boolean isFormatValid() {

		Iterator<MReference> refs = iterator();

		while (refs.hasNext()) {

			MReference ref = refs.next();

			if (!ref.isFormatValid())
				return false;
		}

		return true;
	}

	/**
	 * Translates every reference of the global using an auxiliary global
	 * reference.
	 * 
	 * @param mg
	 * @param using reference to a lookup global
	 * @return the translated global, or null if mg is null
	 * @throws MException
	 */
	public static MGlobal translateUsing(MGlobal mg, MReference using) throws MException {

		MGlobal ret;

		if (mg == null) {
			ret = null;
		} else {
			ret = new MGlobal();

			Iterator<MReference> i = mg.iterator();
			while (i.hasNext()) {
				MReference o = i.next();
				if (o instanceof MReference) {
					MReference mr = o;

					// The translated display text is parsed again into a new reference.
					// Translations that compare equal collapse into one element.
					String trans = MString.translateUsing(mr.mDisplay(), using);
					// A missing datum gives null; that reference is left out.
					if (trans == null) {
						continue;
					}

					// generate the new back translated value
					MReference newRef = new MReference(trans);

					ret.add(newRef);
				} else {
					ret.add(o);
				}
			}
		}
		return ret;
	}

	/**
	 * Displays each reference on its own line.
	 */

	public String mDisplay() {

		Iterator<MReference> i = iterator();

		// The output starts with a newline and ends every reference with one, so an empty global
		// gives "\n".
		StringBuffer s = new StringBuffer("\n");

		while (i.hasNext()) {
			Object o = i.next();
			MReference mr = (MReference) o;
			s.append(mr.mDisplay() + "\n");
		}

		return s.toString();
	}
}
