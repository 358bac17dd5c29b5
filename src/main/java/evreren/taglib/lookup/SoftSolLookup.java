/*
 * Renders a JSP custom tag as a client-side lookup widget. The container calls the setters first,
 * so the attributes are in place before doStartTag runs. doEndTag then writes a DIV that carries
 * the attributes, followed by a script block. That script creates the lookup object through the
 * top window, sets its properties, and defines data-fetch and event-handler functions. An event
 * value such as "modal:/path[...]" is parsed twice: constructEventScript writes the handler name
 * into the DIV, and genEventScript writes the function with that same
 * load_<event>_<lookupId>_<type> name. The dictionary cache and the security fields are filled
 * during rendering, and dict is reset at each start tag.
 */
package evreren.taglib.lookup;

import com.evreren.common.util.CBCHelper;
import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;

import java.util.HashMap;
import java.util.Map;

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

public class SoftSolLookup extends TagSupport  
{
	/**
	 * One logger shared by every instance of the tag.
	 */
	static Log log = Log.getInstance();

	/**
	 * The String fields below are tag attribute values. Several of them are written into the
	 * script without quotes, so they must be JavaScript literals such as true or false.
	 */
	protected String lookupName;
	protected String lookupWidth;
	protected String lookupHeight;
	/**
	 * Defaults to "true". buildHTMLDiv restores it to "true" if a null is set, so the DIV always
	 * carries useDefaultCSS.
	 */
	protected String useDefaultCSS = "true";
	protected String onValidate;
	protected String dataSource;
	protected String onSelectionClick;
	protected String onAfterLookupLoad;
	protected String onBeforeLookupLoad;
	protected String onAfterSearch;
	protected String lookupTitle;
	protected String lookupId;
	protected String lookupVarName;
	protected String inComponentObject;
	protected String enableSearch;
	protected String enableMoreSearch;
	protected String parameter;
	protected String menuVar;
	protected String defaultFilter;
	/**
	 * Written unquoted as the hideCheckbox property, so the default "false" becomes a JavaScript
	 * boolean.
	 */
	protected String hideCheckbox = "false";
	/**
	 * Written unquoted as the validate property of the lookup object.
	 */
	protected String validate = "true";
	protected String onOpenClose;
	protected String onNodeClick;
	protected String onNodeDbClick;
	protected String onChkClick;
	protected String allowColumnConfig = "false";
	protected String selectionList;
	protected String exclusionList;
	protected String disabledRows;
	protected String disableAll;
	protected String legend;
	protected String onAdd;
	protected String alignFlipper;
	protected String unloadAlert;
	protected String toolBarAlign;
	protected String predictNBPages;
	protected String onLinkClick;
	protected String menuVarList;
	protected String searchDescription;
	protected String toolBarLocation;
	protected String searchFeatures;
	protected String addButtonMenuVar;
	/**
	 * Written unquoted into the script whenever it is non-null, which the default "false" ensures.
	 */
	protected String allowReturnDefaultIds = "false";
	/**
	 * Only the exact string "false" turns managePredictNbPages off in buildPostScript.
	 */
	protected String managePredictNbPages = "true";
	protected String doNotUseDialog = "false";
	protected String onBeforeOpenClose;
	protected String editActionsBarTitle;
	protected String editActionsTitle;

	/**
	 * Filled by CBCHelper.getSecurity for this lookupId during buildHTMLDiv.
	 */
	private HashMap secMap = null;
	/**
	 * Derived from secMap and addButtonMenuVar. Its canAdd decides whether the onAdd attribute is
	 * written.
	 */
	protected SecurityVO secVO = null;

	// grid specific
	protected String gridStyle = "0";
	/**
	 * Embedded inside a double-quoted JavaScript string by buildXmlHeadsScript, so it must hold no
	 * raw double quotes or line breaks.
	 */
	protected String xHeads;
	protected String allowContext;
	protected String allowFlip;
	protected String decimalSepa;
	protected String groupSepa;
	protected String dateMask;
	protected String allowRowHilite;
	protected String dataActionType;
	/**
	 * Overwritten on every render, from the session when that attribute exists and otherwise from
	 * CommonParam.
	 */
	protected String frmPositioning;
	/**
	 * Written as a boolean property for grid lookups only.
	 */
	protected boolean springNumberFormat = false;
	/**
	 * Replaced by the security check in buildHTMLDiv on every render.
	 */
	protected boolean canAdd = true;
	//treeSpecific
	protected String startWithCode;
	protected String recursive;
	protected String selectFoundNode;
	protected String property;
	protected String treeStyle;
	protected String pIdProperty;
	protected String sizeProperty;
	protected String multiSelection;
	/**
	 * Read only when inComponentObject is "tree".
	 */
	protected String searchDataSource;
	protected String enableAlertPopup;
	protected String allowFrontSearch;
	protected String idProperty;

	/**
	 * Cached dictionary from the session attribute "dictTNS". doStartTag clears it so each
	 * rendering reloads it.
	 */
	protected DictionaryMgrBO dict = null;

	public String translate(String key, String menuVar)
	{

		// Loads the dictionary lazily on first use. A missing session attribute leaves dict null,
		// and the key is then returned untranslated.
		if (dict == null)
		{
			dict = (DictionaryMgrBO) pageContext.getSession().getAttribute("dictTNS");
		}

		// Returns the key unchanged when the dictionary, the key or menuVar is null. If
		// dict.translate throws, the error is only logged and the original key is still returned.
		if ((dict != null) && key != null && menuVar != null)
		{
			try
			{
				key = dict.translate(key, menuVar);
			}
			catch (Exception e)
			{
				log.error("Error in translating text of menuvar=" + menuVar);
			}
		}
		return key;
	}

	/**
	 * Process the start tag.
	 */
	public int doStartTag() throws JspException 
	{
		// A container may reuse tag handler instances, so the cached dictionary is dropped to
		// force a fresh read from the current session.
		dict = null;
	if ( log.isLoggable( 5 ) ) 
		log.entering();
    
		if ( log.isLoggable( 5 ) ) 
			log.exiting( "EVAL_BODY_INCLUDE" ); 
    
		// The tag body is evaluated into the page output before doEndTag runs, so any body content
		// appears ahead of the lookup markup.
		return EVAL_BODY_INCLUDE;
	}
	/**
	 * Process the end tag.
	*/
	public int doEndTag() throws JspTagException 
	{

		// The buffer starts at 1024 characters and grows as the DIV and script are appended.
		StringBuffer lookup = new StringBuffer(1024);
		// The DIV must be built first. It also runs the security check that sets secVO and canAdd,
		// and in the output the DIV precedes the script that refers to the same lookupId.
		buildHTMLDiv(lookup);
		buildPostScript(lookup);

		// RootUtil.showAlertMsg receives the finished buffer together with the page context.
		RootUtil.showAlertMsg(lookup, pageContext);

		JspWriter out = pageContext.getOut(); 
		// A write failure is only logged. EVAL_PAGE is still returned, so the rest of the page
		// keeps rendering.
		try 
		{
			out.println( lookup.toString() );
		}
		catch ( Exception ex ) 
		{
			log.error( ex, "Error in Lookup TLD doEndTag" );  
		}
	return EVAL_PAGE;
	}

