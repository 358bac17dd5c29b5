/*
 * JSP body tag that describes one column head of a grid and, when the tag ends, hands a GridHead
 * built from it to the nearest enclosing HeadCommon. doStartTag finds the enclosing grid tags,
 * lets the SoftSolGridHeads tag copy attributes from the SoftSolDynHead, and uses the grid's
 * canShow on menuVar to choose between buffering the body and skipping it. doAfterBody stores the
 * body as the head text; a body of the form "[path]" is replaced by that nested property of the
 * dynamic head's next iteration. doEndTag translates the text and tool tip, resolves number
 * formats through RootUtil.manageNumberFormat and registers the head. The container calls the
 * attribute setters before doStartTag; the getters expose the values once doEndTag has settled
 * them.
 */
package evreren.taglib.grid;

import com.evreren.common.vo.SecurityVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.PropertyUtils;

import evreren.common.RootUtil;
import evreren.util.StringUtil;

public class SoftSolGridHead extends BodyTagSupport
{
	/**
	 * Nearest enclosing HeadCommon; it receives the finished GridHead, and a null value makes both
	 * doStartTag and doEndTag throw JspTagException.
	 */
	HeadCommon parent=null;
	/**
	 * Enclosing GridCommon, which supplies the fixed cancellation, the canShow decision,
	 * translation and the default number formats.
	 */
	GridCommon parentGrid=null;
	/**
	 * Optional enclosing SoftSolGrid; when it is absent, userCode and secFieldsMap stay as they
	 * were.
	 */
	SoftSolGrid prtGrid=null;
	private SoftSolGridHeads gridHeadsIns = null;
	/**
	 * May be null when no SoftSolDynHead encloses this tag; the body text is then used as written.
	 */
	private SoftSolDynHead dynHeadItr = null;
	/**
	 * Starts empty, so if the body is skipped, doEndTag translates "" instead of null.
	 */
	private String bodyContent = "";
	/**
	 * Copied from the grid in doStartTag; once true, setFixed ignores new values.
	 */
	private boolean cancelFixed = false;
	Map<String, SecurityVO> secFieldsMap = null;
	String noFormat;
	String nbFormat;
	String nbFormatType;
	public int doStartTag() throws JspTagException
	{
		// All lookups run before the parent null check, and gridHeadsIns and parentGrid are
		// dereferenced right away, so a SoftSolGridHeads and a GridCommon must enclose this tag or
		// a NullPointerException comes before the JspTagException.
		parent = (HeadCommon) TagSupport.findAncestorWithClass(this, HeadCommon.class);
		dynHeadItr = (SoftSolDynHead) TagSupport.findAncestorWithClass(this,SoftSolDynHead.class);
		gridHeadsIns = (SoftSolGridHeads) TagSupport.findAncestorWithClass(this,SoftSolGridHeads.class);
		parentGrid = (GridCommon) TagSupport.findAncestorWithClass(this,GridCommon.class);
		// Attributes from the dynamic head are applied first, so the fixed cancellation below also
		// overrides any fixed value they bring.
		gridHeadsIns.mgtAttributesFromDynObj(dynHeadItr, this);
		// setFixed cannot apply this guard on the first use, because the container sets attributes
		// before cancelFixed is read; clearing fixed here covers that order.
		cancelFixed = parentGrid.cancelFixed();
		if (cancelFixed){
			fixed = null;
		}
		prtGrid = (SoftSolGrid) TagSupport.findAncestorWithClass(this,SoftSolGrid.class);
		if (prtGrid!=null){
			// The tag itself has no userCode setter; this value comes only from the enclosing
			// SoftSolGrid.
			this.userCode = prtGrid.getUserCode();
			this.secFieldsMap = prtGrid.getSecFieldsMap();
		}
		if(parent == null)
			throw new JspTagException("SoftSolHead Tag not included in SoftSolGridHeads");
		
		// With SKIP_BODY, doAfterBody is not called and bodyContent keeps its current value, but
		// doEndTag still runs and still adds the head.
		if(!parentGrid.canShow(this.menuVar)) 
			return SKIP_BODY;
		// Buffered evaluation makes getBodyContent return the rendered body in doAfterBody.
		return(EVAL_BODY_BUFFERED);
	}//end of doStartTag()
	public int doAfterBody() throws JspTagException
	{
		// The body is evaluated once, because SKIP_BODY is returned right after the text is
		// captured.
		getHeadNameFromDynObj(dynHeadItr);
		return(SKIP_BODY);
	}
	public int doEndTag() throws JspException
	{
		// The body text is translated in the context of menuVar, then encoded as UTF-8 before it
		// becomes the head text.
		text = parentGrid.translate(bodyContent, menuVar);
		text = StringUtil.encode(text, "UTF-8");
		// The tool tip is translated only when given, and unlike the text it is not encoded.
		if (headToolTip!=null) {
			headToolTip = parentGrid.translate(headToolTip, menuVar);
		}
		if(parent == null)
			throw new JspTagException("SoftSolHead Tag not included in SoftSolGridHeads");
		
		// Format
		if(this.type.equals("N") && this.nbFormat == null)
		{
			this.nbFormat = "default";
		}
		// "N" and "DYN" always go through format resolution, even with a null nbFormat for "DYN".
		// "lookup" does so only with an explicit nbFormat; for example, type="lookup" with no
		// nbFormat skips it and formatMap stays "".
		if (this.type.equals("N") || this.type.equals("DYN") || (this.type.equals("lookup") && this.nbFormat != null))
		{
			// The returned map holds the four keys read below. Each one overwrites its field, so a
			// missing entry leaves that field null.
			HashMap<String, String> formats = RootUtil.manageNumberFormat(this.nbFormat, this.noFormat, parentGrid.getFormats());
			this.nbFormat = formats.get("nbFormat");
			this.nbFormatType = formats.get("nbFormatType");
			this.formatMap = formats.get("formatMap");
			this.noFormat = formats.get("noFormat");
		}
		// The head is built only after text, tool tip and formats are final, so GridHead sees the
		// resolved values.
		parent.addHead(new GridHead(this));
		return(SKIP_BODY);
	}
	/**
	 * Use to handle HeadTag[Head Name] for multiple heads 
	 */
	private void getHeadNameFromDynObj(SoftSolDynHead dynHeadItrator)
	{
		// Only carriage returns survive, because just "\n" is removed; the buffer exists here
		// because doStartTag returned EVAL_BODY_BUFFERED.
		BodyContent bc = this.getBodyContent();
		bodyContent = bc.getString().replaceAll("\n", "");
		if(dynHeadItrator == null)
			return;
		// The trimmed copy is used only for the bracket test and the lookup; unbracketed text
		// keeps its spaces in bodyContent.
		String headTitle = bodyContent.trim();
		String pNewValue = null;
		if(headTitle.startsWith("[") && headTitle.endsWith("]"))
		{
			try
			{
				// Example: "[label.name]" becomes "label.name", which PropertyUtils resolves as
				// getLabel().getName() on the iteration object.
				headTitle = headTitle.substring(1, headTitle.length()-1);
				// The result is cast to String, so a non-String property raises
				// ClassCastException, which the catch below handles. A null property value makes
				// bodyContent null.
				pNewValue = (String) PropertyUtils.getNestedProperty(dynHeadItrator.getNextIteration(), headTitle);
				bodyContent = pNewValue;
			}
			catch (Exception ex)
			{
				// On any failure, bodyContent keeps the raw bracketed text, because the assignment
				// above is skipped.
				gridHeadsIns.log.error(ex, "");
			}
		}
	}
	// ==================================== PROPERTIES =============================================
	String formatMap = "";
	/**
	 * Only allowEmpty has an initializer, "true"; the other fields in these declarations start
	 * null.
	 */
	String roundNumber, maxLength, allowNegative, maxValue, minValue, postFix, preFix, allowZero, allowEmpty ="true",  dataSource, maxChar, showSec,
	useAmPm, setCurTime, colId;
	String width, required, defaultVal, readOnly, fixed, headAlign, align, cellColor, cellBgColor, 
	wrapHeadder, text, type, property, menuVar, userCode, idProperty, isLink, mode, dependency, dependencySrc, parameter, linkTo;
	String allowSorting,allowSearch, defaultHead, menuVarList, keyVarList, multiValue,  xmlProperty,
	cellFontFamily, cellTextDecoration, cellFontStyle,  cellFontWeight, cellFontSize, dateMask;
	String trim, onHeadClick, formatText, formatSeparator, isDropDownList ,dDwnListAction, dDwnHasFlipp, dDwnNbRec,
	dDwnOneShotData; 
	String numIndicator;
	String title;
	/**
	 * allow hasToolTip
	 */
	String hasToolTip;
	String iconProperty;
	String iconHeight;
	String iconWidth;
	String useImgAsIcon;
	String hasTimeReadOnly;
	String removeEmptyLink;
	String verticalHead;
	String verticalHeight;
	String isAMDLkp;
	/**
	 *  allow tag description
	 */
	String description;
	String levelProperty;
	
