/*
 * Appends one value, rendered in a chosen style, to a StringBuilder.
 */
package com.cyvovex.share.text;

public interface IFormat<Type> {
  void appendObject(StringBuilder string, Type object);
}
