package com.cyvovex.share.text;

import java.util.Locale;

/**
 * Pluralizing format for type {@link Integer}.
 * <p>
 * The style is either <code>"no|singular|plural"</code> or
 * <code>"singular|plural"</code>; in the two-part form the plural text is also
 * used for zero.  A "#" in any form is replaced by the count.
 */
public class CountFormat implements IFormatFactory<Integer>, IFormat<Integer> {
  /**
   * The shared instance has no forms, so it only serves as a factory. Formatting goes through
   * instances built by newFormat.
   */
  public static final CountFormat FACTORY = new CountFormat();

  private Formatter no;
  private Formatter singular;
  private Formatter plural;

  CountFormat() { }
  
  public CountFormat(String no, String singular, String plural, Locale locale) {
    this.no = compile(no, locale);
    this.singular = compile(singular, locale);
    this.plural = compile(plural, locale);
  }

  protected Formatter compile(String pattern, Locale locale) {
    FormatterFactory factory = new FormatterFactory(locale);
    // Each "#" becomes argument 0 as a number. For example, "# items" with 3 prints "3 items".
    return factory.newInstance(pattern.replace("#", "{0,number}"));
  }

  @Override
  public IFormat<Integer> newFormat(String params, Locale locale) {
    // String.split drops trailing empty parts. So "none|one|" yields two parts and falls into the
    // two-part form.
    String[] parts = params.split("\\|");
    CountFormat format;
    if (parts.length == 2)
      format = new CountFormat(parts[1], parts[0], parts[1], locale);
    else if (parts.length == 3)
      format = new CountFormat(parts[0], parts[1], parts[2], locale);
    else
      throw new IllegalArgumentException("Invalid count style: \"" + params + "\"");
    return format;
  }

  @Override
  public void appendObject(StringBuilder string, Integer object) {
    // A null count fails here on unboxing. Negative values and values above 1 use the plural form.
    int value = Integer.valueOf(object);
    if (value == 0 && no != null)
      string.append(no.format(value));
    else if (value == 1)
      string.append(singular.format(value));
    else
      string.append(plural.format(value));
  }

}