	/** DefiNe TOOL TIP INFO */
	String headToolTip;
	
	String disableDays;
	
	//--------------------
	public void setNoFormat(String string)
	{
		noFormat = string;
	}
	public void setNbFormat(String string)
	{
		nbFormat = string;
	}
	
	public void setRoundNumber(String string)
	{
		roundNumber = string;
	}
	public void setMaxLength(String string)
	{
		maxLength = string;
	}
	public void setAllowNegative(String string)
	{
		allowNegative = string;
	}
	public void setMaxValue(String string)
	{
		maxValue = string;
	}
	public void setMinValue(String string)
	{
		minValue = string;
	}
	public void setPostFix(String string)
	{
		postFix = string;
	}
	public void setAllowZero(String string)
	{
		allowZero = string;
	}
	public void setAllowEmpty(String string)
	{
		allowEmpty = string;
	}
	public void setDataSource(String string)
	{
		dataSource = string;
	}
	public void setMaxChar(String string)
	{
		maxChar = string;
	}
	public void setShowSec(String string)
	{
		showSec = string;
	}
	public void setUseAmPm(String string)
	{
		useAmPm = string;
	}
	public void setSetCurTime(String string)
	{
		setCurTime = string;
	}
	public void setWidth(String string)
	{
		width = string;
	}
	public void setRequired(String string)
	{
		required = string;
	}
	/**
	 * The attribute name "default" is a Java keyword, so its value is kept in defaultVal.
	 */
	public void setDefault(String string)
	{
		defaultVal = string;
	}
	public void setReadOnly(String string)
	{
		readOnly = string;
	}
	/**
	 * Ignored once cancelFixed is true; on a first use cancelFixed is still false here, and
	 * doStartTag clears fixed instead.
	 */
	public void setFixed(String string)
	{
		if (!cancelFixed)
			fixed = string;
	}
	public void setHeadAlign(String string)
	{
		headAlign = string;
	}
	public void setAlign(String string)
	{
		align = string;
	}
	public void setCellColor(String string)
	{
		cellColor = string;
	}
	public void setCellBgColor(String string)
	{
		cellBgColor = string;
	}
	public void setWrapHeadder(String string)
	{
		wrapHeadder = string;
	}
	public void setType(String string)
	{
		type = string;
	}
	public void setProperty(String string)
	{
		property = string;
	}
	public void setMenuVar(String string)
	{
		menuVar = string;
	}
	public void setIdProperty(String string)
	{
		idProperty = string;
	}
	public void setIsLink(String string)
	{
		isLink = string;
	}
	public void setMode(String string)
	{
		mode = string;
	}
	public void setDisableDays(String string)
	{
		disableDays = string;
	}
	public String getDisableDays()
	{
		return disableDays;
	}
	
