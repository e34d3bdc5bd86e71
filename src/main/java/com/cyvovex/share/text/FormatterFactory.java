/*
 * Compiles brace-delimited patterns into Formatter objects. The text is split into literal runs
 * and placeholders, and each placeholder's type name is looked up in this factory's registry of
 * IFormatFactory objects to build its format. The constructor fills the registry, with the
 * standard Java types first when requested and then cal and count, and registerType can add or
 * replace entries later. Every format is built with this factory's locale, and bad patterns fail
 * with IllegalArgumentException when they are compiled, not when they are formatted.
 */
package com.cyvovex.share.text;

import java.text.ChoiceFormat;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Factory for {@link Formatter}s.  Placeholders are written in braces, as in
 * "Here's a placeholder {0}, which refers to argument 0 with an implied type of
 * string."
 * <p>
 * You may supply additional formats by using {@link
 * #registerType(String,IFormatFactory)} and some of the support classes (eg.
 * {@link JavaFormat}, based on {@link JavaFormatFactory}).
 * 
 */
public class FormatterFactory {
  /**
   * Braces do not nest: the match stops at the first "}", and a "{" with no later "}" stays in the
   * literal text.
   */
  private static Pattern P_BRACKET = Pattern.compile("\\{([^\\}]*)\\}");

  private Map<String,IFormatFactory<?>> formats = new HashMap<String,IFormatFactory<?>>();
  private Locale locale;

  /**
   * With useDefaults false there is no "string" type, so a bare {0} is rejected unless one is
   * registered; cal and count are added either way.
   */
  public FormatterFactory(Locale locale, boolean useDefaults) {
    this.locale = locale;
    if (useDefaults)
      setupStandardFactories();
    setupAdditionalFactories();
  }

  public FormatterFactory() {
    this(Locale.getDefault());
  }

  public FormatterFactory(Locale locale) {
    this(locale, true);
  }

  public Locale getLocale() {
    return locale;
  }

  public void registerType(String name, IFormatFactory<?> factory) {
    formats.put(name, factory);
  }

  /**
   * Creates a new {@link Formatter}, initialized with the supplied pattern.
   * <p>
   * Throws: {@link IllegalArgumentException}, if the pattern cannot be parsed.
   * 
   */
  public Formatter newInstance(String pattern) {
    if (pattern == null)
      throw new IllegalArgumentException("Pattern cannot be null");
    List<Formatter.IPlaceholder> list = new ArrayList<Formatter.IPlaceholder>();
    Matcher m = P_BRACKET.matcher(pattern);
    // n marks where the last match ended, so "Hi {0}!" compiles to literal "Hi ", placeholder {0},
    // literal "!".
    int n = 0;
    while (m.find()) {
      String prior = unescape(pattern.substring(n,m.start()));
      // Empty runs are skipped, so "{0}{1}" yields just two placeholders and an empty pattern
      // prints as an empty string.
      if (prior.length() > 0)
        list.add(parseLiteral(prior));
      String spec = unescape(m.group(1));
      list.add(parseSpec(spec));
      n = m.end();
    }
    String last = unescape(pattern.substring(n));
    if (last.length() > 0)
      list.add(parseLiteral(last));

    return new Formatter(list);
  }

  protected Formatter.IPlaceholder parseLiteral(String last) {
    return new Formatter.Literal(last);
  }

