/*
 * Escapes HTML in a URL's query, leaving the path and the ampersand separators unescaped.
 */
package evreren.util;

public class HtmlUtils extends org.springframework.web.util.HtmlUtils
{
	public static String htmlEscapeQueryStringParameters(String url)
	{
		if (url == null || url.indexOf("?") == -1)
			return url;
		int query = url.indexOf("?") + 1;
		StringBuffer sb = new StringBuffer(url.substring(0, query));
		// Limit -1 keeps trailing empty pieces, so "p?a=1&" keeps its final "&".
		String[] params = url.substring(query).split("&", -1);
		for (int i = 0; i < params.length; i++)
		{
			if (i > 0)
				sb.append("&");
			sb.append(htmlEscape(params[i]));
		}
		return sb.toString();
	}
}
