// Stand-in for SoftSuite's site parameters: plain static fields that the page or the test sets.
package com.evreren.usm.vo.util;

import java.util.HashMap;

public class CommonParamVO
{
	public static final int GRID_FLIP_ALIGN_BOTTOM = 1;
	public static final int GRID_FLIP_ALIGN_TOP = 2;

	public static int calendarStartDay, gridButtonLocation = 1, gridFlipperVerticalAlignment = GRID_FLIP_ALIGN_BOTTOM,
			gridFlipperHorizontalAlignment = 2, disableAutomaticMenuHiding, defaultGridStyle, defaultGridNbRows,
			openFormPosition = 1, fontFamily = 17, fontSize = 8;
	public static boolean loadGridBtnContextMenu, groupedButBar = true, gridTotalPages = true, navigatorTotalPages = true;
	public static String countryFlag = "LB";
	public static HashMap myInternalParam = new HashMap();

	public static int getCalendarStartDay()
	{
		return calendarStartDay;
	}

	public static int getGridButtonLocation()
	{
		return gridButtonLocation;
	}

	public static int getGridFlipperVerticalAlignment()
	{
		return gridFlipperVerticalAlignment;
	}

	public static int getGridFlipperHorizontalAlignment()
	{
		return gridFlipperHorizontalAlignment;
	}

	public static int getDisableAutomaticMenuHiding()
	{
		return disableAutomaticMenuHiding;
	}

	public static int getDefaultGridStyle()
	{
		return defaultGridStyle;
	}

	public static int getDefaultGridNbRows()
	{
		return defaultGridNbRows;
	}

	public static int getOpenFormPosition()
	{
		return openFormPosition;
	}

	public static int getFontFamily()
	{
		return fontFamily;
	}

	public static int getFontSize()
	{
		return fontSize;
	}

	public static boolean isLoadGridBtnContextMenu()
	{
		return loadGridBtnContextMenu;
	}

	public static boolean isGroupedButBar()
	{
		return groupedButBar;
	}

	public static boolean loadGridTotalPages()
	{
		return gridTotalPages;
	}

	public static boolean loadNavigatorTotalPages()
	{
		return navigatorTotalPages;
	}

	public static String getCountryFlag()
	{
		return countryFlag;
	}

	public static HashMap getMyInternalParam()
	{
		return myInternalParam;
	}
}
