/*
 * Tests TypedData, which stores typed values under dot-separated keys, its subtree views over a
 * shared DefaultTypedDataModel, and WriteableTypedData's per-key dirty, saved and writable flags.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TypedDataTest {

	@Test
	public void storesTypedValuesUnderDottedKeys() {
		TypedData d = new TypedData();
		d.put("a.n", 5);
		d.put("a.s", "x");
		d.put("b", true);
		assertEquals(5, d.getInt("a.n"));
		assertTrue(d.getBoolean("b"));
		assertArrayEquals(new String[] { "a.n", "a.s", "b" }, d.getKeys());
		// With false, only the first segment below the prefix is returned, once each; with true,
		// the full keys under the prefix are returned.
		assertArrayEquals(new String[] { "a", "b" }, d.getSubkeys("", false));
		assertArrayEquals(new String[] { "a.n", "a.s" }, d.getSubkeys("a", true));
		assertEquals("{a.n=5, a.s=x, b=true}", d.toMap().toString());
		// The copy is independent, so changing it leaves the original's b true.
		TypedData copy = d.copy();
		copy.put("b", false);
		assertTrue(d.getBoolean("b"));
		try {
			// A value reads only as the type it was stored with; reading an int as a string
			// throws, and so does reading a missing key.
			d.getString("a.n");
			fail();
		} catch (TypedDataException expected) {
		}
		try {
			d.get("missing");
			fail();
		} catch (TypedDataException expected) {
		}
	}

	@Test
	public void subtreeViewWorksThroughItsPrefix() {
		DefaultTypedDataModel model = new DefaultTypedDataModel();
		TypedData d = new TypedData(model);
		d.put("a.b", 1);
		d.put("a.c.d", "x");
		d.put("e", 2);
		// The view reads and writes the same model through the prefix a., so its puts and removes
		// show up in the full view.
		TypedData sub = new TypedData(model.getSubtree("a"));
		assertTrue(sub.containsKey("b"));
		assertFalse(sub.containsKey("e"));
		assertEquals("{b=1, c.d=x}", sub.toMap().toString());
		assertEquals("x", new TypedData(model.getSubtree("a").getSubtree("c")).getString("d"));
		sub.put("f", 3);
		assertEquals(3, d.getInt("a.f"));
		assertTrue(sub.remove("b"));
		assertFalse(d.containsKey("a.b"));
	}

	@Test
	public void writeableTypedDataTracksFlagsPerKey() {
		WriteableTypedData w = new WriteableTypedData();
		w.put("a", 1);
		w.put("b", "x");
		assertTrue(w.isDirty() && w.isDirty("a") && w.isWritable("a"));
		assertFalse(w.isSaved("a") || w.isAllSaved());
		// Flags can be set for every key at once; a later put marks that key dirty and no longer
		// saved.
		w.setAllDirty(false);
		w.setAllSaved(true);
		assertFalse(w.isDirty());
		assertTrue(w.isAllSaved());
		w.put("a", 2);
		assertTrue(w.isDirty("a"));
		assertFalse(w.isAllSaved());
		// Removing a key drops its flags too, so asking about that key afterward throws.
		w.remove("a");
		assertFalse(w.isDirty());
		try {
			w.isDirty("a");
			fail();
		} catch (TypedDataException expected) {
		}
	}
}
