package com.cyvovex.util;

/**
 * An interface to support both progress updates and the ability for the
 * listener to cancel the operation.
 */

public interface CancelableProgressListener extends ProgressListener
{
    /**
     * Signals the listener to cancel.
     */

    public void cancel();

    /**
     * Returns true if the listener is canceled.
     */

    public boolean isCanceled();
}
