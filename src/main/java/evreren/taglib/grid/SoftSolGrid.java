/*
 * Renders a data grid as browser markup and script from a JSP tag, with tag attributes held as
 * mostly string fields that are copied into script properties and DIV attributes. doStartTag loads
 * per-request context from the session and request: the dictionary, menu security, number formats
 * and field security. It also filters the toolbar letters by permission. doEndTag writes three
 * blocks in a fixed order. The first is a script that loads libraries and styles and defines
 * data-source functions, a loadGridScript function that configures the `<gridId>_var` object, and
 * per-event helper functions. The second is a DIV carrying options and event handler names. The
 * third is a script that declares the variable, runs loadGridScript and builds the access-key XML
 * from the map that the first block filled.
 */
package evreren.taglib.grid;

import com.evreren.common.util.CBCHelper;
import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;
import com.evreren.usm.vo.util.CommonFieldSecurityVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.CommonParam;
import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.StringUtil;
import evreren.util.logging.Log;

/**
 * A JSP tag handler whose setters receive the tag attributes as strings, usually "true"/"false",
 * numbers or handler specs of the form "type:target[extra]". Its state lives in fields that
 * rendering reads and sometimes overwrites, so a handler instance carries some computed values
 * over to its next use unless doEndTag or release clears them.
 */
