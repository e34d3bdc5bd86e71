package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONException;
import com.cyvovex.share.json.annotations.JsonElement;
import com.cyvovex.share.json.annotations.JsonInputBinding;
import com.cyvovex.share.json.annotations.JsonOutputBinding;
import com.cyvovex.share.json.annotations.JsonTransient;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A factory for creating binding objects based on the Java data type that is found in a Java data structure.
 * <p>This class represents the default mechanism for creating and storing binding objects between
 * JSON data and Java objects.</p>
 * <p>A typical pattern for creating binding objects would be to first inspect a data type to see
 * if it is primitive (on intrinsic Java type that is handled automatically) or a built-in type.
 * Finally, since Java class types will be serialized as objects, the Java class will be introspected to
 * find its properties.</p>
 * <p>This class is responsible for several things:</p>
 * <ul>
 * <li>It can be used to find an {@link IJSONInputBinding} for a given Java class.</li>
 * <li>It can be used to find an {@link IJSONOutputBinding} for a given Java class.</li>
 * <li>Given a Java type, find the matching binding object for it.</li>
 * <li>Introspect and create a binding for a given Java class (create and populate {@link BeanInputBinding}
 * and {@link BeanOutputBinding}) objects.
 * <li>Properties marked with {@link JsonTransient} are left out of the bean bindings.</li>
 * <li>This class keeps track of every class that it introspects.  This way, if some Java data type
 * has a property that points back on itself (a cycle), then this class can stop processing it instead of 
 * getting into an infinite loop of introspection.</li>
 * </ul>
 * 
 *
 */
public class JSONBindingFactory {

	/**
	 * Shared instance; its per-class binding caches live for the life of the application.
	 */
	private static final JSONBindingFactory defaultFactory = new JSONBindingFactory();

	public static JSONBindingFactory getDefaultFactory() {
		return defaultFactory;
	}

	// singletons
	private static BooleanBinding BOOLEAN_BINDING = new BooleanBinding();
	private static CharacterBinding CHARACTER_BINDING = new CharacterBinding();
	private static NumberBinding NUMBER_BINDING = new NumberBinding();
	private static StringBinding STRING_BINDING = new StringBinding();
	private static InstantOfTimeBinding INSTANT_OF_TIME_BINDING = new InstantOfTimeBinding();
	private static ClassBinding CLASS_BINDING = new ClassBinding();
	private static EnumBinding ENUM_BINDING = new EnumBinding();
	private static NullOutputBinding NULL_OUTPUT_BINDING = new NullOutputBinding();
	private static CollectionOutputBinding COLLECTION_OUTPUT_BINDING = new CollectionOutputBinding();
	private static ArrayOutputBinding ARRAY_OUTPUT_BINDING = new ArrayOutputBinding();
	private static MapOutputBinding MAP_OUTPUT_BINDING = new MapOutputBinding();
	private static AnyValueInputBinding ANY_VALUE_INPUT_BINDING = new AnyValueInputBinding();
	private static ArrayInputBinding ARRAY_INPUT_BINDING = new ArrayInputBinding();

	/**
	 * Only reflectively built bean bindings are stored here. Classes annotated with a binding type
	 * are not cached, so each lookup builds a new instance.
	 */
	private Map<Class<?>, IJSONInputBinding> inputBindings = new HashMap<Class<?>, IJSONInputBinding>();
	private Map<Class<?>, IJSONOutputBinding> outputBindings = new HashMap<Class<?>, IJSONOutputBinding>();

	private JSONBindingFactory() {
	}

	/**
	 * Find an {@link IJSONOutputBinding} for the given Java instance.  
	 * 
	 * @param object a Java object, must be either a primitive value or an object value
	 * 
	 * @return a binding object, never null
	 * 
	 * @throws JSONException if no binding can be found
	 */
	public IJSONOutputBinding findOutputBindingForObject(Object object) {
		// Null has no runtime class, so it always maps to the null binding whatever the declared
		// type.
		if (object == null)
			return NULL_OUTPUT_BINDING;
		return findOutputBinding(object.getClass());
	}

