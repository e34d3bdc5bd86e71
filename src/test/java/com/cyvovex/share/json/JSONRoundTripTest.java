package com.cyvovex.share.json;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JSONRoundTripTest {

	public static class Person {
		private String name;
		private int age;
		private List<String> tags;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public List<String> getTags() { return tags; }
		public void setTags(List<String> tags) { this.tags = tags; }
	}

	@Test
	public void beanSurvivesMarshalAndUnmarshal() {
		Person p = new Person();
		p.setName("Ada");
		p.setAge(36);
		p.setTags(Arrays.asList("a", "b"));
		Person back = JSON.unmarshal(JSON.marshal(p), Person.class);
		assertEquals("Ada", back.getName());
		assertEquals(36, back.getAge());
		assertEquals(Arrays.asList("a", "b"), back.getTags());
	}
}
