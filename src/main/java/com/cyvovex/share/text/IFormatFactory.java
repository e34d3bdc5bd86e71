/*
 * Builds an IFormat from a placeholder's style text and a locale.
 */
package com.cyvovex.share.text;

import java.util.Locale;

public interface IFormatFactory<Type> {
  IFormat<Type> newFormat(String params, Locale locale);
}