	/**
	 * Find an {@link IJSONInputBinding} for the given Java data type.
	 * 
	 * @param cls a Java class or primitive
	 * 
	 * @return a binding object, never null
	 * 
	 * @throws JSONException if no binding can be found
	 */
	public IJSONInputBinding findInputBinding(Class<?> cls) {
		// A declared type of Object accepts any JSON value.
		if (cls.equals(Object.class))
			return ANY_VALUE_INPUT_BINDING;
		
		if (cls.equals(Number.class))
			return NUMBER_BINDING;
		
		// Exact primitive and wrapper checks come first. The isAssignableFrom checks below also
		// match subclasses, so a type implementing both Map and Collection is read as a map.
		if (cls.equals(Boolean.TYPE) || cls.equals(Boolean.class))
			return BOOLEAN_BINDING;
		else if (cls.equals(Byte.TYPE) || cls.equals(Byte.class))
			return NUMBER_BINDING;
		else if (cls.equals(Character.TYPE) || cls.equals(Character.class))
			return CHARACTER_BINDING;
		else if (cls.equals(Short.TYPE) || cls.equals(Short.class))
			return NUMBER_BINDING;
		else if (cls.equals(Integer.TYPE) || cls.equals(Integer.class))
			return NUMBER_BINDING;
		else if (cls.equals(Long.TYPE) || cls.equals(Long.class))
			return NUMBER_BINDING;
		else if (cls.equals(Float.TYPE) || cls.equals(Float.class))
			return NUMBER_BINDING;
		else if (cls.equals(Double.TYPE) || cls.equals(Double.class))
			return NUMBER_BINDING;
		
		else if (BigInteger.class.isAssignableFrom(cls) || (BigDecimal.class.isAssignableFrom(cls)))
			return NUMBER_BINDING;

		// forms a polymorphic input mapping...
		else if (Enum.class.isAssignableFrom(cls))
			return ENUM_BINDING;
		
		else if (cls.equals(String.class))
			return STRING_BINDING;
		
		else if (Date.class.isAssignableFrom(cls) || Calendar.class.isAssignableFrom(cls))
			return INSTANT_OF_TIME_BINDING;
		
		// forms a polymorphic input mapping...
		else if (Map.class.isAssignableFrom(cls))
			return new MapInputBinding();

		// forms a polymorphic input mapping...
		else if (Collection.class.isAssignableFrom(cls))
			return new CollectionInputBinding();
		
		// forms a polymorphic input mapping...
		else if (cls.isArray())
			return ARRAY_INPUT_BINDING;
		
		else if (cls.equals(Class.class))
			return CLASS_BINDING;
		
		// Anything not matched above is treated as a bean, or as a class naming its own binding by
		// annotation.
		return findClassInputBinding(cls);
	}

	/**
	 * Find an {@link IJSONOutputBinding} for the Java data type.
	 * 
	 * @param cls a Java class or primitive
	 * 
	 * @return a binding object, never null
	 * 
	 * @throws JSONException if no binding can be found
	 */
	public IJSONOutputBinding findOutputBinding(Class<?> cls) {
		// Same ordering as the input side. Output also accepts StringBuilder and StringBuffer as
		// strings.
		if (cls.equals(Boolean.TYPE) || cls.equals(Boolean.class))
			return BOOLEAN_BINDING;
		else if (cls.equals(Byte.TYPE) || cls.equals(Byte.class))
			return NUMBER_BINDING;
		else if (cls.equals(Character.TYPE) || cls.equals(Character.class))
			return CHARACTER_BINDING;
		else if (cls.equals(Short.TYPE) || cls.equals(Short.class))
			return NUMBER_BINDING;
		else if (cls.equals(Integer.TYPE) || cls.equals(Integer.class))
			return NUMBER_BINDING;
		else if (cls.equals(Long.TYPE) || cls.equals(Long.class))
			return NUMBER_BINDING;
		else if (cls.equals(Float.TYPE) || cls.equals(Float.class))
			return NUMBER_BINDING;
		else if (cls.equals(Double.TYPE) || cls.equals(Double.class))
			return NUMBER_BINDING;
		
		else if (BigInteger.class.isAssignableFrom(cls) || (BigDecimal.class.isAssignableFrom(cls)))
			return NUMBER_BINDING;

		// forms a polymorphic output mapping...
		else if (Enum.class.isAssignableFrom(cls))
			return ENUM_BINDING;
		
		else if (cls.equals(String.class) || cls.equals(StringBuilder.class) || cls.equals(StringBuffer.class))
			return STRING_BINDING;
		
		else if (Date.class.isAssignableFrom(cls) || Calendar.class.isAssignableFrom(cls))
			return INSTANT_OF_TIME_BINDING;
		
		// forms a polymorphic output mapping...
		else if (Map.class.isAssignableFrom(cls))
			return MAP_OUTPUT_BINDING;

		// forms a polymorphic output mapping...
		else if (Collection.class.isAssignableFrom(cls))
			return COLLECTION_OUTPUT_BINDING;
		
		// forms a polymorphic output mapping...
		else if (cls.isArray())
			return ARRAY_OUTPUT_BINDING;
		
		else if (cls.equals(Class.class))
			return CLASS_BINDING;
		
		// Anything not matched above is serialized as a bean, or through its annotated binding.
		return findClassOutputBinding(cls);
	}
	
