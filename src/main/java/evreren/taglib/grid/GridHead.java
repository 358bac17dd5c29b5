/*
 * Turns one column definition into an XML fragment describing a grid head. The constructor copies
 * the attributes of a SoftSolGridHead into plain string fields. getStringValue then writes them as
 * a single EltHeads element and skips every attribute whose value is null. Before writing, field
 * security from secFieldsMap can hide the column with a CSS class and overwrite readOnly, so each
 * call may change that field. postFix, preFix, formatMap, dependencySrc and headToolTip are
 * URL-encoded. The head text and three long values go into CDATA child elements.
 */
package evreren.taglib.grid;

import com.evreren.common.vo.SecurityVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import evreren.common.CommonParam;

/**
 * Implements HeadLabelCommon so that GridLabel can nest heads among its children and serialize
 * each one through getStringValue.
 */
public class GridHead implements HeadLabelCommon {

	/**
	 * Every column attribute is kept as a String, even flags and numbers, and is written verbatim
	 * as an XML attribute; null means the attribute is left out of the output.
	 */
	String noFormat;
	String nbFormat;
	String nbFormatType;
	String formatMap;
	String roundNumber;
	String maxLength;
	String allowNegative;
	String maxValue;
	String minValue;
	String postFix;
	String preFix;
	String allowZero;
	String allowEmpty;	
	String dataSource;	
	String maxChar;
	String showSec;		
	String useAmPm;	
	String setCurTime;
	String colId;
	String width;
	String required;
	String defaultVal;
	String readOnly;
	String fixed;	
	String headAlign;
	String align;	
	String cellColor;
	String cellBgColor;
	String wrapHeadder;	
	String text;
	String type;
	String property;
	String idProperty;
	String title;
	String isLink;
	String mode;
	String dependency;
	String dependencySrc;
	String parameter;
	String linkTo;
	String allowSorting;
	String allowSearch;
	/**
	 * Forced to "true" by the constructor for the column whose colId is multiSelection, whatever
	 * the source head says.
	 */
	String defaultHead;
	/**
	 * Written out under the attribute name enabled, not multiValue.
	 */
	String multiValue;
	String xmlProperty;
	/**
	 * These five font fields come from the source head's cellFont... and cellTextDecoration fields
	 * and are written back under those cell-prefixed names.
	 */
	String fontFamily;
	String textDecoration;
	String fontStyle;
	String fontWeight;
	String fontSize;
	String dateMask;
	String trim;
	String onHeadClick;
	String formatText;
	String formatSeparator;
	String isDropDownList;
	String dDwnListAction;
	String dDwnHasFlipp;
	String dDwnNbRec;
	String dDwnOneShotData;
	String cellFontWeight;
	String numIndicator;
	String hasToolTip;
	String iconProperty;
	String iconHeight;
	String iconWidth;	
	String useImgAsIcon;
	String description;
	String levelProperty;
	String hasTimeReadOnly;
	String removeEmptyLink;	
	String verticalHead;
	String verticalHeight;
	String isAMDLkp;
	String headToolTip;
	String disableDays;
	String menuVar;
	String userCode;
	/**
	 * Keyed by property name with dots replaced by underscores; when null, no field security is
	 * applied and readOnly keeps its configured value.
	 */
	Map<String, SecurityVO> secFieldsMap = null;
	
