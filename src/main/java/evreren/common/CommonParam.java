/*
 * Turns UI display settings (case handling, grid button placement, calendar start day, grid
 * alignment, fonts) into strings or ints for the presentation layer. The values come from
 * CommonParamVO when that class is on the classpath, and fixed defaults are used otherwise. The
 * static initializer probes for the class once, sets the shared flag exists and copies values into
 * the public static fields. Most getters check exists and then read CommonParamVO on every call,
 * but getDefaultGridStyle uses only the field copied when the class was loaded.
 */
package evreren.common;

import com.evreren.usm.vo.util.CommonParamVO;

import evreren.util.logging.Log;

public class CommonParam {
	/**
	 * Set only by the static initializer; while false, each getter returns its fallback without
	 * calling CommonParamVO.
	 */
	private static boolean exists = false;
	protected static Log log = Log.getInstance();

	/**
	 * Function used to get the value set in the caseManagement common parameter
	 * 
	 * @param String
	 *            caseMng the value
	 * @return String cm
	 */
	public static String getCaseMng(String caseMng) {
		// Without CommonParamVO the argument is ignored and "1" is always returned.
		if (!exists)
			return "1";
		String cm = "1";
		if (caseMng != null) {
			// Null or unrecognised values keep "1"; for example "lower" yields "3" and
			// "firstUpper" yields "6".
			if (caseMng.equals("true") || caseMng.equals("defaultCase")) {
				cm = "1";
			} else if (caseMng.equals("upper")) {
				cm = "2";
			} else if (caseMng.equals("lower")) {
				cm = "3";
			} else if (caseMng.equals("charUpper")) {
				cm = "4";
			} else if (caseMng.equals("wordUpper")) {
				cm = "5";
			} else if (caseMng.equals("firstUpper")) {
				cm = "6";
			}
		}

		return cm;
	}

	/**
	 * Function used to know from where we should load the grid buttons.
	 * 
	 * @return if from toolBar then return "toolBar" else return "contextMenu"
	 */
	public static String isGRID_TOOLBAR_LOC_IN_CTXT_MENU() {
		if (!exists)
			return GRID_TOOLBAR_LOC_IN_CTXT_MENU ? "contextMenu" : "toolBar";
		if (CommonParamVO.isLoadGridBtnContextMenu()) {
			return "contextMenu";
		} else {
			return "toolBar";
		}
	}

	/**
	 * @return "toolBar", "contextMenu" or "top", depending on the grid button
	 *         location parameter
	 */
	public static String getGRID_TOOLBAR_LOC() {
		String loc = "toolBar";
		if (!exists)
			return loc;
		// Location codes other than 1, 2 or 3 leave the default "toolBar".
		switch (CommonParamVO.getGridButtonLocation()) {
		case 1:
			loc = "toolBar";
			break;
		case 2:
			loc = "contextMenu";
			break;
		case 3:
			loc = "top";
			break;
		}

		return loc;
	}

	/**
	 * Function used to get the value used to know at which day the calendar
	 * start.
	 */
	public static String getCalendarStartDay() {
		if (!exists)
			return "1";
		int index = CommonParamVO.getCalendarStartDay();
		String startDay = Integer.toString(index);
		// A stored start day of 0 becomes "1"; any other number is returned as its decimal string,
		// so 2 gives "2".
		if (startDay == null || "".equals(startDay) || "0".equals(startDay)) {
			return "1";
		}

		return startDay;
	}

	/**
	 * These keep the defaults declared here when CommonParamVO is absent; the static initializer
	 * overwrites them when it is present.
	 */
	public static int CASEMGT_UPPERCASE = 0;
	public static int CASEMGT_LOWERCASE = 0;
	public static int CASEMGT_CHARUPPERCASE = 0;
	public static int CASEMGT_DEFAULCASE = 0;
	public static int GRID_FLIP_ALIGN_RIGHT = 0;
	public static int GRID_FLIP_ALIGN_LEFT = 0;
	public static int GRID_FLIP_ALIGN_BOTTOM = 0;
	public static int GRID_FLIP_ALIGN_TOP = 0;
	public static int MENU_DISABLE_AUTO_HIDE = 0;
	public static int DEFAULT_GRID_STYLE = 0;
	public static int DEFAULT_GRID_NB_ROWS = 0;
	public static int OPEN_FORM_POSITION = 1;
	public static String USER_FONT_FAMILY = "17";
	public static String USER_FONT_SIZE = "8";
	public static boolean GRID_TOOLBAR_LOC_IN_CTXT_MENU = false;