	/**
	 * Checks the cache first; a miss builds and, for bean bindings, registers the binding.
	 */
	protected synchronized IJSONInputBinding findClassInputBinding(Class<?> cls) {
		IJSONInputBinding binding = null;
		
		if (!inputBindings.containsKey(cls)) {
			binding = createClassInputBinding(cls);
		} else {
			binding = inputBindings.get(cls);
		}
		
		if (binding == null)
			throw new JSONException("No input binding is defined for type [" + cls.getName() + "]");
		
		return binding;
	}
	
	/**
	 * The annotated binding type must have an accessible no-argument constructor, since it is
	 * built with newInstance.
	 */
	protected IJSONInputBinding createClassInputBinding(Class<?> cls) {
		JsonInputBinding ann = cls.getAnnotation(JsonInputBinding.class);
		return ann != null ? 
			this.<IJSONInputBinding>instantiateType("class binding", ann.bindingType())
			: createReflectiveClassInputBinding(cls);
	}
	
	protected IJSONInputBinding createReflectiveClassInputBinding(Class<?> cls) {
		BeanInputBinding binding = new BeanInputBinding(cls);	
		// Registered before its properties are introspected, so any lookup of this class made
		// while they are built gets this same binding instead of starting over.
		inputBindings.put(cls, binding);
		
		try {
			// Bean info includes inherited properties, which is why the "class" property from
			// getClass() shows up and must be filtered.
			BeanInfo info = Introspector.getBeanInfo(cls);
			for (PropertyDescriptor desc : info.getPropertyDescriptors()) {
				PropertyInputBinding setter = null;
				setter = createPropertyInputBinding(desc);
				if (setter == null)
					continue;
				
				binding.addProperty(setter);
			}
		
			
		} catch (IntrospectionException e) {
			throw new JSONException("Unable to introspect type [" + cls + "]");
		} catch (RuntimeException e) {
			inputBindings.remove(cls);
			throw e;
		}
		
		return binding;
	}
	
	protected PropertyInputBinding createPropertyInputBinding(PropertyDescriptor desc) {
		String propertyName = desc.getName();
		if (propertyName.equals("class"))
			// block public access to the property named 'class' since that is a reflection mechanism
			return null;
			
		PropertyInputBinding setter = new PropertyInputBinding();
		setter.setPropertyName(propertyName);
		// Recorded so the reader knows which Java type to parse the value into.
		setter.setPropertyType(desc.getPropertyType());

		// default the key name
		setter.setKeyName(createDefaultJsonName(propertyName));

		// Getter annotations come first, then setter annotations, so a setter's JsonElement name
		// overrides the getter's. JsonTransient on either accessor drops the property.
		for (Annotation ann : findAnnotations(desc)) {
			if (ann instanceof JsonTransient) {
				// Drops the property even if earlier annotations were already applied.
				return null;
			}
			
			if (ann instanceof JsonElement) {
				JsonElement annot = (JsonElement) ann;
				// An empty name keeps the default key.
				if (!StringUtils.isEmpty(annot.name()))
					setter.setKeyName(annot.name());
				if (annot.sequence() >= 0) {
					setter.setSequence(annot.sequence());
				}
			}
			
			// shadow the default input binding
			if (ann instanceof JsonInputBinding) {
				// Each annotated property gets its own binding instance.
				IJSONInputBinding binding = 
						this.<IJSONInputBinding>instantiateType("input binding", 
										((JsonInputBinding) ann).bindingType());
				setter.setInputBinding(binding);
			}
		}
		
		return setter;
	}

	/* OUTPUT */
	
