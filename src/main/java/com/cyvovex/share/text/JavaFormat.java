/*
 * Adapts a java.text.Format to IFormat by appending what its format call returns for each object.
 */
package com.cyvovex.share.text;

import java.text.Format;

public class JavaFormat<Type> implements IFormat<Type> {

  private Format format;

  public JavaFormat(Format format) {
    this.format = format;
  }

  @Override
  public void appendObject(StringBuilder string, Type obj) {
    string.append(format.format(obj));
  }

}
