/*
 * Tests the adapters between readers, writers and byte streams: a reader encoded as bytes in a
 * charset, a reader that logs what it reads, decoding of bytes written in pieces, an ASCII-only
 * reader stream, a byte-array stream bounded by a count, one-char pushback, and a reader that
 * gives up after a timeout.
 */
package com.cyvovex.share.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StreamAdaptersTest {

	@Test
	public void readerInputStreamEncodesInItsCharset() throws IOException {
		// The last two chars form one surrogate pair, so the adapter must encode a code point
		// spread over two chars, in both UTF-8 and UTF-16LE.
		String text = "h\u00e9\u20ac\uD83D\uDE00";
		assertArrayEquals(text.getBytes(StandardCharsets.UTF_8),
				new ReaderInputStream(new StringReader(text), "UTF-8").readAllBytes());
		assertArrayEquals(text.getBytes(StandardCharsets.UTF_16LE),
				new ReaderInputStream(new StringReader(text), StandardCharsets.UTF_16LE).readAllBytes());
	}

	@Test
	public void printStreamWritingReaderEchoesReads() throws IOException {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStreamWritingReader r = new PrintStreamWritingReader(new StringReader("abc"));
		r.setPrintStream(new PrintStream(log, true));
		r.setOutput(true);
		char[] buf = new char[10];
		assertEquals('a', r.read());
		// Only the two remaining chars come back though 10 were asked for, and the read at the end
		// logs nothing.
		assertEquals(2, r.read(buf, 0, 10));
		assertEquals(-1, r.read(buf, 0, 10));
		assertEquals("[a][bc]", log.toString());
		// a long read logs its first and last 80 chars
		log.reset();
		r = new PrintStreamWritingReader(new StringReader("a".repeat(100) + "b".repeat(100)));
		r.setPrintStream(new PrintStream(log, true));
		r.setOutput(true);
		// 200 chars are read into offset 50 of a 250-char buffer, and the log keeps 80 chars from
		// each end.
		assertEquals(200, r.read(new char[250], 50, 200));
		assertEquals("a".repeat(80) + "b".repeat(80) + "]", log.toString());
	}

	@Test
	public void byteAndCharAdapters() throws IOException {
		// bytes split inside a multibyte char still decode
		StringWriter sw = new StringWriter();
		WriterOutputStream wos = new WriterOutputStream(sw, "UTF-8");
		byte[] b = "\u00e9\u20ac".getBytes(StandardCharsets.UTF_8);
		// é takes two bytes and the euro sign three, so the first write ends one byte into the
		// euro sign, which must be held until the next write; close flushes the rest.
		wos.write(b, 0, 3);
		wos.write(b, 3, 2);
		wos.close();
		assertEquals("\u00e9\u20ac", sw.toString());

		assertArrayEquals("ab".getBytes(), new AsciiReaderInputStream(new StringReader("ab")).readAllBytes());
		try {
			new AsciiReaderInputStream(new StringReader("\u00e9")).read();
			fail();
		} catch (IOException ex) {
			// not ASCII
		}

		// The count of 3 bounds the stream, so d is never read: after skipping a and reading b, a
		// block read gets only c.
		FastByteArrayInputStream fb = new FastByteArrayInputStream("abcd".getBytes(), 3);
		assertEquals(1, fb.skip(1));
		assertEquals('b', fb.read());
		assertEquals(1, fb.read(new byte[5], 0, 5));
		assertEquals(-1, fb.read());

		PushBackReader pr = new PushBackReader(new StringReader("x"));
		pr.pushBack('y');
		assertEquals(Character.valueOf('y'), pr.next());
		assertEquals(Character.valueOf('x'), pr.next());
		assertNull(pr.next());
	}

	@Test
	public void timeOutBufferedReaderGivesUp() throws IOException {
		// The pipe's writer never writes, so without the timeout the read would block.
		TimeOutBufferedReader r = new TimeOutBufferedReader(new PipedReader(new PipedWriter()));
		r.setTimeoutMillis(50);
		try {
			r.read();
			fail();
		} catch (IOException ex) {
			assertTrue(ex.getMessage().contains("50 millis"));
		}
	}
}