	/*
	 * Loaded from com.evreren.usm.vo.util.CommonParamVO when available
	 */
	static {
		try {
			// Throws ClassNotFoundException when the class is missing, which skips every
			// assignment below and leaves exists false.
			Class
					.forName("com.evreren.usm.vo.util.CommonParamVO");
			exists = true;

			CASEMGT_UPPERCASE = 2;
			CASEMGT_LOWERCASE = 3;
			CASEMGT_CHARUPPERCASE = 4;
			CASEMGT_DEFAULCASE = 1;
			GRID_FLIP_ALIGN_RIGHT = 1;
			GRID_FLIP_ALIGN_LEFT = 2;

			GRID_FLIP_ALIGN_BOTTOM = CommonParamVO.GRID_FLIP_ALIGN_BOTTOM;
			GRID_FLIP_ALIGN_TOP = CommonParamVO.GRID_FLIP_ALIGN_TOP;

			MENU_DISABLE_AUTO_HIDE = CommonParamVO
					.getDisableAutomaticMenuHiding();

			GRID_TOOLBAR_LOC_IN_CTXT_MENU = CommonParamVO
					.isLoadGridBtnContextMenu();

			DEFAULT_GRID_STYLE = CommonParamVO.getDefaultGridStyle();
			DEFAULT_GRID_NB_ROWS = CommonParamVO.getDefaultGridNbRows();

			OPEN_FORM_POSITION = CommonParamVO.getOpenFormPosition();

			// Only the numeric codes are stored here, for example code 17 becomes "17";
			// getUserFontFamily and getUserFontSize map the codes to names.
			USER_FONT_FAMILY = String.valueOf(CommonParamVO.getFontFamily());
			USER_FONT_SIZE = String.valueOf(CommonParamVO.getFontSize());
		} catch (ClassNotFoundException c) {
			// Runs at most once, when the class is first initialised.
			log.info("CommonParamVO was not found!");
		}
	}

	public static String getAlignFlipper() {
		if (!exists)
			return "bottom";
		// Any vertical alignment other than CommonParamVO's TOP constant gives "bottom".
		return CommonParamVO.getGridFlipperVerticalAlignment() == CommonParamVO.GRID_FLIP_ALIGN_TOP ? "top"
				: "bottom";
	}

	/**
	 * A horizontal alignment code of 2 gives "left", and every other code gives "right".
	 */
	public static String getToolBarAlign() {
		if (!exists)
			return "left";
		else
			return (CommonParamVO.getGridFlipperHorizontalAlignment() == 2 ? "left"
					: "right");
	}

	public static String loadGridTotalPages() {
		if (!exists)
			return "true";
		else
			return CommonParamVO.loadGridTotalPages() ? "true" : "false";
	}

	public static String loadNavigatorTotalPages() {
		if (!exists)
			return "true";
		else
			return CommonParamVO.loadNavigatorTotalPages() ? "true" : "false";
	}

	public static String ungroupButtons() {
		if (!exists)
			return "false";
		else
			return CommonParamVO.isGroupedButBar() ? "false" : "true";
	}

	public static int getDefaultGridStyle() {
		// Shifts a positive stored style down by one, so 3 returns 2, while 0 stays 0.
		return DEFAULT_GRID_STYLE > 0 ? DEFAULT_GRID_STYLE - 1
				: DEFAULT_GRID_STYLE;
	}

	public static int getDEFAULT_GRID_NB_ROWS() {
		if (!exists)
			return DEFAULT_GRID_NB_ROWS;
		return CommonParamVO.getDefaultGridNbRows();
	}

	public static int getOpenFormPosition() {
		if (!exists)
			return OPEN_FORM_POSITION;
		return CommonParamVO.getOpenFormPosition();
	}

	/**
	 * @return the user font family name, for instance "Calibri"
	 */
	public static String getUserFontFamily() {
		String fam = "Calibri";
		if (!exists)
			return fam;
		// Codes outside 1 to 17 keep the default "Calibri".
		switch (CommonParamVO.getFontFamily()) {
		case 1:
			fam = "Arial";
			break;
		case 2:
			fam = "Courier New";
			break;
		case 3:
			fam = "Georgia";
			break;
		case 4:
			fam = "Tahoma";
			break;
		case 5:
			fam = "Times New Roman";
			break;
		case 6:
			fam = "Verdana";
			break;
		case 7:
			fam = "Impact";
			break;
		case 8:
			fam = "WingDings";
			break;
		case 9:
			fam = "Sans Serif";
			break;
		case 10:
			fam = "Serif";
			break;
		case 11:
			fam = "Fixed Width";
			break;
		case 12:
			fam = "Wide";
			break;
		case 13:
			fam = "Narrow";
			break;
		case 14:
			fam = "Comic Sans MS";
			break;
		case 15:
			fam = "Garamond";
			break;
		case 16:
			fam = "Trebuchet MS";
			break;
		case 17:
			fam = "Calibri";
			break;
		}
		return fam;
	}

	/**
	 * @return the user font size, for instance "A" or "A+" or "A-"
	 */
	public static String getUserFontSize() {
		String size = "A";
		if (!exists)
			return size;
		// Only codes 8, 9 and 10 are mapped; any other size code keeps "A".
		switch (CommonParamVO.getFontSize()) {
		case 8:
			size = "A";
			break;
		case 9:
			size = "A+";
			break;
		case 10:
			size = "A-";
			break;
		}
		return size;
	}
}
