package com.cyvovex.share.m;

/**
 * MLock is an abstract class shared by derived classes that perform different
 * kinds of lock retaining operations on an MReference.
 */
public abstract class MLock implements MValidity {

	/**
	 * isFormatValid needs this to be non-null.
	 */
	protected MReference ref;

	public MLock(MReference ref) throws MException {
		// Subclasses that override update have it run before their own field initializers.
		this.update(ref);
	}

	public void update(MReference mr) {
		this.ref = mr;
	}

	@Override
	public boolean isFormatValid() {
		return this.ref.isFormatValid();
	}

	public MReference getMReference() {
		return this.ref;
	}

	/**
	 * isLocked returns true if this lock object has a lock.
	 */

	public abstract boolean isLocked();

	/**
	 * This method sets or releases a lock, or one or more locks.
	 * 
	 * @param locking if true, then a lock attempt, else a lock release.
	 * @throws MUnavailableException if the lock operation fails.
	 */
	public abstract void setLock(boolean locking) throws MUnavailableException;
}
