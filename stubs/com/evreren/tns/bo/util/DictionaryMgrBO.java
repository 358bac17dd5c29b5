// Stand-in for SoftSuite's translation dictionary (session attribute dictTNS): entries keyed "menuVar.label", tab titles keyed by menuVar.
package com.evreren.tns.bo.util;

import java.util.HashMap;
import java.util.Map;

public class DictionaryMgrBO
{
	public final Map<String, String> entries = new HashMap<String, String>();

	public String translate(String label, String menuVar)
	{
		String text = entries.get(menuVar + "." + label);
		return text == null ? label : text;
	}

	public String translateTab(String menuVar)
	{
		return entries.get(menuVar);
	}
}
