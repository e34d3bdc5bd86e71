/*
 * Renders positional arguments into a string, as varargs or as an array.
 */
package com.cyvovex.share.text;

public interface IFormatter {
  String format(Object... args);

  String formatArray(Object[] args);

}
