// Stand-in for SoftSuite's CommonFormatVO: one colour condition (code, value, colour) of a number format.
package com.evreren.common.vo;

public class CommonFormatVO
{
	public String condition, value, conditionColor;

	public String getCondition()
	{
		return condition;
	}

	public String getValue()
	{
		return value;
	}

	public String getConditionColor()
	{
		return conditionColor;
	}
}
