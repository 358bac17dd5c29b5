/*
 * Renders a Struts form tag and, at its end tag, writes the HTML and JavaScript that set up the
 * matching client-side form object. doStartTag reads per-request state from the session and
 * request: the security map, the dictionary, number formats, the requested application and field
 * security. It logs the view and then lets the superclass write the form start, which calls the
 * renderFormStartElement override to add extra attributes. While the body runs, nested tags call
 * insertElement, insertHiddenElement, addGrid, setAddCodeAtEnd and insertBefAfterElt to collect
 * data. doEndTag writes getScript and then addExternalScript, which use that data and the BaseForm
 * bean's external groups, screen events and alerts, and then resets the collected state.
 */
package evreren.taglib.form;

import com.evreren.common.base.BaseForm;
import com.evreren.common.util.CBCHelper;
import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;
import com.evreren.usm.vo.util.CommonFieldSecurityVO;
import com.evreren.usm.vo.util.CommonParamVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseHandlerTag;
import org.apache.struts.taglib.html.FormTag;
import org.springframework.web.util.HtmlUtils;

import evreren.common.CommonParam;
import evreren.common.RootUtil;
import evreren.util.StringUtil;
import evreren.util.logging.Log;

/**
 * Root Tld for all forms, grids and checkbox groups
 */
public class SoftSolForm extends FormTag
{
	/**
	 * String attributes set from the tag; flags are held as the text "true" or "false" and
	 * compared as strings.
	 */
	private String useDefaultCss = "true",
	formName,
	formDescription = "",
	tableName,
	validationType,
	formType,
	isReadOnly = "false",
	caseManagement ;

	/**
	 * Grid ids added by addGrid, each followed by a comma; getGridIds drops the last comma and
	 * doEndTag empties the buffer.
	 */
	private StringBuffer lstGrids = new StringBuffer(128);
	/**
	 * Filled by CBCHelper.getSecurity in doStartTag, keyed by styleId; getSecurityVO reads from
	 * it.
	 */
	private HashMap secMap = null;
	/**
	 * Session attribute "dictTNS"; while it is null, translate returns labels unchanged.
	 */
	DictionaryMgrBO dict = null;

	/**
	 * User number formats from the session; null makes the script set springNbFormat to false and
	 * stops renderFormStartElement from writing the separator and date mask attributes.
	 */
	private Map<String,CommonFormatCO> numberFormats = null;
	/**
	 * Fallback separators, used when numberFormats lacks an entry; doEndTag restores these
	 * defaults.
	 */
	private String groupSepa = ",";
	private String decimalSepa = ".";
	/**
	 * "false" builds the JS form through topWindowRef.getSSForm, "true" through new SoftSolForm;
	 * any other value builds neither.
	 */
	private String verbose = "false";
	// alert message to inform that the processing will take the needed time
	// without dispaying data on the screen
	private String withProgressBar = "false", progressBarMsg;
	/**
	 * Passed to field security, view logging and translation, and rendered as the menuVar
	 * attribute.
	 */
	protected String menuVar; //default menuvar for the all libs
	private String menuVarList; // used to manage security through multiple
	// menuvars, grid update and insert
	private String unloadAlert;
	/**
	 * Forced to "false" in doStartTag for a fixed set of applications and set back to "true" in
	 * doEndTag.
	 */
	private String multiLang = "true";
	private String mainPage;
	/**
	 * When "true", getScript loads Switchery and turns every .js-switch checkbox into a switch.
	 */
	private String chkToSwitch = "true"; //To activate bootstrap swith in checkboxes
	private String withMenuLinks = "true"; //Display the program services(view change, view details) associated with this menu in the h-menu
	private String onBeforeEltDependency;
	/**
	 * Copied both to the form element attribute and to the JS form object.
	 */
	private String formStyle = "0"; //1(popup), 0 (page)
	/**
	 * Quoted, HTML-escaped ids, each followed by a comma; addExternalScript turns them into a JS
	 * array.
	 */
	private String eltList = "",
	hiddenEltList = "";
	/**
	 * Only the exact text "true" loads the phone input script and CSS; doEndTag clears it.
	 */
	public String isPhone = "" ;

	/**
	 * Maps a property name to a map of external table field name to form field name;
	 * insertBefAfterElt reads it.
	 */
	private HashMap eltsMap = new HashMap(); //map of elements and their
	// associated external table or searchfield.
	private Map<String, SecurityVO> secFieldsMap = null;
	/**
	 * Static, so it is shared by every instance and request; it keeps the last requestedApp so
	 * lookup pages can reuse it.
	 */
	static String localAppName = "";

	// to add code at the end of each form independently on the form style.
	private StringBuffer addCodeAtEnd = new StringBuffer();
	public static final Log log = Log.getInstance();

	/**
	 * This method Gets the Security VO for a given MenuVar
	 * 
	 * @param menuVar
	 * @return
	 */
	public SecurityVO getSecurityVO(String menuVar){
		// Reads from secMap, which doStartTag fills, so calls made before doStartTag pass a null
		// map.
		return RootUtil.getSecurityVO(secMap, menuVar);
	}

	public void insertElement(String eltId){
		// For example, id a<b is appended as 'a&lt;b', so the list keeps the shape 'x','y', with a
		// trailing comma.
		this.eltList += "'" + HtmlUtils.htmlEscape(eltId) + "',";
	}

	public void insertHiddenElement(String eltId){
		// Same format as insertElement; it goes to the hiddenEltList array in addExternalScript.
		this.hiddenEltList += "'" + HtmlUtils.htmlEscape(eltId) + "',";
	}

	public int doStartTag() throws JspException{
		// Security, dictionary and formats must be loaded before super.doStartTag, because the
		// form start element it renders reads them.
		secMap = CBCHelper.getSecurity(this.styleId, this.pageContext
		.getRequest());
		dict = (DictionaryMgrBO) pageContext.getSession().getAttribute(
		"dictTNS");
		
		// Unchecked cast: the code assumes the session attribute holds a map of format key to
		// CommonFormatCO.
		Map<String,CommonFormatCO> numFormatObj =
			(Map<String,CommonFormatCO>)pageContext.getSession().getAttribute("userNbFormats");
		
		// When the attribute is missing, numberFormats keeps its current value (null after a
		// doEndTag) and a note is logged if level 2 is enabled.
		if(numFormatObj != null){
			numberFormats = numFormatObj;
		}else if(log.isLoggable(2)){
			log.info("Cant load form number formats");
		}
		//requested application name
		String appName = (String) pageContext.getRequest().getAttribute("requestedApp");
		
		// A request that names its application overwrites the shared static, so the next lookup
		// request can take it from there.
		if(appName != null){	
			localAppName = appName; 
		}
		else
		{
			//incase of lookups, just get the one from last action...
			String appPath = ((HttpServletRequest) pageContext.getRequest()).getRequestURI();
			
			// Lookup URIs carry no requestedApp, so they take the last application remembered in
			// localAppName; appName is always null in this branch.
			if(appPath.contains("/lookup/") && appName == null)
			{
				appName = localAppName; 
			}			
		}		
		
		//disable multi language for these apps
		if("wfm".equals(appName)|| "usm".equals(appName) ||"cds".equals(appName)||"tns".equals(appName)||"qbe".equals(appName))
		{
			// For these application codes the form does not switch to right-to-left, since isRtL
			// needs multiLang to be "true".
			this.multiLang = "false";
		}
		
		//Load field security 
		System.out.println("\n\n ############################## SSTagLib - SoftSolForm.java");
		System.out.println("menuVar = " + menuVar);
		// Field security is looked up by menuVar and the session userCode; the map is exposed
		// through getSecFieldsMap for nested field tags.
		secFieldsMap = CommonFieldSecurityVO.getFieldSecurityMap (menuVar, (String) pageContext.getSession().getAttribute("userCode") );
		
		System.out.println("secFieldsMap = " + secFieldsMap);
		
		// Prints each field's display and modify rights; each value is dereferenced, so the map
		// must not hold null values.
		secFieldsMap.forEach((k,v) ->  System.out.println("Key=" + k + "\t-- CanDisplay=" + v.canDisplay() + "\t-- canModify=" + v.canModify()));
		
		// The view is logged only for a real menuVar, so null, the literal text "null" and empty
		// are all skipped.
		if (menuVar != null && !"null".equals(menuVar) && !"".equals(menuVar)){			
			//put description
			if (formDescription == null ) formDescription = "";
			// formType null is logged as the translated "other", "form" as "page" and "grid" as
			// "list", all translated under "softUsm"; any other formType is not logged.
			if (formType == null)
			{
				CBCHelper.logGridFormView((HttpServletRequest) pageContext.getRequest(), this.menuVar, translate("other", "softUsm"), formDescription);
			} else if ("form".equals(formType))	//is a form
			{
				CBCHelper.logGridFormView((HttpServletRequest) pageContext.getRequest(), this.menuVar, translate("page", "softUsm"), formDescription);
			}//is a grid
			else if ("grid".equals(formType)) 			{
				CBCHelper.logGridFormView((HttpServletRequest) pageContext.getRequest(), this.menuVar, translate("list", "softUsm"), formDescription);
			}
		}
			
		// FormTag.doStartTag writes the form start tag through the renderFormStartElement override
		// below.
		return super.doStartTag();
	}