	//------------------
	public String getProperty()
	{
		return property;
	}
	public String getIdProperty()
	{
		return idProperty;
	}
	public String getAlign()
	{
		return align;
	}
	public String getAllowNegative()
	{
		return allowNegative;
	}
	public String getAllowSearch()
	{
		return allowSearch;
	}
	public String getAllowSorting()
	{
		return allowSorting;
	}
	public String getAllowZero()
	{
		return allowZero;
	}

	public String getAllowEmpty()
	{
		return allowEmpty;
	}

	public String getCellBgColor()
	{
		return cellBgColor;
	}
	public String getCellColor()
	{
		return cellColor;
	}
	public String getCellFontFamily()
	{
		return cellFontFamily;
	}
	public String getCellFontSize()
	{
		return cellFontSize;
	}
	public String getCellFontStyle()
	{
		return cellFontStyle;
	}
	public String getCellFontWeight()
	{
		return cellFontWeight;
	}
	public String getCellTextDecoration()
	{
		return cellTextDecoration;
	}

	public String getColId()
	{
		return colId;
	}
	public String getDateMask()
	{
		return dateMask;
	}

	/**
	 * After doEndTag, this returns the value from manageNumberFormat rather than the attribute as
	 * written, for the head types that go through format resolution.
	 */
	public String getNoFormat()
	{
		return noFormat;
	}
	public String getMenuVar()
	{
		return menuVar;
	}
	