	/**
	 * Copies references only, so secFieldsMap is the same map object as the source head's. colId
	 * must be non-null here, because equals is called on it to decide defaultHead.
	 */
	public GridHead(SoftSolGridHead head) {
		noFormat = head.noFormat;
		nbFormat = head.nbFormat;
		nbFormatType = head.nbFormatType;
		formatMap = head.formatMap;
		roundNumber = head.roundNumber;
		maxLength = head.maxLength;
		allowNegative = head.allowNegative;
		maxValue = head.maxValue;
		minValue = head.minValue;
		postFix = head.postFix;
		preFix = head.preFix;
		allowZero = head.allowZero;
		allowEmpty = head.allowEmpty;
		dataSource = head.dataSource;
		maxChar = head.maxChar;
		showSec = head.showSec;
		useAmPm = head.useAmPm;
		setCurTime = head.setCurTime; 
		colId = head.colId;
		width = head.width;
		required = head.required;
		defaultVal = head.defaultVal;
		readOnly = head.readOnly;
		fixed = head.fixed;
		headAlign = head.headAlign;
		align = head.align;
		cellColor = head.cellColor;
		cellBgColor = head.cellBgColor;
		wrapHeadder = head.wrapHeadder;
		text = head.text;
		type = head.type;
		property = head.property;
		idProperty = head.idProperty;
		title = head.title;
		isLink = head.isLink;
		hasToolTip = head.hasToolTip;
		isAMDLkp = head.isAMDLkp;
		description = head.description;
		mode = head.mode;
		dependency = head.dependency;
		dependencySrc = head.dependencySrc;
		parameter = head.parameter;
		linkTo = head.linkTo;
		allowSorting = head.allowSorting;
		allowSearch = head.allowSearch;
		multiValue = head.multiValue;
		xmlProperty = head.xmlProperty;
		// The source fields carry a cell prefix that the local names drop; getStringValue restores
		// the prefix in the attribute names.
		fontFamily = head.cellFontFamily;
		textDecoration = head.cellTextDecoration;
		fontStyle = head.cellFontStyle;
		fontWeight = head.cellFontWeight;
		fontSize = head.cellFontSize;
		dateMask = head.dateMask;	
		// Example: colId "multiSelection" gives defaultHead "true" even if head.defaultHead is
		// null or "false"; any other colId copies the source value.
		defaultHead = colId.equals("multiSelection")?"true":head.defaultHead;
		trim = head.trim;
		onHeadClick = head.onHeadClick;
		formatText = head.formatText;
		formatSeparator = head.formatSeparator;
		isDropDownList = head.isDropDownList;
		dDwnListAction = head.dDwnListAction;
		dDwnHasFlipp = head.dDwnHasFlipp;
		dDwnNbRec = head.dDwnNbRec;
		dDwnOneShotData = head.dDwnOneShotData;
		numIndicator = head.numIndicator;
		iconProperty = head.iconProperty;
		iconHeight = head.iconHeight;
		iconWidth = head.iconWidth;
		useImgAsIcon = head.useImgAsIcon;
		hasTimeReadOnly = head.hasTimeReadOnly;
		removeEmptyLink = head.removeEmptyLink;
		verticalHead = head.verticalHead;
		verticalHeight = head.verticalHeight;
		levelProperty = head.levelProperty;
		
		headToolTip = head.headToolTip;
		disableDays=head.disableDays;
		menuVar	= head.menuVar;		
		userCode = head.userCode;
		secFieldsMap =  head.secFieldsMap;
	}
	
	/* 
	 * Applies field security to this column: returns false when the column
	 * may not be displayed, otherwise sets readOnly from the modify right.
	 */
	private Boolean applyGridHeadSecurity(){
		// Starts as true, so a column stays visible and keeps its readOnly when there is no map,
		// no property, or no entry for the property.
		Boolean result = true;
		if (this.secFieldsMap != null){
			String myProperty = this.property;
			// The map keys use underscores, so a nested property path must be converted before
			// lookup; a property without dots is used unchanged.
			if(myProperty!=null)myProperty = myProperty.replace(".", "_");//unitVO.userCode ==> unitVO_userCode
			// A missing entry leaves both the result and readOnly untouched.
			if(myProperty != null && this.secFieldsMap.get(myProperty) != null){
				SecurityVO secVO = this.secFieldsMap.get(myProperty);
				// A column that may not be displayed returns false and its readOnly is left as
				// configured, since the column is hidden anyway.
				if (!secVO.canDisplay()) {
					result = false;
				}
				else if (!secVO.canModify()) {
					// Read-only access overrides whatever readOnly the tag set, and the column
					// stays visible.
					this.readOnly = "true";
					result = true;
				}
				else if (secVO.canModify()) {
					// Full modify access forces readOnly to "false", even if the tag declared the
					// column read only.
					this.readOnly = "false";
					result = true;
				}
			}
		}
		return result;
	}

