/*
 * Checks how IOUtils.copy reports progress to a cancelable listener and stops once the listener is
 * canceled, and the lines ConsoleProgressListener prints to standard error.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;

import com.cyvovex.share.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProgressListenerTest {

	@Test
	public void copyReportsStepsAndStopsOnCancel() {
		final StringBuilder steps = new StringBuilder();
		// Records each call and cancels itself once step 4 is reached.
		CancelableProgressListener listener = new CancelableProgressListener() {
			private boolean canceled;

			public void setMaximumSteps(int maximum) {
				steps.append("max " + maximum);
			}

			public void setCurrentStep(int step) {
				steps.append(", " + step);
				if (step >= 4) {
					cancel();
				}
			}

			public void cancel() {
				canceled = true;
			}

			public boolean isCanceled() {
				return canceled;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Ten bytes in blocks of four: copy sets the maximum to 10, reports 0, copies one block,
		// reports 4, sees the cancel and stops, so four bytes are written.
		IOUtils.copy(IOUtils.wrapInput(new byte[10]), IOUtils.wrapOutput(out), listener, 4);
		assertEquals("max 10, 0, 4", steps.toString());
		assertEquals(4, out.size());
	}

	@Test
	public void consoleListenerPrintsPercentages() {
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Standard error goes to a buffer and is restored in finally, so later tests print
		// normally.
		System.setErr(new PrintStream(buf, true));
		try {
			ConsoleProgressListener c = new ConsoleProgressListener();
			// Before a maximum is set the total prints as ???; afterward, step 1 of 3 prints as
			// 33%.
			c.setCurrentStep(1);
			c.setMaximumSteps(3);
			c.setCurrentStep(1);
		} finally {
			System.setErr(err);
		}
		assertEquals("Progress steps: 1/???\nProgress steps: 1/3 (33%)\n", buf.toString().replace("\r", ""));
	}
}
