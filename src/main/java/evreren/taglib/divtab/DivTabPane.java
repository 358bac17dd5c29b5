/*
 * A JSP tag that renders a tabbed pane as HTML, combining a row of tab buttons with a stack of
 * hidden content panels. doStartTag creates two buffers, loads the security map and session
 * dictionary, writes the loader scripts and opens the buttons table. addTab must run between start
 * and end tag, since it appends to both buffers. doEndTag closes the buttons row, puts the
 * collected divs in a second row, adds the initDivTab call, prints everything and clears the
 * per-use fields.
 */
package evreren.taglib.divtab;

import com.evreren.common.util.CBCHelper;
import com.evreren.tns.bo.util.DictionaryMgrBO;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.StringUtil;
import evreren.util.logging.Log;

public class DivTabPane extends TagSupport {
	static Log log = Log.getInstance();
	/**
	 * Holds the outer table and button cells; it is null outside a start/end pair, so calling
	 * addTab then throws a NullPointerException.
	 */
	private StringBuffer sb = null;

	/**
	 * Collects one panel div per tab, which doEndTag inserts below the buttons.
	 */
	private StringBuffer sbDivs = null;

	private String id;
	
	private String useDefaultCss = "true"; 
	
	/**
	 * Security entries from CBCHelper.getSecurity for this pane id; when null, canShow allows
	 * every tab.
	 */
	private HashMap secMap = null;

	private int tabsCount = 0;

	public static final long serialVersionUID = 6;

	/**
	 * constructor
	 */
	public DivTabPane() {
		super();
	}

	DictionaryMgrBO dict = null;

	/**
	 * Starts the tab pane: loads security and dictionary, writes the scripts
	 * and the opening of the tab buttons table.
	 */
	public int doStartTag() throws JspException {
		sb = new StringBuffer(1024);
		sbDivs = new StringBuffer(1024);
		secMap = CBCHelper.getSecurity(id, pageContext.getRequest());
		// May be null, in which case translate returns labels unchanged.
		dict = (DictionaryMgrBO)pageContext.getSession().getAttribute("dictTNS");
		
		sb.append ("<script>\n");
		String multiLang = "";
		SoftSolForm formElt = (SoftSolForm)findAncestorWithClass(this,
				SoftSolForm.class);
		// Without an enclosing SoftSolForm, multi-language loading is passed as "false".
		if (formElt == null) {
			multiLang = "false";
		}else {
			multiLang = formElt.getMultiLang();	
		}
		RootUtil.getTopWindowLoadScript (sb, pageContext, "false", multiLang);
		sb.append ("var topWindowRef = getTopWindow();\n");
		sb.append ("</script>\n");
		RootUtil.showAlertMsg(sb, pageContext);
		sb.append ("<script>topWindowRef._loadScript(document, " +
				"self, 'divTab', 'divTab');</script>\n");

		sb.append("<table id='" + HtmlUtils.htmlEscape(id) + "_tab' width='100%'"
				+ " class='mainTbl' " +
				"height='100%' border='0' cellpadding='0' cellspacing='0' "
				+ "style='table-layout:fixed'>");
		sb.append("  <tr height='20px'>");
		sb.append("   <td style='height:25px' align='left' valign='bottom'>");
		sb
				.append("     <table border='0' height='17px' cellpadding='0' cellspacing='0'>");
		sb.append("      <tr>");
		sb.append("       <td width='5px'>&nbsp;</td>");

		// The body is evaluated so that tabs can be added before doEndTag closes the markup.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Closes the tab buttons table, appends the tab divs and writes the whole
	 * pane to the page.
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		try {
			sb.append("   <td width='5px'>&nbsp;</td>");
			sb.append("   </tr>");
			sb.append("  </table>");// end of tab buttons table
			sb.append(" </td>");
			sb.append(" </tr>");
			sb.append(" <tr>");
			sb.append("  <td height='100%'>");
			sb.append(sbDivs);// put the divs
			sb.append("  </td>");
			sb.append(" </tr>");
			sb.append("</table>\n");// end of table
			// topWindowRef is the variable defined by the script written in doStartTag.
			sb.append("<script>initDivTab('" + HtmlUtils.htmlEscape(id) + "', " +
					"topWindowRef, '"+HtmlUtils.htmlEscape(useDefaultCss)+"');</script>\n");
			
			out.print(sb);
		} catch (Exception e) {
			// Write errors are only logged; the fields below are still cleared.
			log.error(e, "error in function:doEndTag class:SoftSolTabPane");

		}

		// Resetting lets a reused handler start clean, because doStartTag rebuilds the buffers;
		// useDefaultCss and dict are not reset and keep their values.
		sb = null;
		sbDivs = null;
		id = null;
		secMap = null;

		return EVAL_PAGE;
	}