public class SoftSolGrid extends TagSupport
		implements GridCommon {

	/**
	 * Shared logger; the isLoggable checks at levels 2 and 5 only guard the extra info and trace
	 * output.
	 */
	protected Log log = Log.getInstance();
	/**
	 * Session number formats keyed by name, set in doStartTag from getFormats; when null,
	 * initFormats emits no separator or date-mask lines.
	 */
	Map<String, CommonFormatCO> numberFormats = null;

	private String gridName = null;
	private String withSettings = null;
	private String onRowSelect = null;
	private String onAfterMultiSelection;
	private String onBeforeMultiSelection;
	private String onRowDblClick;
	private String onBeforeTblLoad;
	private String allowSelectAll;
	private String onSelectAll;
	private String onAfterTblLoad;
	private String onBeforeSort;
	private String onAfterSort;
	private String onAfterTblFlip;
	private String onBeforeSearch;
	private String populateList;
	private String onChkClick;
	private String onTblChange;
	private String dynamicMgmt;
	private String tableDataSource;
	private String onColumnConfig;
	private String onEltBlur;
	private String onFixColumn;
	private String onOlapCollapse;
	private String onOlapExpand;
	private String onTblScroll;
	private String allowColumnConfig;
	private String alignFlipper;
	private String allowContext;
	private String allowExcelFormat;
	/**
	 * Defaults to "true"; setAttributes still emits false unless the security object also grants
	 * export, while getHTMLDiv writes the raw value and adds the export iframe only for exactly
	 * "true".
	 */
	private String allowExport = "true";
	private String allowColumnFix;
	/**
	 * Defaults to "true", so allowFlip is emitted both as a script property and as a DIV attribute
	 * unless the setter stores null.
	 */
	private String allowFlip = "true";
	private String allowPrinting;
	private String allowRotate;
	private String allowRowHilite;
	private String allowSearch;
	private String allowSorting;
	private String allowZoomRow;
	/**
	 * Defaults to "false" and is always emitted as a script property, because the setAttributes
	 * check only skips null.
	 */
	private String advancedZoom = "false";
	private String checkForUpdate;
	private String checkRequiredType;
	private String enableAlertPopup;
	private String fixRowHeadder;
	private String haveAccesskeys;
	private String isOlap;
	/**
	 * Defaults to "true"; if the setter stores null, setAttributes restores "true" before writing
	 * useDefaultCSS.
	 */
	private String useDefaultCSS = "true";
	private String predictNBPages;
	private String toolBar;
	private String onAdd;
	private String onModify;
	private String onMassModify;
	private String onDelete;
	private String onHide;
	private String onUnhide;
	private String menuVar;
	private String onValidate;
	private String onCancel;
	private String idProperty;
	private String onLinkClick;
	private String allowMultiSort;
	private String allowShowSelected;
	private String lookupSrc;
	private String onBeforeTblFlip;
	private String onAfterSearch;
	private String toolBarAlign;
	private String exportLocation;
	private String olapDataSource;
	private String verbose;
	/**
	 * Only "false" (createTable with no argument) and "true" (createTable given the data-source
	 * name) select a createTable form; together with allowStopGridLoad it also makes the generated
	 * getTableData request asynchronous.
	 */
	private String async = "false";
	private String onMultiAdd;
	private String defaultFilter;
	private String title;
	private String onRollBack;
	private String onDuplicate;
	private String parameter;
	private String recordsPerPage;
	private String onEltClick;
	private String onEltKeyPress;
	private String onBeforeDependency;
	private String saveColConfig;
	private String saveColFix;
	private String saveRecordsPerPage;
	private String saveSearch;
	private String saveSort;
	private String csvActionType;
	private String dataActionType;
	private String olapActionType;
	private String bmObjectId;
	private String onPrint;
	private String loadGridData;
	private String legend;
	private String dataInUpdateXml;
	/**
	 * Defaults to the empty string, so searchFeatures is written as "" unless the setter stores
	 * null.
	 */
	private String searchFeatures = "";
	private String searchAction;
	/**
	 * Defaults to "false" and is always emitted; onSearch is only written when this equals "true"
	 * ignoring case.
	 */
	private String allowAdvSearch = "false";
	/**
	 * Defaults to empty; it is passed through translate, so an empty title is looked up too when a
	 * dictionary and menuVar exist.
	 */
	private String searchListTitle = "";
	private String defaultColOrder;
	private String onSearch;
	private String onAfterSeachLoad;
	private String searchDescription;
	private String persistOlapChanges = "false";
	private String disableAdvSearchMacro = "false";
	private String hideAdvSearchMacro;
	private String onAdvSearchSave;
	private String srchGridFormHeight;
	private String multiPageSelection;
	private String onAfterDependency;
	private String bodyRowHeight = null;
	private String footerRowHeight = null;
	private String advSearchPopup;
	/**
	 * Null unless set; doEndTag overwrites it for grid styles "3" and "5", and setAttributes falls
	 * back to the global toolbar location only through a local copy.
	 */
	private String toolBarLocation = null;
	private String editCellColoring = "false";
	private String onOpenContextMenu;
	private String gridToolBarLabel;
	private String allowReportDesigner;
	private String onHeadClick;
	private String keyVarList;
	private String onChangeGridLevel;
	/**
	 * Defaults to "false"; setAttributes writes the boolean result of comparing it to "true", so
	 * any other text becomes false.
	 */
	private String allowCharts = "false";
	private String onBeforeOlapExpand;
	private String menuVarList;
	private String onAfterRollBack;
	private String onAfterNbRecCalc;
	private String hiliteRowsByCells;
	private String advSearchEngine;
	private String subDetailDataSource;
	private String onToolTipShow;
	private String maxExportCsv;
	private String enableContextOnBody;
	private String skipBlockForColConfig;
	private String onChangeRecPerPage;
	private String allowHideColumns;
	private String nbFixedHeads;
	private String onStopGridLoad;
	/**
	 * Defaults to "false"; when "true" the generated getTableData opens its request asynchronously
	 * and returns the request object instead of the response.
	 */
	private String allowStopGridLoad = "false";
	/**
	 * Defaults to "0"; doEndTag changes toolBarLocation for "3" and "5", and setAttributes falls
	 * back to the global default style only when this is null.
	 */
	private String gridStyle = "0";
	private String editActionsTitle = "";
	private String editActionsBarTitle = "";
	private String loadColorPalette;
	private String allowMultipleZoom;
	private String indentMargin;
	private String isCentered;
	private String isRotated;
	/**
	 * Null until getPreInit derives it: "true" when any of onAdd, onDelete, onHide or onUnhide is
	 * set, else "false", and forced to "true" for an OLAP grid.
	 */
	private String loadAMDLib = null;
	/**
	 * Defaults to "true"; the checks that load the Columns library and create columnsObj test only
	 * for null, so any non-null text, even "false", enables them.
	 */
	private String loadColumnsLib = "true";
	/**
	 * Defaults to "true"; like loadColumnsLib it is tested only for null, so a non-null value
	 * loads the Cells library and creates cellsObj.
	 */
	private String loadCellsLib = "true";

	/**
	 * Prefix for every generated script name, for example "orders" gives `orders_var` and
	 * `load_onAdd_orders_modal`; it is cleared in doEndTag and release.
	 */
	private String gridId = null;
	/**
	 * Maps an event name to the script expression bound to its access key; addAccessKey fills it
	 * only when haveAccesskeys is set, and getPostInit reads it to build the XML.
	 */
	private HashMap accessKeyTypes = null;
	/**
	 * Defaults to true; setTblReadOnly makes it true only for "true" in any case, and getHTMLDiv
	 * always writes it as an attribute.
	 */
	protected boolean tblReadOnly = true;
	private boolean hasToolbarAction = false;
	/**
	 * Security entries keyed by menu variable, loaded in doStartTag for the current gridId and
	 * request; canShow treats a missing key as hidden.
	 */
	private HashMap secMap = null;
	/**
	 * Dictionary taken from the session attribute "dictTNS"; when absent, translate returns labels
	 * unchanged.
	 */
	protected DictionaryMgrBO dict = null;
	/**
	 * Security for this grid's menuVar; setToolbarSecurity and the export check in setAttributes
	 * both read it, so doStartTag must set it first.
	 */
	protected SecurityVO secVO = null;

	/**
	 * Toolbar actions exposed through getToolBarActions; getPreInit turns each into a tbAction
	 * object, and doEndTag clears the list after output.
	 */
	private List toolBarActions = new ArrayList();

	/**
	 * Field security for menuVar and the session user, filled in doStartTag and exposed only
	 * through getSecFieldsMap.
	 */
	private Map<String, SecurityVO> secFieldsMap = null;

	private String userCode = null;

	/**
	 * Loads the request context in a fixed order: dictionary, security map and security object,
	 * then the toolbar filter that needs the security object, then formats, the enclosing form
	 * grid link and field security. Returning EVAL_BODY_INCLUDE evaluates the tag body before
	 * doEndTag renders.
	 */
	public int doStartTag() throws JspException {

		// load dictionary
		dict = (DictionaryMgrBO) pageContext.getSession().getAttribute(
				"dictTNS");
		// load security
		secMap = CBCHelper.getSecurity(gridId, pageContext.getRequest());
		// The security object has to exist before setToolbarSecurity runs on the next call, since
		// every permission check there reads it.
		secVO = RootUtil.getSecurityVO(secMap, menuVar);

		setToolbarSecurity();

		numberFormats = getFormats();

		// Looks for an enclosing tag of the form package's grid class, which shares this class's
		// simple name; when one is found, it is told the script variable name, for example gridId
		// "orders" gives "orders_var".
		Object formGridElt = findAncestorWithClass(this,
				evreren.taglib.form.SoftSolGrid.class);
		if (formGridElt != null)
			((evreren.taglib.form.SoftSolGrid) formGridElt)
					.setTableVarName(HtmlUtils.htmlEscape(gridId) + "_var");
		// The session user code and menuVar together select the field security map; both are
		// stored for the getters at the end of the class.
		userCode = (String) pageContext.getSession().getAttribute("userCode");
		secFieldsMap = CommonFieldSecurityVO.getFieldSecurityMap(menuVar,
				userCode);
		// EVAL_BODY_INCLUDE writes the body straight to the page, so anything nested renders
		// before the grid markup produced in doEndTag.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Returns the session attribute "userNbFormats" as is, or null when the session has none; both
	 * branches of the final check return the same value.
	 */
	@Override
	public Map<String, CommonFormatCO> getFormats() {

		Map<String, CommonFormatCO> numFormatObj = (Map<String, CommonFormatCO>) pageContext
				.getSession().getAttribute("userNbFormats");

		if (log.isLoggable(2)) {
			log.info(numFormatObj + " value loaded from USM in Grid");
		}

		if (numFormatObj != null) {
			return numFormatObj;
		} else {
			return null;
		}
	}

	/**
	 * Set toolbar security
	 */
	public void setToolbarSecurity() {
		// The toolbar is a string of single-letter codes; a letter is removed when the user lacks
		// its permission, with 'a' and 'x' tied to add, 'm' and 's' to modify, 'd' to delete and
		// 'p' to print. Lowercasing first lets upper-case codes match. For example "AMDP" with no
		// modify right becomes "adp". A result emptied by the filter becomes null so getHTMLDiv
		// omits the attribute, while an input that was already empty returns early and stays "".
		if (toolBar == null || (toolBar != null && toolBar.equals("")))
			return;

		toolBar = toolBar.toLowerCase();
		if (toolBar.indexOf('a') > -1 && !secVO.canAdd()) {
			// replaceAll with a one-letter pattern removes every occurrence, so "aa" also
			// disappears completely.
			toolBar = toolBar.replaceAll("a", "");
		}
		if (toolBar.indexOf('x') > -1 && !secVO.canAdd()) {
			toolBar = toolBar.replaceAll("x", "");
		}
		if (toolBar.indexOf('m') > -1 && !secVO.canModify()) {
			toolBar = toolBar.replaceAll("m", "");
		}
		if (toolBar.indexOf('s') > -1 && !secVO.canModify()) {
			toolBar = toolBar.replaceAll("s", "");
		}
		if (toolBar.indexOf('d') > -1 && !secVO.canDelete()) {
			toolBar = toolBar.replaceAll("d", "");
		}
		if (toolBar.indexOf('p') > -1 && !secVO.canPrint()) {
			toolBar = toolBar.replaceAll("p", "");
		}
		// Turning an emptied toolbar into null is what keeps getHTMLDiv from writing toolBar=''.
		if (toolBar.equals(""))
			toolBar = null;
	}

	/**
	 * Grants visibility whenever either the security map or the asked menuVar is null; otherwise
	 * the menuVar must be a key of the map, for example map {M1} gives true for "M1" and false for
	 * "M2".
	 */
	@Override
	public boolean canShow(String menuVar) {
		boolean ok = true;
		if ((secMap != null) && (menuVar != null)) {
			ok = (secMap.get(menuVar) != null);
		}
		return ok;
	}

	/**
	 * Returns the dictionary translation for label within menuVar, or the label unchanged when the
	 * dictionary, label or menuVar is null or when translation throws; the exception is only
	 * logged.
	 */
	@Override
	public String translate(String label, String menuVar) {
		if (dict != null && label != null && menuVar != null) {
			try {
				label = dict.translate(label, menuVar);
			} catch (Exception e) {
				log.error("Error in translating text of menuvar=" + menuVar);
			}
		}
		return label;
	}

	/**
	 * Renders the grid and then clears per-use fields. It needs xHeads set by setHeads beforehand,
	 * otherwise it throws before writing anything. Exceptions raised while building the three
	 * blocks are logged, not propagated, so a failure can leave partial output on the page.
	 */
	@Override
	public int doEndTag() throws JspException {
		if (log.isLoggable(5))
			log.entering(new Object[0]);

		JspWriter out = pageContext.getOut();

		// xHeads must be non-empty because getHeadsScript embeds it as the grid's column
		// definition XML.
		if ((xHeads == null) || xHeads.length() == 0) {
			throw new JspTagException("Missing Heads");
		}
		try {
			// Style "3" moves the toolbar into the context menu unless "top" was requested
			// explicitly, for example null becomes "contextMenu" while "top" stays. Style "5"
			// picks "toolBar" or "top" from the internal parameter isInviaStyle. The result is
			// stored in the field.
			if ("3".equals(gridStyle) && !"top".equals(toolBarLocation))
				toolBarLocation = "contextMenu";
			else if ("5".equals(gridStyle)) {
				boolean isInviaStyle = RootUtil
						.getInternalParam("isInviaStyle");
				if (isInviaStyle)
					toolBarLocation = "toolBar";
				else
					toolBarLocation = "top";
			}
			// Order matters: the first block defines loadGridScript and fills accessKeyTypes
			// through genEventScript, and the last block calls loadGridScript and reads those
			// access keys.
			out.println(getPreInit());
			out.println(getHTMLDiv());
			out.println(getPostInit());
		} catch (Exception ex) {
			log.error(ex, "");
		} finally {
			if (log.isLoggable(5))
				log.exiting("EVAL_PAGE");
		}

		// alignFlipper, toolBarAlign and predictNBPages are filled with global defaults inside
		// setAttributes when null, so clearing them here makes the next use of this instance fetch
		// the defaults again rather than reuse them.
		setGridId(null);
		loadGridData = null;
		alignFlipper = null;
		toolBarAlign = null;
		predictNBPages = null;
		toolBarActions.clear();

		return EVAL_PAGE;
	}

	/**
	 * Appends the script helper for one event handler spec and registers its access key. The spec
	 * is cut at the first '[', the path is the text after the first colon (only up to a second
	 * colon), the type is the text before it or "javascript" when there is none, and queryChar
	 * chooses '?' or '&' from the path. For example "modal:edit.do?id=1[w=400]" gives type
	 * "modal", path "edit.do?id=1" and queryChar "&", while the untrimmed text goes to
	 * getModalFeatures.
	 */
	private void genEventScript(StringBuffer s, String event, String eventVal)
			throws JspTagException {
		if (eventVal == null)
			return;

		// The untrimmed spec, bracket part included, is kept so getModalFeatures can read the
		// dialog features from it.
		String tmp = eventVal;

		eventVal = eventVal.indexOf("[") > -1 ? eventVal.substring(0,
				eventVal.indexOf("[")) : eventVal;

		String path = eventVal.indexOf(":") > -1 ? eventVal.split(":")[1]
				: eventVal;

		String queryChar = path.indexOf("?") == -1 ? "?" : "&";

		String eventSplit[] = eventVal.split(":");
		String type = eventVal.indexOf(":") > -1 ? eventSplit[0] : "javascript";

		String features = "";
		String accessKeyScript = null;
		boolean accesKeySet = false;

		// For toolbar events, the access key always calls toolBarEval with the event name, and
		// accesKeySet stops the branches below from replacing that key with a direct call.
		if (event.equals("onModify") || event.equals("onMassModify")
				|| event.equals("onDelete") || event.equals("onValidate")
				|| event.equals("onAdd") || event.equals("onCancel")
				|| event.equals("onMultiAdd") || event.equals("onDuplicate")
				|| event.equals("onPrint") || event.equals("onHide")
				|| event.equals("onUnhide")) {
			accesKeySet = true;
			accessKeyScript = HtmlUtils.htmlEscape(gridId) + "_var"
					+ ".toolBarEval('" + HtmlUtils.htmlEscape(event) + "')";

			addAccessKey(event, accessKeyScript);
		}

		// Row selected Or Row DblClick Enteries
		if (event.equals("onRowSelect") || event.equals("onRowDblClick")
				|| event.equals("onModify") || event.equals("onDelete")
				|| event.equals("onValidate")
				|| event.equals("onDuplicate")
				|| event.equals("onHide") || event.equals("onUnhide")) {
			if (eventVal.indexOf(":") > -1) {
				// A "modal" spec produces `load_<event>_<gridId>_modal(rIndex)`, which opens the
				// path with "rowId=" appended in a modal dialog; for example path "edit.do" and
				// row id 12 open "edit.do?rowId=12".
				if (type.equals("modal")) {

					if (!accesKeySet) {
						accessKeyScript = "load_"
								+ HtmlUtils.htmlEscape(event) + "_"
								+ HtmlUtils.htmlEscape(gridId) + "_modal("
								+ HtmlUtils.htmlEscape(gridId)
								+ "_var.selectedRow.sectionRowIndex)";
						addAccessKey(event, accessKeyScript);
					}
					features = RootUtil.getModalFeatures(event, tmp);
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_modal(rIndex)\n{\n")
							.append("var rowId = ")
							.append(HtmlUtils.htmlEscape(gridId))
							.append("_var.getRowId(rIndex);\n")
							.append("showSSModalDialog(\"").append(path)
							.append(queryChar).append("rowId=\"+rowId")
							.append(",null,'").append(HtmlUtils.htmlEscape(features))
							.append("');\n").append("\n}\n");

				} else if (type.equals("javascript")) {
					// A "javascript:fn" spec generates no helper; only the access key calls fn
					// with the selected row's section index.
					if (!accesKeySet) {
						accessKeyScript = HtmlUtils.htmlEscape(eventSplit[1])
								+ "("
								+ HtmlUtils.htmlEscape(gridId)
								+ "_var.selectedRow.sectionRowIndex)";
						addAccessKey(event, accessKeyScript);
					}
				} else {
					// Any other type is used as the name of a parent frame, and the generated
					// `_frm` helper sets that frame's location to the path plus the row id.
					if (!accesKeySet) {

						accessKeyScript = "load_"
								+ HtmlUtils.htmlEscape(event)
								+ "_"
								+ HtmlUtils.htmlEscape(gridId)
								+ "_frm("
								+ HtmlUtils.htmlEscape(gridId)
								+ "_var.selectedRow.sectionRowIndex)";

						addAccessKey(event, accessKeyScript);
					}
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_frm(rIndex)\n{\n").append("var rowId = ")
							.append(HtmlUtils.htmlEscape(gridId))
							.append("_var.getRowId(rIndex);\n")
							.append("parent.").append(HtmlUtils.htmlEscape(type))
							.append(".location.href = \"").append(path)
							.append(queryChar).append("rowId=\"+rowId")
							.append("\n}\n");

				}
			} else if (!accesKeySet) {
				accessKeyScript = eventVal + "("
						+ HtmlUtils.htmlEscape(gridId)
						+ "_var.selectedRow.sectionRowIndex)";
				addAccessKey(event, accessKeyScript);
			}
		} else if (event.equals("onMassModify")) {
			if (eventVal.indexOf(":") > -1) {

				if (type.equals("modal")) {
					features = RootUtil.getModalFeatures(event, tmp);
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_modal(selArray)\n{\n")
							.append("var rowIdStr = '';\n")
							.append("for(var i = 0 ; i < selArray.length ; i++)\n")
							.append(" rowIdStr += 'rowId=' + selArray[i] + '&';\n")
							.append(" rowIdStr = rowIdStr.substr(0,rowIdStr.length-1);\n")
							.append("showSSModalDialog(\"").append(path)
							.append(queryChar).append("\"+rowIdStr")
							.append(",null,'").append(HtmlUtils.htmlEscape(features))
							.append("');\n").append("\n}\n");
				} else {
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_frm(selArray)\n{\n")
							.append("var rowIdStr = '';\n")
							.append("for(var i = 0 ; i < selArray.length ; i++)\n")
							.append(" rowIdStr += 'rowId=' + selArray[i] + '&';\n")
							.append(" rowIdStr = rowIdStr.substr(0,rowIdStr.length-1);\n")
							.append("parent.").append(HtmlUtils.htmlEscape(type))
							.append(".location.href = \"").append(path)
							.append(queryChar).append("\"+rowIdStr")
							.append("\n}\n");
				}
			}
		} else if (event.equals("onAdd") || event.equals("onCancel")
				|| event.equals("onMultiAdd")) {
			if (eventVal.indexOf(":") > -1) {

				if (type.equals("modal")) {
					features = RootUtil.getModalFeatures(event, tmp);
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_modal()\n{\n").append("var path = '")
							.append(path).append(queryChar).append("' ;\n")
							.append("if(" + gridId + "_var.selectedRow)\n")
							.append("{\n")
							.append("  var rId = " + gridId
									+ "_var.selectedRow.id;\n")
							.append("  path += 'rowId='+ rId;\n")
							.append("}\n")
							.append("showSSModalDialog(path").append(",null,'")
							.append(HtmlUtils.htmlEscape(features)).append("');\n")
							.append("\n}\n");
				} else {
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_frm()\n{").append("parent.")
							.append(HtmlUtils.htmlEscape(type))
							.append(".location.href = \"").append(path)
							.append(queryChar).append("\"").append("\n}\n");
				}
			} else {
				// The path is built at run time in the browser, so the selected-row check happens
				// when the helper runs, not when the page is rendered.
				s.append("function load_").append(event).append("_")
						.append(HtmlUtils.htmlEscape(gridId)).append("_frm()\n{\n")
						.append("var path = '").append(path).append(queryChar)
						.append("' ;\n")
						.append("if(" + gridId + "_var.selectedRow)\n")
						.append("{\n")
						.append("  var rId = " + gridId
								+ "_var.selectedRow.id;\n")
						.append("  path += 'rowId='+ rId;\n").append("}\n")
						.append("parent.").append(HtmlUtils.htmlEscape(type))
						.append(".location.href = path;\n").append("\n}\n");
			}
		} else if (event.equals("onLinkClick") || event.equals("lookupSrc")) {
			if (eventVal.indexOf(":") > -1) {
				if (type.equals("modal")) {
					features = RootUtil.getModalFeatures(event, tmp);
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_modal(rIndex,colId,valObj,paramStr)\n{\n")
							.append("var rowId = ")
							.append(HtmlUtils.htmlEscape(gridId))
							.append("_var.getRowId(rIndex);\n")
							.append("showSSModalDialog(\"").append(path)
							.append(queryChar)
							.append("rowId=\"+rowId+\"&colId=\"+colId+paramStr")
							.append(",null,'").append(HtmlUtils.htmlEscape(features))
							.append("');\n").append("\n}\n");
				} else {
					s.append("function load_").append(HtmlUtils.htmlEscape(event))
							.append("_").append(HtmlUtils.htmlEscape(gridId))
							.append("_frm(rIndex,colId,valObj,paramStr)\n{\n")
							.append("var rowId = ")
							.append(HtmlUtils.htmlEscape(gridId))
							.append("_var.getRowId(rIndex);\n")
							.append("parent.").append(HtmlUtils.htmlEscape(type))
							.append(".location.href = \"").append(path)
							.append(queryChar)
							.append("rowId=\"+rowId+\"&colId=\"+colId+paramStr")
							.append("\n}\n");
				}
			} else {
				s.append("function load_").append(HtmlUtils.htmlEscape(event))
						.append("_").append(HtmlUtils.htmlEscape(gridId))
						.append("_frm(rIndex,colId,valObj,paramStr)\n{\n")
						.append("var rowId = ")
						.append(HtmlUtils.htmlEscape(gridId))
						.append("_var.getRowId(rIndex);\n").append("parent.")
						.append(HtmlUtils.htmlEscape(type))
						.append(".location.href = \"").append(path)
						.append(queryChar)
						.append("rowId=\"+rowId+\"&colId=\"+colId+paramStr")
						.append("\n}\n");
			}
		}
	}

	// Method used to add access keys to the array used by grid toolbar in
	// javascript
	private void addAccessKey(String key, String value) {
		// Does nothing unless haveAccesskeys is set; the map is created on first use, and a second
		// key for the same event replaces the first.
		if (haveAccesskeys == null)
			return;

		if (accessKeyTypes == null)
			accessKeyTypes = new HashMap();

		accessKeyTypes.put(key, value);
	}

	/**
	 * Returns null when access keys are off or none were registered, which lets getPostInit fall
	 * back to its default expressions.
	 */
	private String getAccessKey(String key) {

		return (haveAccesskeys != null && accessKeyTypes != null ? (String) accessKeyTypes
				.get(key) : null);
	}

	/**
	 * Provide the BEFORE script
	 */
	protected String getPreInit() {
		// Builds the first output: script tags that load libraries and styles, the data-source
		// functions, the loadGridScript function that creates and configures the grid variable,
		// the event helpers and the optional populate-list function. It reads tableDataSource
		// without a null check, so that attribute must be set.
		String prefXml = null;

		if (gridName != null) {
			try {
				ServletRequest request = pageContext.getRequest();

				ServletContext cs = pageContext
						.getServletContext();

				String basePath = tableDataSource;

				String contextName = cs.getServletContextName();
				if (basePath.indexOf("?") != -1) {
					basePath = basePath.substring(0, basePath.indexOf("?"));
				}
				if (contextName != null && basePath.indexOf(contextName) > -1) {
					basePath = basePath.substring(
							basePath.lastIndexOf(contextName)
									+ contextName.length(), basePath.length());

				}

				// The saved preferences come from the request attribute "<gridName>_prf"; a
				// missing or blank value becomes an empty lstPrefs element, and with no gridName
				// prefXml stays null and no preferencesXml line is written.
				prefXml = (String) request.getAttribute(gridName + "_prf");
				if (prefXml == null || prefXml.trim().equals("")) {
					prefXml = "<lstPrefs></lstPrefs>";
				}
			} catch (Exception e) {
				log.error(e, "");
			}
		}

		StringBuffer s = new StringBuffer(2048);

		// Load cell when required.
		loadAMDLib = (loadAMDLib != null) ? loadAMDLib
				: String.valueOf((this.onAdd != null || this.onDelete != null
						|| this.onHide != null || this.onUnhide != null));

		// An OLAP data source forces the AMD library unless isOlap was set to something other than
		// "true".
		if (olapDataSource != null
				&& (isOlap == null || isOlap.equals("true"))) {
			loadAMDLib = "true";
		}
		// Load the Scripts FIRST
		s.append("<script>\n");

		String multiLang = "";
		// Multi-language mode comes from the enclosing form tag, and is "false" when the grid is
		// not inside one; setAttributes repeats this lookup for the right-to-left check.
		Object formElt = findAncestorWithClass(this, SoftSolForm.class);
		if (formElt == null)
			multiLang = "false";
		else
			multiLang = ((SoftSolForm) formElt).getMultiLang();

		RootUtil.getTopWindowLoadScript(s, pageContext, "true", multiLang);

		// Top window reference.
		s.append("var topWindowRef = getTopWindow(top);\n");
		s.append("topWindowRef.initBrowser(document, self);\n");

		if ("true".equals(loadColorPalette))
			s.append("topWindowRef._loadScript(document, self, 'grid/extension', 'colorPicker');\n");

		if (loadCellsLib != null || loadAMDLib != null) {
			s.append("topWindowRef._loadScript(document, self, 'grid/extension', 'Cells');\n");

		}

		if (onToolTipShow != null)
			s.append("topWindowRef._loadScript(document, self, 'tooltip', 'tooltip');\n");

		if (loadColumnsLib != null) {
			s.append("topWindowRef._loadScript(document, self, 'grid/extension', 'Columns');\n");
		}
		s.append("topWindowRef._loadScript(document, self, 'grid/search', 'SoftSolSearch');\n");
		s.append("topWindowRef._loadScript(document, self, 'util', 'SoftSolBuffer');\n");

		// The layout number comes from the session attribute "isCSSStandardBehavior", defaulting
		// to "2", and selects both the CSS file, for example "layout_2", and the third argument of
		// getSSGrid.
		String layout = "2";
		if (pageContext != null && pageContext.getSession() != null)
			layout = (String) pageContext.getSession().getAttribute(
					"isCSSStandardBehavior");
		if (layout == null || "null".equals(layout))
			layout = "2";

		// The font CSS is requested from the data-source action without its query, for example
		// "list.do?x=1" requests "list.do?actionType=loadUserChosenCSS".
		String gridAction = tableDataSource;
		if (gridAction.indexOf("?") > -1) {
			String[] gridActions = gridAction.split("\\?");
			gridAction = gridActions[0];
		}

		s.append("topWindowRef._loadCSS(document, self, '" + gridAction
				+ "?actionType=loadUserChosenCSS', 'UserChosenFont');\n");
		s.append("topWindowRef._loadCSS(document, self, 'style', 'layout_"
				+ layout + "');\n");
		s.append("</script>\n");

		// Alert messages are written between the two script blocks so they follow the library
		// loading.
		RootUtil.showAlertMsg(s, pageContext);

		s.append("<script>\n");

		s.append("topWindowRef._loadScript(document, self, 'grid', 'gridExtension');\n");

		// Must run before tableDataSrc below is computed, because for a "javascript:" source it
		// strips the prefix from tableDataSource and returns null.
		String tmpDS = getTableDataScript();
		if (tmpDS != null) {
			s.append(tmpDS).append("\n");
		}

		String olapDs = null;
		if (olapDataSource != null) {
			olapDs = getOlapDataScript();
			if (olapDs != null)
				s.append(olapDs);
		}

		// FUNCTION loadGridScript
		s.append(" function loadGridScript()\n{\n");

		// Initialization
		if (verbose == null || verbose.equals("false")) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var = topWindowRef.getSSGrid('")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("',document,self,").append(layout).append(");\n");
		} else if (verbose.equals("true")) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var = new SoftSolGrid('")
					.append(HtmlUtils.htmlEscape(gridId)).append("');\n");
		}

		// The grid's data source is the generated getTableData function, or the user function name
		// when the source was "javascript:fn", for example "javascript:loadRows" gives tableDS
		// 'loadRows'.
		String tableDataSrc = tmpDS != null ? "getTableData" : tableDataSource;
		s.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.tableDS = '")
				.append(tableDataSrc)
				.append("';\n");

		if (olapDataSource != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.isOlap = true;\n");
			String olapDataSrc = olapDs != null ? "getOlapData"
					: olapDataSource;
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.olapDS = '")
					.append(olapDataSrc)
					.append("';\n");
		}

		// If the dataSource contains .do, pass it on as the dataSourceAction
		if (tableDataSource.indexOf(".do") > -1) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.dataSourceAction = '")
					.append(tableDataSource).append("';\n");
		}

		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.isTld = true;\n");

		if (withSettings != null)
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.withSettings = ")
					.append(HtmlUtils.htmlEscape(withSettings)).append(";\n");

		// An explicit loadGridData wins; otherwise a request parameter butBarActionType of "save"
		// forces loading data on render.
		if (loadGridData != null)
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.loadGridData = ")
					.append(HtmlUtils.htmlEscape(loadGridData)).append(";\n");
		else {
			ServletRequest request = pageContext.getRequest();
			String butBarActionType = request.getParameter("butBarActionType");
			if (butBarActionType != null
					&& butBarActionType.equals("save")) { // case of saving
														  // grid
				s.append(HtmlUtils.htmlEscape(gridId)).append(
						"_var.loadGridData = true;\n");
			}
		}
		// Heads
		s.append(getHeadsScript()).append("\n");

		setAttributes(s);
		initFormats(s);

		s.append(HtmlUtils.htmlEscape(gridId)).append(
				"_var.controlTblChange = true;\n");

		// Perfernces Xml
		if (prefXml != null) {
			prefXml = prefXml.replaceAll("\"", "'").replaceAll("\n", " ")
					.replaceAll("\r", "");
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.preferencesXml = \"").append(prefXml)
					.append("\";\n");
		}

		// Each toolbar action becomes a fresh tbAction object passed to addToolBarAction; the
		// toolbar label line is repeated per action and is only written when at least one action
		// exists.
		ToolBarAction action = null;
		Iterator it = toolBarActions.iterator();
		s.append("var tbAction = null;\n");
		while (it.hasNext()) {
			action = (ToolBarAction) it.next();
			s.append("tbAction = new Object();\n");
			if (action.getOnClick() != null)
				s.append("tbAction.onClick = \"")
						.append(HtmlUtils.htmlEscape(action.getOnClick()))
						.append("\";\n");
			s.append("tbAction.type = \"")
					.append(HtmlUtils.htmlEscape(action.getType()))
					.append("\";\n");
			s.append("tbAction.value = \"")
					.append(HtmlUtils.htmlEscape(action.getValue()))
					.append("\";\n");
			if (action.getFeatures() != null)
				s.append("tbAction.features = \"")
						.append(HtmlUtils.htmlEscape(action.getFeatures()))
						.append("\";\n");
			if (action.getActionId() != null)
				s.append("tbAction.actionId = \"")
						.append(HtmlUtils.htmlEscape(action.getActionId()))
						.append("\";\n");
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var")
					.append(".addToolBarAction(tbAction);\n");
			if (gridToolBarLabel != null) {
				s.append(
						HtmlUtils.htmlEscape(gridId)
								+ "_var.gridToolBarLabel = '"
								+ HtmlUtils.htmlEscape(gridToolBarLabel) + "';\n");
			}
		}

		// Row dragging becomes true unless the page already set it to false.
		s.append("\n if(")
				.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.ownerWin.allowDragRows != false) \n")
				.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.ownerWin.allowDragRows = true; \n");
		// FORCE PERSIST CHANGES
		s.append(HtmlUtils.htmlEscape(gridId)).append(
				"_var.persistChanges = true;\n");

		// Create Table
		if (async.equals("false"))
			s.append(HtmlUtils.htmlEscape(gridId)).append(
					"_var.createTable();\n").append(" }\n");
		else if (async.equals("true")) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.createTable(").append(tableDataSrc)
					.append(");\n").append(" }\n");
		}

		// Script generation for events

		try {
			// The helpers are generated after loadGridScript, and these calls also fill
			// accessKeyTypes, which getPostInit reads later; a failure here is logged and the
			// remaining helpers are skipped.
			genEventScript(s, "onRowSelect", onRowSelect);
			genEventScript(s, "onRowDblClick", onRowDblClick);

			genEventScript(s, "onAdd", onAdd);
			genEventScript(s, "onHide", onHide);
			genEventScript(s, "onUnhide", onUnhide);
			genEventScript(s, "onMultiAdd", onMultiAdd);
			genEventScript(s, "onModify", onModify);
			genEventScript(s, "onMassModify", onMassModify);
			genEventScript(s, "onDuplicate", onDuplicate);
			genEventScript(s, "onDelete", onDelete);
			genEventScript(s, "onValidate", onValidate);
			genEventScript(s, "onCancel", onCancel);
			genEventScript(s, "onLinkClick", onLinkClick);
			genEventScript(s, "lookupSrc", lookupSrc);
			genEventScript(s, "onPrint", onPrint);

		} catch (Exception e) {
			log.error(e, "Error in genEventScript");
		}
		// Only the "action" form of populateList needs a generated request function; getHTMLDiv
		// then points the DIV attribute at it.
		if (populateList != null && populateList.startsWith("action")) {
			getPopulateListFunction(s);
		}
		s.append(" </script>\n");
		return s.toString();
	}

	/**
	 * Emits the user's group separator, decimal separator and date mask when session formats
	 * exist, skipping empty values; it reads the entries "groupsepa", "decimalsepa" and "dateMask"
	 * and uses each one's format value.
	 */
	private void initFormats(StringBuffer sb) {
		if (numberFormats != null) {
			sb.append("\n");
			sb.append(gridId).append("_var.springNumberFormat = true;\n");
			CommonFormatCO formatCO = numberFormats.get("groupsepa");
			String value = StringUtil.nullToEmpty(formatCO.getFormatValue());
			if (!"".equals(value))
				sb.append(gridId).append("_var.groupSepa = \"").append(value)
						.append("\";\n");

			formatCO = numberFormats.get("decimalsepa");
			value = StringUtil.nullToEmpty(formatCO.getFormatValue());
			if (!"".equals(value))
				sb.append(gridId).append("_var.decimalSepa = \"").append(value)
						.append("\";\n");

			formatCO = numberFormats.get("dateMask");
			value = StringUtil.nullToEmpty(formatCO.getFormatValue());
			if (!"".equals(value))
				sb.append(gridId).append("_var.dateMask = \"").append(value)
						.append("\";\n");

			sb.append("\n");
		}
	}

	/**
	 * Generates `<gridId>_populateList(colId, rowIndx, paramStr)`, which posts synchronously to
	 * the URL after "action:" and returns the XML response. For example "action:lov.do" with
	 * column "C1" and row id 5 posts to "lov.do?colId=C1&rowId=5", and '&' is used instead of '?'
	 * when the URL already has a query.
	 */
	private void getPopulateListFunction(StringBuffer s) {
		String populateListURL = populateList.substring("action:".length());
		s.append("\n\n\nfunction ").append(HtmlUtils.htmlEscape(gridId))
				.append("_populateList(colId, rowIndx,paramStr){\n\t");
		s.append("var rowId = (rowIndx != null && typeof rowIndx != 'undefined') ? ")
				.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.getRowId(rowIndx) : null;\n");
		s.append("var httpObj = new SoftSolHTTPObj();\n");
		s.append("var param = '")
				.append(populateListURL.indexOf("?") > -1 ? "&" : "?")
				.append("';\n\t");
		s.append("param += 'colId='+colId;\n\t");
		s.append("if(rowId != null)param +='&rowId='+rowId ;\n\t");
		s.append("if(paramStr != '')param += paramStr ;\n\t");
		s.append("httpObj.open('POST','")
				.append(populateListURL)
				.append("'+param, false);\n");
		s.append("httpObj.send(null);\n");
		s.append("return httpObj.responseXML;}\n");
	}

	/**
	 * Appends one property assignment on the grid variable for each configured option; most are
	 * written only when the attribute is non-null, while a few such as allowExport,
	 * allowAdvSearch, isRtL, predictNBPages and recordsPerPage are always written. Several
	 * defaults computed here are stored back into fields.
	 */
	private void setAttributes(StringBuffer s) {

		if (loadColumnsLib != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.columnsObj = new Columns(")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("_var);\n");
		}
		// Column deletion follows the application properties, not a tag attribute.
		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.allowDelColumns = ")
				.append(RootUtil.getProperties().isAllowColDeletion())
				.append(";\n");

		if (allowColumnConfig != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowColumnConfig = ")
					.append(HtmlUtils.htmlEscape(allowColumnConfig))
					.append(";\n");
		}

		if (allowColumnFix != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowColumnFix = ")
					.append(HtmlUtils.htmlEscape(allowColumnFix)).append(";\n");
		}
		// The global default is stored in the field, which is why doEndTag clears alignFlipper
		// after each render.
		if (alignFlipper == null)
			alignFlipper = CommonParam.getAlignFlipper();
		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.alignFlipper = \"")
				.append(HtmlUtils.htmlEscape(alignFlipper)).append("\";\n");

		if (toolBarAlign == null)
			toolBarAlign = CommonParam.getToolBarAlign();
		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.toolBarAlign = \"")
				.append(HtmlUtils.htmlEscape(toolBarAlign)).append("\";\n");

		if ("true".equals(exportLocation))
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.exportLocation = \"true\";").append("\n");

		if (allowContext != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowContext = ")
					.append(HtmlUtils.htmlEscape(allowContext)).append(";\n");
		}

		if (allowExcelFormat != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowExcelFormat = ")
					.append(HtmlUtils.htmlEscape(allowExcelFormat))
					.append(";\n");
		}

		if (allowCharts != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowCharts = ")
					.append("true".equals(allowCharts)).append(";\n");
		}

		// Export is allowed only when the attribute is exactly "true" and the security object
		// grants export.
		boolean export = allowExport.equals("true") && secVO.canExport();
		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.allowExport = ")
				.append(export).append(";\n");

		if (maxExportCsv != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.maxExportCsv = ")
					.append(HtmlUtils.htmlEscape(maxExportCsv)).append(";\n");
		}
		if (allowReportDesigner != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowReportDesigner = ")
					.append(HtmlUtils.htmlEscape(allowReportDesigner))
					.append(";\n");
		}

		if (allowFlip != null) {
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var.allowFlip = ")
					.append(HtmlUtils.htmlEscape(allowFlip)).append(";\n");
		}
		if (allowSelectAll != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowSelectAll = ")
					.append(HtmlUtils.htmlEscape(allowSelectAll)).append(";\n");
		}

		if (allowPrinting != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowPrinting = ")
					.append(HtmlUtils.htmlEscape(allowPrinting)).append(";\n");
		}

		if (allowRotate != null) {
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var.allowRotate = ")
					.append(HtmlUtils.htmlEscape(allowRotate)).append(";\n");
		}

		if (allowRowHilite != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowRowHilite = ")
					.append(HtmlUtils.htmlEscape(allowRowHilite)).append(";\n");
		}
		if (allowSearch != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowSearch = ")
					.append(HtmlUtils.htmlEscape(allowSearch)).append(";\n");
		}
		if (allowSorting != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowSorting = ")
					.append(HtmlUtils.htmlEscape(allowSorting)).append(";\n");
		}
		if (allowMultiSort != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowMultiSort = ")
					.append(HtmlUtils.htmlEscape(allowMultiSort)).append(";\n");
		}
		if (allowZoomRow != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowZoomRow = ")
					.append(HtmlUtils.htmlEscape(allowZoomRow)).append(";\n");
		}
		if (allowShowSelected != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowShowSelected = ")
					.append(HtmlUtils.htmlEscape(allowShowSelected))
					.append(";\n");
		}
		if (advancedZoom != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.advancedZoom = ")
					.append(HtmlUtils.htmlEscape(advancedZoom)).append(";\n");
		}
		if (allowZoomRow != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowZoomRow = ")
					.append(HtmlUtils.htmlEscape(allowZoomRow)).append(";\n");
		}
		if (allowStopGridLoad != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowStopGridLoad = ")
					.append(HtmlUtils.htmlEscape(allowStopGridLoad))
					.append(";\n");
		}
		if (checkForUpdate != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.checkForUpdate = ")
					.append(HtmlUtils.htmlEscape(checkForUpdate)).append(";\n");
		}
		if (checkRequiredType != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.checkRequiredType = '")
					.append(HtmlUtils.htmlEscape(checkRequiredType))
					.append("';\n");
		}
		if (enableAlertPopup != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.enableAlertPopup = ")
					.append(HtmlUtils.htmlEscape(enableAlertPopup))
					.append(";\n");
		}
		if (enableContextOnBody != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.enableContextOnBody = ")
					.append(HtmlUtils.htmlEscape(enableContextOnBody))
					.append(";\n");
		}
		if (skipBlockForColConfig != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.skipBlockForColConfig = ")
					.append(HtmlUtils.htmlEscape(skipBlockForColConfig))
					.append(";\n");
		}
		if (haveAccesskeys != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.haveAccesskeys = ")
					.append(HtmlUtils.htmlEscape(haveAccesskeys)).append(";\n");
		}
		if (isOlap != null) {
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var.isOlap = ")
					.append(HtmlUtils.htmlEscape(isOlap)).append(";\n");
		}

		// Expand and collapse comes from the request attribute "collExpGrid" when the request is
		// available.
		String collExpGrid = "false";
		if (pageContext != null && pageContext.getRequest() != null)
			collExpGrid = (String) pageContext.getRequest().getAttribute(
					"collExpGrid");

		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.collExpGrid = ")
				.append(HtmlUtils.htmlEscape(collExpGrid)).append(";\n");

		// isInviaStyle is written here as a constant true, independent of the internal parameter
		// doEndTag reads for style "5".
		boolean isInviaStyle = true;
		s.append(HtmlUtils.htmlEscape(gridId)).append("_var.isInviaStyle = ")
				.append(isInviaStyle).append(";\n");

		boolean isRtL = false;
		String multiLang = "";
		Object formElt = findAncestorWithClass(this, SoftSolForm.class);
		if (formElt == null)
			multiLang = "false";
		else
			multiLang = ((SoftSolForm) formElt).getMultiLang();

		String userLang = "";
		if (pageContext != null && pageContext.getSession() != null)
			userLang = (String) pageContext.getSession().getAttribute(
					"userIsoLang");

		// Right-to-left is enabled only for the session language "ARA" in any case inside a
		// multi-language form, for example "ara" with multiLang "true" gives isRtL true.
		if (userLang != null && "ARA".equals(userLang.toUpperCase())
				&& "true".equals(multiLang))
			isRtL = true;

		s.append(gridId).append("_var.isRtL = ").append(isRtL).append(";\n");

		// A global value of "false" turns off page-count prediction on the owner window; any other
		// value enables it unless the page already disabled it, and it also becomes predictNBPages
		// when the attribute is unset.
		String prdPages = CommonParam.loadGridTotalPages();
		if ("false".equals(prdPages))
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.ownerWin.managePredictNbPages = false;\n");
		else
			s.append("\n if(")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.ownerWin.managePredictNbPages != false)\n")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.ownerWin.managePredictNbPages = true;\n");

		if (predictNBPages == null)
			predictNBPages = prdPages;
		s.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.predictNBPages = ")
				.append(HtmlUtils.htmlEscape(predictNBPages)).append(";\n");

		if (useDefaultCSS != null) {
			// By default the useDefaultCSS variable is set to true
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.useDefaultCSS = ")
					.append(HtmlUtils.htmlEscape(useDefaultCSS)).append(";\n");
		} else {
			useDefaultCSS = "true";
			s.append(gridId).append("_var.useDefaultCSS = ")
					.append(useDefaultCSS).append(";\n");
		}
		// Rows per page take the global default when it is positive, otherwise the attribute,
		// otherwise 10; for example a global 25 and an attribute of 50 give 25.
		if (CommonParam.getDEFAULT_GRID_NB_ROWS() > 0) {
			s.append(gridId)
					.append("_var.recordsPerPage = ")
					.append(String
							.valueOf(CommonParam.getDEFAULT_GRID_NB_ROWS()))
					.append(";\n");
		} else if (recordsPerPage != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.recordsPerPage = ")
					.append(HtmlUtils.htmlEscape(recordsPerPage))
					.append(";\n");
		} else {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.recordsPerPage = ").append("10").append(";\n");
		}

		if (saveColConfig != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.preferences.saveColConfig = ")
					.append(HtmlUtils.htmlEscape(saveColConfig)).append(";\n");
		}

		if (saveSort != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.preferences.saveSort = ")
					.append(HtmlUtils.htmlEscape(saveSort)).append(";\n");
		}

		if (saveSearch != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.preferences.saveSearch = ")
					.append(HtmlUtils.htmlEscape(saveSearch)).append(";\n");
		}

		if (saveRecordsPerPage != null) {
			s.append(gridId)
					.append("_var.preferences.saveRecordsPerPage = ")
					.append(saveRecordsPerPage).append(";\n");
		}

		if (saveColFix != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.preferences.saveColFix = ")
					.append(HtmlUtils.htmlEscape(saveColFix)).append(";\n");
		}
		if (csvActionType != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.csvActionType = \"").append(csvActionType)
					.append("\";\n");
		}
		if (dataActionType != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.dataActionType = \"").append(dataActionType)
					.append("\";\n");
		}
		if (olapActionType != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.olapActionType = \"")
					.append(HtmlUtils.htmlEscape(olapActionType))
					.append("\";\n");
		}

		if (legend != null) {
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var.legend = \"")
					.append(HtmlUtils.htmlEscape(legend)).append("\";\n");
		}
		if (dataInUpdateXml != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.dataInUpdateXml = \"")
					.append(HtmlUtils.htmlEscape(dataInUpdateXml))
					.append("\";\n");
		}
		if (searchFeatures != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.searchFeatures= \"")
					.append(HtmlUtils.htmlEscape(searchFeatures))
					.append("\";\n");
		}

		if (searchAction != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.advancedSearchAction = \"")
					.append(searchAction).append("\";\n");
		}
		s.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.allowAdvSearch = ")
				.append(HtmlUtils.htmlEscape(allowAdvSearch)).append(";\n");

		// Titles are translated and their single quotes escaped before HTML escaping, because they
		// end up inside single-quoted script strings.
		if (editActionsBarTitle != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.editActionsBarTitle = '")
					.append(HtmlUtils.htmlEscape(translate(editActionsBarTitle,
							menuVar).replace("'", "\\'"))).append("';\n");
		}

		if (editActionsTitle != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.editActionsTitle = '")
					.append(HtmlUtils.htmlEscape(translate(editActionsTitle,
							menuVar).replace("'", "\\'"))).append("';\n");
		}

		if (searchListTitle != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.searchListTitle = '")
					.append(HtmlUtils.htmlEscape(translate(searchListTitle,
							menuVar).replace("'", "\\'"))).append("';\n");
		}
		if (defaultColOrder != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.defaultColOrder = '")
					.append(HtmlUtils.htmlEscape(defaultColOrder))
					.append("';\n");
		}

		// onSearch is written only when advanced search is enabled.
		if (onSearch != null && allowAdvSearch.equalsIgnoreCase("true")) {
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var.onSearch = '")
					.append(HtmlUtils.htmlEscape(onSearch)).append("';\n");
		}
		if (onAfterSeachLoad != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onAfterSeachLoad = '")
					.append(HtmlUtils.htmlEscape(onAfterSeachLoad))
					.append("';\n");
		}
		// The description is translated and then URL-encoded as UTF-8 rather than HTML-escaped.
		if (searchDescription != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.searchDescription = '")
					.append(StringUtil.encode(
							translate(searchDescription, menuVar), "UTF-8"))
					.append("';\n");
		}
		if (persistOlapChanges != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.persistOlapChanges = '")
					.append(HtmlUtils.htmlEscape(persistOlapChanges))
					.append("';\n");
		}
		if (disableAdvSearchMacro != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.disableAdvSearchMacro = '")
					.append(HtmlUtils.htmlEscape(disableAdvSearchMacro))
					.append("';\n");
		}

		if (hideAdvSearchMacro != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.hideAdvSearchMacro = '")
					.append(HtmlUtils.htmlEscape(hideAdvSearchMacro))
					.append("';\n");
		}

		if (srchGridFormHeight != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.srchGridFormHeight = ")
					.append(HtmlUtils.htmlEscape(srchGridFormHeight))
					.append(";\n");
		}

		if (multiPageSelection != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.multiPageSelection = ")
					.append(HtmlUtils.htmlEscape(multiPageSelection))
					.append(";\n");
		}

		if (bodyRowHeight != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.bodyRowHeight = ")
					.append(HtmlUtils.htmlEscape(bodyRowHeight)).append(";\n");
		}

		if (footerRowHeight != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.footerRowHeight = ")
					.append(HtmlUtils.htmlEscape(footerRowHeight))
					.append(";\n");
		}

		if (advSearchPopup != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.advSearchPopup = ")
					.append(HtmlUtils.htmlEscape(advSearchPopup)).append(";\n");
		}

		if (advSearchEngine != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.advSearchEngine = ")
					.append(HtmlUtils.htmlEscape(advSearchEngine))
					.append(";\n");
		}

		if (onAfterNbRecCalc != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onAfterNbRecCalc = '")
					.append(HtmlUtils.htmlEscape(onAfterNbRecCalc))
					.append("';\n");
		}
		if (onChangeRecPerPage != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onChangeRecPerPage = '")
					.append(HtmlUtils.htmlEscape(onChangeRecPerPage))
					.append("';\n");
		}
		if (hiliteRowsByCells != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.hiliteRowsByCells = '")
					.append(HtmlUtils.htmlEscape(hiliteRowsByCells))
					.append("';\n");
		}
		if (subDetailDataSource != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.subDetailDataSource = '")
					.append(HtmlUtils.htmlEscape(subDetailDataSource))
					.append("';\n");
		}
		if (indentMargin != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.indentMargin = ")
					.append(HtmlUtils.htmlEscape(indentMargin)).append(";\n");
		}

		// A local copy is used so the global toolbar location fallback never sticks to the field.
		String toolBarLocTemp = toolBarLocation;
		if (toolBarLocTemp == null) {
			// If not set on the tag, fall back to the global setting.
			toolBarLocTemp = CommonParam.getGRID_TOOLBAR_LOC();
		}
		if (toolBarLocTemp != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.toolBarLocation = '")
					.append(HtmlUtils.htmlEscape(toolBarLocTemp))
					.append("';\n");
		}
		if (editCellColoring != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.editCellColoring = ")
					.append(HtmlUtils.htmlEscape(editCellColoring))
					.append(";\n");
		}
		if (onOpenContextMenu != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onOpenContextMenu = '")
					.append(HtmlUtils.htmlEscape(onOpenContextMenu))
					.append("' ;\n");
		}
		// A "javascript:" prefix is removed from the field itself, for example "javascript:sortBy"
		// becomes "sortBy", so getHTMLDiv later writes the bare name too.
		if (onHeadClick != null) {
			if (onHeadClick.indexOf("javascript:") != -1)
				onHeadClick = onHeadClick
						.substring(onHeadClick.indexOf(":") + 1);
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onHeadClick = '")
					.append(HtmlUtils.htmlEscape(onHeadClick)).append("' ;\n");
		}
		if (onChangeGridLevel != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onChangeGridLevel = '")
					.append(HtmlUtils.htmlEscape(onChangeGridLevel))
					.append("' ;\n");
		}

		if (onStopGridLoad != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onStopGridLoad = '")
					.append(HtmlUtils.htmlEscape(onStopGridLoad))
					.append("' ;\n");
		}

		// Load cell when required on parsing.
		loadAMDLib = (loadAMDLib != null) ? loadAMDLib
				: String.valueOf((this.onAdd != null || this.onDelete != null
						|| this.onHide != null || this.onUnhide != null));
		if (loadAMDLib != null) {
			s.append(HtmlUtils.htmlEscape(gridId)).append("_var.loadAMDLib = '")
					.append(HtmlUtils.htmlEscape(loadAMDLib)).append("' ;\n");
		}

		if (loadCellsLib != null || loadAMDLib != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.cellsObj = new Cells(")
					.append(HtmlUtils.htmlEscape(gridId)).append("_var);\n");
		}
		// A null style takes the global default grid style, and the result is stored in the field.
		gridStyle = gridStyle != null ? gridStyle : String
				.valueOf(CommonParam.getDefaultGridStyle());

		if (gridStyle != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.gridStyle = ")
					.append(HtmlUtils.htmlEscape(gridStyle)).append(" ;\n");
		}

		if (onToolTipShow != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.onToolTipShow = '")
					.append(HtmlUtils.htmlEscape(onToolTipShow))
					.append("' ;\n");
		}

		// Only "false" is written; any other value leaves the grid's own default.
		if (allowHideColumns != null) {
			if ("false".equals(allowHideColumns))
				s.append(HtmlUtils.htmlEscape(gridId))
						.append("_var.allowHideColumns = false;\n");
		}

		if (nbFixedHeads != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.nbFixedHeads = ")
					.append(HtmlUtils.htmlEscape(nbFixedHeads)).append(";\n");
		}

		if (allowMultipleZoom != null) {
			s.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.allowMultipleZoom = ")
					.append(HtmlUtils.htmlEscape(allowMultipleZoom))
					.append(";\n");
		}

		// A missing isCentered is stored as "false" and always emitted.
		if (isCentered == null)
			isCentered = "false";

		s.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.isCentered = ").append(HtmlUtils.htmlEscape(isCentered)).append(" ;\n");

		boolean skipSelectRowOnCtxtMenu = RootUtil
				.getInternalParam("skipSelectRowOnCtxtMenu");

		s.append(HtmlUtils.htmlEscape(gridId))
				.append("_var.skipSelectRowOnCtxtMenu = ")
				.append(skipSelectRowOnCtxtMenu).append(";\n");
	}

	/**
	 * Provide AFTER script
	 */
	protected String getPostInit() {
		// Builds the last script block. It declares the grid variable as null and calls
		// loadGridScript, which assigns it. When access keys are enabled it builds an AccessKeys
		// XML string, using the expressions that genEventScript registered, with add falling back
		// to addRow and delete to deleteRow, plus three fixed rollback keys. For example gridId
		// "g" with onAdd "modal:x.do" binds add to "g_var.toolBarEval('onAdd')".
		StringBuffer sb = new StringBuffer(124);
		sb.append("<script>\n");

		sb.append(" var ").append(HtmlUtils.htmlEscape(gridId))
				.append("_var = null;\n");
		sb.append(" loadGridScript();\n");

		if (haveAccesskeys != null) {
			String xmlAccesskeyVar = "xmlAccesskey_" + HtmlUtils.htmlEscape(gridId);
			String accessKeyFunc = null;
			// The XML is built inside a double-quoted script literal, so its attribute quotes are
			// written as backslash-quote.
			sb.append("var xmlString = (\"");

			sb.append("<AccessKeys>");

			accessKeyFunc = getAccessKey("onAdd");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"add\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			} else {
				sb.append("<AccessKey name=\\\"add\\\">")
						.append(HtmlUtils.htmlEscape(gridId))
						.append("_var.addRow()")
						.append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onMultiAdd");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"multiAdd\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onModify");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"modify\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}
			
			accessKeyFunc = getAccessKey("onHide");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"hide\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}
			
			accessKeyFunc = getAccessKey("onUnhide");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"unhide\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onMassModify");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"massModify\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}
			
			accessKeyFunc = getAccessKey("onDuplicate");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"duplicate\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onDelete");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"delete\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			} else {
				sb.append("<AccessKey name=\\\"delete\\\">").append(gridId)
						.append("_var.deleteRow()").append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onValidate");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"validate\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onPrint");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"print\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}

			accessKeyFunc = getAccessKey("onCancel");
			if (accessKeyFunc != null) {
				sb.append("<AccessKey name=\\\"cancel\\\">")
						.append(HtmlUtils.htmlEscape(accessKeyFunc))
						.append("</AccessKey>");
			}

			sb.append("<AccessKey name=\\\"reset\\\">")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.rollBackData()")
					.append("</AccessKey>");

			sb.append("<AccessKey name=\\\"resetAll\\\">")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.rollBackData(true)")
					.append("</AccessKey>");

			sb.append("<AccessKey name=\\\"reset by order\\\">")
					.append(HtmlUtils.htmlEscape(gridId))
					.append("_var.rollBackRow()")
					.append("</AccessKey>");

			sb.append("</AccessKeys>");
			sb.append("\");\n");
			// The XML string is parsed into a per-grid object named "xmlAccesskey_<gridId>" and
			// attached to the grid as xmlAccessKeys.
			sb.append(HtmlUtils.htmlEscape(xmlAccesskeyVar))
					.append(" = new SoftSolXmlObj();\n");
			sb.append(HtmlUtils.htmlEscape(xmlAccesskeyVar))
					.append(".loadXML(xmlString);\n");
			sb.append(gridId).append("_var.xmlAccessKeys = ")
					.append(HtmlUtils.htmlEscape(xmlAccesskeyVar))
					.append(";\n");

		}

		sb.append("</script>\n");

		return sb.toString();
	}

	/**
	 * provide the script for the table data
	 */
	protected String getTableDataScript() {
		// For a "javascript:" source it strips the prefix from tableDataSource and returns null,
		// so getPreInit uses the function name. Otherwise it returns a getTableData function that
		// posts the heads XML, extra parameters and params to the source URL. When asynchronous it
		// returns the request object; otherwise it returns the text for flip '-1' and the XML for
		// any other flip.
		String s = null;

		// The prefix is found anywhere but the cut is at the first colon, for example
		// "javascript:loadRows" becomes "loadRows".
		if (this.tableDataSource.indexOf("javascript:") != -1)
			this.tableDataSource = this.tableDataSource
					.substring(tableDataSource.indexOf(":") + 1);
		else {
			String tmpPath = null;
			tmpPath = "\"" + tableDataSource + "\";\n";

			// The request is asynchronous when either allowStopGridLoad or async is exactly
			// "true".
			boolean isAsync = "true".equals(allowStopGridLoad)
					|| "true".equals(this.async);

			s = "  function getTableData(params, flip, nbRec, lstSort, lstSearch, xHeads, extraParamStr)\n  {"
					+ "    var srcFile = " + tmpPath
					+ "   \nvar xmlObj = new SoftSolHTTPObj();\n "
					+ "   xmlObj.open(\"POST\", srcFile," + isAsync + ");\n"
					+ "   xmlObj.setRequestHeader(\"Content-Type\", \"application/x-www-form-urlencoded; charset=UTF-8\");\n"
					+ "   xmlObj.send(\"xHeads=\"+xHeads.xml + extraParamStr + params);\n"
					+ "   getTopWindow(top).resetTimer();\n"
					+ "   var isAsync = "
					+ isAsync
					+ ";\n"
					+ "   if(isAsync)\n"
					+ "    return xmlObj;\n"
					+ "   else{\n"
					+ "    if (flip == '-1')\n "
					+ "      return xmlObj.responseText;\n"
					+ "    else\n"
					+ "      return xmlObj.responseXML;\n"
					+ "   }\n " + "  }\n";

		}
		return s;
	}

	/**
	 * provide the script for the olap data
	 */
	protected String getOlapDataScript() {
		// For a "javascript:" source it strips the prefix and returns null; otherwise it returns a
		// synchronous getOlapData(rowId, params, xHeads) that posts the heads XML to the source
		// URL with params and rowId in the query.
		String s = null;

		if (this.olapDataSource.indexOf("javascript:") != -1)
			this.olapDataSource = this.olapDataSource
					.substring(olapDataSource.indexOf(":") + 1);
		else {
			String tmpPath = null;
			// A source without a query gets "?dumy=" first so the params and "&rowId=" can follow,
			// for example "olap.do" gives "olap.do?dumy=" + params + "&rowId=" + rowId.
			if (olapDataSource.indexOf("?") != -1) {
				tmpPath = "\"" + olapDataSource
						+ "\" + params + \"&rowId=\" + rowId;\n";
			} else {
				tmpPath = "\"" + olapDataSource
						+ "?dumy=\" + params + \"&rowId=\" + rowId;\n";
			}

			s = "  function getOlapData(rowId,params,xHeads)\n  {"
					+ "    var srcFile = "
					+ tmpPath
					+ "   \nvar xmlObj = new SoftSolHTTPObj();\n"
					+ "   xmlObj.open(\"POST\", srcFile,false);\n"
					+ "   xmlObj.setRequestHeader(\"Content-Type\", \"application/x-www-form-urlencoded\");\n"
					+ "   xmlObj.send(\"xHeads=\"+xHeads.xml);\n"
					+ "   topWindowRef.resetTimer();\n"
					+ "   return xmlObj.responseXML;\n" + "  }\n";
		}
		return s;
	}

	/**
	 * Builds the grid DIV, whose id and tableVarName tie it to the script variable, adding only
	 * the options that are set, the event attributes and the always-present tblReadOnly, followed
	 * by a hidden popup DIV and, for export, a hidden iframe.
	 */
	protected String getHTMLDiv() throws JspException {
		StringBuffer sb = new StringBuffer(1024);

		sb
				.append("<DIV  id='")
				.append(HtmlUtils.htmlEscape(gridId))
				.append("' ")
				.append(" tableVarName='")
				.append(HtmlUtils.htmlEscape(gridId))
				.append("_var'");
		// the gridName...
		if (gridName != null)
			sb.append(" gridName='").append(HtmlUtils.htmlEscape(gridName))
					.append("'");
		if (withSettings != null)
			sb.append(" withSettings='")
					.append(HtmlUtils.htmlEscape(withSettings)).append("'");
		if (idProperty != null)
			sb.append(" idProperty='").append(HtmlUtils.htmlEscape(idProperty))
					.append("'");
		if (menuVar != null)
			sb.append(" menuVar='").append(HtmlUtils.htmlEscape(menuVar))
					.append("'");
		if (bmObjectId != null)
			sb.append(" bmObjectId='").append(HtmlUtils.htmlEscape(bmObjectId))
					.append("'");
		if (parameter != null)
			sb.append(" parameter='").append(HtmlUtils.htmlEscape(parameter))
					.append("'");
		if (dynamicMgmt != null)
			sb.append(" dynamicMgmt='")
					.append(HtmlUtils.htmlEscape(dynamicMgmt)).append("'");
		// toolBar is written after setToolbarSecurity removed the letters the user may not use.
		if (toolBar != null)
			sb.append(" toolBar='").append(toolBar).append("'");
		if (defaultFilter != null)
			sb.append(" defaultFilter='")
					.append(HtmlUtils.htmlEscape(defaultFilter)).append("'");
		if (title != null)
			sb.append(" gridTitle='").append(HtmlUtils.htmlEscape(title))
					.append("'");

		// Write the events
		constructEvents(sb);
		sb.append(" tblReadOnly='").append(tblReadOnly).append("'");
		if (allowAdvSearch != null)
			sb.append(" allowAdvSearch='")
					.append(HtmlUtils.htmlEscape(allowAdvSearch)).append("'");
		// An OLAP source sets isOlap to "true" in the field here, after setAttributes has already
		// run for this render.
		if (isOlap == null && olapDataSource != null) {
			isOlap = "true";
		}

		if (isOlap != null)
			sb.append(" isOlap='").append(HtmlUtils.htmlEscape(isOlap))
					.append("'");
		if (haveAccesskeys != null)
			sb.append(" haveAccesskeys='")
					.append(HtmlUtils.htmlEscape(haveAccesskeys)).append("'");
		// layout control: allowColumnConfig, allowColumnFix, allowFlip
		if (allowColumnConfig != null)
			sb.append(" allowColumnConfig='")
					.append(HtmlUtils.htmlEscape(allowColumnConfig))
					.append("'");
		if (allowColumnFix != null)
			sb.append(" allowColumnFix='")
					.append(HtmlUtils.htmlEscape(allowColumnFix)).append("'");
		if (allowContext != null)
			sb.append(" allowContext='")
					.append(HtmlUtils.htmlEscape(allowContext)).append("'");
		if (allowFlip != null)
			sb.append(" allowFlip='").append(HtmlUtils.htmlEscape(allowFlip))
					.append("'");
		if (allowSelectAll != null)
			sb.append(" allowSelectAll='")
					.append(HtmlUtils.htmlEscape(allowSelectAll)).append("'");
		if (verbose != null)
			sb.append(" verbose='").append(HtmlUtils.htmlEscape(verbose))
					.append("'");
		if (allowExport != null)
			sb.append(" allowExport='").append(HtmlUtils.htmlEscape(allowExport))
					.append("'");
		if (hasToolbarAction) {
			sb.append(" hasToolbarAction='true'");
		}
		if (loadAMDLib != null) {
			sb.append(" loadAMDLib='"
					+ HtmlUtils.htmlEscape(loadAMDLib) + "'");
		}

		if (isRotated != null) {
			sb.append(" isRotated='"
					+ HtmlUtils.htmlEscape(isRotated) + "'");
		}

		if (subDetailDataSource != null) {
			sb.append(" subDetailDataSource='" + HtmlUtils.htmlEscape(subDetailDataSource) + "'");
		}

		if (loadColumnsLib != null) {
			sb.append(" loadColumnsLib='"
					+ HtmlUtils.htmlEscape(loadColumnsLib) + "'");
		}

		if (loadCellsLib != null) {
			sb
					.append(" loadCellsLib='" + HtmlUtils.htmlEscape(loadCellsLib)
							+ "'");
		}

		// populateList has three accepted forms: "javascript:fn" writes fn, "action…" writes the
		// generated `<gridId>_populateList`, and a plain name without a colon is written as is.
		// Any other colon form throws, which doEndTag catches and logs.
		if (populateList != null) {
			populateList = populateList.trim();
			if (populateList.startsWith("javascript")) {
				sb.append(" populateList='")
						.append(HtmlUtils.htmlEscape(populateList.substring("javascript:"
								.length()))).append("'");
			} else if (populateList.startsWith("action")) {
				sb.append(" populateList='")
						.append(HtmlUtils.htmlEscape(gridId))
						.append("_populateList'");
			} else {
				if (populateList.indexOf(":") == -1) {
					sb.append(" populateList='").append(HtmlUtils.htmlEscape(populateList)).append(
							"'");
				} else {
					throw new JspTagException("Error in populateList event assignment");
				}

			}

		}

		sb
				.append("></DIV>")
				.append(
						"<div style='position:absolute;z-index:70;display:none' id='")
				.append(HtmlUtils.htmlEscape(gridId)).append("_gridPopup'")
				.append("></div>");

		// The export iframe depends only on the attribute being "true"; the security check applies
		// only to the script property.
		if (allowExport != null && "true".equals(allowExport)) {
			sb
					.append("<iframe src='' id='exportCSVIFrame' name='exportCSVIFrame' style='display:none'></iframe>");
		}

		if (log.isLoggable(5))
			log.trace(sb.toString());
		return sb.toString();
	}

	/**
	 * Writes one event attribute on the DIV. After cutting at '[', a "javascript:fn" spec writes
	 * fn, "modal" writes the `load_<event>_<gridId>_modal` name and any other type writes the
	 * `_frm` name, matching the helper names genEventScript generates, while a spec without a
	 * colon is written as is. The type is lowercased here before comparison.
	 */
	private void constructEventScript(StringBuffer sb, String event,
			String eventVal) {
		if (eventVal == null)
			return;

		eventVal = eventVal.indexOf("[") > -1 ? eventVal.substring(0,
				eventVal.indexOf("[")) : eventVal;

		if (eventVal.indexOf(":") > -1) {

			String splitEv[] = eventVal.split(":");
			String type = splitEv[0].toLowerCase();

			if (type.equals("javascript"))
				sb.append(" ").append(HtmlUtils.htmlEscape(event)).append("=\'")
						.append(splitEv[1]).append("\'");

			else if (type.equals("modal"))
				sb.append(" ").append(HtmlUtils.htmlEscape(event))
						.append("=\'load_").append(HtmlUtils.htmlEscape(event))
						.append("_").append(HtmlUtils.htmlEscape(gridId))
						.append("_modal\'");
			else
				sb.append(" ").append(HtmlUtils.htmlEscape(event))
						.append("=\'load_").append(HtmlUtils.htmlEscape(event))
						.append("_").append(HtmlUtils.htmlEscape(gridId))
						.append("_frm\'");
		} else
			sb.append(" ").append(HtmlUtils.htmlEscape(event))
					.append("=\'").append(eventVal).append("\'");
	}

	/**
	 * Constructs various Events within the DIV
	 * 
	 * @param sb
	 *            the buffer receiving the DIV attributes
	 */
	private void constructEvents(StringBuffer sb) {
		constructEventScript(sb, "onAfterMultiSelection", onAfterMultiSelection);
		constructEventScript(sb, "onBeforeMultiSelection", onBeforeMultiSelection);
		constructEventScript(sb, "onRowSelect", onRowSelect);
		constructEventScript(sb, "onRowDblClick", onRowDblClick);
		constructEventScript(sb, "onAdd", onAdd);
		constructEventScript(sb, "onMultiAdd", onMultiAdd);
		constructEventScript(sb, "onModify", onModify);
		constructEventScript(sb, "onHide", onHide);
		constructEventScript(sb, "onUnhide", onUnhide);
		constructEventScript(sb, "onMassModify", onMassModify);
		constructEventScript(sb, "onDelete", onDelete);
		constructEventScript(sb, "onValidate", onValidate);
		constructEventScript(sb, "onCancel", onCancel);
		constructEventScript(sb, "onLinkClick", onLinkClick);
		constructEventScript(sb, "lookupSrc", lookupSrc);
		constructEventScript(sb, "onSelectAll", onSelectAll);
		constructEventScript(sb, "onBeforeTblLoad", onBeforeTblLoad);
		constructEventScript(sb, "onAfterTblLoad", onAfterTblLoad);
		constructEventScript(sb, "onBeforeSort", onBeforeSort);
		constructEventScript(sb, "onAfterSort", onAfterSort);
		constructEventScript(sb, "onAfterTblFlip", onAfterTblFlip);
		constructEventScript(sb, "onBeforeTblFlip", onBeforeTblFlip);
		constructEventScript(sb, "onBeforeSearch", onBeforeSearch);
		constructEventScript(sb, "onAfterSearch", onAfterSearch);
		constructEventScript(sb, "onChkClick", onChkClick);
		constructEventScript(sb, "onTblChange", onTblChange);
		constructEventScript(sb, "onColumnConfig", onColumnConfig);
		constructEventScript(sb, "onEltBlur", onEltBlur);
		constructEventScript(sb, "onEltClick", onEltClick);
		constructEventScript(sb, "onEltKeyPress", onEltKeyPress);
		constructEventScript(sb, "onBeforeDependency", onBeforeDependency);
		constructEventScript(sb, "onAfterDependency", onAfterDependency);
		constructEventScript(sb, "onFixColumn", onFixColumn);
		constructEventScript(sb, "onOlapCollapse", onOlapCollapse);
		constructEventScript(sb, "onBeforeOlapExpand", onBeforeOlapExpand);
		constructEventScript(sb, "onOlapExpand", onOlapExpand);
		constructEventScript(sb, "onTblScroll", onTblScroll);
		constructEventScript(sb, "onRollBack", onRollBack);
		constructEventScript(sb, "onAfterRollBack", onAfterRollBack);
		constructEventScript(sb, "onDuplicate", onDuplicate);
		constructEventScript(sb, "onPrint", onPrint);
		constructEventScript(sb, "onSearch", onSearch);
		constructEventScript(sb, "onAdvSearchSave", onAdvSearchSave);
		constructEventScript(sb, "onHeadClick", onHeadClick);
		constructEventScript(sb, "onAfterNbRecCalc", onAfterNbRecCalc);
		constructEventScript(sb, "onChangeRecPerPage", onChangeRecPerPage);

	}

	/**
	 * Generate script for heads
	 */
	protected String getHeadsScript() {

		// xHeads was already escaped by setHeads, so it can be placed directly in the
		// double-quoted loadXML argument and becomes the grid's xmlHeads.
		return "var lstHeads = new SoftSolXmlObj();\nlstHeads.loadXML("
				+ "\"" + xHeads + "\");\n" + gridId + "_var.xmlHeads"
				+ " = lstHeads;\n";
	}

	/**
	 * Column definitions set through setHeads; doEndTag refuses to render while this is null or
	 * empty, and it is not cleared after rendering.
	 */
	protected String xHeads = null;

	@Override
	public void setHeads(String xHeadsIn) {
		if (log.isLoggable(5))
			log.entering(new Object[] { "Grid heads", xHeadsIn });

		// escape double quotes and drop line breaks so the heads fit in a
		// javascript string literal
		xHeads = xHeadsIn.replaceAll("\"", "\\\\\"").replaceAll("\n", " ")
				.replaceAll("\r", "");

		if (log.isLoggable(5))
			log.exiting(xHeads);
	}

	/**
	 * release the tags
	 */
	@Override
	public void release() {
		// Clears gridId before the base release so a reused instance does not keep the previous
		// grid's name.
		setGridId(null);
		super.release();
	}

	@Override
	public boolean cancelFixed() {
		if ((nbFixedHeads != null) && (!"-1".equals(nbFixedHeads)))
			return true;

		return false;
	}

	/**
	 * @param gridIdIn
	 *            The gridId to set.
	 */
	public void setGridId(String gridIdIn) {
		gridId = gridIdIn;
	}

	/**
	 * Data source action used to load the data in the table<br>
	 * 
	 * Normal request for the tag will show. <br>
	 * <u>`tableDataSource'</u> ="<i><code>actionName?property=value</code></i>"
	 * <br>
	 * <br>
	 * If you want to call a javaScript function to load data in the table, the
	 * action property will have the following syntax :<br>
	 * <br>
	 * <u> `tableDataSource'</u> ="<code>javascript:<i><u>javaScriptFunction</u></i>(params)</code>"
	 * 
	 * @jsp.attribute required= "true"
	 */
	public void setTableDataSource(String tds) {
		tableDataSource = tds;
	}

	public void setOnAfterMultiSelection(String onAfterMultiSelection) {
		this.onAfterMultiSelection = onAfterMultiSelection;
	}

	public void setOnBeforeMultiSelection(String onBeforeMultiSelection) {
		this.onBeforeMultiSelection = onBeforeMultiSelection;
	}

	public void setOnRowSelect(String onRowSelectIn) {
		onRowSelect = onRowSelectIn;
	}

	public void setGridName(String gridNameIn) {
		gridName = gridNameIn;
	}

	public void setOnRowDblClick(String onRowDblClick) {
		this.onRowDblClick = onRowDblClick;
	}

	public void setOnSelectAll(String onSelectAll) {
		this.onSelectAll = onSelectAll;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnBeforeTblLoad(String onBeforeTblLoad) {
		this.onBeforeTblLoad = onBeforeTblLoad;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAfterTblLoad(String onAfterTblLoad) {
		this.onAfterTblLoad = onAfterTblLoad;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnBeforeSort(String onBeforeSort) {
		this.onBeforeSort = onBeforeSort;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAfterSort(String onAfterSort) {
		this.onAfterSort = onAfterSort;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAfterTblFlip(String onAfterTblFlip) {
		this.onAfterTblFlip = onAfterTblFlip;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnBeforeSearch(String onBeforeSearch) {
		this.onBeforeSearch = onBeforeSearch;
	}

	/**
	 * @jsp.attribute required= "false" default="true"
	 */
	public void setTblReadOnly(String s) {
		// Any value other than "true" in any case makes the table editable, for example "TRUE"
		// stays read-only and "yes" does not.
		tblReadOnly = s.equalsIgnoreCase("true");
	}

	/**
	 * Accepts "javascript:fn", "action:url" or a plain function name; getHTMLDiv rejects other
	 * values containing a colon.
	 */
	public void setPopulateList(String populateList) {
		this.populateList = populateList;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnChkClick(String onChkClick) {
		this.onChkClick = onChkClick;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnTblChange(String onTblChange) {
		this.onTblChange = onTblChange;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setDynamicMgmt(String dynamicMgmt) {
		this.dynamicMgmt = dynamicMgmt;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnColumnConfig(String onColumnConfig) {
		this.onColumnConfig = onColumnConfig;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnEltBlur(String onEltBlur) {
		this.onEltBlur = onEltBlur;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnFixColumn(String onFixColumn) {
		this.onFixColumn = onFixColumn;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnOlapCollapse(String onOlapCollapse) {
		this.onOlapCollapse = onOlapCollapse;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnOlapExpand(String onOlapExpand) {
		this.onOlapExpand = onOlapExpand;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnTblScroll(String onTblScroll) {
		this.onTblScroll = onTblScroll;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowColumnConfig(String allowColumnConfig) {
		this.allowColumnConfig = allowColumnConfig;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAlignFlipper(String alignFlipper) {
		this.alignFlipper = alignFlipper;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowContext(String allowContext) {
		this.allowContext = allowContext;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowExcelFormat(String allowExcelFormat) {
		this.allowExcelFormat = allowExcelFormat;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowExport(String allowExport) {
		this.allowExport = allowExport;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowFlip(String allowFlip) {
		this.allowFlip = allowFlip;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowPrinting(String allowPrinting) {
		this.allowPrinting = allowPrinting;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowRotate(String allowRotate) {
		this.allowRotate = allowRotate;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowRowHilite(String allowRowHilite) {
		this.allowRowHilite = allowRowHilite;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowSearch(String allowSearch) {
		this.allowSearch = allowSearch;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowSorting(String allowSorting) {
		this.allowSorting = allowSorting;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowZoomRow(String allowZoomRow) {
		this.allowZoomRow = allowZoomRow;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setCheckForUpdate(String checkForUpdate) {
		this.checkForUpdate = checkForUpdate;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setCheckRequiredType(String checkRequiredType) {
		this.checkRequiredType = checkRequiredType;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setEnableAlertPopup(String enableAlertPopup) {
		this.enableAlertPopup = enableAlertPopup;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setFixRowHeadder(String fixRowHeadder) {
		this.fixRowHeadder = fixRowHeadder;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setHaveAccesskeys(String haveAccesskeys) {
		this.haveAccesskeys = haveAccesskeys;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setIsOlap(String isOlap) {
		this.isOlap = isOlap;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setPredictNBPages(String predictNBPages) {
		this.predictNBPages = predictNBPages;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setUseDefaultCSS(String useDefaultCSS) {
		this.useDefaultCSS = useDefaultCSS;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setToolBar(String toolBar) {
		// Trimmed so setToolbarSecurity and getHTMLDiv see only the letter codes.
		this.toolBar = toolBar.trim();
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAdd(String onAdd) {
		this.onAdd = onAdd;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnModify(String onModify) {
		this.onModify = onModify;
	}
	
	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnHide(String onHide) {
		this.onHide = onHide;
	}
	
	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnUnhide(String onUnhide) {
		this.onUnhide = onUnhide;
	}
	
	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnDelete(String onDelete) {
		this.onDelete = onDelete;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnValidate(String onValidate) {
		this.onValidate = onValidate;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnCancel(String onCancel) {
		this.onCancel = onCancel;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setIdProperty(String idProperty) {
		this.idProperty = idProperty;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnLinkClick(String onLinkClick) {
		this.onLinkClick = onLinkClick;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setAllowMultiSort(String allowMultiSort) {
		this.allowMultiSort = allowMultiSort;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setMenuVar(String menuVar) {
		// menuVar selects the security entry in doStartTag, the field security map and the
		// dictionary context for translated titles, and is written on the DIV.
		this.menuVar = menuVar;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setLookupSrc(String lookupSrc) {
		this.lookupSrc = lookupSrc;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnBeforeTblFlip(String onBeforeTblFlip) {
		this.onBeforeTblFlip = onBeforeTblFlip;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAfterSearch(String onAfterSearch) {
		this.onAfterSearch = onAfterSearch;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setToolBarAlign(String toolBarAlign) {
		this.toolBarAlign = toolBarAlign;
	}

	/**
	 * Data source action used to load the OLAP data<br>
	 * A value prefixed with <code>javascript:</code> names a javascript
	 * function to use instead.
	 * 
	 * @jsp.attribute required= "false"
	 */
	public void setOlapDataSource(String olapDataSource) {
		this.olapDataSource = olapDataSource;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}

	/**
	 * Set to true when you want an asynchronous call to the server to get the
	 * data source <br>
	 * The synchronous call is the default one, and will block the screen when
	 * the call is done...
	 * 
	 * @jsp.attribute required= "false" default="false"
	 */
	public void setAsync(String async) {
		// Only "true" and "false" are recognised by getPreInit when the createTable call is
		// written.
		this.async = async;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnMultiAdd(String onMultiAdd) {
		this.onMultiAdd = onMultiAdd;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setDefaultFilter(String defaultFilter) {
		this.defaultFilter = defaultFilter;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnRollBack(String onRollBack) {
		this.onRollBack = onRollBack;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnDuplicate(String onDuplicate) {
		this.onDuplicate = onDuplicate;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setRecordsPerPage(String recordsPerPage) {
		// Used only when the global default row count is not positive; otherwise the global value
		// wins.
		this.recordsPerPage = recordsPerPage;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnEltClick(String onEltClick) {
		this.onEltClick = onEltClick;
	}

	public void setOnBeforeDependency(String onBeforeDependency) {
		this.onBeforeDependency = onBeforeDependency;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setSaveColConfig(String saveColConfig) {
		this.saveColConfig = saveColConfig;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setSaveColFix(String saveColFix) {
		this.saveColFix = saveColFix;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setSaveRecordsPerPage(String saveRecordsPerPage) {
		this.saveRecordsPerPage = saveRecordsPerPage;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setSaveSearch(String saveSearch) {
		this.saveSearch = saveSearch;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setSaveSort(String saveSort) {
		this.saveSort = saveSort;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setCsvActionType(String csvActionType) {
		this.csvActionType = csvActionType;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setDataActionType(String dataActionType) {
		this.dataActionType = dataActionType;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOlapActionType(String olapActionType) {
		this.olapActionType = olapActionType;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setBmObjectId(String bmObjectId) {
		this.bmObjectId = bmObjectId;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnPrint(String onPrint) {
		this.onPrint = onPrint;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnMassModify(String onMassModify) {
		this.onMassModify = onMassModify;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setLoadGridData(String loadGridData) {
		this.loadGridData = loadGridData;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setLegend(String legend) {
		this.legend = legend;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setDataInUpdateXml(String dataInUpdateXml) {
		this.dataInUpdateXml = dataInUpdateXml;
	}

	public void setAllowColumnFix(String allowColumnFix) {
		this.allowColumnFix = allowColumnFix;
	}

	public void setAllowAdvSearch(String allowAdvSearch) {
		this.allowAdvSearch = allowAdvSearch;
	}

	public void setSearchFeatures(String searchFeatures) {
		this.searchFeatures = searchFeatures;
	}

	/**
	 * Returns the live list, so additions appear in the next render; doEndTag clears it after
	 * output.
	 */
	public java.util.List getToolBarActions() {
		return toolBarActions;
	}

	public String getGridId() {
		return gridId;
	}

	public void setSearchAction(String searchAction) {
		this.searchAction = searchAction;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setSearchListTitle(String searchListTitle) {
		this.searchListTitle = searchListTitle;
	}

	public void setDefaultColOrder(String defaultColOrder) {
		this.defaultColOrder = defaultColOrder;
	}

	public void setOnSearch(String onSearch) {
		this.onSearch = onSearch;
	}

	public String getOnAfterSeachLoad() {
		return onAfterSeachLoad;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAfterSeachLoad(String onAfterSeachLoad) {
		this.onAfterSeachLoad = onAfterSeachLoad;
	}

	public String getSearchDescription() {
		return searchDescription;
	}

	/**
	 * @jsp.attribute required= "false"
	 * 
	 * @param searchDescription
	 */
	public void setSearchDescription(String searchDescription) {
		this.searchDescription = searchDescription;
	}

	public String getPersistOlapChanges() {
		return persistOlapChanges;
	}

	/**
	 * A flag for changes made in a OLAP grid to be persisted
	 * 
	 * @jsp.attribute required="false"
	 * 
	 * @param persistOlapChanges
	 * 
	 */
	public void setPersistOlapChanges(String persistOlapChanges) {
		this.persistOlapChanges = persistOlapChanges;
	}

	public String getDisableAdvSearchMacro() {
		return disableAdvSearchMacro;
	}

	/**
	 * @jsp.attribute required="false" default="false"
	 * 
	 * @param disableAdvSearchMacro
	 */
	public void setDisableAdvSearchMacro(String disableAdvSearchMacro) {
		this.disableAdvSearchMacro = disableAdvSearchMacro;
	}

	public String getHideAdvSearchMacro() {
		return hideAdvSearchMacro;
	}

	/**
	 * @jsp.attribute required="false"
	 * 
	 * @param hideAdvSearchMacro
	 */
	public void setHideAdvSearchMacro(String hideAdvSearchMacro) {
		this.hideAdvSearchMacro = hideAdvSearchMacro;
	}

	public String getOnAdvSearchSave() {
		return onAdvSearchSave;
	}

	/**
	 * @jsp.attribute required="false"
	 * 
	 * @param onAdvSearchSave
	 */
	public void setOnAdvSearchSave(String onAdvSearchSave) {
		this.onAdvSearchSave = onAdvSearchSave;
	}

	public String getSrchGridFormHeight() {
		return srchGridFormHeight;
	}

	/**
	 * @jsp.attribute required="false"
	 * 
	 * @param srchGridFormHeight
	 */
	public void setSrchGridFormHeight(String srchGridFormHeight) {
		this.srchGridFormHeight = srchGridFormHeight;
	}

	/**
	 * @return Returns the multiPageSelection.
	 */
	public String getMultiPageSelection() {
		return multiPageSelection;
	}

	/**
	 * @return Returns the advSearchPopup.
	 */
	public String getAdvSearchPopup() {
		return advSearchPopup;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setMultiPageSelection(String multiPageSelection) {
		this.multiPageSelection = multiPageSelection;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnEltKeyPress(String onEltKeyPress) {
		this.onEltKeyPress = onEltKeyPress;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setOnAfterDependency(String onAfterDependency) {
		this.onAfterDependency = onAfterDependency;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setBodyRowHeight(String bodyRowHeight) {
		this.bodyRowHeight = bodyRowHeight;
	}

	/**
	 * @jsp.attribute required= "false"
	 */
	public void setFooterRowHeight(String footerRowHeight) {
		this.footerRowHeight = footerRowHeight;
	}

	public void setAdvSearchPopup(String advSearchPopup) {
		this.advSearchPopup = advSearchPopup;
	}

	/**
	 * @return Returns the toolBarLocation.
	 */
	public String getToolBarLocation() {
		return toolBarLocation;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param toolBarLocation
	 *            The toolBarLocation to set.
	 */
	public void setToolBarLocation(String toolBarLocation) {
		// doEndTag overwrites this for grid styles "3" and "5".
		this.toolBarLocation = toolBarLocation;
	}

	/**
	 * Attribute to check if edit cell coloring is needed to be done or not.
	 * 
	 * @jsp.attribute required="false"
	 * @param editCellColoring
	 *            The editCellColoring to set.
	 */
	public void setEditCellColoring(String editCellColoring) {
		this.editCellColoring = editCellColoring;
	}

	/**
	 * @return Returns the onOpenContextMenu.
	 */
	public String getOnOpenContextMenu() {
		return onOpenContextMenu;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onOpenContextMenu
	 *            The onOpenContextMenu to set.
	 */
	public void setOnOpenContextMenu(String onOpenContextMenu) {
		this.onOpenContextMenu = onOpenContextMenu;
	}

	/**
	 * @return Returns the gridToolBarLabel.
	 */
	public String getGridToolBarLabel() {
		return gridToolBarLabel;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param gridToolBarLabel
	 *            The gridToolBarLabel to set.
	 */
	public void setGridToolBarLabel(String gridToolBarLabel) {
		this.gridToolBarLabel = gridToolBarLabel;
	}

	/**
	 * @param allowReportDesigner
	 * 
	 *            The allowReportDesigner to set.
	 * @jsp.attribute required="false"
	 */
	public void setAllowReportDesigner(String allowReportDesigner) {
		this.allowReportDesigner = allowReportDesigner;
	}

	/**
	 * @return Returns the onHeadClick.
	 */
	public String getOnHeadClick() {
		return onHeadClick;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onHeadClick
	 *            The onHeadClick to set.
	 */
	public void setOnHeadClick(String onHeadClick) {
		this.onHeadClick = onHeadClick;
	}

	/**
	 * @return Returns the keyVarList.
	 */
	public String getKeyVarList() {
		return keyVarList;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param keyVarList
	 *            The keyVarList to set.
	 */
	public void setKeyVarList(String keyVarList) {
		this.keyVarList = keyVarList;
	}

	/**
	 * @return Returns the onChangeGridLevel.
	 */
	public String getOnChangeGridLevel() {
		return onChangeGridLevel;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onChangeGridLevel
	 *            The onChangeGridLevel to set.
	 */
	public void setOnChangeGridLevel(String onChangeGridLevel) {
		// Keeps only the text after the first colon, for example "javascript:levelChanged" is
		// stored as "levelChanged".
		if (onChangeGridLevel != null) {
			if (onChangeGridLevel.indexOf(":") > -1)
				onChangeGridLevel = onChangeGridLevel.substring(onChangeGridLevel.indexOf(":") + 1);
		}
		this.onChangeGridLevel = onChangeGridLevel;
	}

	/**
	 * @return Returns the allowCharts.
	 */
	public String getAllowCharts() {
		return allowCharts;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param allowCharts
	 *            The allowCharts to set.
	 */
	public void setAllowCharts(String allowCharts) {
		this.allowCharts = allowCharts;
	}

	/**
	 * @return Returns the onBeforeOlapExpand.
	 */
	public String getOnBeforeOlapExpand() {
		return onBeforeOlapExpand;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onBeforeOlapExpand
	 *            The onBeforeOlapExpand to set.
	 */
	public void setOnBeforeOlapExpand(String onBeforeOlapExpand) {
		this.onBeforeOlapExpand = onBeforeOlapExpand;
	}

	/**
	 * @return Returns the menuVarList.
	 */
	public String getMenuVarList() {
		return menuVarList;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param menuVarList
	 *            The menuVarList to set.
	 */
	public void setMenuVarList(String menuVarList) {
		this.menuVarList = menuVarList;
	}

	/**
	 * @return Returns the onAfterRollBack.
	 */
	public String getOnAfterRollBack() {
		return onAfterRollBack;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onAfterRollBack
	 *            The onAfterRollBack to set.
	 */
	public void setOnAfterRollBack(String onAfterRollBack) {
		this.onAfterRollBack = onAfterRollBack;
	}

	/**
	 * @return Returns the onAfterNbRecCalc.
	 */
	public String getOnAfterNbRecCalc() {
		return onAfterNbRecCalc;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onAfterNbRecCalc
	 *            The onAfterNbRecCalc to set.
	 */
	public void setOnAfterNbRecCalc(String onAfterNbRecCalc) {
		this.onAfterNbRecCalc = onAfterNbRecCalc;
	}

	/**
	 * @return Returns the onStopGridLoad.
	 */
	public String getOnStopGridLoad() {
		return onStopGridLoad;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onStopGridLoad
	 *            The onStopGridLoad to set.
	 */
	public void setOnStopGridLoad(String onStopGridLoad) {
		// Same prefix stripping as setOnChangeGridLevel, so the stored value is a bare function
		// name.
		if (onStopGridLoad != null) {
			if (onStopGridLoad.indexOf(":") > -1)
				onStopGridLoad = onStopGridLoad.substring(onStopGridLoad.indexOf(":") + 1);
		}
		this.onStopGridLoad = onStopGridLoad;
	}

	/**
	 * @return Returns the allowStopGridLoad.
	 */
	public String getAllowStopGridLoad() {
		return allowStopGridLoad;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param allowStopGridLoad
	 *            The allowStopGridLoad to set.
	 */
	public void setAllowStopGridLoad(String allowStopGridLoad) {
		this.allowStopGridLoad = allowStopGridLoad;
	}

	/**
	 * 
	 * @jsp.attribute required= "false" default="false"
	 */
	public void setAdvancedZoom(String advancedZoom) {
		this.advancedZoom = advancedZoom;
	}

	/**
	 * @return Returns the hiliteRowsByCells.
	 */
	public String getHiliteRowsByCells() {
		return hiliteRowsByCells;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param hiliteRowsByCells
	 *            The hiliteRowsByCells to set.
	 */
	public void setHiliteRowsByCells(String hiliteRowsByCells) {
		this.hiliteRowsByCells = hiliteRowsByCells;
	}

	/**
	 * @return Returns the loadAMDLib.
	 */
	public String getLoadAMDLib() {
		return loadAMDLib;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param loadAMDLib
	 *            The loadAMDLib to set.
	 */
	public void setLoadAMDLib(String loadAMDLib) {
		// A value set here prevents getPreInit from deriving it from the add, delete, hide and
		// unhide handlers, though an OLAP source still forces "true".
		this.loadAMDLib = loadAMDLib;
	}

	/**
	 * @return Returns the gridStyle.
	 */
	public String getGridStyle() {
		return gridStyle;
	}

	/**
	 * 
	 * @jsp.attribute required="false" default="0"
	 * @param gridStyle
	 *            The gridStyle to set.
	 */
	public void setGridStyle(String gridStyle) {
		// Setting null makes setAttributes fall back to the global default style.
		this.gridStyle = gridStyle;
	}

	/**
	 * @return Returns the subDetailDataSource.
	 */
	public String getSubDetailDataSource() {
		return subDetailDataSource;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param subDetailDataSource
	 *            The subDetailDataSource to set.
	 */
	public void setSubDetailDataSource(String subDetailDataSource) {
		this.subDetailDataSource = subDetailDataSource;
	}

	/**
	 * @return Returns the loadColumnsLib.
	 */
	public String getLoadColumnsLib() {
		return loadColumnsLib;
	}

	/**
	 * 
	 * @jsp.attribute required="false" default="true"
	 * @param loadColumnsLib
	 *            The loadColumnsLib to set.
	 */
	public void setLoadColumnsLib(String loadColumnsLib) {
		// Setting null is the only way to skip the Columns library, since the checks test for null
		// rather than "false".
		this.loadColumnsLib = loadColumnsLib;
	}

	/**
	 * @return Returns the loadCellsLib.
	 */
	public String getLoadCellsLib() {
		return loadCellsLib;
	}

	/**
	 * 
	 * @jsp.attribute required="false" default="true"
	 * @param loadCellsLib
	 *            The loadCellsLib to set.
	 */
	public void setLoadCellsLib(String loadCellsLib) {
		// Setting null alone does not skip the Cells library, because loadAMDLib is never null
		// after getPreInit derives it.
		this.loadCellsLib = loadCellsLib;
	}

	/**
	 * @return Returns the onToolTipShow.
	 */
	public String getOnToolTipShow() {
		return onToolTipShow;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onToolTipShow
	 *            The onToolTipShow to set.
	 */
	public void setOnToolTipShow(String onToolTipShow) {
		this.onToolTipShow = onToolTipShow;
	}

	/**
	 * @return Returns the maxExportCsv.
	 */
	public String getMaxExportCsv() {
		return maxExportCsv;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param maxExportCsv
	 *            The maxExportCsv to set.
	 */
	public void setMaxExportCsv(String maxExportCsv) {
		this.maxExportCsv = maxExportCsv;
	}

	public boolean isHasToolbarAction() {
		return hasToolbarAction;
	}

	/**
	 * 
	 * @jsp.attribute required="false" default="false"
	 * @param hasToolbarAction
	 *            The hasToolbarAction to set.
	 */
	public void setHasToolbarAction(boolean hasToolbarAction) {
		// When true the DIV gets hasToolbarAction='true'; it is not reset by doEndTag.
		this.hasToolbarAction = hasToolbarAction;
	}

	/**
	 * @return Returns the isRotated.
	 */
	public String getIsRotated() {
		return isRotated;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param isRotated
	 *            The isRotated to set.
	 */
	public void setIsRotated(String isRotated) {
		this.isRotated = isRotated;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param allowShowSelected
	 *            The allowShowSelected to set.
	 */
	public void setAllowShowSelected(String allowShowSelected) {
		this.allowShowSelected = allowShowSelected;
	}

	public String getAllowShowSelected() {
		return allowShowSelected;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param enableContextOnBody
	 *            The enableContextOnBody to set.
	 */
	public void setEnableContextOnBody(String enableContextOnBody) {
		this.enableContextOnBody = enableContextOnBody;
	}

	public String getEnableContextOnBody() {
		return enableContextOnBody;
	}

	public String getSkipBlockForColConfig() {
		return skipBlockForColConfig;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param skipBlockForColConfig
	 *            The skipBlockForColConfig to set.
	 */
	public void setSkipBlockForColConfig(String skipBlockForColConfig) {
		this.skipBlockForColConfig = skipBlockForColConfig;
	}

	/**
	 * @return Returns the onChangeRecPerPage.
	 */
	public String getOnChangeRecPerPage() {
		return onChangeRecPerPage;
	}

	/**
	 * 
	 * @jsp.attribute required="false"
	 * @param onChangeRecPerPage
	 */
	public void setOnChangeRecPerPage(String onChangeRecPerPage) {
		this.onChangeRecPerPage = onChangeRecPerPage;
	}

	/**
	 * @jsp.attribute required="false"
	 * @param allowHideColumns
	 */
	public void setAllowHideColumns(String allowHideColumns) {
		this.allowHideColumns = allowHideColumns;
	}

	public String getNbFixedHeads() {
		return nbFixedHeads;
	}

	/**
	 * @jsp.attribute required="false"
	 * @param nbFixedHeads
	 */
	public void setNbFixedHeads(String nbFixedHeads) {
		// Any value other than "-1" makes cancelFixed return true, and the value is also written
		// as nbFixedHeads.
		this.nbFixedHeads = nbFixedHeads;
	}

	/**
	 * @jsp.attribute required="false"
	 * @param loadColorPalette
	 *            The loadColorPalette to set.
	 */
	public void setLoadColorPalette(String loadColorPalette) {
		this.loadColorPalette = loadColorPalette;
	}

	/**
	 * @return Returns the allowMultipleZoom.
	 */
	public String getAllowMultipleZoom() {
		return allowMultipleZoom;
	}

	/**
	 * @jsp.attribute required="false"
	 * @param allowMultipleZoom
	 *            The allowMultipleZoom to set.
	 */
	public void setAllowMultipleZoom(String allowMultipleZoom) {
		this.allowMultipleZoom = allowMultipleZoom;
	}

	/**
	 * @return Returns the loadColorPalette.
	 */
	public String getLoadColorPalette() {
		return loadColorPalette;
	}

	public String getExportLocation() {
		return exportLocation;
	}

	/**
	 * @jsp.attribute
	 * @param exportLocation
	 *            The exportLocation to set.
	 */
	public void setExportLocation(String exportLocation) {
		this.exportLocation = exportLocation;
	}

	/**
	 * @return Returns the editActionsTitle.
	 */
	public String getEditActionsTitle() {
		return editActionsTitle;
	}

	/**
	 * @jsp.attribute
	 * @param editActionsTitle
	 *            The editActionsTitle to set.
	 */
	public void setEditActionsTitle(String editActionsTitle) {
		this.editActionsTitle = editActionsTitle;
	}

	/**
	 * @return Returns the editActionsBarTitle.
	 */
	public String getEditActionsBarTitle() {
		return editActionsBarTitle;
	}

	/**
	 * @jsp.attribute
	 * @param editActionsBarTitle
	 *            The editActionsBarTitle to set.
	 */
	public void setEditActionsBarTitle(String editActionsBarTitle) {
		this.editActionsBarTitle = editActionsBarTitle;
	}

	public String getAdvSearchEngine() {
		return advSearchEngine;
	}

	/**
	 * @jsp.attribute
	 * @param advSearchEngine
	 *            The advSearchEngine to set.
	 */
	public void setAdvSearchEngine(String advSearchEngine) {
		this.advSearchEngine = advSearchEngine;
	}

	/**
	 * 
	 * @param indentMargin
	 *            The indentMargin to set.
	 */
	public void setIndentMargin(String indentMargin) {
		this.indentMargin = indentMargin;
	}

	public void setAllowSelectAll(String allowSelectAll) {
		this.allowSelectAll = allowSelectAll;
	}

	public String getAllowSelectAll() {
		return allowSelectAll;
	}

	/**
	 * @jsp.attribute required="false"
	 */
	public void setIsCentered(String isCentered) {
		this.isCentered = isCentered;
	}

	public String getIsCentered() {
		return isCentered;
	}

	public void setWithSettings(String withSettings) {
		this.withSettings = withSettings;
	}

	public String getWithSettings() {
		return withSettings;
	}

	/**
	 * Null until doStartTag runs for this instance.
	 */
	public Map<String, SecurityVO> getSecFieldsMap() {
		return secFieldsMap;
	}

	public String getUserCode() {
		return userCode;
	}
}
