/*
 * Converts values of one type to and from their string form.
 */
package com.cyvovex.share.text;

public interface IStringConverter<Type> {
  String toString(Type object);
  
  Type fromString(String string);
}
