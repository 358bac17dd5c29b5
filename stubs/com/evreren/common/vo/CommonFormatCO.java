// Stand-in for SoftSuite's CommonFormatCO: one user number/date format and its colour conditions.
package com.evreren.common.vo;

import java.util.List;

public class CommonFormatCO
{
	public String formatValue, defaultColor;
	public List<CommonFormatVO> listCondition;

	public String getFormatValue()
	{
		return formatValue;
	}

	public String getDefaultColor()
	{
		return defaultColor;
	}

	public List<CommonFormatVO> getListCondition()
	{
		return listCondition;
	}
}
