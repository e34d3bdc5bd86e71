/*
 * Converts between strings and primitive or boxed values by looking up an IStringConverter keyed
 * by the exact class. The constructor registers converters for the eight primitive types, their
 * wrappers and String. Both conversion directions turn every failure into a commons-beanutils
 * ConversionException: one thrown by a converter passes through unchanged, while any other
 * exception, including the error for an unregistered type, is wrapped.
 */
package com.cyvovex.share.text;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.ConversionException;

public class StringConverter {
  protected static IStringConverter<Boolean> BOOLEAN = new IStringConverter<Boolean>() {
    @Override
    public String toString(Boolean object) {
      return object.toString();
    }

    @Override
    public Boolean fromString(String string) {
      Boolean b;
      // Matching is exact and case-sensitive, so "TRUE" or " true" is rejected, and callers
      // receive the IllegalArgumentException wrapped in a ConversionException.
      if ("true".equals(string))
        b = Boolean.TRUE;
      else if ("false".equals(string))
        b = Boolean.FALSE;
      else
        throw new IllegalArgumentException("String must be 'true' or 'false'");
      return b;
    }
  };
  
  protected static IStringConverter<Byte> BYTE = new IStringConverter<Byte>() {
    @Override
    public String toString(Byte object) {
      return object.toString();
    }

    @Override
    public Byte fromString(String string) {
      // Out-of-range input fails with NumberFormatException, which the outer methods wrap; for
      // example "128" exceeds the byte maximum of 127.
      return Byte.valueOf(string);
    }
  };

  protected static IStringConverter<Short> SHORT = new IStringConverter<Short>() {
    @Override
    public String toString(Short object) {
      return object.toString();
    }

    @Override
    public Short fromString(String string) {
      return Short.valueOf(string);
    }
  };

  protected static IStringConverter<Integer> INTEGER = new IStringConverter<Integer>() {
    @Override
    public String toString(Integer object) {
      return object.toString();
    }

    @Override
    public Integer fromString(String string) {
      return Integer.valueOf(string);
    }
  };

  protected static IStringConverter<Long> LONG = new IStringConverter<Long>() {
    @Override
    public String toString(Long object) {
      return object.toString();
    }

    @Override
    public Long fromString(String string) {
      return Long.valueOf(string);
    }
  };

  protected static IStringConverter<Float> FLOAT = new IStringConverter<Float>() {
    @Override
    public String toString(Float object) {
      return object.toString();
    }

    @Override
    public Float fromString(String string) {
      return Float.valueOf(string);
    }
  };

  protected static IStringConverter<Double> DOUBLE = new IStringConverter<Double>() {
    @Override
    public String toString(Double object) {
      return object.toString();
    }

    @Override
    public Double fromString(String string) {
      return Double.valueOf(string);
    }
  };

  protected static IStringConverter<Character> CHAR = new IStringConverter<Character>() {
    @Override
    public String toString(Character object) {
      return object.toString();
    }

    @Override
    public Character fromString(String string) {
      // A null string fails on the length call, and an empty or multi-character string is refused
      // here, so only a single character such as "x" converts.
      if (string.length() != 1)
        throw new ConversionException("String [" + string + "] must have length == 1");
      return Character.valueOf(string.charAt(0));
    }
  };

  protected static IStringConverter<String> STRING = new IStringConverter<String>() {
    @Override
    public String toString(String object) {
      // Returns null for a null object, while the other converters throw when they call toString
      // on null.
      return object;
    }

    @Override
    public String fromString(String string) {
      if (string == null)
        throw new ConversionException("null string is not valid");
      return string;
    }
  };
  
  /**
   * Each primitive class and its wrapper share one converter instance, and lookup never walks
   * superclasses, so only exactly registered classes match.
   */
  private Map<Class<?>,IStringConverter<? super Object>> converters = new HashMap<Class<?>,IStringConverter<? super Object>>();

  public StringConverter() {
    register(Boolean.class,BOOLEAN);
    register(boolean.class,BOOLEAN);
    register(Byte.class,BYTE);
    register(byte.class,BYTE);
    register(Short.class,SHORT);
    register(short.class,SHORT);
    register(Integer.class,INTEGER);
    register(int.class,INTEGER);
    register(Long.class,LONG);
    register(long.class,LONG);
    register(Float.class,FLOAT);
    register(float.class,FLOAT);
    register(Double.class,DOUBLE);
    register(double.class,DOUBLE);
    register(Character.class,CHAR);
    register(char.class,CHAR);
    register(String.class,STRING);
  }

  /**
   * The cast is unchecked, so an object of the wrong type fails only when the converter runs, and
   * its ClassCastException is then wrapped; registering a class again replaces its converter.
   */
  @SuppressWarnings("unchecked")
  public void register(Class<?> type, IStringConverter<?> converter) {
    converters.put(type,(IStringConverter<? super Object>)converter);
  }

  public String toString(Object object) {
    if (object == null)
      throw new ConversionException("Cannot convert a null object with the one-arg form of toString(); "
        + "you must use to two-arg form and provide a class for converter lookup.");
    // Uses the runtime class, so a boxed int resolves to the Integer.class entry, which holds the
    // same converter as int.class.
    return toString(object.getClass(),object);
  }

  public String toString(Class<?> type, Object object) {
    try {
      // findConverter runs inside the try, so its IllegalArgumentException for an unknown type
      // comes out as a ConversionException.
      return findConverter(type).toString(object);
    } catch (ConversionException e) {
      throw e;
    } catch (Exception e) {
      throw new ConversionException(e);
    }
  }

  public Object fromString(Class<?> type, String string) {
    try {
      // A null string reaches the converter: the number and boolean converters throw and that
      // exception is wrapped, while STRING throws ConversionException itself.
      return findConverter(type).fromString(string);
    } catch (ConversionException e) {
      throw e;
    } catch (Exception e) {
      throw new ConversionException(e);
    }
  }

  protected IStringConverter<? super Object> findConverter(Class<?> type) {
    IStringConverter<? super Object> conv = converters.get(type);
    if (conv == null)
      throw new IllegalArgumentException("No converter is registered for type [" + type + "]");
    return conv;
  }    
}
