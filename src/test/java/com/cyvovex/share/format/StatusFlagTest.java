/*
 * Checks that a StatusFlag built from an exception reports failure and keeps both the context text
 * and the exception message. The boolean form keeps its status and message as given.
 */
package com.cyvovex.share.format;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatusFlagTest {

	@Test
	public void carriesStatusAndMessages() {
		StatusFlag f = new StatusFlag(new IllegalStateException("boom"), "while saving");
		assertFalse(f.getStatus());
		assertTrue(f.getException() instanceof IllegalStateException);
		assertTrue(f.getMessages().contains("while saving"));
		assertTrue(f.getMessages().contains("boom"));
		assertTrue(f.getMessage().contains("java.lang.IllegalStateException: boom\n"));
		StatusFlag ok = new StatusFlag(true, "done");
		assertTrue(ok.getStatus());
		assertEquals("done", ok.getMessage());
	}
}
