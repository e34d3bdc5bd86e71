/*
 * Tests MTools helpers for reading pieces and subscripts of a reference as text, int, Date and
 * StreetAddress. It also covers quoting, unquoting and quote-aware splitting of M strings, writing
 * globals and references as M set text, and building remote program and parameter requests.
 */
package com.cyvovex.share.m;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import com.cyvovex.share.format.StreetAddress;
import com.cyvovex.share.m.remote.MRequest;

public class MToolsTest {

	@Test
	public void extractsPiecesSubscriptsAndAddress() throws Exception {
		MReference mr = new MReference("^G(1,20,\"47118\")=A|42|47117|");
		assertEquals("A", MTools.getPiece(mr, 1));
		// Pieces count from 1; index 0 or one past the last piece gives "" instead of an
		// exception.
		assertEquals("", MTools.getPiece(mr, 0));
		assertEquals("", MTools.getPiece(mr, 9));
		assertEquals("42", MTools.getPiece(mr.getFields(), 2));
		assertEquals(42, MTools.getIntPiece(mr, 2));
		// The non-numeric piece "A" reads as 0.
		assertEquals(0, MTools.getIntPiece(mr.getFields(), 1));
		assertEquals(MDate.toDate(47117), MTools.getDatePiece(mr, 3));
		// Piece 4 is the empty trailing piece, which gives a null Date.
		assertNull(MTools.getDatePiece(mr.getFields(), 4));
		assertEquals("1", MTools.getSubscript(mr, 1));
		assertEquals(20, MTools.getIntSubscript(mr, 2));
		assertEquals(MDate.toDate(47118), MTools.getDateSubscript(mr, 3));
		// Subscripts also count from 1, so getSubscript(mr, 1) is "1"; index 0 gives a null Date.
		assertNull(MTools.getDateSubscript(mr, 0));
		// The array maps address fields to piece numbers, with 0 meaning none: street1 from 1, no
		// street2, city 2, state 3, zip 4. The county piece 5 is not mapped, so county comes back
		// empty. Street and city are recased ("123 NE MAIN ST" becomes "123 NE Main St"), while
		// state and "NE" stay upper case.
		StreetAddress a = MTools.getAddress(new MReference("^A(1)=123 NE MAIN ST|PITTSBURGH|PA|15213|ALLEGHENY"),
				new int[] { 1, 0, 2, 3, 4 });
		assertEquals(Arrays.asList("123 NE Main St", "", "Pittsburgh", "PA", "15213", ""), Arrays.asList(a.getStreet1(),
				a.getStreet2(), a.getCity(), a.getState(), a.getZip(), a.getCounty()));
	}

	@Test
	public void quotesSplitsAndWritesMText() throws Exception {
		// quote doubles inner quotes, and with true a digit string gains a leading space inside
		// the quotes: "12" becomes " 12" quoted.
		assertEquals("\"ab\"\"c\"", MTools.quote("ab\"c"));
		assertEquals("\" 12\"", MTools.quote("12", true));
		assertEquals("ab\"c", MTools.unquote("\"ab\"\"c\""));
		assertEquals("ab", MTools.unquote("ab"));
		assertTrue(MTools.isNumeric("12"));
		// Only unsigned digit strings count as numeric; a decimal, an empty string and a negative
		// number do not.
		assertFalse(MTools.isNumeric("1.5") || MTools.isNumeric("") || MTools.isNumeric("-1"));
		// The quoted field keeps its comma, its doubled quote becomes one, and the trailing comma
		// gives an empty last field. With a limit of 2 and no unquoting, only two fields come
		// back, quotes kept, and ",d" is not returned.
		assertEquals(Arrays.asList("a", "b,\"c", "d", ""), Arrays.asList(MTools.splitWithQuoting("a,\"b,\"\"c\",d,", ',', 0, true)));
		assertEquals(Arrays.asList("a", "\"b,c\""), Arrays.asList(MTools.splitWithQuoting("a,\"b,c\",d", ',', 2, false)));
		StringBuffer sb = new StringBuffer();
		MTools.appendValue(sb, new MGlobal(new MReference[] { new MReference("X(1,\"a b\")=5"), new MReference("Y=v") }));
		// Each reference of a global is written as a set on its own CRLF-ended line; the number 5
		// stays bare while v is quoted.
		assertEquals("X(1,\"a b\")=5\r\nY=\"v\"\r\n", sb.toString());
		sb.setLength(0);
		// A single reference whose value is already quoted is written unchanged, with no line end.
		MTools.appendValue(sb, new MReference("X(1)=\"W \"\"hi\"\"\""));
		assertEquals("X(1)=\"W \"\"hi\"\"\"", sb.toString());
	}

	@Test
	public void setsUpProgramRequest() throws Exception {
		MGlobal input = new MGlobal();
		// Each non-blank line of the program, split on CRLF or LF, is stored quoted as ^X(1),
		// ^X(2) in the given global, which becomes the request's update memory. The remote command
		// loops over X, executing each line.
		MRequest req = MTools.setupProgram("W \"hi\"\r\nQ\n\n", input);
		assertSame(input, req.getRemoteUpdateMemory());
		assertEquals("\n^X(1) = \"W \"\"hi\"\"\"\n^X(2) = \"Q\"\n", input.mDisplay());
		assertEquals("S I=\"\" F  S I=$O(X(I)) Q:I=\"\"  X X(I)", req.getRemoteCommand());
		File f = File.createTempFile("prog", ".m");
		f.deleteOnExit();
		Files.write(f.toPath(), "S A=1\nK A\n".getBytes("UTF-8"));
		MGlobal fromUrl = new MGlobal();
		// The URL overload reads the same line format from a resource.
		MTools.setupProgram(f.toURI().toURL(), fromUrl);
		assertEquals("\n^X(1) = \"S A=1\"\n^X(2) = \"K A\"\n", fromUrl.mDisplay());
	}

	@Test
	public void buildsParameterRequests() {
		Object[] args = { "Doe,Jane", 5, new String[] { "a", "b" } };
		// ?n inserts argument n quoted and #n inserts it bare, and a String array becomes its
		// quoted elements joined by spaces. In ##2 the first # stays literal and #2 becomes 5.
		assertEquals("S X=\"Doe,Jane\",Y=5,Z=\"a\" \"b\" W #5$", MTools.buildParameterString("S X=?1,Y=#2,Z=?3 W ##2$", args));
		assertEquals("D ^R(\"a\" \"b\")", MTools.buildParameterRequest("D ^R(?3)", args).getSpec());
		// Argument 4 of three and argument 0 are both out of range and throw with this message.
		for (String bad : new String[] { "?4", "#0" }) {
			try {
				MTools.buildParameterString(bad, args);
				fail(bad);
			} catch (RuntimeException e) {
				assertEquals(bad + " is not a valid substitution", e.getMessage());
			}
		}
	}

	@Test
	public void quotesDigitStringsWithLeadingZeros() {
		MNode root = new MNode();
		// Digit strings with leading zeros stay quoted as both subscript and value, since reading
		// them as numbers would drop the zeros.
		root.fromZWString("^K(\"007\")=\"02134\"\n");
		assertEquals("^K(\"007\")=\"02134\"\n", root.toZWString());
		StringBuffer sb = new StringBuffer();
		// The true flag forces quotes, so "0042" is written as a string.
		MTools.appendValue(sb, "0042", true);
		assertEquals("\"0042\"", sb.toString());
	}
}
