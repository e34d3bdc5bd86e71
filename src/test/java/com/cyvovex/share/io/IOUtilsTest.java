/*
 * Tests IOUtils, which wraps strings, char and byte arrays, builders, streams, files and blobs as
 * copy sources and sinks, moves whole files, resources and URLs, reads lines and properties, and
 * scans a stream until one of several byte patterns appears. The readUntil tests show that it
 * returns the index of the matched pattern, sends the bytes before the match to the save sink, and
 * leaves the stream just after the match.
 */
package com.cyvovex.share.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvovex.util.CancelableProgressListener;
import com.cyvovex.util.IFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static InputStream in(String s) {
		return new ByteArrayInputStream(s.getBytes());
	}

	@Test
	public void copyBetweenSourcesAndSinks() throws Exception {
		StringBuilder sb = new StringBuilder();
		IOUtils.copy(IOUtils.wrapInput("h\u00e9llo \u20ac", "UTF-8"), IOUtils.wrapOutput(sb, "UTF-8"));
		assertEquals("h\u00e9llo \u20ac", sb.toString());
		// The sink appends, so the existing ">" stays in front.
		StringBuffer ascii = new StringBuffer(">");
		IOUtils.copy(IOUtils.wrapInput("abc".toCharArray(), "US-ASCII"), IOUtils.wrapOutput(ascii, "US-ASCII"));
		assertEquals(">abc", ascii.toString());

		// a canceling listener stops the copy after the first buffer
		final List<Integer> steps = new ArrayList<Integer>();
		CancelableProgressListener cancel = new CancelableProgressListener() {
			public void setMaximumSteps(int maximum) { steps.add(maximum); }
			public void setCurrentStep(int step) { steps.add(step); }
			public void cancel() { }
			public boolean isCanceled() { return steps.size() > 2; }
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Trace with a buffer of 2: the listener records 6 as the maximum and 0 as the first step.
		// After "ab" is written it records 2, which makes three entries, so isCanceled turns true
		// and the copy stops.
		IOUtils.copy(IOUtils.wrapInput("abcdef".getBytes()), IOUtils.wrapOutput(out), cancel, 2);
		assertEquals("ab", out.toString());
		assertEquals(Arrays.asList(6, 0, 2), steps);
	}

	@Test
	public void oneLineFileResourceAndUrlCopies() throws Exception {
		File f = new File(tmp.getRoot(), "new/dir/f.txt");
		// The folders new/dir do not exist yet, so this also checks that they are created.
		IOUtils.copyStringToFile("d\u00e9j\u00e0", "UTF-8", f);
		assertEquals("d\u00e9j\u00e0", IOUtils.copyFileToString(f, "UTF-8"));
		assertEquals("d\u00e9j\u00e0", IOUtils.copyURLToString(f.toURI().toString(), "UTF-8"));
		IOUtils.copyBytesToFile(new byte[] { 1, 2 }, f);
		assertArrayEquals(new byte[] { 1, 2 }, IOUtils.copyFileToBytes(f));
		byte[] cls = IOUtils.copyResourceToBytes("com/cyvovex/share/io/IOUtils.class");
		// Every class file begins with the 0xCAFEBABE magic number, so the bytes came from the
		// class path starting at the first byte.
		assertEquals(0xCAFEBABE, java.nio.ByteBuffer.wrap(cls).getInt());
		try {
			IOUtils.copyResourceToBytes("no/such/resource");
			fail();
		} catch (IOFailureException ex) {
			assertTrue(ex.getMessage().contains("no/such/resource"));
		}
	}

	@Test
	public void linesAndProperties() {
		assertArrayEquals(new String[] { "a", "b", "" , "c" },
				IOUtils.readLines(IOUtils.wrapInput("a\nb\r\n\nc", "UTF-8"), "UTF-8"));
		final List<String> seen = new ArrayList<String>();
		IOUtils.processLines(IOUtils.wrapInput(in("1\n2\nstop\n3")), "UTF-8", new IFilter<String>() {
			// Returning false stops processing after the current line, so stop is seen and 3 never
			// is.
			public boolean process(String line) { seen.add(line); return !line.equals("stop"); }
		});
		assertEquals(Arrays.asList("1", "2", "stop"), seen);

		Properties p = new Properties();
		p.setProperty("k", "v=\u00e9");
		File f = new File(tmp.getRoot(), "p.properties");
		IOUtils.writeProperties(IOUtils.wrapOutput(f), p);
		assertEquals(p, IOUtils.readProperties(IOUtils.wrapInput(f)));
	}

	@Test(timeout = 5000)
	public void readUntilPatterns() throws Exception {
		ByteArrayOutputStream save = new ByteArrayOutputStream();
		InputStream in = in("xaab|zzrest");
		// In "xaab|zzrest" the pattern "ab" (index 1) comes first, so 1 is returned, "xa" is saved
		// and the stream stops before "|zzrest". The next call then consumes through zz.
		assertEquals(1, IOUtils.readUntil(in, new byte[][] { "zz".getBytes(), "ab".getBytes() }, save, 0, 0));
		assertEquals("xa", save.toString());
		IOUtils.readUntil(in, "zz", "UTF-8");
		assertEquals('r', in.read());

		// the matcher form: "ab" breaks the partial match, which is saved; "ac" matches
		save.reset();
		in = in("abxac|");
		assertEquals(1, IOUtils.readUntil(in, IOUtils.createInputMatcher(new String[] { "zz", "ac" }, "UTF-8"),
				IOUtils.wrapOutput(save), 0, 0));
		// The a starts a partial match of "ac" that b breaks, so a is saved together with b and x
		// before "ac" matches.
		assertEquals("abx", save.toString());
		assertEquals('|', in.read());
		// a mismatching byte restarts the match
		assertEquals(0, IOUtils.readUntil(in("aab"), new ByteArrayInputMatcher("ab"), null, 0, 0));
	}

	@Test(timeout = 5000)
	public void readUntilMatcherSavesBytesHeldByABrokenMatch() {
		ByteArrayOutputStream save = new ByteArrayOutputStream();
		IOUtils.readUntil(in("xaab-tail"), IOUtils.createInputMatcher(new String[] { "ab" }), IOUtils.wrapOutput(save), 0, 0);
		// One a is held as a possible start of "ab", then saved when the second a shows that it
		// cannot start the match.
		assertEquals("xa", save.toString());
		// "za" and "xyab-rest" come in two reads
		InputStream twoReads = new InputStream() {
			// The first available call reports 2 bytes and later calls report the other 9, so the
			// a held at the end of the first batch must still be saved when x arrives.
			int pos, end = 2;
			public int available() { int n = end - pos; end = 11; return n; }
			public int read() { return "zaxyab-rest".charAt(pos++); }
		};
		save.reset();
		IOUtils.readUntil(twoReads, IOUtils.createInputMatcher(new String[] { "ab" }), IOUtils.wrapOutput(save), 0, 0);
		assertEquals("zaxy", save.toString());
		// after "aa" a third 'a' keeps the match of "aab" going
		save.reset();
		// Trace: x is saved and two a's are held. The third a breaks the match, but the last two
		// a's still fit the start of "aab", so only one a is saved and b completes the match.
		assertEquals(0, IOUtils.readUntil(in("xaaab-"), IOUtils.createInputMatcher(new String[] { "aab" }),
				IOUtils.wrapOutput(save), 200, 0));
		assertEquals("xa", save.toString());
	}

	@Test(timeout = 5000)
	public void readUntilFailures() {
		InputStream silent = new InputStream() {
			public int read() { return -1; }
		};
		try {
			// The test expects a stream that always gives -1 while reporting nothing available to
			// be waited on, so the 30 ms timeout fires.
			IOUtils.readUntil(silent, "z".getBytes(), null, 30);
			fail();
		} catch (IOTimeoutException ex) {
			assertEquals("readUntil: timeout (30 ms) exceeded.", ex.getMessage());
		}
		try {
			// The matcher form adds the saved byte count to the timeout message.
			IOUtils.readUntil(silent, new ByteArrayInputMatcher("z"), IOUtils.wrapBitBucket(), 30, 0);
			fail();
		} catch (IOTimeoutException ex) {
			assertEquals("readUntil: timeout (30 ms) exceeded. Saved 0 bytes.", ex.getMessage());
		}
		try {
			IOUtils.readUntil(in("abcdef"), new ByteArrayInputMatcher("z"), null, 0, 3);
			fail();
		} catch (IOLimitExceededException ex) {
			assertTrue(ex.getMessage().contains("(3)"));
		}
		try {
			// When available reports a byte but read gives -1, the end of stream is reported as an
			// IOFailureException that mentions EOF.
			IOUtils.readUntil(new InputStream() {
				public int available() { return 1; }
				public int read() { return -1; }
			}, "z".getBytes());
			fail();
		} catch (IOFailureException ex) {
			assertTrue(ex.getMessage().contains("EOF"));
		}
	}

	@Test
	public void seekableStreamsReachTheEnd() throws Exception {
		byte[] data = "0123456789".getBytes();
		SeekableInputStream[] streams = { IOUtils.wrapInput(data).openSeekableInputStream(),
				IOUtils.wrapInput(new SerialBlob(data)).openSeekableInputStream(),
				new ByteArraySeekableInputStream(data) };
		for (SeekableInputStream s : streams) {
			// Position 10 equals the length, which is allowed and reads -1.
			s.setPosition(10);
			assertEquals(-1, s.read());
			// The current position 10 is saved before the move to 3, and restorePosition later
			// returns to it.
			s.savePosition(3);
			assertEquals('3', s.read());
			// After reading 3 the position is 4, so aligning to a multiple of 8 moves it to 8.
			s.alignForward(8);
			assertEquals('8', s.read());
			s.mark(0);
			// After reading 8 the position is 9, which the mark holds; stepping back 6 reaches 3,
			// and reset returns to 9.
			s.offsetPosition(-6);
			assertEquals('3', s.read());
			s.reset();
			assertEquals('9', s.read());
			assertTrue(s.canRestorePosition());
			// Restoring returns to the saved 10, so available is 0 and the single saved position
			// is used up.
			s.restorePosition();
			assertFalse(s.canRestorePosition());
			assertEquals(0, s.available());
			try {
				s.setPosition(11);
				fail();
			} catch (java.io.IOException ex) {
				// out of range
			}
		}
	}
}
