/*
 * Tests the JSON package end to end: bean and map marshalling and unmarshalling, scalars, arrays,
 * enums, classes and dates, the annotations that order, rename, skip and bind properties, the
 * low-level writer and tokenizer, and the exception subclass thrown for each kind of malformed
 * input.
 */
package com.cyvovex.share.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvovex.share.io.PushBackReader;
import com.cyvovex.share.json.annotations.JsonElement;
import com.cyvovex.share.json.annotations.JsonInputBinding;
import com.cyvovex.share.json.annotations.JsonOutputBinding;
import com.cyvovex.share.json.annotations.JsonTransient;
import com.cyvovex.share.json.binding.IJSONInputBinding;
import com.cyvovex.share.json.binding.IJSONOutputBinding;
import com.cyvovex.share.json.binding.InputContext;
import com.cyvovex.share.json.binding.OutputContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSONRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public enum Color { RED, GREEN }

	/**
	 * A plain getter/setter bean covering a string, an int, a list, an enum, a date, an int array
	 * and a free-form map.
	 */
	public static class Person {
		private String name;
		private int age;
		private List<String> tags;
		private Color color;
		private Date born;
		private int[] scores;
		private Map<String, Object> extra;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public List<String> getTags() { return tags; }
		public void setTags(List<String> tags) { this.tags = tags; }
		public Color getColor() { return color; }
		public void setColor(Color color) { this.color = color; }
		public Date getBorn() { return born; }
		public void setBorn(Date born) { this.born = born; }
		public int[] getScores() { return scores; }
		public void setScores(int[] scores) { this.scores = scores; }
		public Map<String, Object> getExtra() { return extra; }
		public void setExtra(Map<String, Object> extra) { this.extra = extra; }
	}

	/**
	 * The class-level bindings send every Point through PointBinding. Point has no getters, and
	 * its constructor is not public.
	 */
	@JsonOutputBinding(bindingType = PointBinding.class)
	@JsonInputBinding(bindingType = PointBinding.class)
	public static class Point {
		int x, y;
		Point(int x, int y) { this.x = x; this.y = y; }
	}

	/** Writes a Point as "x,y" and reads it back. */
	public static class PointBinding implements IJSONInputBinding, IJSONOutputBinding {
		public void output(OutputContext ctx, Object value) throws IOException {
			ctx.writeString(((Point) value).x + "," + ((Point) value).y);
		}
		/**
		 * Splits the "x,y" text at the comma; each part must be an integer, or parseInt throws.
		 */
		public Object input(InputContext ctx, Class<?> type) throws IOException {
			String[] xy = ctx.readString().split(",");
			return new Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		}
	}

	public static class Annotated {
		/**
		 * Static so the test can see the order in which the parser calls setters. It is shared by
		 * all instances, so it must be cleared before a check.
		 */
		static List<String> calls = new ArrayList<String>();
		private String a, b, z, secret, nothing;
		private Point where;
		private Object at;

		@JsonElement(sequence = 2)
		public String getA() { return a; }
		public void setA(String a) { calls.add("a"); this.a = a; }
		@JsonElement(sequence = 1, name = "bee")
		public String getB() { return b; }
		public void setB(String b) { calls.add("b"); this.b = b; }
		public String getZ() { return z; }
		public void setZ(String z) { calls.add("z"); this.z = z; }
		@JsonTransient
		public String getSecret() { return secret; }
		public void setSecret(String secret) { this.secret = secret; }
		/**
		 * With explicitNull, the property is written as null when unset instead of being left out.
		 */
		@JsonElement(explicitNull = true)
		public String getNothing() { return nothing; }
		public void setNothing(String nothing) { this.nothing = nothing; }
		public Point getWhere() { return where; }
		public void setWhere(Point where) { this.where = where; }
		/**
		 * The declared type is Object, so the binding is named on the property itself.
		 */
		@JsonOutputBinding(bindingType = PointBinding.class)
		@JsonInputBinding(bindingType = PointBinding.class)
		public Object getAt() { return at; }
		public void setAt(Object at) { this.at = at; }
	}

	public static class Unbindable {
		/**
		 * Names the binding interface itself, which cannot be instantiated, so marshalling must
		 * fail.
		 */
		@JsonOutputBinding(bindingType = IJSONOutputBinding.class)
		public String getA() { return "a"; }
	}

	@Test
	public void beanSurvivesMarshalAndUnmarshal() {
		Person p = new Person();
		p.setName("Ada \"A\"\n\t\\ é/");
		p.setAge(36);
		p.setTags(Arrays.asList("a", "b"));
		p.setColor(Color.GREEN);
		// 365 days of milliseconds past the epoch. The expected text 1971-01-01 00:00:00 holds
		// only if dates are written in UTC.
		p.setBorn(new Date(365L * 86400000L));
		p.setScores(new int[] { 3, 1 });
		Map<String, Object> extra = new LinkedHashMap<String, Object>();
		// Whole numbers come back as Long, so the map uses 42L and 1L for equals to hold after the
		// trip.
		extra.put("n", 42L);
		extra.put("list", Arrays.<Object>asList(1L, 2.5, "x", true, null));
		p.setExtra(extra);
		String json = JSON.marshal(p);
		assertTrue(json, json.contains("\"born\":\"1971-01-01 00:00:00\""));
		assertTrue(json, json.contains("\"color\":\"GREEN\""));
		Person back = JSON.unmarshal(json, Person.class);
		assertEquals(p.getName(), back.getName());
		assertEquals(36, back.getAge());
		assertEquals(Arrays.asList("a", "b"), back.getTags());
		assertEquals(Color.GREEN, back.getColor());
		assertEquals(p.getBorn(), back.getBorn());
		assertArrayEquals(new int[] { 3, 1 }, back.getScores());
		assertEquals(extra, back.getExtra());
	}

	@Test
	public void scalarsArraysAndMapsUnmarshal() throws Exception {
		// With Object as the target, integers unmarshal to Long, and numbers with a fraction or
		// exponent unmarshal to Double.
		assertEquals(Long.valueOf(42), JSON.unmarshal("42", Object.class));
		assertEquals(Double.valueOf(1.5e3), JSON.unmarshal("1.5e3", Object.class));
		assertEquals("a\nb\u00e9\"", JSON.unmarshal("\"a\\nb\\u00e9\\\"\"", String.class));
		assertArrayEquals(new String[] { "x", null }, JSON.unmarshal("[\"x\",null]", String[].class));
		assertEquals(Color.RED, JSON.unmarshal("\"RED\"", Color.class));
		// A Class is written as its qualified name and looked up by that name on the way back.
		assertEquals("\"java.lang.String\"", JSON.marshal(String.class));
		assertEquals(String.class, JSON.unmarshal("\"java.lang.String\"", Class.class));
		Calendar cal = JSON.unmarshal("\"1970-01-02 00:00:00\"", Calendar.class);
		// 86400000 is one day in milliseconds, again consistent with UTC.
		assertEquals(86400000L, cal.getTimeInMillis());

		Map<?, ?> map = JSON.unmarshal("{\"k\":{\"v\":[1,\"s\"]}, \"e\":[]}", Map.class);
		// The map keeps the keys in the order they were read, k before e.
		assertEquals("{k={v=[1, s]}, e=[]}", map.toString());
		File file = tmp.newFile("m.json");
		JSON.marshal(map, new FileOutputStream(file));
		// The output has no whitespace, unlike the spaced input.
		assertEquals("{\"k\":{\"v\":[1,\"s\"]},\"e\":[]}", JSON.marshal(JSON.unmarshal(file, Map.class)));
		assertEquals(map, JSON.unmarshal(new FileInputStream(file), Map.class));
	}

	@Test
	public void annotationsOrderRenameSkipAndBind() {
		Annotated a = new Annotated();
		a.setA("A");
		a.setB("B");
		a.setZ("Z");
		a.setSecret("S");
		a.setWhere(new Point(1, 2));
		a.setAt(new Point(3, 4));
		String json = JSON.marshal(a);
		// Trace of the order: bee at sequence 1, a at sequence 2, then the properties without a
		// sequence in name order (at, nothing, where, z). JsonTransient leaves secret out.
		assertEquals("{\"bee\":\"B\",\"a\":\"A\",\"at\":\"3,4\",\"nothing\":null,\"where\":\"1,2\",\"z\":\"Z\"}", json);

		// Setup above already called the setters, so the log is cleared before unmarshalling.
		Annotated.calls.clear();
		Annotated back = JSON.unmarshal(json, Annotated.class);
		// The setters run in the order the keys appear, so b comes before a.
		assertEquals(Arrays.asList("b", "a"), Annotated.calls.subList(0, 2));
		assertEquals("A", back.getA());
		assertEquals("B", back.getB());
		// The transient property was never written, so it stays null.
		assertNull(back.getSecret());
		assertEquals(2, back.getWhere().y);
		assertEquals(4, ((Point) back.getAt()).y);
	}

	@Test
	public void writerAndTokenizerStream() throws IOException {
		StringWriter out = new StringWriter();
		JSONWriter w = new JSONWriter(out);
		w.writeObjectOpen();
		w.writeKey("a");
		w.writeArrayOpen();
		w.writeNumber(1);
		w.writeNumber(2.5);
		// The byte -1 is written as 255, so byte values are treated as unsigned.
		w.writeNumber((byte) -1);
		w.writeBoolean(true);
		w.writeNull();
		w.writeArrayClose();
		w.writeKey("s");
		w.writeString("x\"y");
		w.writeObjectClose();
		w.flush();
		assertEquals("{\"a\":[1,2.5,255,true,null],\"s\":\"x\\\"y\"}", out.toString());

		JSONTokenizer t = new JSONTokenizer(new PushBackReader(new StringReader(out.toString())));
		StringBuilder sb = new StringBuilder();
		// 16 tokens reach through the second key. A key comes out as a STRING token followed by
		// the key-value separator.
		for (int i = 0; i < 16; i++)
			sb.append(t.next()).append(' ');
		assertEquals("OBJECT_OPEN STRING:a KEY_VALUE_SEPARATOR ARRAY_OPEN NUMBER:1 ELEMENT_SEPARATOR NUMBER:2.5 "
				+ "ELEMENT_SEPARATOR NUMBER:255 ELEMENT_SEPARATOR BOOLEAN:true ELEMENT_SEPARATOR NULL ARRAY_CLOSE "
				+ "ELEMENT_SEPARATOR STRING:s ", sb.toString());
	}

	@Test
	public void malformedInputFails() {
		// Each pair gives an input and the simple name of the JSONException subclass expected.
		// Empty input runs out of tokens, and an unclosed string runs out of data. A colon inside
		// an array is an unexpected token. A bad literal, a missing colon and letters after digits
		// are parse errors.
		String[][] cases = { { "", "NoMoreTokensException" }, { "tru", "JSONParseException" },
				{ "\"open", "NoMoreDataException" }, { "{\"a\" 1}", "JSONParseException" },
				{ "[1:2]", "UnexpectedTokenException" }, { "12x", "JSONParseException" } };
		for (String[] c : cases) {
			try {
				JSON.unmarshal(c[0], Object.class);
				fail(c[0]);
			} catch (JSONException ex) {
				assertEquals(c[0], c[1], ex.getClass().getSimpleName());
			}
		}
		// a binding type that cannot be built fails every time, not only the first
		for (int i = 0; i < 2; i++) {
			try {
				fail(JSON.marshal(new Unbindable()));
			} catch (JSONException expected) {
			}
		}
	}
}