	/**
	 * A null menuVar falls back to the tag's own menuVar; with no dictionary, no label or no
	 * menuVar, or when translation throws, the label comes back as given.
	 */
	public String translate(String label, String menuVar){
		if (menuVar == null){
			menuVar = this.menuVar;
		}
		if (this.dict != null && label != null && menuVar != null){
			try{
				// The exception is logged and swallowed, so a bad menuVar shows the untranslated
				// label instead of failing the page.
				label = this.dict.translate(label, menuVar);
			}catch (Exception e){
				log.error("Error in translating text of menuvar=" + menuVar);
			}
		}
		return label;
	}

	public int doEndTag() throws JspException{
		// Resets read-only so the next use of this instance starts editable; the attribute was
		// already written in the form start tag.
		this.setIsReadOnly("false");
		JspWriter writer = super.pageContext.getOut();
		try{
			// The main script goes first because it declares topWindowRef and the form variable;
			// element lists, external groups and screen events follow it.
			writer.print(this.getScript());
			writer.print(this.addExternalScript());
		}catch (IOException ex){
			throw new JspException(ex);
		}
		// JSP containers may reuse tag instances, so the collected lists and per-request formats
		// are cleared here; without this the next form would inherit them.
		this.eltList = "";
		this.hiddenEltList = "";
		this.lstGrids.setLength(0);
		this.addCodeAtEnd.setLength(0);
		this.multiLang = "true";
		this.numberFormats = null;
		this.groupSepa = ",";
		this.decimalSepa = ".";
		this.isPhone = "";
		return super.doEndTag();
	}

	public StringBuffer addExternalScript(){
		// Produces the eltList and hiddenEltList JS variables, then the external group scripts and
		// the screen event scripts.
		StringBuffer sb = new StringBuffer(512);
		sb.append("<script>var eltList='', hiddenEltList='';\n");
		// A length of at least 2 means one entry exists; for example, 'a','b', becomes eltList =
		// ['a','b'];, and an empty list stays ''.
		if (this.eltList.length() > 1){
			sb.append("eltList = [" + this.eltList.substring(0, this.eltList.length() - 1) + "];\n");
		}
		if (this.hiddenEltList.length() > 1)
			sb.append("hiddenEltList = [" + this.hiddenEltList.substring(0, this.hiddenEltList.length() - 1) + "];\n");
		sb.append("</script>\n");
		sb.append(this.addGroups());
		sb.append(this.addScreenEvts());
		return sb;
	}

	/**
	 * inject HTML/TLD events for body, and form
	 * @return
	 */
	public StringBuffer addScreenEvts(){
		// Wires events stored on the BaseForm bean: the key "body" maps to the load handler,
		// "form" to the submit handler, and any other key is an element id mapped to event name
		// and handler body.
		StringBuffer sb = new StringBuffer(512);
		// findAttribute looks through the page, request, session and application scopes for the
		// form bean.
		Object oForm = this.pageContext.findAttribute(getBeanName());
		if (oForm != null && oForm instanceof BaseForm){
			BaseForm bForm = (BaseForm) oForm;
			// With no events, or no BaseForm bean, the result is an empty buffer.
			if (bForm.getExtScreenEvts().size() > 0){
				sb.append("\n<script>");
				HashMap evts = bForm.getExtScreenEvts();
				Object keys[] = evts.keySet().toArray();
				for (int i = 0; i < keys.length; i++){
					HashMap zEvt = (HashMap) evts.get(keys[i]);
					// Only the "load" entry of the body map is used; its other entries are
					// ignored.
					if (keys[i].equals("body")){
						sb.append("var isChrome = (navigator.userAgent.toLowerCase().indexOf(\"chrome\") > -1) ? true : false;\n");
						sb.append("var isIE10 = (navigator.userAgent.toLowerCase().indexOf(\"msie 10.0\") > -1)?true:false;\n");
						sb.append("var isIE11 = (navigator.userAgent.toLowerCase().indexOf(\"rv:11\") > -1)?true:false;\n");
						sb.append("var isIE10_P = isIE10 || isIE11 ;\n");

						// Uses addEventListener in browsers that support it, otherwise attachEvent
						// with the "on" prefix; each handler body is placed inside an anonymous
						// function.
						sb.append("if(isMOZ || isChrome ||  isIE10_P)window.addEventListener('load', function(){" + zEvt.get("load") + "},false);")
						.append("else window.attachEvent('onload', function(){" + zEvt.get("load") + "});\n");

					}else if (keys[i].equals("form")){
						// Only the "submit" entry of the form map is used, and it is attached to
						// the first FORM in the document.
						sb.append("\nif(isMOZ || isChrome ||  isIE10_P)document.getElementsByTagName('FORM')[0].addEventListener('submit', function(){"
								+ zEvt.get("submit") + "},false);").append(
										"else document.getElementsByTagName('FORM')[0].attachEvent('onsubmit', function(){"
										+ zEvt.get("submit") + "});\n");

					}else{
						// Every event name for the element id gets its own listener; for example,
						// {id1:{change:'x()'}} attaches change on element id1 running x().
						Object evtKeys[] = zEvt.keySet().toArray();
						for (int j = 0; j < evtKeys.length; j++){
							sb.append(
									"\nif(isMOZ || isChrome ||  isIE10_P)document.getElementById('" + keys[i] + "').addEventListener('" + evtKeys[j]
											+ "', function(){" + zEvt.get(evtKeys[j]) + "},false);").append(
													"else document.getElementById('" + keys[i] + "').attachEvent('on" + evtKeys[j]
															+ "', function(){" + zEvt.get(evtKeys[j]) + "});\n");
						}
					}
				}
				sb.append("</script>\n");
				return sb;
			}
		}
		return sb;
	}

