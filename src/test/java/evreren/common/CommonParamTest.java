/*
 * Checks how CommonParam turns the static settings in CommonParamVO into the strings pages use:
 * case-management codes, grid toolbar location, calendar start day, flipper and toolbar alignment,
 * and user font family and size. Each test writes the static fields directly and reads the result
 * back through CommonParam, so these fields are shared by every test in the run.
 */
package evreren.common;

import static org.junit.Assert.assertEquals;

import com.evreren.usm.vo.util.CommonParamVO;

import org.junit.After;
import org.junit.Test;

public class CommonParamTest
{
	/**
	 * The settings are static and outlive each test, so they are put back after every test.
	 * calendarStartDayAndAlignments reads its first results from these values.
	 */
	@After
	public void resetParameters()
	{
		CommonParamVO.gridButtonLocation = 1;
		CommonParamVO.calendarStartDay = 0;
		CommonParamVO.gridFlipperVerticalAlignment = CommonParamVO.GRID_FLIP_ALIGN_BOTTOM;
		CommonParamVO.gridFlipperHorizontalAlignment = 2;
		CommonParamVO.fontFamily = 17;
		CommonParamVO.fontSize = 8;
	}

	@Test
	public void caseManagementCodes()
	{
		// Each pair is an input and its expected code. An unlisted value such as "other" and null
		// both fall back to "1", the same code as "true".
		String[][] cases = { { "true", "1" }, { "defaultCase", "1" }, { "upper", "2" }, { "lower", "3" }, { "charUpper", "4" },
				{ "wordUpper", "5" }, { "firstUpper", "6" }, { "other", "1" }, { null, "1" } };
		for (String[] c : cases)
			assertEquals(c[0], c[1], CommonParam.getCaseMng(c[0]));
	}

	@Test
	public void gridToolBarLocation()
	{
		String[] locations = { "toolBar", "contextMenu", "top" };
		for (int i = 0; i < locations.length; i++)
		{
			CommonParamVO.gridButtonLocation = i + 1;
			assertEquals(locations[i], CommonParam.getGRID_TOOLBAR_LOC());
		}
		// A location outside 1 to 3 falls back to "toolBar", the same result as location 1.
		CommonParamVO.gridButtonLocation = 9;
		assertEquals("toolBar", CommonParam.getGRID_TOOLBAR_LOC());
	}

	@Test
	public void calendarStartDayAndAlignments()
	{
		assertEquals("1", CommonParam.getCalendarStartDay());
		CommonParamVO.calendarStartDay = 3;
		assertEquals("3", CommonParam.getCalendarStartDay());
		assertEquals("bottom", CommonParam.getAlignFlipper());
		CommonParamVO.gridFlipperVerticalAlignment = CommonParamVO.GRID_FLIP_ALIGN_TOP;
		assertEquals("top", CommonParam.getAlignFlipper());
		assertEquals("left", CommonParam.getToolBarAlign());
		CommonParamVO.gridFlipperHorizontalAlignment = 1;
		assertEquals("right", CommonParam.getToolBarAlign());
	}

	@Test
	public void userFont()
	{
		String[] families = { "Arial", "Courier New", "Georgia", "Tahoma", "Times New Roman", "Verdana", "Impact", "WingDings",
				"Sans Serif", "Serif", "Fixed Width", "Wide", "Narrow", "Comic Sans MS", "Garamond", "Trebuchet MS", "Calibri" };
		for (int i = 0; i < families.length; i++)
		{
			CommonParamVO.fontFamily = i + 1;
			assertEquals(families[i], CommonParam.getUserFontFamily());
		}
		// Family 0 lies outside the list and yields "Calibri", the same as family 17.
		CommonParamVO.fontFamily = 0;
		assertEquals("Calibri", CommonParam.getUserFontFamily());
		String[] sizes = { "A", "A+", "A-", "A" };
		for (int i = 0; i < sizes.length; i++)
		{
			// Sizes 8 to 11 map to A, A+, A- and A again, so 11 repeats the result of 8.
			CommonParamVO.fontSize = i + 8;
			assertEquals(sizes[i], CommonParam.getUserFontSize());
		}
	}
}