	// TODO : Simplify if possible
	public String getStringValue() throws UnsupportedEncodingException{
		
		// Initial capacity only; the buffer grows if a head with many attributes exceeds it.
		StringBuffer sb = new StringBuffer(1024);
		
		// Security is applied right after the element name and before any attribute is written.
		// The hide class goes in first, and the readOnly value written further down already
		// reflects the security result.
		sb.append("<EltHeads");
		
		/* Security on fields:
		 * hide the column unless it has at least read access,
		 * set the head read only if it has only read access
		 */
		if(!applyGridHeadSecurity())sb.append(" class='invsblFldSt'");//security : hide invisible columns
		//-------------------------------------------------------------------		
		
		if(type!=null)
			sb.append(" type='").append(type).append("'");
		
		// Each optional attribute follows the same pattern: it is written only when non-null, with
		// its value inserted as-is between single quotes.
		if(noFormat!=null)
			sb.append(" noFormat='").append(noFormat).append("'");
		
		if(nbFormat!=null)
			sb.append(" nbFormat='").append(nbFormat).append("'");
		
		if(nbFormatType!=null)
			sb.append(" nbFormatType='").append(nbFormatType).append("'");
		//for security on fields
		if(menuVar!=null)
			sb.append(" menuVar='").append(menuVar).append("'");
		// menuVar and userCode are emitted for use with field security on the client side.
		if(userCode!=null)
			sb.append(" userCode='").append(userCode).append("'");
		
		if(roundNumber!=null)
			sb.append(" roundNumber='").append(roundNumber).append("'");
		
		if(maxLength!=null)
			sb.append(" maxLength='").append(maxLength).append("'");		
		
		if(allowNegative!=null)
			sb.append(" allowNegative='").append(allowNegative).append("'");
		
		if(maxValue!=null)
			sb.append(" maxValue='").append(maxValue).append("'");
		
		if(minValue!=null)
			sb.append(" minValue='").append(minValue).append("'");
		
		
		// postFix and preFix are URL-encoded as UTF-8, for example "% " becomes "%25+". UTF-8 is a
		// charset every Java platform must support, so the declared UnsupportedEncodingException
		// is not expected from these calls.
		if(postFix!=null){
			sb.append(" postFix='")
			.append(URLEncoder.encode(postFix, "utf-8"))
			.append("'");
		}
		
		if(preFix!=null){
			sb.append(" preFix='")
			.append(URLEncoder.encode(preFix, "utf-8"))
			.append("'");
		}
				
		if(allowZero!=null)
			sb.append(" allowZero='").append(allowZero).append("'");
		
		if(allowEmpty!=null)
			sb.append(" allowEmpty='").append(allowEmpty).append("'");
		
		if(dataSource!=null)
			sb.append(" dataSource='").append(dataSource).append("'");
		
		if(maxChar!=null)
			sb.append(" maxChar='").append(maxChar).append("'");
		
		if(showSec!=null)
			sb.append(" showSec='").append(showSec).append("'");
		
		if(useAmPm!=null)
			sb.append(" useAmPm='").append(useAmPm).append("'");
		
		if(setCurTime!=null)
			sb.append(" setCurTime='").append(setCurTime).append("'");		
		
		// The column identifier is written under the attribute name id.
		if(colId!=null)
			sb.append(" id='").append(colId).append("'");
		
		if(width!=null)
			sb.append(" width='").append(width).append("'");
		
		if(required!=null)
			sb.append(" required='").append(required).append("'");
		
		// Written under the attribute name default.
		if( defaultVal!=null)
			sb.append(" default='").append(defaultVal).append("'");
		
		// The value here is the one left by applyGridHeadSecurity, which may differ from the tag
		// attribute.
		if(readOnly!=null)
			sb.append(" readOnly='").append(readOnly).append("'");
		
		if(fixed!=null)
			sb.append(" fixed='").append(fixed).append("'");
		
		if(headAlign!=null)
			sb.append(" headAlign='").append(headAlign).append("'");
		
		if(align!=null)
			sb.append(" align='").append(align).append("'");
		
		if(cellColor!=null)
			sb.append(" cellColor='").append(cellColor).append("'");
		
		if(cellBgColor!=null)
			sb.append(" cellBgColor='").append(cellBgColor).append("'");
		
		if(fontFamily!=null)
			sb.append(" cellFontFamily='").append(fontFamily).append("'");
		
		if(textDecoration!=null)
			sb.append(" cellTextDecoration='").append(textDecoration).append("'");
		
		if(fontStyle!=null)
			sb.append(" cellFontStyle='").append(fontStyle).append("'");
		
		if(fontWeight!=null)
			sb.append(" cellFontWeight='").append(fontWeight).append("'");
		
		if(fontSize!=null)
			sb.append(" cellFontSize='").append(fontSize).append("'");
		
		if(wrapHeadder!=null)
			sb.append(" wrapHeadder='").append(wrapHeadder).append("'");
			
		if(property!=null)
			sb.append(" property='").append(property).append("'");
		
		if(idProperty!=null)
			sb.append(" idProperty='").append(idProperty).append("'");
		
		if(title!=null)
			sb.append(" title='").append(title).append("'");
		
		if(isLink!=null)
			sb.append(" isLink='").append(isLink).append("'");
		
		if(hasToolTip!=null)
			sb.append(" hasToolTip='").append(hasToolTip).append("'");
		
		if(isAMDLkp!=null)
			sb.append(" isAMDLkp='").append(isAMDLkp).append("'");
		
		// Only angle brackets are replaced, so "a<b>" is written as "a&lt;b&gt;"; replaceAll
		// treats these characters literally in its pattern.
		if(description!=null)
			sb.append(" description='").append(description.replaceAll("<","&lt;").replaceAll(">", "&gt;")).append("'");
		
		if(mode!=null)
			sb.append(" mode='").append(mode).append("'");		
		
		if(dependency!=null)
			sb.append(" dependency='").append(dependency).append("'");
		
		if(parameter!=null)
			sb.append(" parameter='").append(parameter).append("'");
		
		if(linkTo!=null)
			sb.append(" linkTo='").append(linkTo).append("'");
		
		if(allowSorting!=null)
			sb.append(" allowSorting='").append(allowSorting).append("'");
		
		if(allowSearch!=null)
			sb.append(" allowSearch='").append(allowSearch).append("'");
		
		if(defaultHead!=null)
			sb.append(" defaultHead='").append(defaultHead).append("'");		
		
		// From here on, attributes are preceded by two spaces, which XML treats the same as one.
		if(multiValue!=null)
			sb.append("  enabled='").append(multiValue).append("'");
		
		if(xmlProperty!=null)
			sb.append("  xmlProperty='").append(xmlProperty).append("'");
		
		if(trim!=null)
			sb.append("  trim='").append(trim).append("'");
		
		if(onHeadClick!=null)
			sb.append("  onHeadClick='").append(onHeadClick).append("'");
		
		if(formatText!=null)
			sb.append("  formatText='").append(formatText).append("'");
		
		if(formatSeparator!=null)
			sb.append("  formatSeparator='").append(formatSeparator).append("'");
		
		if(isDropDownList!=null)
			sb.append("  isDropDownList='").append(isDropDownList).append("'");
		
		if(dDwnListAction!=null)
			sb.append("  dDwnListAction='").append(dDwnListAction).append("'");
		
		if(dDwnHasFlipp!=null)
			sb.append("  dDwnHasFlipp='").append(dDwnHasFlipp).append("'");
		
		if(dDwnNbRec!=null)
			sb.append("  dDwnNbRec='").append(dDwnNbRec).append("'");
		
		if(dDwnOneShotData!=null)
			sb.append("  dDwnOneShotData='").append(dDwnOneShotData).append("'");
		
		if(numIndicator!=null)
			sb.append("  numIndicator='").append(numIndicator).append("'");
		
		if(iconProperty!=null)
			sb.append("  iconProperty='").append(iconProperty).append("'");
		
		if(iconHeight!=null)
			sb.append("  iconHeight='").append(iconHeight).append("'");
		
		if(iconWidth!=null)
			sb.append("  iconWidth='").append(iconWidth).append("'");		
		
		if(useImgAsIcon!=null)
			sb.append("  useImgAsIcon='").append(useImgAsIcon).append("'");
		
		if(hasTimeReadOnly!=null)
			sb.append("  hasTimeReadOnly='").append(hasTimeReadOnly).append("'");
	
		if(removeEmptyLink!=null)
			sb.append("  removeEmptyLink='").append(removeEmptyLink).append("'");
		
		if(verticalHead!=null)
			sb.append("  verticalHead='").append(verticalHead).append("'");
		
		if(verticalHeight!=null)
			sb.append("  verticalHeight='").append(verticalHeight).append("'");
		
		if(levelProperty!=null)
			sb.append("  levelProperty='").append(levelProperty).append("'");
		
		// disableDays is emitted only when set, unlike startDay below.
		if(disableDays!=null)
			sb.append(" disableDays='").append(disableDays).append("'");
		
		// startDay is always written. If CommonParam returns null, StringBuffer appends the text
		// null. After it, the start tag closes and the head text follows, unencoded, inside a name
		// CDATA block.
		String startDay = CommonParam.getCalendarStartDay();
		sb.append(" startDay='").append(startDay).append("'");
		
		//CDATA Contains character data that should not be parsed by the XML parser.
		sb.append(" ><name><![CDATA[")
		.append(text)
		.append("]]></name>");
		
			
		
		// These three values become child elements rather than attributes. URL-encoding turns ]
		// into %5D and > into %3E, so their content can never contain the sequence that ends a
		// CDATA section.
		if(formatMap!=null)
			sb.append("<formatMap><![CDATA[")
			.append(URLEncoder.encode(formatMap,"utf-8"))
			.append("]]></formatMap>");
		
		if(dependencySrc!=null)
			sb.append("<dependencySrc><![CDATA[")
			.append(URLEncoder.encode(dependencySrc, "utf-8"))
			.append("]]></dependencySrc>");
		
		if(headToolTip!=null)
			sb.append("<headToolTip><![CDATA[")
			.append(URLEncoder.encode(headToolTip, "utf-8"))
			.append("]]></headToolTip>");
		
		
		// Closes the element opened at the top, so each call returns one complete EltHeads
		// fragment.
		sb.append("</EltHeads>");
		
		return sb.toString();
	}
	
