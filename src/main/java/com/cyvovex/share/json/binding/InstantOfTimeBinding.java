package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONException;
import com.cyvovex.share.json.JSONParseException;
import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.NoMoreTokensException;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * An {@link IJSONInputBinding} and {@link IJSONOutputBinding} for {@link Date} and {@link Calendar} objects which
 * represent an instant in time.  This binding will serialize the date-time to a string and then write it as
 * JSON string.  Time zone is defaulted to UTC.
 * <p>When used to deserialize, the string value must be in the format <tt>yyyy-MM-dd HH:mm:ss</tt>.</p>
 *
 */
public class InstantOfTimeBinding implements IJSONInputBinding, IJSONOutputBinding {

	private static final String FORMAT_INSTANT = "yyyy-MM-dd HH:mm:ss";
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
	/**
	 * FastDateFormat is thread-safe, so one shared instance can serve every output call.
	 */
	private static final FastDateFormat DEFAULT_INSTANT = FastDateFormat.getInstance(FORMAT_INSTANT, UTC);

	@Override
	public Object input(InputContext ctx, Class<?> type) throws IOException {
		JSONToken token = ctx.next();
		if (token == null)
			throw new NoMoreTokensException("No more content available in stream");
		if (token == JSONToken.NULL)
			return null;
		if (!token.isString())
			throw new UnexpectedTokenException("a JSON string", token);
		String str = (String) token.value();
		// A new SimpleDateFormat per call, since SimpleDateFormat is not thread-safe and this
		// binding is a shared singleton.
		SimpleDateFormat fmt = new SimpleDateFormat(FORMAT_INSTANT);
		// Without this the string would be read in the JVM default zone, shifting the parsed
		// instant by that zone's offset.
		fmt.setTimeZone(UTC);
		try {
			Date date = fmt.parse(str);
			if (type.equals(Date.class))
				return date;
			if (type.equals(Calendar.class)) {
				// transform the parsed date to a Calendar instance
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Set after setTime: the instant is kept and only the field view moves from the
				// default zone to UTC.
				cal.setTimeZone(UTC);
				return cal;
			}
			// Only the exact Date and Calendar classes are returned; any other requested type ends
			// here.
			throw new JSONException("This input binding does not support type [" + type.getName() + "]");
		} catch (ParseException ex) {
			throw new JSONParseException("Invalid date string: " + str, ex);
		}		
	}

	@Override
	public void output(OutputContext ctx, Object object) throws IOException {
		// Both branches render in UTC, matching the zone used when parsing.
		if (object instanceof Date)
			ctx.writeString(DEFAULT_INSTANT.format( (Date) object));
		else if (object instanceof Calendar)
			ctx.writeString(DEFAULT_INSTANT.format( (Calendar) object));
		else
			throw new AssertionError("Bad class passed to DateOutputBinding");
	}
}
