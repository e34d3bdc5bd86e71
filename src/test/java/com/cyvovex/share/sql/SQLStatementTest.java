/*
 * Tests how SQLStatement assembles SQL text across a UNION, the order of its bind values, and
 * prepare's calls on a Connection, with JDK dynamic proxies logging each JDBC call. It also tests
 * the in and quote helpers for literal lists.
 */
package com.cyvovex.share.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SQLStatementTest {

	private static <T> T proxy(Class<T> type, InvocationHandler h) {
		// The proxy implements only the given interface and sends every call to h.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, h));
	}

	@Test
	public void unionBindsValuesInTheOrderOfTheText() throws Exception {
		SQLStatement s = new SQLStatement();
		s.addSelect("name");
		s.addTable("members");
		s.addCondition("id", "= ?", 1);
		s.createUnion();
		s.addSelect("name");
		s.addTable("patients");
		s.addCondition("id", "= ?", 2);
		// "= 1" has no placeholder, so its third argument is not added to the bind values.
		s.addCondition("active", "= 1", "not bound");
		s.addOrder("name");
		assertEquals("SELECT name FROM members WHERE id = ? UNION SELECT name FROM patients"
				+ " WHERE id = ? AND active = 1 ORDER BY name", s.toString());
		// Bind values follow the order of the ? marks in the text, across the union.
		assertEquals(Arrays.asList(1, 2), s.getBindValues());

		final List<String> calls = new ArrayList<String>();
		final PreparedStatement ps = proxy(PreparedStatement.class, (p, m, a) -> {
			// Logs the first two arguments of each call, which fits setObject(index, value);
			// returning null is fine for a void method.
			calls.add(m.getName() + " " + a[0] + "=" + a[1]);
			return null;
		});
		Connection conn = proxy(Connection.class, (p, m, a) -> {
			calls.add(m.getName() + " " + a[0]);
			return ps;
		});
		// prepare calls prepareStatement with the full text, then setObject for each bind value
		// with indices starting at 1.
		assertSame(ps, s.prepare(conn));
		assertEquals(Arrays.asList("prepareStatement " + s, "setObject 1=1", "setObject 2=2"), calls);
	}

	@Test
	public void inQuotesAndConsumesUpToMax() {
		List<Object> names = new ArrayList<Object>(Arrays.asList("O'Brien", "Smith", "Lee"));
		assertEquals("'O''Brien', 'Smith', 'Lee'", SQLStatement.in(names, true));
		// With a maximum of 2, in takes and removes the first two items from the list, leaving
		// Lee, and with false it adds no quotes.
		assertEquals("O'Brien, Smith", SQLStatement.in(names, false, 2));
		assertEquals(Arrays.asList("Lee"), names);
		assertEquals("it''s ''x''", SQLStatement.quote("it's 'x'"));
		assertEquals("", SQLStatement.quote(""));
	}
}