	    /**
	     * generate the detailed script for each event (String & Modal)
	     * 
	     * @param  s  the StringBuffer that is being built for the HTML code generation
	     * @param  event  the current event
	     * @param  eventVal  the value of the event
	     * 
	     * @throws JspTagException
	     */
	private void genEventScript(StringBuffer s, String event, String eventVal) throws JspTagException 
	{

		// A null value produces no function. This keeps genEventScript in step with
		// constructEventScript, which also writes nothing for null.
		if (eventVal == null) return;

		String tmp = eventVal;

		// Everything from the first "[" onward is dropped before the type is parsed. The full
		// value is still passed on to getModalFeatures and getSetCellValueScript.
		if (eventVal.indexOf("[") > -1)
		{
			tmp = eventVal.substring(0, eventVal.indexOf("["));
		}

		// For "modal:/app/list.do[...]", tmp is "modal:/app/list.do", giving type "modal" and path
		// "/app/list.do". With no colon, path falls back to the whole original value. queryChar
		// becomes "&" when path already contains "?", otherwise "?".
		String[] eventSptil = tmp.split(":");
		String path = eventSptil.length > 1 ? eventSptil[1] : eventVal;
		String queryChar = (path.indexOf("?") == -1 ? "?" : "&");
		String type = null;
		String features = null;

		// A value made only of colons splits into an empty array, and this guard skips it.
		if (eventSptil.length > 0)
		{
			type = eventSptil[0];

			// For onValidate, only the component type produces a function here.
			if(event.equals("onValidate"))
			{
				if (type.equals("component"))
				{
					// The generated function returns at once when nothing was selected. It alerts
					// and stops for multi-selection lookups. Otherwise it runs the form or grid
					// assignment script, chosen at run time from lookupObj.compUsingLookup.
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_comp(retArray,execArray,sFilter,oFilter)\n").append("{\n");

					s.append(" if(!retArray || retArray.length == 0)return;\n")
					.append(" var lookupObj = ").append(HtmlUtils.htmlEscape(lookupVarName)).append(";\n")
					.append("var idFromArray = null, valueFromArray = null;\n")
					.append(" if(lookupObj.multiSelection)\n").append("{\n")
					.append("  alert(\"ERROR SoftSolLookup: Cant implement 'component' type event for multi-selection lookup\");\n").append("  return;\n").append("}\n")
					.append(" var compUsingLookup = lookupObj.compUsingLookup;\n") 
					.append(" if(compUsingLookup == 'form')\n").append(" {\n") 
					.append(getSetCellValueScript(eventVal, "form")).append(" }\n") 
					.append(" else if(compUsingLookup == 'grid')\n")
					.append(" {\n")
					.append(getSetCellValueScript(eventVal, "grid")).append(" }\n")
					.append("}\n");
				}
			}
			else if(event.equals("onNodeClick") || event.equals("onNodeDbClick"))
			{
				// Click and double-click share one template: the handler's id, name and pid
				// arguments are passed to the modal page as nodeId, nodeValue and nodeParentId.
				if (type.equals("modal"))
				{
					// The modal window features come from RootUtil.getModalFeatures, which is
					// given the event name and the full value including its bracket part.
					features = RootUtil.getModalFeatures(event, eventVal);
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal(id,name,pid)\n")
					.append("{\n").append("showSSModalDialog(\"").append(path).append(queryChar)
					.append("nodeId=\"+id+\"&nodeValue=\"+name+\"&nodeParentId=\"+pid")
					.append(",null,'").append(HtmlUtils.htmlEscape(features)).append("',").append(HtmlUtils.htmlEscape(lookupVarName)).append(".zWindow);\n")
					.append("\n}\n");
				}
			}
			else if(event.equals("onOpenClose"))
			{
				// Opening and closing a node forwards the node's status as an extra status query
				// parameter.
				if (type.equals("modal"))
				{
					features = RootUtil.getModalFeatures(event, eventVal);
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal(id,status,pid,name)\n")
					.append("{\n").append("showSSModalDialog(\"").append(path).append(queryChar)
					.append("nodeId=\"+id+\"&nodeValue=\"+name+\"&nodeParentId=\"+pid+\"&status=\"+status")
					.append(",null,'").append(HtmlUtils.htmlEscape(features)).append("',").append(HtmlUtils.htmlEscape(lookupVarName)).append(".zWindow);\n")
					.append("\n}\n");
				}
			}
			else if(event.equals("onBeforeOpenClose"))
			{
				// Uses the same template as onOpenClose, under its own function name, so the two
				// events can point to different pages.
				if (type.equals("modal"))
				{
					features = RootUtil.getModalFeatures(event, eventVal);
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal(id,status,pid,name)\n")
					.append("{\n").append("showSSModalDialog(\"").append(path).append(queryChar)
					.append("nodeId=\"+id+\"&nodeValue=\"+name+\"&nodeParentId=\"+pid+\"&status=\"+status")
					.append(",null,'").append(HtmlUtils.htmlEscape(features)).append("',").append(HtmlUtils.htmlEscape(lookupVarName)).append(".zWindow);\n")
					.append("\n}\n");
				}
			}			
			else if(event.equals("onCancel"))
			{
				// This handler takes no arguments. Its URL ends with the bare "?" or "&"
				// separator.
				if (type.equals("modal"))
				{
					features = RootUtil.getModalFeatures(event, eventVal);
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal()\n")
					.append("{")
					.append("showSSModalDialog(\"").append(path).append(queryChar).append("\"")								
					.append(",null,'").append(HtmlUtils.htmlEscape(features)).append("',").append(lookupVarName).append(".zWindow);\n")
					.append("\n}\n");
				}
			}
			else if(event.equals("onChkClick"))
			{
				// The arguments arrive in the order id, name, status, pid. The checkbox state is
				// sent as chkValue.
				if (type.equals("modal"))
				{
					features = RootUtil.getModalFeatures(event, eventVal);
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal(id,name,status,pid)\n")
					.append("{")
					.append("showSSModalDialog(\"").append(path).append(queryChar).append("nodeId=\"+id+\"&nodeValue=\"+name+\"&chkValue=\"+status+\"&nodeParentId=\"+pid")
					.append(",null,'").append(HtmlUtils.htmlEscape(features)).append("',").append(HtmlUtils.htmlEscape(lookupVarName)).append(".zWindow);\n")
					.append("\n}\n");
				}
			}
			else if(event.equals("onLinkClick"))
			{
				// The grid row index is converted into a row id through inCompObj.getRowId.
				// paramStr is appended right after the colId value, so any extra parameters it
				// carries need their own leading "&".
				if (type.equals("modal"))
				{
					features = RootUtil.getModalFeatures(event, eventVal);
					s.append("function load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal(rIndex,colId,valObj,paramStr)\n")
					.append("{\n")
					.append("var rowId = ").append(HtmlUtils.htmlEscape(lookupVarName)).append(".inCompObj.getRowId(rIndex);\n") 
					.append("showSSModalDialog(\"").append(path).append(queryChar).append("rowId=\"+rowId+\"&colId=\"+colId+paramStr")
					.append(",null,'").append(HtmlUtils.htmlEscape(features)).append("', ").append(HtmlUtils.htmlEscape(lookupVarName)).append(".zWindow);\n").append("\n}\n");
				}	
			}
		}
	}
/** 
 * construct the fast script from a string value (String & Modal)
 * 
 * @param  sb  the StringBuffer that is being built for the HTML code generation
 * @param  event  the current event
 * @param  eventVal  the value of the event
 */
private void constructEventScript(StringBuffer sb, String event, String eventVal)
{
	// Writes one event attribute on the DIV. For example, "javascript:doIt" gives
	// onValidate='doIt', "component:..." gives onValidate='load_onValidate_<id>_comp', and
	// "modal:..." gives the matching _modal name. Any other type gives a _frm name, and a value
	// without a colon is written escaped as it stands. With "javascript:", only the text between
	// the first and second colons is used.
	if (eventVal == null)return;

	//On cherche d abord le premier caractere '[' pour voir si on a des parametres additionnels
	eventVal = eventVal.indexOf("[") > -1 ? eventVal.substring(0, eventVal.indexOf("[")) : eventVal;

	//Si la chaine contient ':' elle commence par un type (javascript, component, modal...)
	if (eventVal.indexOf(":") > -1)
	{
		String[] splitEv = eventVal.split(":");
		String type = splitEv[0].toLowerCase();

		if (type.equals("javascript"))
			sb.append(" ").append(event).append("='").append(splitEv[1]).append("'");
		else if (type.equals("component"))
			sb.append(" ").append(event).append("='load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_comp'");
		else if (type.equals("modal"))
			sb.append(" ").append(event).append("='load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_modal'");
		else
			sb.append(" ").append(event).append("='load_").append(event).append("_").append(HtmlUtils.htmlEscape(lookupId)).append("_frm'");
	}
	else //simple chargement de l event avec son parametre
		sb.append(" ").append(event).append("='").append(HtmlUtils.htmlEscape(eventVal)).append("'");
}
/**
 * get the script to manage the component linked to the lookup
 * 
 * @param  eventVal  the value of the event
 * @param  comp  the value of the component (Can be a Grid or a Form)
 * 
 * @return String
 */
private String  getSetCellValueScript(String eventVal, String comp)
{
	// Parses the part after the first colon as comma-separated items shaped like
	// name[id:X][value:Y][event:Z]. For example, "component:CODE[id:cd][value:lbl][event:true]"
	// gives eltName "CODE", zId "cd", zValue "lbl" and zEvent "true". Each item becomes one
	// setCellValue call that reads from the first selected row.
	String zId = null;
	String zValue = null;
	String zEvent = null;
	String attValue = null;
	String eltName = null;

	//Supprimer les premiers caracteres jusqu'au premier ':'
	String eventValToParse = eventVal.substring(eventVal.indexOf(":") + 1, eventVal.length());

	//On obtient les elements a mettre a jour
	String[] compElts = eventValToParse.split(",");

	int indexOfId = 0;
	int indexOfValue = 0;
	int indexOfEvent = 0;

	StringBuffer sb = new StringBuffer(512);

	try
	{
		for (int i = 0; i < compElts.length; i++)
		{
			// Spaces are removed first, so "[id: cd]" is read as "cd".
			attValue = compElts[i].replaceAll(" ", "");
			//Recuperation de l attribut de l'objet
			eltName = attValue.substring(0, attValue.indexOf("["));

			// If an item lacks "[", "id:", "value:" or "event:", a substring call throws. The
			// catch below logs it and returns only the assignments built before that item.
			indexOfId = attValue.indexOf("id:");
			indexOfValue = attValue.indexOf("value:");
			indexOfEvent = attValue.indexOf("event:");
			//recuperation de l id
			zId = attValue.substring(indexOfId, attValue.indexOf("]", indexOfId));
			// Keeps only the text after the colon, so "id:cd" becomes "cd".
			zId = zId.substring(zId.indexOf(":") + 1, zId.length());

			//recuperation de la value 
			zValue = attValue.substring(indexOfValue, attValue.indexOf("]", indexOfValue));
			zValue = zValue.substring(zValue.indexOf(":") + 1, zValue.length());

			//recuperation de l event
			zEvent = attValue.substring(indexOfEvent, attValue.indexOf("]", indexOfEvent));
			zEvent = zEvent.substring(zEvent.indexOf(":") + 1, zEvent.length());

			sb.append("\n");

			// An empty id, as in "[id:]", makes the generated code pass a null id to setCellValue.
			if (zId.equals(""))
			{
				sb.append("idFromArray = null;\n");
			}
			else
			{
				sb.append("idFromArray = retArray[0][\"").append(HtmlUtils.htmlEscape(zId)).append("\"];\n");
			}
			// The value key is written unescaped into a bracketed property lookup on retArray[0].
			sb.append("valueFromArray = retArray[0][\"").append(zValue).append("\"];\n");

			// If the selected row has no such value, the generated function alerts and returns,
			// which also skips every item that follows.
			sb.append("if(valueFromArray == null || typeof(valueFromArray) == \"undefined\")"); sb.append("{\n"); sb.append(" alert(\"ERROR SoftSolLookup: Invalid value value[\"+valueFromArray+\"]\");\n"); sb.append(" return;\n");
			sb.append("}\n");


			// Form components are addressed by element name alone. Grid components also receive
			// lastRowSeled as the target row. zEvent is inserted as a raw JavaScript argument.
			if (comp.equals("form"))
				sb.append(" lookupObj.linkedToCompIns.setCellValue(").append("'")
				.append(HtmlUtils.htmlEscape(eltName)).append("'")
				.append(",{id:idFromArray,value:valueFromArray},")
				.append(zEvent)
				.append(");\n");
			else
				sb.append(" lookupObj.linkedToCompIns.setCellValue(").append("lookupObj.linkedToCompIns.lastRowSeled,").append("'")
				.append(HtmlUtils.htmlEscape(eltName)).append("'")
				.append(",{id:idFromArray,value:valueFromArray},")
				.append(zEvent)
				.append(");\n");
		}
	}
	catch (Exception e)
	{
		log.error(e, "Error in constructing SetCellValue script methods");
	}

	return sb.toString();
}
/** 
 * Build the div generated for the lookup
 * 
 * @param  sb  the StringBuffer that is being built for the HTML code generation
 * 
 * @throws JspTagException
 */
private void buildHTMLDiv(StringBuffer sb) throws JspTagException 
{
	// Every attribute value is single-quoted. Most are HTML-escaped; lookupWidth and lookupHeight
	// are copied verbatim.
	sb.append("<DIV ");
	sb.append(" id='").append(HtmlUtils.htmlEscape(lookupId)).append("' ");
	sb.append(" lookupVarName='").append(HtmlUtils.htmlEscape(lookupVarName)).append("' ");

	if (lookupName != null) sb.append(" lookupName='").append(HtmlUtils.htmlEscape(lookupName)).append("' ");
	if (lookupWidth != null) sb.append(" lookupWidth='").append(lookupWidth).append("' ");
	if (lookupHeight != null) sb.append(" lookupHeight='").append(lookupHeight).append("' ");

	if (useDefaultCSS != null) 
		sb.append(" useDefaultCSS='").append(HtmlUtils.htmlEscape(useDefaultCSS)).append("' ");
	else {
		useDefaultCSS = "true";
		sb.append(" useDefaultCSS='").append(HtmlUtils.htmlEscape(useDefaultCSS)).append("' ");
	}

	// Security check for the add button
	secMap = CBCHelper.getSecurity(lookupId, pageContext.getRequest());
	secVO = RootUtil.getSecurityVO(secMap, addButtonMenuVar);
	canAdd = secVO.canAdd();
	if (onAdd != null && canAdd)
	{
		String tmp;
		// onAdd is parsed like the other events. "javascript:addRow" gives
		// eval(objThis.ownerWin.addRow(parent.window)), and "modal:/p.do" calls
		// parent.objFrm.openAddModal with the path and features. Any other typed value writes
		// nothing, and a bare name gives eval(objThis.ownerWin.<name>()).
		tmp = onAdd.indexOf("[") > -1 ? onAdd.substring(0, onAdd.indexOf("[")) : onAdd;

		String[] eventSptil = tmp.split(":");

		if (eventSptil.length > 1)
		{


			String features = RootUtil.getModalFeatures("onAdd", onAdd);
			String path = eventSptil[1];
			String type = eventSptil[0].toLowerCase();

			if (type.equals("javascript"))
				sb.append(" onAdd='eval(objThis.ownerWin.").append(path).append("(parent.window))'");

			else if (type.equals("modal"))
				sb.append(" onAdd='parent.objFrm.openAddModal(\"").append(path).append("\", \"").append(HtmlUtils.htmlEscape(features)).append("\")'");
		}
		else
			sb.append(" onAdd='eval(objThis.ownerWin.").append(eventSptil[0]).append("())'");
	}

	// A null event is skipped. onAfterLookupLoad, onBeforeLookupLoad and onAfterSearch have no
	// matching genEventScript call, so a typed value other than javascript: names a function this
	// class does not write.
	constructEventScript(sb, "onValidate", onValidate);
	constructEventScript(sb, "onOpenClose", onOpenClose);
	constructEventScript(sb, "onBeforeOpenClose", onBeforeOpenClose);
	constructEventScript(sb, "onNodeDbClick", onNodeDbClick);
	constructEventScript(sb, "onNodeClick", onNodeClick);
	constructEventScript(sb, "onChkClick", onChkClick);
	constructEventScript(sb, "onAfterLookupLoad", onAfterLookupLoad);
	constructEventScript(sb, "onBeforeLookupLoad", onBeforeLookupLoad);
	constructEventScript(sb, "onLinkClick", onLinkClick);
	constructEventScript(sb, "onAfterSearch", onAfterSearch);


	// The remaining optional attributes are written, escaped, only when set.
	if  (idProperty != null)
		sb.append(" idProperty='").append(HtmlUtils.htmlEscape(idProperty)).append("' ");
	if  (treeStyle != null)
		sb.append(" treeStyle='").append(HtmlUtils.htmlEscape(treeStyle)).append("' ");

	if (lookupTitle != null) sb.append(" lookupTitle='").append(HtmlUtils.htmlEscape(lookupTitle)).append("' ");
	if (onSelectionClick != null) sb.append(" onSelectionClick='").append(HtmlUtils.htmlEscape(onSelectionClick)).append("' ");
	if (defaultFilter != null) sb.append(" defaultFilter='").append(HtmlUtils.htmlEscape(defaultFilter)).append("' ");
	if  (menuVar != null) sb.append(" menuVar='").append(HtmlUtils.htmlEscape(menuVar)).append("' ");
		if  (startWithCode != null)
			sb.append(" startWithCode='").append(HtmlUtils.htmlEscape(startWithCode)).append("' ");
		if  (recursive != null)
			sb.append(" recursive='").append(HtmlUtils.htmlEscape(recursive)).append("' ");
		if  (selectFoundNode != null)
			sb.append(" selectFoundNode='").append(HtmlUtils.htmlEscape(selectFoundNode)).append("' ");
		if  (property != null)
			sb.append(" property='").append(HtmlUtils.htmlEscape(property)).append("' ");
		if  (pIdProperty != null)
			sb.append(" pIdProperty='").append(HtmlUtils.htmlEscape(pIdProperty)).append("' ");
		if  (sizeProperty != null)
			sb.append(" sizeProperty='").append(HtmlUtils.htmlEscape(sizeProperty)).append("' ");
		if  (multiSelection != null)
			sb.append(" multiSelection='").append(HtmlUtils.htmlEscape(multiSelection)).append("' ");
		if  (enableAlertPopup != null)
			sb.append(" enableAlertPopup='").append(HtmlUtils.htmlEscape(enableAlertPopup)).append("' ");
		if  (allowFrontSearch != null)
			sb.append(" allowFrontSearch='").append(HtmlUtils.htmlEscape(allowFrontSearch)).append("' ");


		// The DIV is closed empty.
		sb.append("></DIV>");
	}

	public Map<String, CommonFormatCO> getFormats()
	{
		// Reads the user's number and date formats from the session attribute "userNbFormats". The
		// method returns null when the attribute is absent.
		@SuppressWarnings("unchecked")
		Map<String, CommonFormatCO> numFormatObj = (Map<String, CommonFormatCO>) pageContext.getSession().getAttribute("userNbFormats");
		if ( log.isLoggable( 2 ) ) 
			log.info(numFormatObj + " value loaded from USM in Grid");
		return (numFormatObj != null) ? numFormatObj : null;
	}	
	/** 
	 * Build the script generated for the lookup
	 * 
	 * @param  sb  the StringBuffer that is being built for the HTML code generation 
	 */
	private void buildPostScript(StringBuffer sb) throws JspTagException 
	{
		// This value serves as the default for predictNBPages and as one of the two switches for
		// managePredictNbPages.
		String usmPrdtNbPages = CommonParam.loadGridTotalPages();

		sb.append("<script>\n");  

		// The variable is declared as null first and assigned only after the top-window loader
		// script has been appended.
		sb.append(" var ").append(HtmlUtils.htmlEscape(lookupVarName)).append(" = null;\n");



		String multiLang = "";

		// The multi-language flag comes from the nearest enclosing SoftSolForm tag. Outside such a
		// form it is "false".
		Object formElt = findAncestorWithClass(this, SoftSolForm.class);
		if (formElt == null) multiLang = "false";
		else multiLang = ((SoftSolForm)formElt).getMultiLang();

		// The lines that follow call getTopWindow, initBrowser, _loadScript and getSSLookup.
		// getSSLookup receives the lookupId and inComponentObject and returns the object stored in
		// the lookup variable.
		RootUtil.getTopWindowLoadScript(sb, pageContext, "false", multiLang);   

		sb.append("var topWindowRef = getTopWindow(top);\n");
		sb.append("topWindowRef.initBrowser(document, self);\n");
		sb.append("topWindowRef._loadScript(document, self, 'lookup', 'lookupExtension');\n");
		sb.append(lookupVarName).append(" = topWindowRef.getSSLookup('").append(lookupId)
		.append("',document,self,'").append(inComponentObject).append("');\n");
		sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".softSolLibRef = topWindowRef;\n");
		sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".isTld = true;\n");

