// Stand-in for SoftSuite's CBCHelper: screen rights registered by the page or the test, chained action from the request, view log.
package com.evreren.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class CBCHelper
{
	public static final Map<String, HashMap> security = new HashMap<String, HashMap>();

	public static HashMap getSecurity(String id, ServletRequest request)
	{
		return security.get(id);
	}

	public static String getActionsChaining(ServletRequest request)
	{
		return (String) request.getAttribute("actionsChaining");
	}

	public static void logGridFormView(HttpServletRequest request, String menuVar, String viewType, String description)
	{
		Logger.getLogger("softsuite.views").info(request.getRequestURI() + " " + menuVar + " " + viewType + " " + description);
	}
}