	/**
	 * Null unless an enclosing SoftSolGrid supplied a user code.
	 */
	public String getUserCode() {
		return userCode;
	}
	public String getNbFormat()
	{
		return nbFormat;
	}

	
	/**
	 * Set only by format resolution in doEndTag, and null before it.
	 */
	public String getNbFormatType() {
		return nbFormatType;
	}
	/**
	 * Either the initial "" or the value returned by manageNumberFormat.
	 */
	public String getFormatMap()
	{
		return formatMap;
	}
	public String getRoundNumber()
	{
		return roundNumber;
	}
	public String getMaxLength()
	{
		return maxLength;
	}

	public String getMaxValue()
	{
		return maxValue;
	}
	public String getMinValue()
	{
		return minValue;
	}
	public String getPostFix()
	{
		return postFix;
	}

	public String getMaxChar()
	{
		return maxChar;
	}
	public String getShowSec()
	{
		return showSec;
	}
	public String getUseAmPm()
	{
		return useAmPm;
	}

	public String getSetCurTime()
	{
		return setCurTime;
	}
	public String getXmlProperty()
	{
		return xmlProperty;
	}

	public String getWidth()
	{
		return width;
	}
	public String getRequired()
	{
		return required;
	}
	public String getReadOnly()
	{
		return readOnly;
	}

	/**
	 * Null when the enclosing grid cancels fixed columns.
	 */
	public String getFixed()
	{
		return fixed;
	}
	public String getHeadAlign()
	{
		return headAlign;
	}

	public String getWrapHeadder()
	{
		return wrapHeadder;
	}
	public String getIsLink()
	{
		return isLink;
	}
	public String getMode()
	{
		return mode;
	}
	public String getDependency()
	{
		return dependency;
	}
	public String getDependencySrc()
	{
		return dependencySrc;
	}
	public String getParameter()
	{
		return parameter;
	}
	public String getLinkTo()
	{
		return linkTo;
	}
	public String getDefaultHead()
	{
		return defaultHead;
	}
	public String getMenuVarList()
	{
		return menuVarList;
	}
	public String getKeyVarList()
	{
		return keyVarList;
	}

	public String getMultiValue()
	{
		return multiValue;
	}
	public void setDependency(String string)
	{
		dependency = string;
	}
	public void setDependencySrc(String string)
	{
		dependencySrc = string;
	}
	public void setParameter(String string)
	{
		parameter = string;
	}
	public void setLinkTo(String string)
	{
		linkTo = string;
	}
	public void setAllowSorting(String string)
	{
		allowSorting = string;
	}
	public void setAllowSearch(String string)
	{
		allowSearch = string;
	}
	
	public void setDefaultHead(String string)
	{
		defaultHead = string;
	}

	public void setMenuVarList(String string)
	{
		menuVarList = string;
	}
	public void setKeyVarList(String string)
	{
		keyVarList = string;
	}
	public void setMultiValue(String string)
	{
		multiValue = string;
	}
	public void setXmlProperty(String string)
	{
		xmlProperty = string;
	}
	public void setCellFontFamily(String string)
	{
		cellFontFamily = string;
	}
	public void setCellFontSize(String string)
	{
		cellFontSize = string;
	}
	public void setCellFontStyle(String string)
	{
		cellFontStyle = string;
	}
	public void setCellFontWeight(String string)
	{
		cellFontWeight = string;
	}
	public void setCellTextDecoration(String string)
	{
		cellTextDecoration = string;
	}

