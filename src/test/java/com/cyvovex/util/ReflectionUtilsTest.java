/*
 * Covers CopyUtils' deep copy and ReflectionUtils' printing of classes and members as
 * declaration-like text, along with its gathering of every member of a class. It also covers
 * ObjectReflector's interactive walk over an object's public fields, driven here by scripted
 * console input.
 */
package com.cyvovex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.PrintStream;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ReflectionUtilsTest {

	/**
	 * Its one public field of its own type gives ObjectReflector a nested object to walk into.
	 */
	public static class Node {
		public Node next;
	}

	@Test
	public void deepCopyDuplicatesTheWholeGraph() {
		ArrayList<int[]> list = new ArrayList<int[]>();
		list.add(new int[] { 1 });
		// The copy shares no arrays with the source, so writing into the copy leaves the source at
		// 1.
		ArrayList<int[]> copy = CopyUtils.deepCopy(list);
		copy.get(0)[0] = 2;
		assertEquals(1, list.get(0)[0]);
		try {
			// The copy goes through serialization; a plain Object cannot be serialized, and the
			// failure comes back wrapped in a RuntimeException.
			CopyUtils.deepCopy(new ArrayList<Object>(Arrays.asList(new Object())));
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getCause() instanceof NotSerializableException);
		}
	}

	@Test
	public void membersPrintAsDeclarations() throws Exception {
		// Types print by simple name, and each declaration ends with a semicolon.
		assertEquals("public boolean contains(Comparable);",
				ReflectionUtils.memberToString(Range.class.getMethod("contains", Comparable.class)));
		assertEquals("public Range(Comparable, Comparable);",
				ReflectionUtils.memberToString(Range.class.getConstructor(Comparable.class, Comparable.class)));
		assertEquals("private Comparable end;", ReflectionUtils.memberToString(Range.class.getDeclaredField("end")));
		// Only the java.lang. prefix is removed, so a type in a subpackage prints as
		// reflect.Member.
		assertEquals("public static final String memberToString(reflect.Member);",
				ReflectionUtils.memberToString(ReflectionUtils.class.getMethod("memberToString", Member.class)));
		assertEquals("String[][]", ReflectionUtils.classToString(String[][].class));
		// Inherited members are included from each superclass up to Object.
		assertTrue(Arrays.asList(ReflectionUtils.getAllMembers(IntegerRange.class))
				.containsAll(Arrays.asList(Range.class.getMethod("contains", Comparable.class),
						DiscreteRange.class.getMethod("iterator"), Object.class.getMethod("hashCode"))));
	}

	@Test
	public void objectReflectorWalksPublicFieldsOnRequest() throws Exception {
		Node node = new Node();
		node.next = new Node();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The scripted input answers y at the first examine prompt and Q at the second, which
		// throws with the message "User requested quit".
		ObjectReflector r = new ObjectReflector(new ByteArrayInputStream("y\nQ\n".getBytes()), new PrintStream(out, true));
		try {
			r.examine(node);
			fail();
		} catch (Exception expected) {
			assertEquals("User requested quit", expected.getMessage());
		}
		String line = "Field: next: " + Node.class.getName();
		String header = "displayFields: " + Node.class.getName() + "\n" + line + "\n";
		// The expected output is the node's field listing and prompt, followed by the same listing
		// and prompt for the nested node.
		assertEquals(header + line + " examine? " + header + line + " examine? ", out.toString().replace("\r", ""));
		out.reset();
		// An array prints its JVM class name and its component type.
		r.display(new int[0]);
		assertEquals("displayArray: [I int\n", out.toString().replace("\r", ""));
	}
}