  protected Formatter.IPlaceholder parseSpec(String spec) {
    // The limit of 3 keeps later commas in the style: "0,number,#,##0.00" gives index 0, type
    // number and style "#,##0.00".
    String[] arr = spec.split(",", 3);
    if (spec.length() == 0 || arr.length < 1)
      throw new IllegalArgumentException("Format specification {" + spec.toString() + "} cannot be empty");
    int index = -1;
    // A parse failure, as with " 0", leaves index at -1, and the check below reports it.
    try {
      index = Integer.parseInt(arr[0]);
    } catch (Exception e) {
      // ignore
    }
    if (index < 0)
      throw new IllegalArgumentException("Format specification {" + spec.toString() + "} must begin with a nonnegative integer");
    String formatType = "string";
    // A missing style reaches the type factory as "", which the date and time factories register
    // as their default style.
    String formatParams = "";
    if (arr.length >= 2)
      formatType = arr[1];
    if (arr.length >= 3)
      formatParams = arr[2];

    IFormatFactory<?> factory = formats.get(formatType);
    if (factory == null)
      throw new IllegalArgumentException("Format specification {" + spec.toString() + "} has an unknown format type. Did you forget to register a format factory?");

    IFormat<?> format = factory.newFormat(formatParams,locale);
    return new Formatter.Placeholder(spec,index,format);
  }

  protected String unescape(String string) {
    return string;
  }

  protected void setupStandardFactories() {
    registerType("string", StringFormat.FACTORY);

    // Named styles are checked first, and any other style is taken as a DecimalFormat pattern with
    // this factory's locale symbols.
    JavaFormatFactory<Object> number = new JavaFormatFactory<Object>(locale) {
      @Override
      protected Format createFallbackFormat(String style) {
        return new DecimalFormat(style,DecimalFormatSymbols.getInstance(FormatterFactory.this.locale));
      }
    };
    number.registerStyle("integer",NumberFormat.getIntegerInstance(locale));
    number.registerStyle("currency",NumberFormat.getCurrencyInstance(locale));
    number.registerStyle("percent",NumberFormat.getPercentInstance(locale));
    registerType("number",number);
    
    JavaFormatFactory<Object> date = new JavaFormatFactory<Object>(locale) {
      @Override
      protected Format createFallbackFormat(String pattern) {
        return new SimpleDateFormat(pattern,FormatterFactory.this.locale);
      }
    };
    // Registered style formats are shared by every placeholder that uses them; DEFAULT is the
    // MEDIUM style, so "" and "medium" give the same output.
    date.registerStyle("",DateFormat.getDateInstance(DateFormat.DEFAULT,locale));
    date.registerStyle("short",DateFormat.getDateInstance(DateFormat.SHORT,locale));
    date.registerStyle("medium",DateFormat.getDateInstance(DateFormat.DEFAULT,locale));
    date.registerStyle("long",DateFormat.getDateInstance(DateFormat.LONG,locale));
    date.registerStyle("full",DateFormat.getDateInstance(DateFormat.FULL,locale));
    formats.put("date",date);

    JavaFormatFactory<Object> time = new JavaFormatFactory<Object>(locale) {
      @Override
      protected Format createFallbackFormat(String pattern) {
        return new SimpleDateFormat(pattern,FormatterFactory.this.locale);
      }
    };
    time.registerStyle("",DateFormat.getTimeInstance(DateFormat.DEFAULT,locale));
    time.registerStyle("short",DateFormat.getTimeInstance(DateFormat.SHORT,locale));
    time.registerStyle("medium",DateFormat.getTimeInstance(DateFormat.DEFAULT,locale));
    time.registerStyle("long",DateFormat.getTimeInstance(DateFormat.LONG,locale));
    time.registerStyle("full",DateFormat.getTimeInstance(DateFormat.FULL,locale));
    formats.put("time",time);

    // No named styles are registered, so every style string is parsed as a ChoiceFormat pattern.
    JavaFormatFactory<Object> choice = new JavaFormatFactory<Object>(locale) {
      @Override
      protected Format createFallbackFormat(String pattern) {
        return new ChoiceFormat(pattern);
      }
    };
    formats.put("choice",choice);
  }

  protected void setupAdditionalFactories() {
    // These no-argument instances serve only as factories; each placeholder gets a new instance
    // built from its style.
    formats.put("cal",new CalendarFormat());
    formats.put("count",new CountFormat());
  }

}
