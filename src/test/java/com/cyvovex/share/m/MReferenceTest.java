/*
 * Covers MReference parsing and printing, its pieces and subscripts, MTokenizer's field splitting,
 * equality and hashing of references and MSubscript, pattern matching and ordering. It also covers
 * the {Sn} and {Pn} template translation done by MString and MReference, where a missing subscript
 * or piece yields null.
 */
package com.cyvovex.share.m;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class MReferenceTest {

	@Test
	public void parsesAndPrintsReferenceWithPieces() throws Exception {
		// Subscripts that are not canonical numbers (05, the empty one, x) come out quoted, and
		// the spaces around = are dropped. Five subscripts plus the name give a length of 6, and
		// "A|42||" yields four pieces, keeping the two trailing empty ones.
		MReference mr = new MReference("^zTest(5,\"a b\",05,,x) = A|42||");
		assertEquals("^zTest(5,\"a b\",\"05\",\"\",\"x\")", mr.mNode());
		assertEquals("zTest(5,\"a b\",\"05\",\"\",\"x\")=A|42||", mr.mSet(false));
		assertEquals(6, mr.getSubscriptLength());
		assertEquals("x", mr.getLastSubscriptValue());
		MString[] f = mr.getFields();
		assertEquals(4, f.length);
		assertEquals("A", f[0].getValue());
		assertEquals("42", f[1].getValue());
		assertEquals("", f[3].getValue());
		// Every delimiter is followed by a token, even at the end, so "a^b^^" gives two trailing
		// empty tokens and "a^b^" gives one.
		assertEquals(Arrays.asList("a", "b", "", ""), tokens("a^b^^"));
		assertEquals(Arrays.asList("a", "b", ""), tokens("a^b^"));
		assertEquals("caf\u00e9", MReference.getMSubscripts("^G(caf\u00e9,1)")[1].getValue());
		// Only the first = separates node from value; later ones stay in the value.
		assertEquals("ns(1) = a=b", new MReference("ns(1)=a=b").mDisplay(false));
		// A reference given no value reports the two-character text "" rather than an empty
		// string.
		assertEquals("\"\"", new MReference("^G(1)").getValue());
		// Built from an array, "a=b" is one subscript, so the copy must print the same.
		MReference eq = new MReference(new String[] { "G", "a=b" }, "v");
		assertEquals(eq.mDisplay(), eq.copy().mDisplay());
		assertEquals("^G(1,\"k\") = v", new MReference("G(1)", "v").addSubscript("k").mDisplay());
		// An empty subscript in the pattern matches anything in that place, and a pattern shorter
		// than the reference matches on its leading subscripts.
		assertTrue(mr.matchesPatternOf(new MReference("^zTest(,\"a b\")")));
		assertFalse(mr.matchesPatternOf(new MReference("^zTest(6)")));
		// Numbers compare numerically (2 before 10) and come before strings, and a parent sorts
		// before its children.
		assertTrue(new MReference("^G(2)").compareTo(new MReference("^G(10)")) < 0);
		assertTrue(new MReference("^G(10)").compareTo(new MReference("^G(\"a\")")) < 0);
		assertTrue(new MReference("^G(1)").compareTo(new MReference("^G(1,0)")) < 0);
	}

	/** Drains the tokenizer, stopping after 9 fields should it never run out. */
	private static List<String> tokens(String record) {
		List<String> got = new ArrayList<String>();
		MTokenizer t = new MTokenizer(record, "^");
		while (t.hasMoreTokens() && got.size() < 9)
			got.add(t.nextToken());
		return got;
	}

	@Test
	public void rootOnlyReferencePrintsWithoutParenthesis() {
		// With no subscripts, mNode prints just the name, with no parenthesis.
		MReference mr = new MReference("^G=5");
		assertEquals("^G", mr.mNode());
		assertEquals("^G = 5", mr.copy().mDisplay());
	}

	@Test
	public void equalReferencesAndSubscriptsHashAlike() {
		Set<MReference> refs = new HashSet<MReference>();
		refs.add(new MReference("^G(1,\"a\")=x"));
		// "+1" is read as 1, and the value is ignored by equals and hashCode, so a reference with
		// the other value is still found.
		assertTrue(refs.contains(new MReference("^G(+1,\"a\")=y")));
		Set<MSubscript> subs = new HashSet<MSubscript>();
		subs.add(new MSubscript("\"abc\""));
		// Quoted and unquoted spellings of the same string subscript are equal.
		assertTrue(subs.contains(new MSubscript("abc")));
		assertTrue(new MSubscript("").equals(new MSubscript("")));
		assertFalse(new MSubscript("").equals(new MSubscript("a")));
		assertFalse(new MReference("^G(1)").equals(null) || new MSubscript("a").equals(null));
		assertTrue(new MSubscript("a").isFormatValid());
		// An empty subscript and one with an unbalanced parenthesis are both invalid.
		assertFalse(new MSubscript("").isFormatValid());
		assertFalse(new MSubscript("a(").isFormatValid());
	}

	@Test
	public void translatesSubscriptAndPieceTemplates() throws Exception {
		MReference using = new MReference("^U(7,\"ab\")=x|y");
		// With ^U(7,"ab")=x|y, {S1} becomes "7" with quotes, and {S2} inside quotes already
		// present becomes bare ab. {P2} becomes "y".
		assertEquals("K=\"7\",L=\"ab\",M=\"y\"", MString.translateUsing("K={S1},L=\"{S2}\",M={P2}", using));
		// One unresolved brace, here piece 3 of a two-piece value, makes the whole result null
		// even when other braces resolve.
		assertNull(MString.translateUsing("K={P3}", using));
		assertNull(MString.translateUsing("K={S1},M={P3}", using));
		// translate takes a bare code, and there is no piece 0, so the result is null.
		assertNull(MString.translate("P0", using));
		assertEquals("no braces", MString.translateUsing("no braces", using));
		// Both substitutions are inserted quoted, giving x"7"y"x".
		assertEquals("x\"7\"y\"x\"", MReference.translateUsing("x{S1}y{P1}", using));
		assertNull(MReference.translateUsing("{S9}", using));
		// The template held in the reference's value is filled in and parsed as the new reference,
		// giving ^R(7,"x").
		MReference t = MReference.translateUsing(new MReference("T(1)=^R({S1},{P1})"), using);
		assertEquals("^R(7,\"x\")", t.mNode());
		assertNull(MReference.translateUsing(new MReference("T(1)=^R({S5})"), using));
	}
}