	protected synchronized IJSONOutputBinding findClassOutputBinding(Class<?> cls) {
		IJSONOutputBinding binding = null;
		
		if (!outputBindings.containsKey(cls)) {
			binding = createClassOutputBinding(cls);
		} else {
			binding = outputBindings.get(cls);
		}
		
		if (binding == null)
			throw new JSONException("No output binding is defined for type [" + cls.getName() + "]");
		
		return binding;
	}
	
	protected IJSONOutputBinding createClassOutputBinding(Class<?> cls) {
		// Same rules as the input side: an annotated binding is built anew, otherwise the class is
		// introspected.
		JsonOutputBinding ann = cls.getAnnotation(JsonOutputBinding.class);
		return ann != null ? 
			this.<IJSONOutputBinding>instantiateType("class binding", ann.bindingType())
			: createReflectiveClassOutputBinding(cls);
	}
	
	protected IJSONOutputBinding createReflectiveClassOutputBinding(Class<?> cls) {
		BeanOutputBinding binding = new BeanOutputBinding(cls);	
		// Registered before introspection, for the same reason as the input cache.
		outputBindings.put(cls, binding);
		
		try {
			BeanInfo info = Introspector.getBeanInfo(cls);
			for (PropertyDescriptor desc : info.getPropertyDescriptors()) {
				PropertyOutputBinding getter = null;
				getter = createPropertyOutputBinding(desc);
				if (getter == null)
					continue;
				
				binding.addProperty(getter);
			}
		
			
		} catch (IntrospectionException e) {
			throw new JSONException("Unable to introspect type [" + cls + "]");
		} catch (RuntimeException e) {
			outputBindings.remove(cls);
			throw e;
		}
		
		return binding;
	}
	
	protected PropertyOutputBinding createPropertyOutputBinding(PropertyDescriptor desc) {
		String propertyName = desc.getName();
		if (propertyName.equals("class"))
			// block public access to the property named 'class' since that is a reflection mechanism
			return null;
			
		PropertyOutputBinding getter = new PropertyOutputBinding();
		getter.setPropertyName(propertyName);

		// default the key name
		getter.setKeyName(createDefaultJsonName(propertyName));

		for (Annotation ann : findAnnotations(desc)) {
			if (ann instanceof JsonTransient) {
				return null;
			}
			
			if (ann instanceof JsonElement) {
				JsonElement annot = (JsonElement) ann;
				// Set from every JsonElement seen, so a setter's annotation overrides the getter's
				// value, including back to false.
				getter.setExplicitNull(annot.explicitNull());
				if (!StringUtils.isEmpty(annot.name()))
					getter.setKeyName(annot.name());
				if (annot.sequence() >= 0) {
					getter.setSequence(annot.sequence());
				}
			}
			
			// shadow the default output binding
			if (ann instanceof JsonOutputBinding) {
				IJSONOutputBinding binding = 
						this.<IJSONOutputBinding>instantiateType("output binding", 
										((JsonOutputBinding) ann).bindingType());
				getter.setOutputBinding(binding);
			}
		}
		
		return getter;
	}
	
	/**
	 * Needs an accessible no-argument constructor. Any failure, including an exception thrown by
	 * the constructor, becomes a JSONException that keeps the cause.
	 */
	protected <Type> Type instantiateType(String desc, Class<?> cls) {
		try {
			@SuppressWarnings("unchecked")
			Type object = (Type) cls.newInstance();
			return object;
		} catch (Exception e) {
			throw new JSONException("Cannot create " + desc + " of type [" + cls.getName() + "]", e);
		}
	}
	
	/**
	 * Applied before annotations are read, so a non-empty JsonElement name always overrides what
	 * this returns.
	 */
	protected String createDefaultJsonName(String name) {
		// default is to just return the name given
		// subclasses might alter the name
		return name;
	}
	
	/**
	 * The list order decides which annotation wins on conflict. A read-only or write-only property
	 * contributes only one accessor's annotations.
	 */
	protected List<Annotation> findAnnotations(PropertyDescriptor desc) {
		List<Annotation> list = new ArrayList<Annotation>();
		
		if (desc.getReadMethod() != null) {
			Annotation[] anns = desc.getReadMethod().getAnnotations();
			if (anns != null) {
				for (Annotation ann : anns) {
					list.add(ann);
				}
			}
		}
		
		if (desc.getWriteMethod() != null) {
			Annotation[] anns = desc.getWriteMethod().getAnnotations();
			if (anns != null) {
				for (Annotation ann : anns) {
					list.add(ann);
				}
			}
		}
		
		return list;
		
	}
}
