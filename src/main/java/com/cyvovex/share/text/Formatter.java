package com.cyvovex.share.text;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * A simple text formatting facility for producing strings from arbitrary
 * objects.  Patterns use a syntax similar to {@link java.text.MessageFormat}:
 * placeholders of the form <code>{index,type,style}</code>, where the index is
 * required and must be nonnegative, and <code>type</code> defaults to
 * "string".
 * <p>
 * Note that this class can be used in two ways: compile a {@link String} into a
 * {@link Formatter}, then use it, like so:
 *
 * <pre>
 * Formatter fmt = Formatter.compile("A pattern with {0,date}");
 * fmt.format(new Date());
 * </pre>
 *
 * or, use a one-shot, like so:
 *
 * <pre>
 * Formatter.formatOnce("A pattern with {0,date}", new Date());
 * </pre>
 * <p>
 * Supported types:
 *
 * <pre>
 * {index} // String value of object "index"
 * {index,string} // equivalent to index alone
 * {index,number,style} // style: integer, currency, percent or a DecimalFormat pattern
 * {index,date,style} // style: short, medium, long, full or a SimpleDateFormat pattern
 * {index,time,style} // style: short, medium, long, full or a SimpleDateFormat pattern
 * {index,choice,pattern} // ChoiceFormat pattern
 * {index,cal,pattern} // CalendarFormat pattern for Joda and Java calendar-ish objects
 * {index,count,forms} // using CountFormat
 * </pre>
 */
public class Formatter implements IFormatter {
  /**
   * This factory is created once, when the class loads. It keeps the default locale current at
   * that moment.
   */
  static FormatterFactory DEFAULT_FACTORY = new FormatterFactory();

  /**
   * Literal and placeholder parts, in pattern order. Output is their concatenation.
   */
  List<IPlaceholder> compiled = new ArrayList<IPlaceholder>();

  public static final String formatOnce(String pattern, Object... args) {
    return formatArrayOnce(pattern, args);
  }

  public static final String formatArrayOnce(String pattern, Object[] args) {
    // Each call parses the pattern again. Keep the compiled Formatter when the same pattern is
    // reused.
    return compile(pattern).formatArray(args);
  }

  public static final Formatter compile(String pattern) {
    return DEFAULT_FACTORY.newInstance(pattern);
  }

  @Override
  public String format(Object... args) {
    return formatArray(args);
  }

  @Override
  public String formatArray(Object[] args) {
    StringBuilder sb = new StringBuilder();
    // Literals ignore args. Placeholders may reference the same index more than once or skip
    // indexes.
    for (IPlaceholder holder : compiled)
      holder.appendFrom(sb, args);
    return sb.toString();
  }

  protected Formatter(List<IPlaceholder> compiled) {
    this.compiled = compiled;
  }

  /**
   * Placeholders can output a string from an array of objects.
   */
  public interface IPlaceholder {
    void appendFrom(StringBuilder sb, Object[] args);
  }

  static class Placeholder implements IPlaceholder {
    private String str;
    private int index;
    private IFormat<?> format;

    public Placeholder(String spec, int index, IFormat<?> format) {
      // The spec is kept only to name this placeholder in exception messages.
      str = "{" + spec + "}";
      this.index = index;
      this.format = format;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void appendFrom(StringBuilder string, Object[] args) {
      // Surplus arguments are ignored. Only a referenced index past the end is an error.
      if (index < 0 || index >= args.length)
        throw new IndexOutOfBoundsException("In placeholder " + this + ": argument with index " + index + " was not provided");
      try {
        ((IFormat)format).appendObject(string, args[index]);
      } catch (ClassCastException e) {
        // Our format parser is not intelligent enough to know whether a type is compatible so we have to decorate the original cast exception
        ClassCastException e2 = new ClassCastException("For placeholder \"" + this + "\", " + e.getMessage());
        e2.initCause(e.getCause());
        throw e2;
      } catch (IllegalArgumentException e) {
        // Formats signal an unsupported argument type with IllegalArgumentException. Converting it
        // means callers see ClassCastException for every argument/type mismatch.
        ClassCastException e2 = new ClassCastException("Object [" + args[index] + "] could not be formatted using \"" + this + "\"");
        e2.initCause(e);
        throw e2;
      }
    }

    @Override
    public String toString() {
      return str;
    }
  }

  static class Literal implements IPlaceholder {
    private String literal;

    public Literal(String literal) {
      this.literal = literal;
    }

    @Override
    public void appendFrom(StringBuilder string, Object[] args) {
      string.append(literal);
    }

    @Override
    public String toString() {
      return "\"" + literal + "\"";
    }
  }

}
