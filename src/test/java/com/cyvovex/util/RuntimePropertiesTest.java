/*
 * Tests RuntimeProperties, which reads a properties file found by resource name, falls back to a
 * parent for keys it lacks, and rereads its file after the file's modification time changes.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class RuntimePropertiesTest {

	private static void write(File file, String text) throws IOException {
		try (FileWriter w = new FileWriter(file)) {
			w.write(text);
		}
	}

	@Test
	public void childOverridesParentAndReloadsAChangedFile() throws Exception {
		// The files are written beside this test class so the resource names below resolve to
		// them; finally deletes them afterward.
		File dir = new File(getClass().getResource("").toURI());
		File parentFile = new File(dir, "rtp_parent.properties");
		File childFile = new File(dir, "rtp_child.properties");
		try {
			// Keys and values are trimmed, lines starting with # are skipped, and the
			// timestamp-check key is set to 0.
			write(parentFile, "xxx=aaa\n yyy = bbb \n# c=d\nRuntimeProperties.checkTimestampIntervalInMillis=0\n");
			// Only the first = separates key and value, so zzz reads a=b, and a line without =
			// adds no key.
			write(childFile, "xxx=ccc\nzzz=a=b\nnoequals\n");
			RuntimeProperties parent = new RuntimeProperties("com/cyvovex/util/rtp_parent");
			RuntimeProperties child = new RuntimeProperties(parent, "com/cyvovex/util/rtp_child");
			assertEquals("aaa", parent.get("xxx"));
			assertEquals("ccc", child.get("xxx"));
			assertEquals("bbb", child.get("yyy"));
			assertEquals("a=b", child.get("zzz"));
			assertNull(parent.get("zzz"));
			assertNull(child.get("# c"));
			assertEquals(new HashSet<String>(Arrays.asList("xxx", "yyy", "zzz",
					"RuntimeProperties.checkTimestampIntervalInMillis")), child.getKeys());
			assertEquals(childFile.getCanonicalFile(), child.getFile().getCanonicalFile());
			write(childFile, "xxx=eee\n");
			// Moving the timestamp back makes it differ from the one seen at load, even when the
			// rewrite falls within the file system's time resolution.
			childFile.setLastModified(childFile.lastModified() - 10000);
			assertEquals("eee", child.get("xxx"));
			// Rereading replaces the file's keys, so zzz is gone.
			assertNull(child.get("zzz"));
			// A file that cannot be found raises no error; lookups simply find nothing.
			assertNull(new RuntimeProperties(child, "no/such/file").get("nothing"));
		} finally {
			parentFile.delete();
			childFile.delete();
		}
	}
}