	/**
	 * inject external grps fields into screen as inputs
	 * @return
	 */
	public StringBuffer addGroups(){
		// For each external table held by the BaseForm bean, builds a load-time SELECT and a
		// submit-time insert-if-missing plus update statement as JS string expressions, whose cell
		// values are filled by getCellValue in the browser.
		StringBuffer sb = new StringBuffer(512);
		Object oForm = this.pageContext.findAttribute(getBeanName());
		if (oForm != null && oForm instanceof BaseForm){
			BaseForm bForm = (BaseForm) oForm;
			HashMap grps = bForm.getExternalGrps();
			HashMap allFieldsDetails = (HashMap) bForm.getExternalElts().get("allFieldsDetails");
			Object grpKeys[] = grps.keySet().toArray();
			for (int i = 0; i < grpKeys.length; i++){
				String table = (String) grpKeys[i];
				HashMap grpMap = (HashMap) grps.get(table);
				// pkFields maps a key column to the form field holding its value; eltMap maps a
				// column to its type, where "date" changes how the SELECT formats it.
				HashMap pkFields = (HashMap) grpMap.get("pkFields");
				HashMap eltMap = (HashMap) grpMap.get("eltMap");
				String pkCond = "", fields = "", insrt = "", updt = "";
				String getValuesQry = "\"SELECT ";
				Object keys[] = eltMap.keySet().toArray();
				// For example, table T with eltMap {A:date} and pkFields {ID:fid} gives fields
				// "A,ID", update "A=" plus getCellValue('A'), and select "to_char(A,'dd/MM/yyyy')
				// as A,ID as ID" with the condition ID=getCellValue('fid').
				for (int j = 0; j < keys.length; j++){
					fields += keys[j] + ",";
					// Each value is spliced out of the JS string literal with
					// "+getCellValue(...)+", so the statement is put together in the browser when
					// it runs.
					insrt += "\"+getCellValue('" + keys[j] + "', true)+\" "
					+ (keys[j]) + ", ";
					updt += keys[j] + "=\"+getCellValue('" + keys[j]
					                                              + "', true)+\"" + ",";
					if (eltMap.get(keys[j]).equals("date"))
						getValuesQry += "to_char(" + keys[j]
						                                  + ",'dd/MM/yyyy')" + " as " + keys[j]
						                                                                     + ",";
					else
						getValuesQry += keys[j] + " as " + keys[j] + ",";
				}
				// Drops the last comma of the SET list; when eltMap is empty the guard gives
				// substring(0, 0), an empty list.
				updt = updt.substring(0, updt.length() > 0 ? updt.length() - 1
						: 0);
				keys = pkFields.keySet().toArray();
				for (int j = 0; j < keys.length; j++){
					// eltMap columns already end with a comma, so the first key column is joined
					// without one and later key columns get a leading comma.
					fields += (j > 0 ? "," : "") + keys[j];
					// Key conditions are joined with " and ", so the same WHERE clause serves the
					// NOT EXISTS check, the update and the SELECT.
					pkCond += ((pkCond.length() > 0) ? " and " : "")
							+ keys[j]
									+ "=\"+getCellValue('"
									+ pkFields.get(keys[j])
									+ "',true)+\" ";
					insrt += (j > 0 ? ", " : "") + "\"+getCellValue('" + pkFields.get(keys[j])
					+ "', true)+\"" + (" ") + keys[j];
					getValuesQry += keys[j] + " as " + keys[j] + ",";
				}
				// Both statements go into one JS string separated by semicolons: the insert runs
				// only when no row matches the key, and the update runs in every case.
				String qry = "\"insert into " + table + " (" + fields + ") ";
				qry += "select " + insrt + " from dual where not exists ";
				qry += "(select 1 from " + table + " where " + pkCond + ");";
				qry += "update " + table + " set " + updt + " where "
				+ pkCond + ";\"";
				// Removes the comma after the last selected column before FROM is appended.
				getValuesQry = getValuesQry.substring(0, getValuesQry.length() - 1);
				getValuesQry += " FROM " + table + " WHERE " + pkCond + "\"";
				// The hidden input named externalStmts, with the table as its id, carries the
				// built statement to the server on submit.
				sb.append("<input type='hidden' id='" + HtmlUtils.htmlEscape(table) + "' name='externalStmts' table='" + HtmlUtils.htmlEscape(table) + "'/>");
				sb.append("\n<script>\n");
				// On page load this function posts the SELECT synchronously to the form action
				// with actionType=getExternalFields and passes the response text to fillValues.
				sb.append("function " + HtmlUtils.htmlEscape(table) + "_getFieldValues(){\n");
				sb.append("var " + HtmlUtils.htmlEscape(table) + "_getValuesQry = " + getValuesQry + ";\n");
				sb.append("var http = new SoftSolHTTPObj();\n");
				sb.append("var src = document.getElementsByTagName('FORM')[0].action;\n");
				// Removes any query string from the action so that only
				// actionType=getExternalFields is sent.
				sb.append("if(src.indexOf('?')>0)src=src.substring(0,src.indexOf('?'));\n");
				sb.append("src=src+'?actionType=getExternalFields';\n");
				sb.append("http.open('POST', src, false);\n");
				sb.append("http.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n");
				sb.append("http.send('&query=' + " + HtmlUtils.htmlEscape(table) + "_getValuesQry);\n");
				sb.append("fillValues(http.responseText);}\n");
				sb.append("if(isMOZ || isChrome ||  isIE10_P)window.addEventListener('load', " + HtmlUtils.htmlEscape(table) + "_getFieldValues,false);else window.attachEvent('onload', " + table + "_getFieldValues);\n");
				// Runs on submit and writes the built statement into the hidden input, so the
				// values are read at submit time rather than at load time.
				sb.append("function " + HtmlUtils.htmlEscape(table) + "_constructExternalQry(){\n");
				sb.append("var qry=" + qry + "\n");
				sb.append("document.getElementById('" + HtmlUtils.htmlEscape(table) + "').value=qry;\n");
				sb.append("}\n");
				sb.append("if(isMOZ || isChrome ||  isIE10_P)document.getElementsByTagName('FORM')[0].addEventListener('submit', " + HtmlUtils.htmlEscape(table) + "_constructExternalQry, false);")
				.append("else document.getElementsByTagName('FORM')[0].attachEvent('onsubmit', " + HtmlUtils.htmlEscape(table) + "_constructExternalQry);");
				sb.append("</script>\n");
			}
			return sb;
		}
		return sb;

	}