	/**
	 * Allows the tab when there is no security map or no menuVar; otherwise only when menuVar is a
	 * key, e.g. a map with "A" gives false for "B".
	 */
	public boolean canShow(String menuVar) {
		boolean ok = true;
		if (secMap != null) {
			if (menuVar != null) {
				ok = secMap.get(menuVar) != null;
			}
		}
		return ok;
	}
	
	/**
	 * Falls back to the label when the dictionary or menuVar is missing, when translation throws,
	 * or when the result is null or empty.
	 */
	public String translate (String label, String menuVar) {
		String tns = null;
		if (dict != null && menuVar != null) {
			try {
				tns = dict.translate (label, menuVar);
			} catch (Exception e) {
				log.error ("Error in translating text of menuvar=" + menuVar);					
			}
		}
		return (tns == null || tns.equals("")?label:tns);
	}

	public void addTab(String id, String menuVar, String text, String content,
			String onLooseSelection, String tabIndex) {
		tabsCount++;
		String tabIndexStr = null;

		sb.append("<td class='tab' valign='bottom'>"); // tab for button style

		sb
				.append(" <button type='button' id='" + HtmlUtils.htmlEscape(id)
						+ "' " + HtmlUtils.htmlEscape(tabIndexStr) + " ");
		if (onLooseSelection != null) {
			sb.append(" onLooseSelection='" + HtmlUtils.htmlEscape(onLooseSelection) + "' ");
		}
		// The tabindex attribute is written only for a non-empty value.
		if (StringUtil.nullToEmpty(tabIndex).length() > 0) {
			sb.append(" tabindex='" + HtmlUtils.htmlEscape(tabIndex) + "' ");
		}

		sb.append("\t>")
		.append(HtmlUtils.htmlEscape(translate(text, menuVar)))
		.append("</button>");
		sb.append("</td>\n");// tab for button style

		// The panel id is the button id plus "_div", and every panel starts hidden with
		// display:none.
		sbDivs.append("<div id='" + HtmlUtils.htmlEscape(id) + "_div' divTabContainer='true'"
				+ " class='displayPane' ");
		sbDivs.append(" style='display:none;width:100%;height:100%;padding:0px'"
				+ " >"); // init of div
		sbDivs
				.append("<table width='100%' height='100%' border='0' cellpadding='0' "
						+ "cellspacing='0' style='border:none'>");
		sbDivs.append("<tr>");
		sbDivs.append("<td height='100%' style='border:none' align='left' valign='top'>");
		// Content is appended without escaping, so it is inserted as markup.
		sbDivs.append(content);// put the content
		sbDivs.append("</td>");// end of td
		sbDivs.append("</tr>");// end of tr
		sbDivs.append("</table>");// end of table of div
		sbDivs.append("</div>\n");// end of div
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUseDefaultCss() {
		return useDefaultCss;
	}

	public void setUseDefaultCss(String useDefaultCss) {
		this.useDefaultCss = useDefaultCss;
	}

}
