/*
 * Holds the writer and binding factory shared by the output bindings during one serialization.
 * Bindings emit tokens through the thin wrapper methods, and writeObject picks a binding for a
 * value and calls it with this same context, so nested values come back here.
 */
package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONWriter;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * This class is responsible for passing state to the output (serializing) binding objects.
 * 
 *
 */
public class OutputContext {

	/**
	 * Collects each object passed to a bean binding; it is never cleared, and membership uses the
	 * objects' own equals and hashCode.
	 */
	private Set<Object> visited = new HashSet<Object>();

	private JSONBindingFactory bindingFactory;
	private JSONWriter output;

	public OutputContext(JSONBindingFactory bindingFactory, JSONWriter output) {
		this.bindingFactory = bindingFactory;
		this.output = output;
	}

	public void writeArrayClose() throws IOException {
		output.writeArrayClose();
	}

	public void writeArrayOpen() throws IOException {
		output.writeArrayOpen();
	}

	public void writeBoolean(boolean value) throws IOException {
		output.writeBoolean(value);
	}
	
	public void writeKey(String key) throws IOException {
		output.writeKey(key);
	}
	
	public void writeNull() throws IOException {
		output.writeNull();
	}
	
	public void writeNumber(Number number) throws IOException {
		output.writeNumber(number);
	}

	public void writeObjectClose() throws IOException {
		output.writeObjectClose();
	}

	public void writeObjectOpen() throws IOException {
		output.writeObjectOpen();
	}
	
	public void writeString(String value) throws IOException {
		output.writeString(value);
	}

	public void writeObject(Object object) throws IOException {
		writeObject(null, object);
	}

	public void writeObject(IJSONOutputBinding binding, Object object) throws IOException {
		if (binding == null)
			binding = bindingFactory.findOutputBindingForObject(object);

		if (binding instanceof BeanOutputBinding) {
			// bean objects are recorded as visited; an object already seen is still written again
			if (visited.contains(object)) {
			}
			
			visited.add(object);
		}
		
		binding.output(this, object);
	}
	
}