	/**
	 * Setters change fields after construction; the next getStringValue call writes the new
	 * values.
	 */
	public String getTrim() {
		return trim;
	}

	public void setTrim(String trim) {
		this.trim = trim;
	}

	public String getOnHeadClick() {
		return onHeadClick;
	}

	public void setOnHeadClick(String onHeadClick) {
		this.onHeadClick = onHeadClick;
	}

	public String getFormatText() {
		return formatText;
	}

	public void setFormatText(String formatText) {
		this.formatText = formatText;
	}

	public String getFormatSeparator() {
		return formatSeparator;
	}

	public void setFormatSeparator(String formatSeparator) {
		this.formatSeparator = formatSeparator;
	}

	public String getDDwnListAction() {
		return dDwnListAction;
	}

	public void setDDwnListAction(String dwnListAction) {
		dDwnListAction = dwnListAction;
	}

	public String getDDwnHasFlipp() {
		return dDwnHasFlipp;
	}

	public void setDDwnHasFlipp(String dwnHasFlipp) {
		dDwnHasFlipp = dwnHasFlipp;
	}

	public String getDDwnNbRec() {
		return dDwnNbRec;
	}

	public void setDDwnNbRec(String dwnNbRec) {
		dDwnNbRec = dwnNbRec;
	}

	public String getDDwnOneShotData() {
		return dDwnOneShotData;
	}

	public void setDDwnOneShotData(String dwnOneShotData) {
		dDwnOneShotData = dwnOneShotData;
	}

	public String getIsDropDownList() {
		return isDropDownList;
	}

	public void setIsDropDownList(String isDropDownList) {
		this.isDropDownList = isDropDownList;
	}

	public String getCellFontWeight() {
		return cellFontWeight;
	}

	public void setCellFontWeight(String cellFontWeight) {
		this.cellFontWeight = cellFontWeight;
	}

	public String getNumIndicator() {
		return numIndicator;
	}

	public void setNumIndicator(String numIndicator) {
		this.numIndicator = numIndicator;
	}

	public String getVerticalHead() {
		return verticalHead;
	}

	public void setVerticalHead(String verticalHead) {
		this.verticalHead = verticalHead;
	}

	public String getVerticalHeight() {
		return verticalHeight;
	}

	public void setVerticalHeight(String verticalHeight) {
		this.verticalHeight = verticalHeight;
	}





}