	/***
	 * inject external input fields into screen
	 * 
	 * @param prop
	 */
	public void insertBefAfterElt(String prop){
		// Writes the external fields registered for prop directly to the page at the point where
		// the calling tag runs; entries with a null field name are skipped.
		HashMap extElt = (HashMap) eltsMap.get(prop);
		if (extElt != null){
			JspWriter writer = super.pageContext.getOut();
			try{
				Object keys[] = extElt.keySet().toArray();
				for (int i = 0; i < keys.length; i++){
					// An IOException is printed and swallowed, and the entries that remain are not
					// written.
					if (extElt.get(keys[i]) != null){
						writer.print(this.insertExtElt((String) keys[i],
								(String) extElt.get(keys[i])));
					}
				}
			}catch (IOException ex){
				// eat it
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Builds the label and input markup of an external field.
	 * 
	 * @param tableFieldName
	 * @param fieldName
	 */
	public String insertExtElt(String tableFieldName, String fieldName)
			throws UnsupportedEncodingException{
		// Returns an empty string when the form bean is missing or not a BaseForm; otherwise the
		// result is the label followed by the input.
		String retVal = "";
		Object oForm = this.pageContext.findAttribute(this.getBeanName());
		if (oForm != null && oForm instanceof BaseForm){
			BaseForm bForm = (BaseForm) oForm;

			HashMap allFieldsDetails = (HashMap) bForm.getExternalElts().get(
			"allFieldsDetails");
			// fieldDtl is this field's entry in allFieldsDetails, keyed by table field name; the
			// code expects it to exist and to carry a type entry.
			HashMap fieldDtl = (HashMap) allFieldsDetails.get(tableFieldName);
			String mode = "varchar", type = "text", attributes = "", events = "";
			// A missing label becomes empty but still gets the underlined label element.
			String label = (String) fieldDtl.get("label");
			if (label == null)
				label = "";
			label = "<label class='labelm' style='text-decoration:underline'>" 
				+ HtmlUtils.htmlEscape(label) + "</label>";
			// A required entry adds a required attribute and a red asterisk after the label.
			if (fieldDtl.get("required") != null){
				attributes += " required='" + HtmlUtils.htmlEscape((String) fieldDtl.get("required")) + "'";
				label += "<font color='#FF0000' face='Verdana' size='1px'>*</font>";
			}
			if (fieldDtl.get("change") != null){
				events += " onChange=\"" + HtmlUtils.htmlEscape((String) fieldDtl.get("change")) + "\"";
			}
			if (fieldDtl.get("click") != null){
				events += " onclick=\"" + HtmlUtils.htmlEscape((String) fieldDtl.get("click")) + "\"";
			}
			// "date" sets mode date and an optional dateMask; "number" sets mode number and number
			// formatting; any other type sets maxLength and disabled only.
			if (((String) fieldDtl.get("type")).equals("date")){
				mode = "date";
				if (fieldDtl.get("dateMask") != null){
					attributes += " dateMask='"
						+ HtmlUtils.htmlEscape((String) fieldDtl.get("dateMask")) + "'";
				}
			}else if (((String) fieldDtl.get("type")).equals("number")){
				mode = "number";
				// Without an nbformat entry the "default" format is asked for; the null format
				// type passed below also means default.
				String nbFormat = fieldDtl.get("nbformat") != null ? (String)
						fieldDtl.get("nbformat")
						: "default";
						HashMap formats = RootUtil.manageNumberFormat(nbFormat, null,
								this.numberFormats); // nbFormatType null => default
						String tmp = StringUtil.nullToEmpty(formats.get("nbFormat"));
						attributes += " nbFormat='" + tmp + "'";
						tmp = StringUtil.nullToEmpty(formats.get("nbFormatType"));
						attributes += " nbFormatType='" + tmp + "'";
						tmp = StringUtil.nullToEmpty(formats.get("formatMap"));
						// formatMap is URL-encoded as UTF-8, so its quotes and spaces are
						// percent-encoded and cannot end the single-quoted attribute early.
						attributes += " formatMap='" + URLEncoder.encode(tmp, "utf-8") + "'";
						// Number fields always allow negatives; the max, min, disabled and
						// maxLength values are copied without escaping.
						attributes += " allowNegative='true'";
						if (fieldDtl.get("maxValue") != null)
							attributes += " maxValue='"
								+ fieldDtl.get("maxValue") + "'";
						if (fieldDtl.get("minValue") != null)
							attributes += " minValue='"
								+ fieldDtl.get("minValue") + "'";
						if (fieldDtl.get("disabled") != null)
							attributes += " disabled='"
								+ fieldDtl.get("disabled") + "'";
						if (fieldDtl.get("maxLength") != null)
							attributes += " maxLength='"
								+ fieldDtl.get("maxLength") + "'";
			}else{
				if (fieldDtl.get("maxLength") != null)
					attributes += " maxLength='" + fieldDtl.get("maxLength")
					+ "'";
				if (fieldDtl.get("disabled") != null)
					attributes += " disabled='" + fieldDtl.get("disabled")
					+ "'";
			}
			// A hidden field keeps the mode chosen above, which is varchar because "hidden" is
			// neither date nor number, and it drops its label.
			if ("hidden".equals(fieldDtl.get("type"))){
				type = "hidden";
				label = "";
			}

			String elt = "<input type='" + HtmlUtils.htmlEscape(type) + "' class='editElementBlur' id='"
			+ HtmlUtils.htmlEscape(fieldName) + "' field='" + HtmlUtils.htmlEscape(fieldName)
			+ "' mode='" + HtmlUtils.htmlEscape(mode) + "' label='" + HtmlUtils.htmlEscape((String) fieldDtl.get("label"))
			+ "' " + events + " " + attributes + "/>";

			// Three non-breaking spaces separate the field from the markup written before it.
			retVal = "&nbsp;&nbsp;&nbsp;" + label + elt;
		}
		return retVal;
	}

	/**
	 * Renders the field tag.
	 */
	@Override
	protected String renderFormStartElement() {

		String baseFormElt = super.renderFormStartElement();
		// The superclass returns a complete opening form tag; its last character, the closing
		// bracket, is cut so more attributes can be appended, and the tag is closed again below.
		baseFormElt = baseFormElt.substring(0, baseFormElt.length() - 1);
		StringBuffer form = new StringBuffer(128);
		form.append(baseFormElt);
		// formVarName matches the styleId_var JS variable declared in getScript.
		this.renderAttribute(form, "formVarName", this.styleId + "_var");
		this.renderAttribute(form, "useDefaultCss", this.useDefaultCss);
		this.renderAttribute(form, "caseManagement", this.caseManagement);

		this.renderAttribute(form, "formName", this.formName);
		this.renderAttribute(form, "menuVar", this.menuVar);
		this.renderAttribute(form, "tableName", this.tableName);
		this.renderAttribute(form, "withProgressBar", this.withProgressBar);
		this.renderAttribute(form, "formStyle", this.formStyle);
		this.renderAttribute(form, "formId", this.styleId);
		this.renderAttribute(form, "multiLang", this.multiLang);
		this.renderAttribute(form, "mainPage", this.mainPage);
		this.renderAttribute(form, "chkToSwitch", this.chkToSwitch);
		this.renderAttribute(form, "autocomplete", "off");
		this.renderAttribute(form, "withMenuLinks", this.withMenuLinks);
		this.renderAttribute(form, "isReadOnly", this.isReadOnly);
		this.renderAttribute(form, "style", "margin-bottom: 0px;");

		// A value in the session attribute "5_430_17" overrides CommonParam.getOpenFormPosition;
		// getScript uses the same rule twice.
		if (pageContext.getSession().getAttribute("5_430_17") != null) {
			this.renderAttribute(form, "openFormPosition", (String) pageContext.getSession().getAttribute("5_430_17"));
		}
		else{
			this.renderAttribute(form, "openFormPosition", String.valueOf(CommonParam.getOpenFormPosition()));
		}

		// userLang stays empty without a session, but it becomes null when the session lacks
		// userIsoLang; the null check below covers that.
		String userLang = ""; 

		if (pageContext != null && pageContext.getSession() != null) {
			userLang = ((String)pageContext.getSession().getAttribute("userIsoLang"));
		}

		this.renderAttribute(form, "userLang", userLang);

		// Right-to-left needs both an ARA user language, in any case, and multiLang "true"; for
		// example, "ara" in application "usm" still gives isRtL false.
		if(userLang != null  && "ARA".equals(userLang.toUpperCase()) && ("true").equals(this.multiLang))
		{
			this.renderAttribute(form, "isRtL", "true");
		}
		else
		{
			this.renderAttribute(form, "isRtL", "false");
		}
		
		// The layout comes from the session attribute isCSSStandardBehavior, and a missing value
		// or the text "null" falls back to "2"; for example, "1" renders layout_1.
		String layout = "2";

		if (pageContext != null && pageContext.getSession() != null) {
			layout = ((String)pageContext.getSession().getAttribute("isCSSStandardBehavior"));
		} 
		
		if (layout == null || "null".equals(layout)) {
			layout = "2";
		}
		
		this.renderAttribute(form, "layout", "layout_" + layout);

		// The three format attributes are written only when formats were loaded; within the map
		// the keys "groupsepa", "decimalsepa" and "dateMask" override the defaults, which are the
		// fields and dd/MM/yyyy.
		if (this.numberFormats != null){

			CommonFormatCO formatCO = null;

			formatCO = this.numberFormats.get("groupsepa");
			if (formatCO != null)
				this.renderAttribute(form, "groupSepa", StringUtil.nullToEmpty(formatCO.getFormatValue()));
			else
				this.renderAttribute(form, "groupSepa", this.groupSepa);

			formatCO = this.numberFormats.get("decimalsepa");
			if (formatCO != null)
				this.renderAttribute(form, "decimalSepa", StringUtil.nullToEmpty(formatCO.getFormatValue()));
			else
				this.renderAttribute(form, "decimalSepa", this.decimalSepa);

			formatCO = this.numberFormats.get("dateMask");
			if (formatCO != null)
				this.renderAttribute(form, "dateMask",StringUtil.nullToEmpty(formatCO.getFormatValue()));
			else
				this.renderAttribute(form, "dateMask", "dd/MM/yyyy");
		}

		// Divs loading alert msgs
		form.append("><div style='display:none' id='" + HtmlUtils.htmlEscape(this.styleId) + "_Popup'></div>");

		// An empty hidden input that other code on the page fills with button bar parameters.
		form.append("<input type='hidden' name='butBarParams' id='butBarParams'/>");
		return form.toString();
	}

	protected String getScript(){

		// Builds the scripts in order: top window setup, alert message, the form object and its
		// properties, library loading, field security hiding, right-to-left extras, calendar and
		// CSS, code added by nested tags, frame re-enabling and alerts.
		StringBuffer sb = new StringBuffer(4096);
		sb.append("<script>\n");

		// It sets the SoftSolUtil obj to be used inside the generic page.
		RootUtil.getTopWindowLoadScript(sb, pageContext, "true", this.multiLang);

		// topWindowRef is declared first because every later block reaches shared utilities
		// through it.
		sb.append("\nvar topWindowRef = getTopWindow(top);\n");
		sb.append("topWindowRef.initBrowser(document, self);\n");

		sb.append("</script>\n");

		// alert message
		RootUtil.showAlertMsg(sb, pageContext);

		sb.append("<script>\n");

		// styleId_var is declared null here and assigned further down; checkOnBeforeUnload reads
		// it only when the page is left.
		sb.append(" var ").append(HtmlUtils.htmlEscape(this.styleId)).append("_var = null;\n");

		// unloadAlert is replaced by its translation, so the field keeps the translated text and
		// the later block writes that text.
		if(this.unloadAlert != null){
			// translate the text in unloadAlert using menuvar
			this.unloadAlert = this.translate(this.unloadAlert, this.menuVar);

			// When the internal parameter showConfirmationPU is false, the skip flag is true and
			// the page leaves without asking.
			boolean showConfirmationPU = RootUtil.getInternalParam("showConfirmationPU");

			sb.append("\n var " + HtmlUtils.htmlEscape(this.styleId)
					+ "_skipUnloadAlert = " + !showConfirmationPU + ";");
			sb.append("\n var fromBreadCrumbs = false;");
			// Before leaving, the browser selection's parent element loses focus; if not skipped,
			// not left through breadcrumbs and the form has changes, revertSelect is set and
			// returnValue gets the alert text, or a single space when it is empty.
			sb.append("\n function checkOnBeforeUnload(ev){\n")
			.append("try{if(document && document.selection && document.selection.createRange() && document.selection.createRange().parentElement() && document.selection.createRange().parentElement().tagName != 'BODY')document.selection.createRange().parentElement().blur();}catch(e){}\n")
			.append("if(!" + HtmlUtils.htmlEscape(this.styleId) + "_skipUnloadAlert && !fromBreadCrumbs && "
					+ HtmlUtils.htmlEscape(this.styleId) + "_var.hasChanges()){\n").append(
					"\ntopWindowRef.revertSelect=true;").append(
					"ev.returnValue=\"" + ("".equals(HtmlUtils.htmlEscape(this.unloadAlert)) ? " " : HtmlUtils.htmlEscape(this.unloadAlert))
					+ "\"; ").append("\n}").append("\n}");

			// On the actual unload revertSelect is cleared again.
			sb.append("\n function checkOnUnload(ev){if(topWindowRef)topWindowRef.revertSelect=false;}\n");
			sb.append("\n if(isMOZ || isChrome ||  isIE10_P){ window.addEventListener('beforeunload' , checkOnBeforeUnload , true);");
			sb.append("\n window.addEventListener('unload' , checkOnUnload, true);}\n");
			sb.append("\n else{ window.attachEvent('onbeforeunload' , checkOnBeforeUnload);\n");
			sb.append("\n window.attachEvent('onunload' , checkOnUnload);}\n");
		}


		// The same layout rule as renderFormStartElement, so the JS form and the form attribute
		// agree.
		String layout = "2";

		if (pageContext != null && pageContext.getSession() != null) {
			layout = (String)pageContext.getSession().getAttribute("isCSSStandardBehavior");
		} 
		
		if (layout == null || "null".equals(layout)) {
			layout = "2";
		}
		
		// Tells the JS form whether user number formats were loaded on the server.
		sb.append("var springNbFormat = ").append(this.numberFormats == null ? "false" : "true").append(";\n");
		// The verbose choice decides how styleId_var is created; the later property assignments
		// need one of the two branches to have set it.
		if(this.verbose.equals("false")){
			sb.append(HtmlUtils.htmlEscape(this.styleId))
			.append("_var = topWindowRef.getSSForm('")
			.append(HtmlUtils.htmlEscape(this.styleId))
			.append("',document,self,")
			.append("springNbFormat,")
			.append(layout)
			.append(");\n");
		}
		else if(this.verbose.equals("true")){

			sb.append(HtmlUtils.htmlEscape(this.styleId))
			.append("_var = new SoftSolForm('")
			.append(HtmlUtils.htmlEscape(this.styleId))
			.append("',null,null,")
			.append("springNbFormat")
			.append(");\n");

		}
		// Marks the JS form as built by this tag and copies the tag's settings onto it.
		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.isTld = true;\n");

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.formStyle = \"")
		.append(HtmlUtils.htmlEscape(this.formStyle)).append("\";\n");

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.multiLang = \"")
		.append(HtmlUtils.htmlEscape(this.multiLang)).append("\";\n");

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.mainPage = \"")
		.append(HtmlUtils.htmlEscape(this.mainPage)).append("\";\n");

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.withMenuLinks = \"")
		.append(HtmlUtils.htmlEscape(this.withMenuLinks)).append("\";\n");

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.decimalSepa = \"")
		.append(HtmlUtils.htmlEscape(this.decimalSepa)).append("\";\n");

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.groupSepa = \"")
		.append(HtmlUtils.htmlEscape(this.groupSepa)).append("\";\n");

		if (pageContext.getSession().getAttribute("5_430_17") != null) {
			
			sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.openFormPosition = \"")
			.append(pageContext.getSession().getAttribute("5_430_17")).append("\";\n");
		}
		else{	
			sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.openFormPosition = \"")
			.append(String.valueOf(CommonParam.getOpenFormPosition())).append("\";\n");
		}
		// onBeforeEltDependency holds a function name without its trailing "()", which the setter
		// removes.
		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.onBeforeEltDependency='")
		.append(HtmlUtils.htmlEscape(this.onBeforeEltDependency)).append("';\n");


		// validationType, formType, unloadAlert and progressBarMsg are written only when set, so
		// the JS form keeps its own defaults otherwise.
		if (this.validationType != null){
			sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.validationType = '")
			.append(HtmlUtils.htmlEscape(this.validationType)).append("';\n");
		}
		if (this.formType != null){
			sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.formType = '")
			.append(HtmlUtils.htmlEscape(this.formType)).append("';\n");
		}

		if (this.unloadAlert != null){
			sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.unloadAlert = \"")
			.append(HtmlUtils.htmlEscape(this.unloadAlert)).append("\";\n");
		}

		if (this.progressBarMsg != null){
			// As with unloadAlert, progressBarMsg is translated in place before it is written.
			this.progressBarMsg = this.translate(this.progressBarMsg, this.menuVar);
			sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.progressBarMsg = \"")
			.append(HtmlUtils.htmlEscape(this.progressBarMsg)).append("\";\n");
		}

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.verbose = ")
		.append(HtmlUtils.htmlEscape(this.verbose)).append(";\n");

		// A fixed true value, always written as isInviaStyle on the JS form.
		boolean isInviaStyle = true;

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.isInviaStyle = ")
		.append(isInviaStyle).append(";\n");
		//hasCloseDialog (library)

		boolean hasCloseDialog = RootUtil.getInternalParam("hasCloseDialog");

		// hasCloseDialog comes from the internal parameter of the same name.
		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.hasCloseDialog = ")
		.append(hasCloseDialog).append(";\n");

		String countryFlag = "lb";
		// The initial "lb" is always overwritten; String.valueOf turns a null flag into the text
		// "null", which is then lowercased.
		countryFlag = String.valueOf(CommonParamVO.getCountryFlag());		 
		countryFlag = countryFlag.toLowerCase();
		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.countryFlag = '")
		.append(countryFlag).append("';\n");
		
		// The same right-to-left rule as in renderFormStartElement.
		boolean isRtL = false;

		String userLang = "";
		
		if (pageContext != null && pageContext.getSession() != null) {
			userLang = ((String)pageContext.getSession().getAttribute("userIsoLang"));

		}
		
		if(userLang != null  && "ARA".equals(userLang.toUpperCase()) && ("true").equals(this.multiLang))
		{
			isRtL = true;
		}

		sb.append(HtmlUtils.htmlEscape(this.styleId)).append("_var.isRtL = ")
		.append(isRtL).append(";\n");

		sb.append("var sHttp = null;\n");
		sb.append("var zFormObj = ")
		.append("document.getElementById('")
		.append(HtmlUtils.htmlEscape(this.styleId)).append("');\n");
		// gridInputs holds the grid ids from addGrid as a comma-separated list, for example
		// "g1,g2".
		sb.append("zFormObj.setAttribute('gridInputs','")
		.append(HtmlUtils.htmlEscape(this.getGridIds())).append("')\n") ;

		// Each loaded script names onLoadScript as its callback; that function registers the
		// submit handler below.
		sb.append("var utilObj = topWindowRef.getSSUtil(document,self);\n") ;

		sb.append("var sHttp = utilObj.loadScript('/common/components/form/formExtension.js', 'onLoadScript');\n") ;
		sb.append("var jq = utilObj.loadScript('/common/components/jquery/jquery.js', 'onLoadScript');\n") ;
		sb.append("var jq = utilObj.loadScript('/common/components/jquery-ui/jquery-ui.js', 'onLoadScript');\n") ;
		sb.append("var bt = utilObj.loadScript('/common/components/bootstrap/bootstrap.js', 'onLoadScript');\n") ;

		// The phone input library is loaded only when a nested tag set isPhone to "true".
		if("true".equals(this.isPhone))
		{
			sb.append("var tel = utilObj.loadScript('/common/components/form/phone/js/intlTelInput.js', 'onLoadScript');\n") ;
			sb.append("utilObj.loadCSS('', true, 'intlTelInput', 'form/phone/css', null, true);\n") ;
		}
		
		String appName = (String) pageContext.getRequest().getAttribute("requestedApp");

		// The tokenize library is loaded only for the "ref" application.
		if("ref".equals(appName))
		{
			sb.append("utilObj.loadScript('/common/components/tokenize/jquery.tokenize.js', 'onLoadScript');\n") ;
			sb.append("utilObj.loadCSS('', true, 'jquery.tokenize', 'tokenize', null, true);\n") ;
		}

		sb.append("utilObj.loadCSS('', true, 'jquery-ui', 'jquery-ui', null, true);\n") ;
		sb.append("utilObj.loadCSS('', true, 'bootstrap', 'bootstrap', null, true);\n") ;

		sb.append("utilObj.loadScript('/common/components/alertify/alertify.js', 'onLoadScript');\n") ;
		sb.append("utilObj.loadCSS('', true, 'alertify.default', 'alertify', null, true);\n") ;
		sb.append("utilObj.loadCSS('', true, 'alertify.core', 'alertify', null, true);\n") ;
		sb.append("utilObj.loadCSS('', true, 'alertify.bootstrap', 'alertify', null, true);\n") ;

		sb.append("utilObj.loadCSS('', true, 'font-awesome.min', 'fonts', null, true);\n") ;


		// Each .js-switch checkbox whose switched attribute is 'false' becomes a Switchery switch
		// and is marked 'true', so it is not converted again.
		if ("true".equals(this.chkToSwitch))
		{
			sb.append("utilObj.loadCSS('', true, 'switchery.min', 'switchery', null, true);\n") ;
			sb.append("utilObj.loadScript('/common/components/switchery/switchery.min.js', 'onLoadScript');\n") ;
			sb.append("var elems = Array.prototype.slice.call(document.querySelectorAll('.js-switch'));\n") ;
			sb.append("var switcheryList=new Array();\n") ;
			sb.append("var i=0;\n") ;
			sb.append("elems.forEach(function(html)\n") ;
			sb.append("{\n") ;
			sb.append("if (i < elems.length)\n") ;
			sb.append("{\n") ;
			sb.append("var switched = elems[i].getAttribute('switched');\n") ;
			sb.append("if (switched == 'false')\n") ;
			sb.append("{\n") ;
			sb.append("elems[i].setAttribute('switched', 'true');\n") ;
			sb.append("var switchery = new Switchery(html);\n") ;
			sb.append("switcheryList[i] = switchery;\n") ;
			sb.append("}\n") ;
			sb.append("i++;\n") ;
			sb.append("}\n") ;
			sb.append("});\n") ;
		}

		// One of two stylesheets: styleRtl for right-to-left pages, style otherwise.
		if(isRtL)
		{
			sb.append("utilObj.loadCSS('', true, 'styleRtl', 'style', null, true);\n") ;
		}
		else
		{
			sb.append("utilObj.loadCSS('', true, 'style', 'style', null, true);\n") ;
		}

		// Older browsers get the submit handler through attachEvent right away; others get it in
		// onLoadScript, where adding the same function reference again does not add a second
		// listener.
		sb.append("if(!isMOZ&&!isChrome&&!isIE10_P) zFormObj.attachEvent(\"onsubmit\", getGridsUpdateXml);\n"); 
		sb.append("function onLoadScript(){\n");
		sb.append("zFormObj.addEventListener(\"submit\", getGridsUpdateXml, false);\n");
		sb.append("}");

		// formPositioning follows the same session override rule as openFormPosition.
		if (pageContext.getSession().getAttribute("5_430_17") != null) {
			sb.append("var formPositioning = '").append(pageContext.getSession().getAttribute("5_430_17")).append("';\n");
		}
		else{	
			sb.append("var formPositioning = '").append(String.valueOf(CommonParam.getOpenFormPosition())).append("';\n");
		}
		// isRtL is reset to empty here and set to the user language only in the ARA block below.
		sb.append("var isRtL = '';\n");


		// field security: hide the lookup button of invisible lookup fields

		sb.append("$(\"input[class='invsblFldSt']\").each(function() \n");
		sb.append("{ \n");
		// A lookup input with class exactly invsblFldSt hides the button that follows it when that
		// button's id is the input id plus _BTN.
		sb.append("\tif($(this).attr(\"mode\")==\"lookup\" && $(this).next()[0] && $(this).next()[0].type == 'button' && $(this).next()[0].id == $(this).attr('id')+'_BTN') \n");
		sb.append("\t{ \n");
		sb.append("\t\t$($(this).next()[0]).css('display', 'none'); \n");
		sb.append("\t\treturn false; \n");
		sb.append("\t} \n");
		sb.append("}); \n");
		// field security: disable the lookup button of read-only lookup fields
		sb.append("$(\"input[class*='readOnlyFldSt']\").each(function() \n");
		sb.append("{ \n");
		// The read-only rule matches any class list that contains readOnlyFldSt, not only an exact
		// match, and disables the button instead of hiding it.
		sb.append("\tif($(this).attr(\"mode\")==\"lookup\" && $(this).next()[0] && $(this).next()[0].type == 'button' && $(this).next()[0].id == $(this).attr('id')+'_BTN') \n");
		sb.append("\t{ \n");
		sb.append("\t\t$($(this).next()[0]).prop('disabled', true); \n");
		sb.append("\t\treturn false; \n");
		sb.append("\t} \n");
		sb.append("}); \n");
		//for selects 
		sb.append("$(\"select[class='invsblFldSt']\").each(function() \n");
		sb.append("{ \n");
		// For an invisible select, the element before its parent is checked: a div has its label
		// hidden, and a bare label is hidden itself; both get invsblFldSt as well.
		sb.append("\tvar e = $(this).parent().prev(); \n");
		sb.append("\tif (e!=null) \n");
		sb.append("\t{ \n");
		sb.append("\t\tif($(e).is('div')) \n");
		sb.append("\t    { \n");
		sb.append("\t    \tvar lbl = $(e).find('label'); \n");
		sb.append("\t   \t\t$(lbl).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(lbl).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t   \telse if ($(e).is('label')) \n");
		sb.append("\t    { \n");
		sb.append("\t   \t\t$(e).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(e).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t} \n");
		sb.append("}); \n");
		//for tables
		sb.append("$(\"table[class='invsblFldSt']\").each(function() \n");
		sb.append("{ \n");
		// Same label hiding rule as for selects, applied to invisible tables.
		sb.append("\tvar e = $(this).parent().prev(); \n");
		sb.append("\tif (e!=null) \n");
		sb.append("\t{ \n");
		sb.append("\t\tif($(e).is('div')) \n");
		sb.append("\t    { \n");
		sb.append("\t    \tvar lbl = $(e).find('label'); \n");
		sb.append("\t   \t\t$(lbl).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(lbl).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t   \telse if ($(e).is('label')) \n");
		sb.append("\t    { \n");
		sb.append("\t   \t\t$(e).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(e).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t} \n");
		sb.append("}); \n");
		//for text areas
		sb.append("$(\"textarea[class='invsblFldSt']\").each(function() \n");
		sb.append("{ \n");
		// Same label hiding rule, applied to invisible textareas.
		sb.append("\tvar e = $(this).parent().prev(); \n");
		sb.append("\tif (e!=null) \n");
		sb.append("\t{ \n");
		sb.append("\t\tif($(e).is('div')) \n");
		sb.append("\t    { \n");
		sb.append("\t    \tvar lbl = $(e).find('label'); \n");
		sb.append("\t   \t\t$(lbl).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(lbl).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t   \telse if ($(e).is('label')) \n");
		sb.append("\t    { \n");
		sb.append("\t   \t\t$(e).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(e).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t} \n");
		sb.append("}); \n");

		sb.append("$(\"input[class='invsblFldSt']\").each(function() \n");
		sb.append("{ \n");
		// Same label hiding rule, applied to invisible inputs.
		sb.append("\tvar e = $(this).parent().prev(); \n");
		sb.append("\tif (e!=null) \n");
		sb.append("\t{ \n");
		sb.append("\t\tif($(e).is('div')) \n");
		sb.append("\t    { \n");
		sb.append("\t    \tvar lbl = $(e).find('label'); \n");
		sb.append("\t   \t\t$(lbl).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(lbl).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t   \telse if ($(e).is('label')) \n");
		sb.append("\t    { \n");
		sb.append("\t   \t\t$(e).addClass('invsblFldSt'); \n");
		sb.append("\t   \t\t$(e).css('display', 'none'); \n");
		sb.append("\t   \t} \n");
		sb.append("\t} \n");
		sb.append("}); \n");


		sb.append("</script>\n");

		// Arabic pages with multiLang get isRtL set to the user language, a page-level multiLang
		// variable, the right-to-left CSS and CommonParams.js.
		if(userLang != null  && "ARA".equals(userLang.toUpperCase()) && ("true").equals(this.multiLang))
		{
			sb.append("<script>\n");
			sb.append("isRtL = '").append(userLang).append("';\n");
			sb.append("var multiLang = '").append(this.multiLang).append("';\n");
			sb.append("var utilObj = topWindowRef.getSSUtil(document,self);\n") ;
			sb.append("utilObj.loadCSS('', true, 'jquery.idealforms.rtl', 'rtl', null, true);\n") ;
			sb.append("</script>\n");
			sb.append("<script src='/common/components/rtl/CommonParams.js'></script>\n");

		}

		sb.append("<script>\n");
		// CALENDAR
		sb.append("utilObj.loadCSS(this.appliName " + ", " + "this.useDefaultCss " + ", \"datepicker\" , \"calendar/datepicker\");\n") ;
		sb.append("utilObj.loadScript('/common/components/calendar/datepicker/datepicker.js', 'onLoadScript');\n") ;

		// use form "action" & not "formAction"
		String formAction = this.getAction();
		// The query string is cut from the action; for example, /app/x.do?a=1 becomes /app/x.do,
		// which then gets ?actionType=loadUserChosenCSS.
		if (formAction.indexOf("?") > -1) {	
			String[] formActions = formAction.split("\\?");
			formAction = formActions[0];
		}

		//user chosen css
		sb.append("utilObj.loadCSS('', true, 'UserChosenFont', '")
		.append(formAction)
		.append("?actionType=loadUserChosenCSS', null, true);\n") ;
		//layout style
		sb.append("utilObj.loadCSS('', true, 'layout_" + layout + "', 'style', null, true);\n") ;
		sb.append("</script>\n");
		//To activate the firefox autocomplete option false
		sb.append("<input type=\"text\" style=\"border:none; width:0px; height: 0px;display: none;\">\n");

		// Code appended by nested tags through setAddCodeAtEnd comes after all the library
		// loading, so it can use those libraries.
		sb.append(this.addCodeAtEnd);

		addEnableFrames(sb);

		addAlerts(sb);

		return sb.toString();
	}

	/**
     * util method splitting an alert on its [JSEvent:] marker: returns the alert phrase
     * when isAlert is true, otherwise the event part (empty when there is none).
     * @param jsEvent
     * @return
     */
    private String checkJSEvent(String jsEvent, boolean isAlert){
        // Splits text at its last [JSEvent: marker, whose length is 9; for example,
        // Saved[JSEvent:go() gives alert Saved and event go(). A marker at index 0 is ignored;
        // null or empty input gives an empty string.
        if(jsEvent != null && !"".equals(jsEvent)){
            int indx = jsEvent.lastIndexOf("[JSEvent:");
            if(indx > 0){
                if(isAlert){
                    jsEvent = jsEvent.substring(0, indx);
                }else{
                    jsEvent = jsEvent.substring(indx+9);
                }
            }else if(!isAlert){
                return "";
            }
            return jsEvent;
        }else return "";
    }
	/**
	 * Builds fireAlertAfterLoad, which gathers warning, error and info alerts from the BaseForm
	 * bean, shows each non-empty kind with popupAlert, shows any notification, and then runs the
	 * page's earlier body onload.
	 */
	private void addAlerts(StringBuffer sb){
		String not = null;
		Object oForm = this.pageContext.findAttribute(this.getBeanName());
		if (oForm != null && oForm instanceof BaseForm){
			BaseForm bForm = (BaseForm) oForm;
			not = bForm.getNotification();
			Iterator it = bForm.getAlert();
			// previous page onload evt should be fired 1st (push the existing
			// function into a var and execute it)
			sb.append("<script>var bodyLoad=document.body.onload;</script>\n\t\n");
			// bodyLoad is captured in an earlier script block so the original onload can still run
			// after the alerts.
			sb.append("<script>\n")
			.append("function fireAlertAfterLoad(){\n")
			.append("\tvar alerts ='';\n")
			.append("\tvar errAlerts='';\n")
			.append("\tvar infoAlerts='';\n");

			String jsEvent = "";

			// loop over all alerts
			while (it.hasNext()){
				Object obj = it.next();
				if(obj == null)continue;
				// Backslashes are added before quotes, CR and LF so the text fits in a JS string;
				// for example, say "hi" becomes say \"hi\". Null entries are skipped.
				String alert = checkJSEvent(String.valueOf(obj),true).replaceAll("\"", "\\\\\"");
				alert = alert.replaceAll("\r", "\\\\r");
				alert = alert.replaceAll("\n", "\\\\n");
				// The event parts of all warnings are joined into one string; the alert text keeps
				// only the part before the marker.
				jsEvent = jsEvent + checkJSEvent(String.valueOf(obj),false);
				sb.append("\talerts +=\"" + alert.trim() + "\\n\";\n");
			}
			// When any event text exists it is passed as the seventh argument, after the message
			// and five nulls.
			if(!"".equals(jsEvent))jsEvent = " , null,null,null,null,null, \"" + jsEvent + "\"";
			sb.append("\tif(alerts!='') popupAlert.showWarning(alerts " + jsEvent + ");\n")
			.append("\t//\n\t");
	
			// loop over all erroralerts
			jsEvent = "";

			// Error alerts follow the same escaping and event rules, joined into errAlerts and
			// shown with showError.
			it = bForm.getErrAlerts();
			while (it.hasNext()){
				Object obj =  it.next();
				if(obj == null)continue;
				String alert = checkJSEvent(String.valueOf(obj),true).replaceAll("\"", "\\\\\"");
				alert = alert.replaceAll("\r", "\\\\r");
				alert = alert.replaceAll("\n", "\\\\n");
				jsEvent = jsEvent + checkJSEvent(String.valueOf(obj),false);
				sb.append("\terrAlerts +=\"" + alert.trim() + "\\n\";\n");
			}

			if(!"".equals(jsEvent))jsEvent = " , null,null,null,null,null, \"" + jsEvent + "\"";
			sb.append("\tif(errAlerts!='') popupAlert.showError(errAlerts ").append(jsEvent).append(");\n")
			.append("\t//\n\t");
			
			// loop over all info alerts
			jsEvent = "";
			// Info alerts follow the same rules and are shown with showInfo.
			it = bForm.getInfoAlerts();
			while (it.hasNext()){
				Object obj =  it.next();
				if(obj == null)continue;
				String alert = checkJSEvent(String.valueOf(obj),true).replaceAll("\"", "\\\\\"");
				alert = alert.replaceAll("\r", "\\\\r");
				alert = alert.replaceAll("\n", "\\\\n");
				jsEvent = jsEvent + checkJSEvent(String.valueOf(obj),false);
				sb.append("\tinfoAlerts +=\"" + alert.trim() + "\\n\";\n");
			}
			if(!"".equals(jsEvent))jsEvent = " , null,null,null,null,null, \"" + jsEvent + "\"";
			sb.append("\tif(infoAlerts!='') popupAlert.showInfo(infoAlerts ").append(jsEvent).append(");\n")			
			.append("\t//\n\t");

			// notification popup
			jsEvent = "";
			// Only quotes are escaped in the notification; it is shown in a popup sized by the
			// bean's notification width and height.
			if (not != null){
				sb.append("pop = topWindowRef.getSSPopup(window, ").append(this.useDefaultCss)
				.append(");\n\t");
				sb.append("pop.createPopupText(\"")
				.append(not.replaceAll("\"", "\\\\\"")).append("\");\n\t");
				sb.append(
						"pop.show({width:" + bForm.getNotWidth() + ", height:"
						+ bForm.getNotHeight() + "}, false, 1000);\n");

			}
			// After the alerts the earlier body onload, if there was one, runs through eval.
			sb.append("if(bodyLoad) eval(bodyLoad)();}</script>\n\n");

			// A window onload script starts fireAlertAfterLoad after a 200 ms delay.
			sb
			.append("<script event='onload' for='window'>\n" +
			"setTimeout(fireAlertAfterLoad, 200);\n" +
			"</script>");
		}else{
			// Without a BaseForm bean no alert script is written at all.
			log.debug("ActionForm bean[" + this.getBeanName() + "] should extend BaseForm");
		}
	}

	private void addAugmentationFormAtrribute(StringBuffer sb) {}

	private void addEnableFrames(StringBuffer sb){
		// If the top window flagged frames as disabled, the flag is cleared and popupAlert
		// re-enables the frames.
		sb.append("<script>\n")
		.append("if(topWindowRef._enableFrames)" + "\n{\n")
		.append(" topWindowRef._enableFrames = false;\n")
		.append(" popupAlert.disableFrames(false);\n}\n").append("</script>\n");
	}


	/**
	 * used by grid to inject a new output grid into the form
	 * 
	 * @param id
	 */
	protected void addGrid(String id){
		// For example, adding g1 and then g2 gives "g1,g2,", which getGridIds returns as "g1,g2".
		this.lstGrids.append(id);
		this.lstGrids.append(",");
	}

	private String getGridIds(){
		String ids = lstGrids.toString();
		// An empty buffer is returned as is, so no grid means an empty gridInputs attribute.
		if (ids.length() > 0)
			ids = ids.substring(0, ids.length() - 1);
		return ids;
	}

	public void addPhoneScript()
	{
		// Writes at once, where the calling tag runs; the emitted script calls utilObj, a
		// page-level variable declared by getScript's output. Write errors are printed and
		// ignored.
		JspWriter writer = super.pageContext.getOut();
		try
		{
			StringBuffer sb = new StringBuffer(4096);
			sb.append("<script>\n");

			sb.append("utilObj.loadScript('/common/components/form/phone/js/intlTelInput.js', 'onLoadScript');\n") ;
			sb.append("utilObj.loadCSS('', true, 'intlTelInput', 'form/phone/css', null, true);\n") ;
			sb.append("utilObj.loadCSS('', true, 'demo', 'form/phone/css', null, true);\n") ;

			sb.append("</script>\n");
			writer.print(sb.toString());
		}
		catch (IOException ex){
			// eat it
			ex.printStackTrace();
		}

	}

	// util method for adding style directly
	public void addStyleValue(BaseHandlerTag inputToaddStyleTo,String styleToAdd)
    {
		String curStyleVal = inputToaddStyleTo.getStyle();
		// An empty or blank style is replaced; otherwise the new style is joined with ";", for
		// example "color:red" plus "width:5px" gives "color:red;width:5px".
		if(curStyleVal == null || curStyleVal.trim().equals(""))
			inputToaddStyleTo.setStyle(styleToAdd);
		else
		{
			curStyleVal += ";" + styleToAdd;
			inputToaddStyleTo.setStyle(curStyleVal);
		}												
    }
	
	/**
	 * setUseDefaultCss
	 * 
	 * @param css
	 */
	public void setUseDefaultCss(String css){
		this.useDefaultCss = css;
	}

	public void setFormName(String name){
		this.formName = name;
	}

	public void setMenuVar(String menuVar){
		this.menuVar = menuVar;
	}

	public void setTableName(String tableName){
		this.tableName = tableName;
	}

	public void setValidationType(String validationType){
		this.validationType = validationType;
	}

	public void setIsReadOnly(String readOnly){
		this.isReadOnly = readOnly;
	}

	public void setCaseManagement(String caseManagement){
		// The raw attribute is mapped through CommonParam.getCaseMng before it is stored and
		// rendered.
		this.caseManagement = CommonParam.getCaseMng(caseManagement);
		
	}
	
	public void setGroupSepa(String groupSepa){

		this.groupSepa = groupSepa;
	}

	public void setDecimalSepa(String decimalSepa){
		this.decimalSepa = decimalSepa;
	}

	public void setVerbose(String verbose){
		this.verbose = verbose;
	}

	public void setWithProgressBar(String withProgressBar){
		this.withProgressBar = withProgressBar;
	}

	public void setMenuVarList(String menuVarList){
		this.menuVarList = menuVarList;
	}

	public String getTableName(){
		return this.tableName;
	}

	public String getMenuVar(){
		return this.menuVar;
	}

	public String getFormName(){
		return this.formName;
	}

	public String getUseDefaultCss(){
		return this.useDefaultCss;
	}

	public String getValidationType(){
		return this.validationType;
	}

	public String getIsReadOnly(){
		return this.isReadOnly;
	}

	public Map<String,CommonFormatCO> getNumberFormats(){
		return this.numberFormats;
	}

	public String getWithProgressBar(){
		return this.withProgressBar;
	}

	public boolean isReadOnly(){
		// Only the exact text "true" counts as read-only; null and any other text give false.
		if (this.isReadOnly != null && this.isReadOnly.equals("true"))
			return true;
		else
			return false;
	}

	public Object getBeanPropertyValue(String property){
		try{
			// The bean is looked up in the tag's beanScope; BeanUtils.getProperty returns the
			// property as a String.
			Object form = TagUtils.getInstance().lookup(this.pageContext,
					this.getBeanName(), this.beanScope);
			// An empty property name gives null without reading the bean.
			if ("".equals(property))
				return null;
			return BeanUtils.getProperty(form, property);
		}catch (Exception ex){
			log
			.error(ex, "Error reading property:" + property
					+ " from bean:" + this.getBeanName());
			// a missing bean or property yields null instead of an exception
		}
		return null;
	}

	public String getMenuVarList(){
		return this.menuVarList;
	}

	/**
	 * @return the unloadAlert
	 */
	public String getUnloadAlert(){
		return this.unloadAlert;
	}

	/**
	 * @param unloadAlert
	 *            the unloadAlert to set
	 */
	public void setUnloadAlert(String unloadAlert){
		this.unloadAlert = unloadAlert;
	}

	public String getStyleId(){
		return this.styleId;
	}
	public StringBuffer getAddCodeAtEnd() {
		return this.addCodeAtEnd;
	}
	/**
	 * Append <B>addCodeAtEnd</B> to <I>addCodeAtEnd</I>
	 * @param addCodeAtEnd
	 */
	public void setAddCodeAtEnd(StringBuffer addCodeAtEnd) {
		// Calls add to the buffer rather than replacing it, and doEndTag clears it.
		this.addCodeAtEnd.append(addCodeAtEnd);
	}

	public String getOnBeforeEltDependency(){
		return this.onBeforeEltDependency;
	}

	public void setOnBeforeEltDependency(String onBeforeEltDependency){
		// When "()" occurs after the first character the last two characters are cut, so check()
		// becomes check.
		if(onBeforeEltDependency.indexOf("()")>0 ){
			onBeforeEltDependency = onBeforeEltDependency.substring(0, onBeforeEltDependency.length()-2);
		}
		this.onBeforeEltDependency = onBeforeEltDependency;
	}

	/**
	 * @return the progressBarMsg
	 */
	public String getProgressBarMsg(){
		return this.progressBarMsg;
	}

	/**
	 * @param progressBarMsg
	 *            the progressBarMsg to set
	 */
	public void setProgressBarMsg(String progressBarMsg){
		this.progressBarMsg = progressBarMsg;
	}

	public String getFormStyle(){
		return this.formStyle;
	}

	public void setFormStyle(String formStyle){
		this.formStyle = formStyle;
	}

	public HashMap getEltsMap(){
		// Returns the live map, so changes made by callers are seen by insertBefAfterElt.
		return this.eltsMap;
	}

	public void setEltsMap(HashMap eltsMap){
		this.eltsMap = eltsMap;
	}

	public PageContext getPageContext(){
		return this.pageContext;
	}
	public void setMultiLang (String multiLang){
		this.multiLang = multiLang;
	}
	public String getMultiLang (){
		return this.multiLang;
	}
	public void setMainPage (String mainPage){
		this.mainPage = mainPage;
	}
	public String getMainPage (){
		return this.mainPage;
	}
	public  String getWithMenuLinks() {
		return withMenuLinks;
	}
	public  void setWithMenuLinks(String withMenuLinks) {
		this.withMenuLinks = withMenuLinks;
	}
	public void setChkToSwitch(String chkToSwitch) {
		this.chkToSwitch = chkToSwitch;
	}

	public String getChkToSwitch() {
		return chkToSwitch;
	}
    /**
     * @return the formType
     */
    public String getFormType()
    {
        return formType;
    }
    /**
     * @param formType the formType to set
     */
    public void setFormType(String formType)
    {
        this.formType = formType;
    }
    
    public void setFormDescription(String formDescription) {
		this.formDescription = formDescription;
	}
    public String getFormDescription() {
		return this.formDescription;
	}

	public Map<String, SecurityVO> getSecFieldsMap() {
		// Null until doStartTag loads it for the current menuVar and user.
		return secFieldsMap;
	}
    
}
