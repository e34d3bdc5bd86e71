package com.cyvovex.share.text;

import java.util.Locale;

import org.apache.commons.lang.ObjectUtils;

/**
 * Default formatter - appends the object's toString() value, or an empty
 * string for null.
 * 
 */
class StringFormat implements IFormatFactory<Object>, IFormat<Object> {
  /**
   * The class is stateless, so one instance serves every placeholder.
   */
  public static final StringFormat FACTORY = new StringFormat();

  private StringFormat() { }

  @Override
  public IFormat<Object> newFormat(String params, Locale locale) {
    // Style text and locale are ignored.
    return FACTORY;
  }

  @Override
  public void appendObject(StringBuilder string, Object object) {
    // Null prints as an empty string, not "null".
    string.append(ObjectUtils.toString(object));
  }

}
