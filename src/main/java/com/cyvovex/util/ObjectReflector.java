package com.cyvovex.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;

/**
 * ObjectReflector displays the public fields of objects and lets the user
 * examine them interactively.
 */
public class ObjectReflector {
	
	private BufferedReader in;
	private PrintStream out;

	/**
	 * Construct a default ObjectReflector with System.in and System.out.
	 */
	public ObjectReflector() {
		this(System.in, System.out);
	}

	/**
	 * Construct a default ObjectReflector with the specified input and output streams.
	 */
	public ObjectReflector(InputStream in, PrintStream out) {
		this.in = new BufferedReader(new InputStreamReader(in));
		this.out = out;
	}

	/**
	 * Display the specified object.
	 */
	public void display(Object object) throws Exception {
		Class<?> cls = object.getClass();
		if(cls.isArray())
			displayArray(object, cls);
		else
			displayFields(object, cls);
	}

	/**
	 * Examine the specified object.
	 */
	public void examine(Object object) throws Exception {
		display(object);
		Class<?> cls = object.getClass();
		Field[] f = cls.getFields();
		for(int i = 0; i < f.length; ++i)
			askToExamine(f[i], object);
	}

	/**
	 * Get a display string for the specified field.
	 */
	public static String fieldDisplay(Field field) {
		return "Field: " + field.getName()
			+": "+ ((Class<?>) field.getType()).getName();
	}
	
	/**
	 * Display the specified array object.
	 */
	private void displayArray(Object object, Class<?> cls) {
		out.println("displayArray: "+ cls.getName() +" "+ cls.getComponentType().getName());
	}
	
	/**
	 * Display the fields of the specified non array object.
	 */
	private void displayFields(Object object, Class<?> cls) {
		out.println("displayFields: "+ cls.getName());
		Field[] f = cls.getFields();
		for(int i = 0; i < f.length; ++i) {
			out.println(fieldDisplay(f[i]));
		}
	}
	
	/**
	 * Prompt the user for field examination.
	 */
	private void askToExamine(Field field, Object object) throws Exception {
		out.print(fieldDisplay(field) +" examine? ");
		String ans = in.readLine();
		if(ans == null || ans.equals("Q"))
			throw new Exception("User requested quit");
		if(ans.length() > 0) {
			Object value = field.get(object);
			if(value == null)
				out.println("null");
			else
				examine(value);
		}
	}
}
