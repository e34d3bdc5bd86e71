package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

/**
 * Stand-in for the Google Analytics v3 exception parser: describes an exception by its class,
 * message, the frame that threw it and the thread.
 */
public class StandardExceptionParser
{
	public StandardExceptionParser(Context context, Collection<String> additionalPackages)
	{
	}

	public String getDescription(String threadName, Throwable t)
	{
		StringBuilder sb = new StringBuilder(t.getClass().getSimpleName());
		if (t.getMessage() != null)
			sb.append(": ").append(t.getMessage());
		StackTraceElement[] trace = t.getStackTrace();
		if (trace.length > 0)
			sb.append(" (@").append(trace[0].getClassName()).append(':').append(trace[0].getMethodName())
					.append(':').append(trace[0].getLineNumber()).append(')');
		return sb.append(" {").append(threadName).append('}').toString();
	}
}