	public void setDateMask(String string)
	{
		dateMask = string;
	}
	public void setColId(String string)
	{
		colId = string;
	}
	/**
	 * @return Returns the trim.
	 */
	public String getTrim() {
		return trim;
	}
	/**
	 * @param trim The trim to set.
	 */
	public void setTrim(String trim) {
		this.trim = trim;
	}
	/**
	 * @return Returns the onHeadClick.
	 */
	public String getOnHeadClick() {
		return onHeadClick;
	}
	/**
	 * @param onHeadClick The onHeadClick to set.
	 */
	public void setOnHeadClick(String onHeadClick) {
		this.onHeadClick = onHeadClick;
	}
	/**
	 * @return Returns the formatText.
	 */
	public String getFormatText() {
		return formatText;
	}
	/**
	 * @param formatText The formatText to set.
	 */
	public void setFormatText(String formatText) {
		this.formatText = formatText;
	}
	/**
	 * @return Returns the formatSeparator.
	 */
	public String getFormatSeparator() {
		return formatSeparator;
	}
	/**
	 * @param formatSeparator The formatSeparator to set.
	 */
	public void setFormatSeparator(String formatSeparator) {
		this.formatSeparator = formatSeparator;
	}
	/**
	 * Under JavaBeans naming, getdDwnListAction maps to property "dDwnListAction" and
	 * getDDwnListAction to "DDwnListAction"; both read one field, so either attribute spelling
	 * works.
	 */
	public String getdDwnListAction() {
		return getDDwnListAction();
	}
	public String getDDwnListAction() {
		return dDwnListAction;
	}
	/**
	 * Lower-case variant of the setter, kept for the "dDwnListAction" property name; it writes the
	 * same field.
	 */
	public void setdDwnListAction(String dwnListAction) {
		setDDwnListAction(dwnListAction);
	}
	public void setDDwnListAction(String dwnListAction) {
		dDwnListAction = dwnListAction;
	}
	/**
	 * Same dual naming as dDwnListAction, for the "dDwnHasFlipp" and "DDwnHasFlipp" property
	 * names.
	 */
	public String getdDwnHasFlipp() {
		return getDDwnHasFlipp();
	}
	public String getDDwnHasFlipp() {
		return dDwnHasFlipp;
	}
	public void setdDwnHasFlipp(String dwnHasFlipp) {
		setDDwnHasFlipp(dwnHasFlipp);
	}
	public void setDDwnHasFlipp(String dwnHasFlipp) {
		dDwnHasFlipp = dwnHasFlipp;
	}
	/**
	 * @return Returns the dDwnNbRec.
	 */
	public String getdDwnNbRec() {
		return getDDwnNbRec();
	}	
	/**
	 * @return Returns the dDwnNbRec.
	 */
	public String getDDwnNbRec() {
		return dDwnNbRec;
	}
	/**
	 * @param dwnNbRec The dDwnNbRec to set.
	 */
	public void setdDwnNbRec(String dwnNbRec) {
		setDDwnNbRec(dwnNbRec);
	}
	/**
	 * @param dwnNbRec The dDwnNbRec to set.
	 */
	public void setDDwnNbRec(String dwnNbRec) {
		dDwnNbRec = dwnNbRec;
	}
	/**
	 * @return Returns the dDwnOneShotData.
	 */
	public String getdDwnOneShotData() {
		return getDDwnOneShotData();
	}
	/**
	 * @return Returns the dDwnOneShotData.
	 */
	public String getDDwnOneShotData() {
		return dDwnOneShotData;
	}
	/**
	 * @param dwnOneShotData The dDwnOneShotData to set.
	 */
	public void setdDwnOneShotData(String dwnOneShotData) {
		setDDwnOneShotData(dwnOneShotData);
	}
	/**
	 * @param dwnOneShotData The dDwnOneShotData to set.
	 */
	public void setDDwnOneShotData(String dwnOneShotData) {
		dDwnOneShotData = dwnOneShotData;
	}
	
