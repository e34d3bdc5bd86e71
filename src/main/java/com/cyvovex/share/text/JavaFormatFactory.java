/*
 * Maps style names to registered java.text.Format instances, falls back to an overridable hook for
 * other styles, and wraps the result in a JavaFormat.
 */
package com.cyvovex.share.text;

import java.text.Format;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class JavaFormatFactory<Type> implements IFormatFactory<Type> {
  private Map<String,Format> supportedFormats = new HashMap<String,Format>();
  private Locale locale;

  public JavaFormatFactory(Locale locale) {
    this.locale = locale;
  }

  public void registerStyle(String name, Format format) {
    supportedFormats.put(name,format);
  }

  protected Format createFallbackFormat(String style) {
    return null;
  }

  /**
   * Registered styles take precedence; if the hook returns null, as this base version does, the
   * style is rejected.
   */
  protected Format findJavaFormat(String name) {
    Format format = supportedFormats.get(name);
    if (format == null) {
      format = createFallbackFormat(name);
      if (format == null)
        throw new IllegalArgumentException("Format style \"" + name + "\" cannot be created");
    }
    return format;
  }

  @Override
  public IFormat<Type> newFormat(String params, Locale locale) {
    // The formats here were built for one locale, so a request for any other locale is refused.
    if (!this.locale.equals(locale))
      throw new IllegalArgumentException("Cannot request a formatter with locale [" + locale + "] from this factory (using " + this.locale + ")");
    return new JavaFormat<Type>(findJavaFormat(params));
  }

}
