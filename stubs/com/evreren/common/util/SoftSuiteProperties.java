// Stand-in for SoftSuite's installation properties: plain fields that the page or the test sets.
package com.evreren.common.util;

public class SoftSuiteProperties
{
	private static final SoftSuiteProperties instance = new SoftSuiteProperties();

	public String isClient, repPath, encodePreferences, showHelpDocuments, arEncodeData;
	public boolean allowSessionPopup, allowColDeletion;

	public static SoftSuiteProperties getInstance()
	{
		return instance;
	}

	public String getIsClient()
	{
		return isClient;
	}

	public boolean isAllowSessionPopup()
	{
		return allowSessionPopup;
	}

	public String getRepPath()
	{
		return repPath;
	}

	public String getEncodePreferences()
	{
		return encodePreferences;
	}

	public String getShowHelpDocuments()
	{
		return showHelpDocuments;
	}

	public String getArEncodeData()
	{
		return arEncodeData;
	}

	public boolean isAllowColDeletion()
	{
		return allowColDeletion;
	}
}