	public String getIsDropDownList() {
		return isDropDownList;
	}
	public void setIsDropDownList(String isDropDownList) {
		this.isDropDownList = isDropDownList;
	}
	/**
	 * @return Returns the numIndicator.
	 */
	public String getNumIndicator() {
		return numIndicator;
	}
	/**
	 * @param numIndicator The numIndicator to set.
	 */
	public void setNumIndicator(String numIndicator) {
		this.numIndicator = numIndicator;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHasToolTip()
	{
		return hasToolTip;
	}
	public void setHasToolTip(String hasToolTip) {
		this.hasToolTip = hasToolTip;
	}
	public String getIconProperty() {
		return iconProperty;
	}
	public void setIconProperty(String iconProperty) {
		this.iconProperty = iconProperty;
	}
	/**
	 * @return Returns the hasTimeReadOnly.
	 */
	public String getHasTimeReadOnly() {
		return hasTimeReadOnly;
	}
	/**
	 * @param hasTimeReadOnly The hasTimeReadOnly to set.
	 */
	public void setHasTimeReadOnly(String hasTimeReadOnly) {
		this.hasTimeReadOnly = hasTimeReadOnly;
	}
	/**
	 * @return Returns the removeEmptyLink.
	 */
	public String getRemoveEmptyLink() {
		return removeEmptyLink;
	}
	/**
	 * @param removeEmptyLink The removeEmptyLink to set.
	 */
	public void setRemoveEmptyLink(String removeEmptyLink) {
		this.removeEmptyLink = removeEmptyLink;
	}
	/**
	 * @return Returns the verticalHead.
	 */
	public String getVerticalHead() {
		return verticalHead;
	}
	/**
	 * @param verticalHead The verticalHead to set.
	 */
	public void setVerticalHead(String verticalHead) {
		this.verticalHead = verticalHead;
	}
	public String getVerticalHeight() {
		return verticalHeight;
	}
	public void setVerticalHeight(String verticalHeight) {
		this.verticalHeight = verticalHeight;
	}
	/**
	 * @return Returns the isAMDLkp.
	 */
	public String getIsAMDLkp() {
		return isAMDLkp;
	}
	/**
	 * @param isAMDLkp The isAMDLkp to set.
	 */
	public void setIsAMDLkp(String isAMDLkp) {
		this.isAMDLkp = isAMDLkp;
	}
	/**
	 * @return Returns the iconHeight.
	 */
	public String getIconHeight() {
		return iconHeight;
	}
	/**
	 * @param iconHeight The iconHeight to set.
	 */
	public void setIconHeight(String iconHeight) {
		this.iconHeight = iconHeight;
	}
	/**
	 * @return Returns the iconWidth.
	 */
	public String getIconWidth() {
		return iconWidth;
	}
	/**
	 * @param iconWidth The iconWidth to set.
	 */
	public void setIconWidth(String iconWidth) {
		this.iconWidth = iconWidth;
	}
	/**
	 * @return Returns the useImgAsIcon.
	 */
	public String getUseImgAsIcon() {
		return useImgAsIcon;
	}
	/**
	 * @param useImgAsIcon The useImgAsIcon to set.
	 */
	public void setUseImgAsIcon(String useImgAsIcon) {
		this.useImgAsIcon = useImgAsIcon;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the preFix.
	 */
	public String getPreFix() {
		return preFix;
	}
	/**
	 * @param preFix The preFix to set.
	 */
	public void setPreFix(String preFix) {
		this.preFix = preFix;
	}
	/**
	 * @return Returns the levelProperty.
	 */
	public String getLevelProperty() {
		return levelProperty;
	}
	/**
	 * @param levelProperty The levelProperty to set.
	 */
	public void setLevelProperty(String levelProperty) {
		this.levelProperty = levelProperty;
	}
	/**
	 * @return Returns the headToolTip.
	 */
	public String getHeadToolTip() {
		return headToolTip;
	}
	/**
	 * @param headToolTip The headToolTip to set.
	 */
	public void setHeadToolTip(String headToolTip) {
		// Holds the raw tool tip; doEndTag replaces it with its translation when it is non-null.
		this.headToolTip = headToolTip;
	}
}//end of class