		//gestion du parametre USM : Form Position


		if (pageContext.getSession().getAttribute("5_430_17") != null)
		{
			// When the session attribute is present it wins. Otherwise
			// CommonParam.getOpenFormPosition supplies the value. Both branches store it in
			// frmPositioning and emit it quoted.
			frmPositioning = (String) pageContext.getSession().getAttribute("5_430_17");
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".frmPositioning = '").append(frmPositioning).append("';\n");
		}
		else
		{
			frmPositioning = String.valueOf(CommonParam.getOpenFormPosition());
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".frmPositioning = '").append(frmPositioning).append("';\n");
		}

		// Each list value is emitted as an escaped, double-quoted string, and only when set.
		if (selectionList != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".selectionList = \"").append(HtmlUtils.htmlEscape(selectionList)).append("\";\n");
		if (exclusionList != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".exclusionList = \"").append(HtmlUtils.htmlEscape(exclusionList)).append("\";\n");
		if (disabledRows != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".disabledRows = \"").append(HtmlUtils.htmlEscape(disabledRows)).append("\";\n");
		if (disableAll != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".disableAll = \"").append(HtmlUtils.htmlEscape(disableAll)).append("\";\n");
		if (legend != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".legend = \"").append(HtmlUtils.htmlEscape(legend)).append("\";\n");
		// The description is translated with menuVar before it is escaped.
		if (searchDescription != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".searchDescription = \"").append(HtmlUtils.htmlEscape(translate(searchDescription, menuVar))).append("\";\n");
		// A null location is replaced by the CommonParam grid toolbar location. The replacement is
		// kept in the field.
		if(toolBarLocation == null)
			toolBarLocation = CommonParam.getGRID_TOOLBAR_LOC();
		if (toolBarLocation != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".toolBarLocation = \"").append(HtmlUtils.htmlEscape(toolBarLocation)).append("\";\n");
		if (searchFeatures != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".searchFeatures = \"").append(HtmlUtils.htmlEscape(searchFeatures)).append("\";\n");
		if (allowReturnDefaultIds != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".allowReturnDefaultIds = ").append(HtmlUtils.htmlEscape(allowReturnDefaultIds)).append(";\n");

		// The alert text is translated when set. Otherwise the property is explicitly set to null.
		if (unloadAlert != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".unloadAlert = '").append(HtmlUtils.htmlEscape(translate(unloadAlert, menuVar))).append("';\n");
		else
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".unloadAlert = null;\n");

		sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".hideCheckbox = ").append(HtmlUtils.htmlEscape(hideCheckbox)).append(";\n");
		sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".validate = ").append(HtmlUtils.htmlEscape(validate)).append(";\n");

		// dataSource must be non-null. "javascript:myFetch" yields "myFetch", because 11 is the
		// length of "javascript:". A value containing "." or "/" is treated as a URL, which
		// generates getLookupTableData_<id>. Any other value is taken as an existing function
		// name.
		int indexOfJS = dataSource.indexOf("javascript:");
		String ds = null;

		if (indexOfJS != -1)
			ds = dataSource.substring(indexOfJS + 11, dataSource.length());
		else if (dataSource.indexOf(".") > -1 || dataSource.indexOf("/") > -1)
		{
			ds = "getLookupTableData_" + HtmlUtils.htmlEscape(lookupId);
			buildDataSourceScript(sb);
		}
		else
			ds = dataSource;

		// A search source is used only for trees. It follows the same three-way rule, and a URL
		// generates getSearch_<id>. inComponentObject must be non-null whenever searchDataSource
		// is set.
		if (searchDataSource != null && inComponentObject.equals("tree"))
		{
			indexOfJS = searchDataSource.indexOf("javascript:");
			String searchDs = null;

			if (indexOfJS != -1)
				searchDs = searchDataSource.substring(indexOfJS + 11, searchDataSource.length());
			else if (searchDataSource.indexOf(".") > -1 || searchDataSource.indexOf("/") > -1)
			{
				searchDs = "getSearch_" + HtmlUtils.htmlEscape(lookupId);
				getSearchDataScript(sb);
			}
			else
				searchDs = searchDataSource;

			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".getSearch = '").append(searchDs).append("';\n");		
		}

		// dataSource holds the function name, while dataSourceAction always holds the raw
		// attribute value, even with a javascript: prefix.
		sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".dataSource = '").append(ds).append("';\n"); 
		String actionPath = null;

		actionPath = dataSource;

		sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".dataSourceAction = '").append(actionPath).append("';\n"); 

		if (enableSearch != null)
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".enableSearch = ").append(HtmlUtils.htmlEscape(enableSearch)).append(";\n");
		// inComponentObject must be non-null here. Values other than "grid" and "tree" skip both
		// branches.
		if ( inComponentObject.equals("grid") )
		{
			// The XML heads function is defined and then called right away, so xmlHeads holds a
			// parsed object rather than a function.
			buildXmlHeadsScript(sb);
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".xmlHeads = getLookupXml_").append(HtmlUtils.htmlEscape(lookupId)).append("();\n");  
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".springNumberFormat = ").append(springNumberFormat) .append(";\n");
			if (allowContext != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".allowContext = ").append(HtmlUtils.htmlEscape(allowContext)).append(";\n");

			if (gridStyle != null) 
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".gridStyle = ").append(HtmlUtils.htmlEscape(gridStyle)).append(";\n");   

			if (allowColumnConfig != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".allowColumnConfig = ").append(HtmlUtils.htmlEscape(allowColumnConfig)).append(";\n");  

			if (allowFlip != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".allowFlip = ").append(HtmlUtils.htmlEscape(allowFlip)).append(";\n");

			if (allowRowHilite != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".allowRowHilite = ").append(HtmlUtils.htmlEscape(allowRowHilite)).append(";\n");

			if (dataActionType != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".dataActionType = '").append(HtmlUtils.htmlEscape(dataActionType)).append("';\n");
			if (enableMoreSearch != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".enableMoreSearch = ").append(HtmlUtils.htmlEscape(enableMoreSearch)).append(";\n");
			if (editActionsBarTitle != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".editActionsBarTitle = '").append(HtmlUtils.htmlEscape(translate(editActionsBarTitle, menuVar))).append("';\n");
			if (editActionsTitle != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".editActionsTitle = '").append(HtmlUtils.htmlEscape(translate(editActionsTitle, menuVar))).append("';\n");			

			// When the session has a format map, its groupsepa, decimalsepa and dateMask entries
			// are all read. Empty values are left out of the script.
			Map<String, CommonFormatCO> mp = getFormats();

			if (mp != null)
			{
				// Each key must be present in the map, because getFormatValue is called on the
				// result without a null check.
				CommonFormatCO formatCO = mp.get("groupsepa");
				String value = StringUtil.nullToEmpty(formatCO.getFormatValue());
				if (!"".equals(value))
				{
					sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".groupSepa = \"").append(HtmlUtils.htmlEscape(value)).append("\";\n");
				}

				formatCO = mp.get("decimalsepa");
				value = StringUtil.nullToEmpty(formatCO.getFormatValue());
				if (!"".equals(value))
				{
					sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".decimalSepa = \"").append(HtmlUtils.htmlEscape(value)).append("\";\n");
				}

				formatCO = mp.get("dateMask");
				value = StringUtil.nullToEmpty(formatCO.getFormatValue());
				if (!"".equals(value))
				{
					sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".dateMask = \"").append(HtmlUtils.htmlEscape(value)).append("\";\n");
				}
			}

			// User related preferences in grid(ALIGNEMENT DES FLIPPER ACCORDEON..)
			if (alignFlipper != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".alignFlipper = \"").append(HtmlUtils.htmlEscape(alignFlipper)).append("\";\n"); 
			else
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".alignFlipper = \"").append(HtmlUtils.htmlEscape(CommonParam.getAlignFlipper())).append("\";\n");
			// As with alignFlipper above, a tag value wins and CommonParam supplies the default
			// otherwise.
			if (toolBarAlign != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".toolBarAlign = \"").append(HtmlUtils.htmlEscape(toolBarAlign)).append("\";\n");
			else
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".toolBarAlign = \"").append(HtmlUtils.htmlEscape(CommonParam.getToolBarAlign())).append("\";\n");
			// Without a tag value, the value loaded from CommonParam at the top of the method is
			// used.
			if (predictNBPages != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".predictNBPages = \"").append(HtmlUtils.htmlEscape(predictNBPages)).append("\";\n"); 
			else
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".predictNBPages = \"").append(HtmlUtils.htmlEscape(usmPrdtNbPages)).append("\";\n"); 
			// Preferences come from the request attribute named lookupName plus "_prf". A missing
			// or blank value becomes an empty <lstPrefs></lstPrefs> document.
			ServletRequest request = pageContext.getRequest();
			String prefXml = (String)request.getAttribute(lookupName+"_prf");
			if(prefXml == null || prefXml.trim().equals(""))
				prefXml = "<lstPrefs></lstPrefs>";
			else
				prefXml = prefXml.replaceAll("\"", "'").replaceAll("\n"," ").replaceAll("\r", ""); 			
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".preferencesXml = \"").append(prefXml).append("\";\n"); 
		}
		else if (inComponentObject.equals("tree"))
		{
			// Tree lookups add only allowFrontSearch here; their search source was handled
			// earlier.
			if (allowFrontSearch != null)
				sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".allowFrontSearch = ").append(HtmlUtils.htmlEscape(allowFrontSearch)).append(";\n"); 
		}



		// These handler functions are defined inside the same script block. Their names match the
		// attributes written into the DIV by constructEventScript.
		genEventScript(sb, "onValidate", onValidate);
		genEventScript(sb, "onOpenClose", onOpenClose);
		genEventScript(sb, "onBeforeOpenClose", onBeforeOpenClose);
		genEventScript(sb, "onNodeClick", onNodeClick);
		genEventScript(sb, "onNodeDbClick", onNodeDbClick);
		genEventScript(sb, "onChkClick", onChkClick);
		genEventScript(sb, "onLinkClick", onLinkClick);
		
		// Both switches must differ from "false". For example, "true" and the default "true" give
		// true, "true" and "false" give false, and a null CommonParam value counts as not "false".
		if( (!"false".equals(usmPrdtNbPages)) && (!"false".equals(managePredictNbPages)) )
		{
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".managePredictNbPages = true;\n"); 
		}
		else
		{
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".managePredictNbPages = false;\n"); 
		}
		sb.append("</script>\n"); 
	} 
	/** 
	 * Build the datasource generated function
	 * 
	 * @param  sb  the StringBuffer that is being built for the HTML code generation 
	 */
	private void buildDataSourceScript(StringBuffer sb) 
	{
		// Grid functions receive paging, sorting and search arguments. Tree functions receive the
		// node id, the context, the parent id and a first-load flag.
		if ( inComponentObject.equals("grid") )
		{
			sb.append("function getLookupTableData_").append(HtmlUtils.htmlEscape(lookupId)) .append("(params, flip, nbRec, lstSort,lstSearch, xHeads, forSel)\n"); 
		}
		else
		{
			sb.append("function getLookupTableData_").append(HtmlUtils.htmlEscape(lookupId)) .append("(nodeId,context,pId,isFirstLoad)\n");
		}
		sb.append("{\n"); 
		// dataSource is copied verbatim into a single-quoted JavaScript string.
		sb.append("var srcFile = '").append(dataSource).append("';\n");
		sb.append("var qChar = (srcFile.indexOf('?') == -1) ? '?' : '&' ;\n"); 

		if (inComponentObject.equals("grid"))
		{
			// Grids append "?dummy=" only when the URL has no query yet. Their real parameters go
			// in the POST body.
			sb.append("srcFile += (srcFile.indexOf('?') == -1) ? '?dummy=' : '';\n");
		}
		else
		{
			// Trees put the action, the start node and an optional parent id in the URL. Each call
			// asks for the children of nodeId.
			sb.append("srcFile += qChar + 'actionType=getNodes&startCode=' + nodeId;\n"); 
			sb.append("srcFile += (pId != null) ? '&parentId='+pId : '' ;\n");
		}
		sb.append("var extraUserParameters = '';\n");


		// When parameter is set, the generated function recomputes the user parameters on every
		// call with getLookupParameterVal. It stores them on the lookup object and appends them to
		// the request body.
		if (parameter != null)
		{  
			sb.append(HtmlUtils.htmlEscape(lookupVarName)).append(".parameters = getLookupParameterVal('").append(HtmlUtils.htmlEscape(parameter))
			.append("',").append(HtmlUtils.htmlEscape(lookupVarName)).append(");\n");

			sb.append("extraUserParameters  = ").append(HtmlUtils.htmlEscape(lookupVarName)).append(".parameters ;\n");
		}

		sb.append("var xmlObj = new SoftSolHTTPObj();\n") ; 
		// The false argument makes the request synchronous, so the function can return the
		// response directly.
		sb.append("xmlObj.open(\"POST\", srcFile,false);\n"); 
		sb.append("xmlObj.setRequestHeader(\"Content-Type\", \"application/x-www-form-urlencoded\");\n");
		if (inComponentObject.equals("grid"))
			sb.append("xmlObj.send(\"xHeads=\"+xHeads.xml + extraUserParameters + params);\n");
		else
		{
			// isFirstLoad is reused as a string, so it always sends either "&isFirstLoad=true" or
			// "&isFirstLoad=false".
			sb.append("isFirstLoad = \"&isFirstLoad=\" + (isFirstLoad==true);\n"); 
			sb.append("xmlObj.send(\"treeContext=\"+context + extraUserParameters + isFirstLoad);\n");
		}
		sb.append("topWindowRef.resetTimer();\n");
		if (inComponentObject.equals("grid"))
		{
			// A grid call made for selection returns the raw text. Every other call returns the
			// parsed XML.
			sb.append("if(forSel)return xmlObj.responseText;\n"); 
		}
		sb.append("return xmlObj.responseXML;\n");
		sb.append("}\n");  
	}
	
		protected void getSearchDataScript(StringBuffer sb)
		{
			String s = "\n";
			String tmpPath = null;

			// The fragment mixes fixed and run-time parts. With searchDataSource "/s.do" and
			// startWithCode "A", it becomes "/s.do?actionType=getNodesSearch&filterValue=" +
			// filterStr + "&filterType=" + likeStr + "&startCode=A".
			tmpPath = "\"" + searchDataSource 
				+ (searchDataSource.indexOf("?") != -1 ? "&" : "?") 
				+ "actionType=getNodesSearch" 
				+ "&filterValue=\" + filterStr + \"" 
				+ "&filterType=\" + likeStr + \"" 
				+ "&startCode=" + startWithCode + "\"";


			// concat binds to the string literal before the + joins, so the pieces still join in
			// order.
			s = "  function getSearch_" + HtmlUtils.htmlEscape(lookupId) 
			+ "(filterStr,likeStr)\n"
			.concat("  { \n")
			.concat("\t\t var extraUserParameters =''; \n");

			if (parameter != null)
			{  
				s = s.concat("   extraUserParameters = getLookupParameterVal('").concat(HtmlUtils.htmlEscape(parameter))
				.concat("',").concat(HtmlUtils.htmlEscape(lookupVarName)).concat(");\n");				
			}

			// The extra user parameters are appended to the URL, and the POST is sent with an
			// empty body.
			s = s.concat("   var srcFile = " + tmpPath + " + extraUserParameters ;\n")
			.concat("   var xmlSearchObj = new SoftSolHTTPObj();\n")
			.concat("   xmlSearchObj.open(\"POST\", srcFile,false);\n")
			.concat("   xmlSearchObj.send(null);\n")
			.concat("   topWindowRef.resetTimer();\n")
			.concat("   return xmlSearchObj.responseXML;\n")
			.concat("  }\n");

			sb.append(s);
		}


	/** 
	 * Build the xml of the heads generated function
	 * 
	 * @param  sb  the StringBuffer that is being built for the HTML code generation 
	 */
	private void buildXmlHeadsScript(StringBuffer sb) 
	{
		// xHeads is embedded inside a double-quoted string and parsed into an XML object each time
		// the generated function runs. buildPostScript calls it once, for grids only.
		sb.append("function getLookupXml_").append(HtmlUtils.htmlEscape(lookupId)).append("()\n"); 
		sb.append("{\n"); 
		sb.append("var xmlStr = \"").append(xHeads).append("\";\n"); 
		sb.append("var xmlObj = new SoftSolXmlObj();\n");
		sb.append("xmlObj.loadXML(xmlStr);\n");

		sb.append("return xmlObj;\n");
		sb.append("}\n");
	} 
	/** 
	 * Sets the name that the modal window generates
	 * 
	 */
	public void setLookupName(String lookupName) 
	{
		this.lookupName = lookupName;
	}
	/** 
	 * Sets the width of the modal window generates
	 * 
	 */
	public void setLookupWidth(String lookupWidth) 
	{
		this.lookupWidth = lookupWidth;
	}
	/** 
	 * Sets the height of the modal window generates
	 * 
	 */
	public void setLookupHeight(String lookupHeight) 
	{
		this.lookupHeight = lookupHeight;
	} 
	/** 
	 * Sets the the CSS check box value
	 * 
	 */
	public void setUseDefaultCSS(String useDefaultCSS) 
	{
		// Setting null is allowed; rendering restores "true".
		this.useDefaultCSS = useDefaultCSS;
	}

	/** 
	 * Sets the the onValidate event value
	 * 
	 */
	public void setOnValidate(String onValidate) 
	{
		// Accepts a plain handler name, "javascript:fn", or a typed value such as
		// "component:CODE[id:cd][value:lbl][event:true]".
		this.onValidate = onValidate;
	}

	/** 
	 * Sets the URL for the datasource
	 * 
	 */
	public void setDataSource(String dataSource) 
	{
		// A value with a "javascript:" prefix, or one containing "." or "/", changes how
		// buildPostScript wires the data source.
		this.dataSource = dataSource;
	}

	/** 
	 * Sets the the onSelectionClick event value
	 * 
	 */
	public void setOnSelectionClick(String onSelectionClick) 
	{
		this.onSelectionClick = onSelectionClick;
	}

	/** 
	 * Sets the the onAfterLookupLoad event value
	 * 
	 */
	public void setOnAfterLookupLoad(String onAfterLookupLoad) 
	{
		this.onAfterLookupLoad = onAfterLookupLoad;
	}

	/** 
	 * Sets the the lookupTitle value
	 * 
	 */
	public void setLookupTitle(String lookupTitle) 
	{
		this.lookupTitle = lookupTitle;
	}

	/** 
	 * Sets the lookupId value
	 * 
	 */
	public void setLookupId(String lookupId) 
	{
		// Also derives the script variable name by appending "_var", so "cust" gives "cust_var".
		// This setter must run before rendering, because almost every generated line uses
		// lookupVarName.
		this.lookupId = lookupId; 
		this.lookupVarName = this.lookupId + "_var";
	}

	/** 
	 * Sets the enableSearch value
	 * 
	 */
	public void setEnableSearch(String enableSearch) 
	{
		this.enableSearch = enableSearch;
	}

	//enableMoreSearch(pour l'advancedSearch dans la grid)
	public void setEnableMoreSearch(String enableMoreSearch) 
	{
		this.enableMoreSearch = enableMoreSearch;
	}

	/** 
	 * Sets the menuVar value
	 * 
	 */
	public void setMenuVar(String menuVar) 
	{
		// Used both for translating texts and as the menuVar attribute.
		this.menuVar = menuVar;
	}
	/** 
	 * Sets the parameter value
	 * 
	 */
	public void setParameter(String parameter) 
	{
		// Passed to getLookupParameterVal in the generated data and search functions.
		this.parameter = parameter;
	}
	/** 
	 * Sets the defaultFilter value
	 * 
	 */
	public void setDefaultFilter(String defaultFilter) 
	{
		this.defaultFilter = defaultFilter;
	}
	/** 
	 * Sets the checkbox value
	 * 
	 */
	public void setHideCheckbox(String hideCheckbox) 
	{
		// Must be a JavaScript literal, because it is written unquoted.
		this.hideCheckbox = hideCheckbox;
	}
	/** 
	 * Sets the check validation value
	 * 
	 */
	public void setValidate(String validate) 
	{
		this.validate = validate;
	}
	/** 
	 * Sets the allowColumnConfig value
	 * 
	 */
	public void setAllowColumnConfig(String allowColumnConfig) 
	{
		this.allowColumnConfig = allowColumnConfig;
	}
	/** 
	 * Sets the selectionList value
	 * 
	 */
	public void setSelectionList(String selectionList) 
	{
		this.selectionList = selectionList;
	}
	/** 
	 * Sets the exclusionList value
	 * 
	 */
	public void setExclusionList(String exclusionList) 
	{
		this.exclusionList = exclusionList;
	}
	/** 
	 * Sets the disabledRows value
	 * 
	 */
	public void setDisabledRows(String disabledRows) 
	{
		this.disabledRows = disabledRows;
	}
	/** 
	 * Sets the disableAll value
	 * 
	 */
	public void setDisableAll(String disableAll) 
	{
		this.disableAll = disableAll;
	}
	/** 
	 * Sets the onAdd value
	 * 
	 */
	public void setOnAdd(String onAdd) 
	{
		// Only written when the security check grants add rights for addButtonMenuVar.
		this.onAdd = onAdd;
	}
	/** 
	 * Sets the onBeforeLookupLoad value
	 * 
	 */
	public void setOnBeforeLookupLoad(String onBeforeLookupLoad) 
	{
		this.onBeforeLookupLoad = onBeforeLookupLoad;
	}

	/** 
	 * Gets the onAdd value
	 * 
	 */
	public String getOnAdd() 
	{
		return onAdd;
	}

	public String getAlignFlipper()
	{
		return alignFlipper;
	}

	public void setAlignFlipper(String alignFlipper)
	{
		this.alignFlipper = alignFlipper;
	}

	public String getPredictNBPages()
	{
		return predictNBPages;
	}

	public void setPredictNBPages(String predictNBPages)
	{
		// When null, the value loaded from CommonParam is used instead.
		this.predictNBPages = predictNBPages;
	}
	/**
	* @return the toolBarAlign
	*/
	public String getToolBarAlign() 
	{
		return toolBarAlign;
	}
	/**
	* @param toolBarAlign the toolBarAlign to set
	*/
	public void setToolBarAlign(String toolBarAlign) 
	{
		this.toolBarAlign = toolBarAlign;
	}
	//gesion clic lien dans la cellule
	public void setOnLinkClick(String onLinkClick) 
	{
		// A modal value receives rIndex, colId, valObj and paramStr from the grid.
		this.onLinkClick = onLinkClick;
	}
	/**
	 * @return the menuVarList
	 */
	public String getMenuVarList() 
	{
		return menuVarList;
	}
	/**
	 * @param menuVarList the menuVarList to set
	 */
	public void setMenuVarList(String menuVarList) 
	{
		this.menuVarList = menuVarList;
	}
	/**
	 * @return the searchDescription
	 */
	public String getSearchDescription() 
	{
		return searchDescription;
	}
	/**
	 * @param searchDescription the searchDescription to set
	 */
	public void setSearchDescription(String searchDescription) 
	{
		// Translated with menuVar before being emitted.
		this.searchDescription = searchDescription;
	}
	/**
	 * @return the toolBarLocation
	 */
	public String getToolBarLocation() 
	{
		return toolBarLocation;
	}
	/**
	 * @param toolBarLocation the toolBarLocation to set
	 */
	public void setToolBarLocation(String toolBarLocation) 
	{
		// When left null, CommonParam supplies the location during rendering.
		this.toolBarLocation = toolBarLocation;
	}

	public String getAddButtonMenuVar() 
	{
		return addButtonMenuVar;
	}

	public void setAddButtonMenuVar(String addButtonMenuVar) 
	{
		// Selects the entry of the security map that decides the onAdd rights.
		this.addButtonMenuVar = addButtonMenuVar;
	}
	public String getAllowReturnDefaultIds() 
	{
		return allowReturnDefaultIds;
	}

	public void setAllowReturnDefaultIds(String allowReturnDefaultIds) 
	{
		// Must be a JavaScript literal, because it is written unquoted.
		this.allowReturnDefaultIds = allowReturnDefaultIds;
	}
	public String getManagePredictNbPages() 
	{
		return managePredictNbPages;
	}

	public void setManagePredictNbPages(String managePredictNbPages) 
	{
		// Only the exact string "false" disables the feature.
		this.managePredictNbPages = managePredictNbPages;
	}

	public String getEnableAlertPopup() 
	{
		return this.enableAlertPopup;
	}

	public void setEnableAlertPopup(String enableAlertPopup) 
	{
		// Emitted as a DIV attribute only when set.
		this.enableAlertPopup = enableAlertPopup;
	}

	public String getAllowFrontSearch() 
	{
		return this.allowFrontSearch;
	}

	public void setAllowFrontSearch(String allowFrontSearch) 
	{
		// Written both as a DIV attribute and, for trees, as an unquoted property.
		this.allowFrontSearch = allowFrontSearch;
	}

	public String getDoNotUseDialog() 
	{
		return doNotUseDialog;
	}

	public void setDoNotUseDialog(String doNotUseDialog) {
	this.doNotUseDialog = doNotUseDialog;
	}

	/**
	 * @return the searchFeatures
	 */
	public String getSearchFeatures() 
	{
		return searchFeatures;
	}

	/**
	 * @param searchFeatures the searchFeatures to set
	 */
	public void setSearchFeatures(String searchFeatures) 
	{
		this.searchFeatures = searchFeatures;
	}

	/**
	 * @return the unloadAlert
	 */
	public String getUnloadAlert() 
	{
		return unloadAlert;
	}

	/**
	 * @param unloadAlert the unloadAlert to set
	 */
	public void setUnloadAlert(String unloadAlert) 
	{
		// Translated with menuVar when set; a null value writes unloadAlert = null.
		this.unloadAlert = unloadAlert;
	}

	public String getEditActionsBarTitle()
	{
		return editActionsBarTitle;
	}

	public void setEditActionsBarTitle(String editActionsBarTitle)
	{
		// Translated and emitted for grid lookups only.
		this.editActionsBarTitle = editActionsBarTitle;
	}
	public String getEditActionsTitle()
	{
		return editActionsTitle;
	}

	public void setEditActionsTitle(String editActionsTitle)
	{
		// Translated and emitted for grid lookups only.
		this.editActionsTitle = editActionsTitle;
	}


	/** 
	 * Sets the the onAfterSearch event value
	 * 
	 */
	public void setOnAfterSearch(String onAfterSearch) 
	{
		// Written as a DIV attribute only; no handler function is generated for it.
		this.onAfterSearch = onAfterSearch;
	}

}
