/*
 * Tests MNode, a tree of subscripts whose top children are global names. It covers parsing and
 * writing ZWRITE-style lines, lookup by subscript path, and setting, moving and removing nodes. It
 * also covers depth-first and sibling-only visits that stop when the predicate returns false, and
 * conversion to and from MGlobal through MTools.
 */
package com.cyvovex.share.m;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.Predicate;
import org.junit.Test;

public class MNodeTest {

	@Test
	public void readsAndWritesZwriteText() {
		String zw = "^PS(50,99,1)=\"YY\"\n^PS(50,99,2)=5\n^PS(\"A,B\")=\"x\"\"y\"\n";
		MNode root = new MNode();
		// The input has CRLF line ends plus an extra newline, but the text written back uses plain
		// LF, so the parser accepts both forms.
		root.fromZWString(zw.replace("\n", "\r\n") + "\n");
		assertEquals(zw, root.toZWString());
		MNode n = root.getChild("^PS", "50", "99");
		assertEquals("YY", n.getChild("1").getValue());
		// The comma inside "A,B" stays part of a single subscript, and the doubled quote in the
		// value decodes to one.
		assertEquals("x\"y", root.getChild("^PS", "A,B").getValue());
		assertEquals("^PS(50,99)", n.toNodeString());
		assertEquals("^PS(50,99,2)=5", n.getChild("2").toNodeValueString());
		// getPrecedingSubscripts returns the full path from the global name down to and including
		// the node's own subscript.
		assertArrayEquals(new String[] { "^PS", "50", "99", "1" }, n.getChild("1").getPrecedingSubscripts());
		assertArrayEquals(new String[] { "2" }, n.getChildSubscripts("2"));
		// A path that does not exist returns null; lookup does not create nodes.
		assertNull(root.getChild("^PS", "51", "1"));
	}

	@Test
	public void editsAndVisitsTree() {
		MNode root = new MNode();
		root.setChildValue("G", "1", "a");
		root.setChildValue("G", "1", "2", "b");
		root.setChildValue("G", "3", "c");
		final List<String> seen = new ArrayList<String>();
		Predicate visitor = new Predicate() {
			public boolean evaluate(Object o) {
				seen.add(((MNode) o).getSubscript());
				return !"2".equals(((MNode) o).getSubscript());
			}
		};
		// Visits are recorded as 1 and then its child 2; the predicate returns false at 2, so the
		// walk stops before 3 and the call reports false.
		assertFalse(root.ziterate(visitor, false));
		assertEquals("[1, 2]", seen.toString());
		seen.clear();
		// oiterate sees only G's direct children 1 and 3, never the grandchild 2, so the predicate
		// never returns false and the call returns true.
		assertTrue(root.getChild("G").oiterate(visitor));
		assertEquals("[1, 3]", seen.toString());
		MNode moved = root.getChild("G", "1");
		// Moves node 1 with its subtree to subscript 3, replacing the old node 3, whose value c is
		// gone from the output.
		root.getChild("G").replaceSubscript("3", moved);
		assertNull(root.getChild("G", "1"));
		assertEquals("G(3)=\"a\"\nG(3,2)=\"b\"\n", root.toZWString());
		root.getChild("G").removeSubscript("3");
		// Removing G's only child leaves nothing with a value, so nothing prints.
		assertEquals("", root.toZWString());
	}

	@Test
	public void convertsBetweenGlobalAndTree() throws Exception {
		MGlobal g = new MGlobal(new String[][] { { "^G(1)", "\"a b\"" }, { "^G(1,\"k\")", "7" } });
		// The quoted value "a b" is stored in the tree without its quotes.
		MNode node = MTools.convertGlobalToMNode(g);
		assertEquals("a b", node.getChild("G", "1").getValue());
		MGlobal back = MTools.convertNodeToMGlobal(node);
		// On the way back, the string subscript "k" stays quoted and sorts after 1, and mDisplay
		// shows the value unquoted.
		assertEquals("\n^G(1) = a b\n^G(1,\"k\") = 7\n", back.mDisplay());
	}

	@Test
	public void convertsZwriteTreeToGlobalWithOneCaret() {
		MNode root = new MNode();
		root.fromZWString("^ORD(5,\"ITEM\",1)=\"PEN|2|1.25\"\n");
		// The tree's top key already carries the caret, and the converted reference shows it just
		// once.
		assertEquals("\n^ORD(5,\"ITEM\",1) = PEN|2|1.25\n", MTools.convertNodeToMGlobal(root).mDisplay());
	}
}
