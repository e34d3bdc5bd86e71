/*
 * Exercises MGlobal as a sorted set of MReferences: sibling stepping with order, depth-first
 * stepping with zorder, the iterators over both, lookup by reference, sorting and de-duplication
 * on construction, and template translation. The fixture mixes numeric and string subscripts with
 * nested nodes, so each check shows where children and string keys fall in the collating order.
 */
package com.cyvovex.share.m;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.Test;

public class MGlobalTest {

	/**
	 * ^G(3) exists only as the parent of ^G(3,1), ^G(1) has the child ^G(1,5), and "x" is the only
	 * string subscript.
	 */
	private static MGlobal global() throws Exception {
		return new MGlobal(new String[][] { { "^G(1)", "a" }, { "^G(1,5)", "b" }, { "^G(2)", "c" },
				{ "^G(3,1)", "z" }, { "^G(10)", "d" }, { "^G(\"x\")", "e" } });
	}

	private static String walk(Iterator<MReference> it) {
		StringBuilder sb = new StringBuilder();
		while (it.hasNext())
			sb.append(it.next().mSet(false)).append(' ');
		try {
			it.next();
			fail("next() past the end");
		} catch (NoSuchElementException e) {
		}
		return sb.toString();
	}

	@Test
	public void ordersSiblingsLikeDollarOrder() throws Exception {
		MGlobal g = global();
		assertEquals("^G(2) = c", g.order(new MReference("^G(1)")).mDisplay());
		// ^G(3) has no value of its own, only a child, yet order still returns it with an
		// empty-string value.
		assertEquals("^G(3) = \"\"", g.order(new MReference("^G(2)")).mDisplay());
		// String subscripts collate after all numbers, so "x" is the last sibling and order gives
		// null.
		assertNull(g.order(new MReference("^G(\"x\")")));
		assertEquals("G(2)=c G(3)=\"\" G(10)=d G(\"x\")=e ", walk(g.oIterator(new MReference("^G(1)"))));
	}

	@Test
	public void walksAllNodesLikeDollarQuery() throws Exception {
		MGlobal g = global();
		// zorder descends into children: after ^G(1) comes ^G(1,5), not ^G(2), and the valueless
		// ^G(3) is passed over in favour of ^G(3,1).
		assertEquals("^G(1,5) = b", g.zorder(new MReference("^G(1)")).mDisplay());
		assertNull(g.zorder(new MReference("^G(\"x\")")));
		assertEquals("G(1,5)=b G(2)=c G(3,1)=z G(10)=d G(\"x\")=e ", walk(g.zoIterator(new MReference("^G(1)"))));
	}

	@Test
	public void findsReferenceByPattern() throws Exception {
		MGlobal g = global();
		assertEquals("c", g.getMReference(new MReference("^G(2)")).getValue());
		assertNull(g.getMReference(new MReference("^G(4)")));
		// The array is out of order and holds ^G(1) twice; the result is sorted, and the first
		// value given for a node is the one kept.
		assertEquals("\n^G(1) = a\n^G(1,5) = b\n", new MGlobal(new MReference[] {
				new MReference("^G(1,5)=b"), new MReference("^G(1)=a"), new MReference("^G(1)=dup") }).mDisplay());
		assertTrue(g.isFormatValid());
	}

	@Test
	public void translateSkipsReferencesWithMissingData() throws Exception {
		MGlobal g = new MGlobal(new MReference[] { new MReference("X(1)={S1}"), new MReference("X(2)={P3}") });
		// {S1} takes 7, the first subscript of ^U(7), and inserts it quoted; X(2) asks for piece 3
		// of "a|b", which does not exist, so that reference is left out instead of failing the
		// whole global.
		MGlobal t = MGlobal.translateUsing(g, new MReference("^U(7)=a|b"));
		assertEquals("\n^X(1) = \"7\"\n", t.mDisplay());
		assertNull(MGlobal.translateUsing(null, new MReference("^U(7)")));
	}

	@Test
	public void ordersNonDecimalSubscriptsAsStrings() throws Exception {
		MGlobal g = new MGlobal(new String[][] { { "^C(\"2D\")", "code" }, { "^C(1)", "a" } });
		// "2D" is not a plain decimal number, so it sorts as a string after the numeric 1 and
		// keeps its quotes.
		assertEquals("\n^C(1) = a\n^C(\"2D\") = code\n", g.mDisplay());
	}
}
