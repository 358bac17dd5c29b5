/*
 * Null-tolerant string helpers for display, URL encoding and quote escaping.
 */
package evreren.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil
{
	public static String nullToEmpty(Object value)
	{
		return value == null ? "" : value.toString();
	}

	public static String encode(String value, String encoding)
	{
		if (value == null)
			return null;
		try
		{
			return URLEncoder.encode(value, encoding);
		}
		catch (UnsupportedEncodingException ex)
		{
			// Unknown charset names surface as unchecked exceptions, so callers need no catch.
			throw new IllegalArgumentException(ex);
		}
	}

	public static String escapeString(String value)
	{
		if (value == null)
			return null;
		// Backslashes go first; otherwise the backslashes added before quotes would be doubled.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
	}
}
