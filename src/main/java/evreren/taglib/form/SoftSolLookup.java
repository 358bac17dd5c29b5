/*
 * Renders a lookup input for a form as a JSP tag: the base tag's input markup is reopened,
 * lookup-specific attributes are appended, and a hidden reset icon is placed after the input.
 * Because the start tag includes its body, nested tags run, and a nested lookup id tag can fill
 * lookupId and lookupIdFeildName on this instance.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;

/**
 * SoftSolLookup tag is for displaying Lookup widget in an HTML form. It uses
 * Struts HTML base tag for most of its functions
 * 
 * 
 */

public class SoftSolLookup extends SoftSolBaseTag {

	/** Attributes **/
	private String features;
	private String lookupSrc;

	private String lookupId;
	private String lookupIdFeildName;

	private String linkTo;
	private String multiValue;
	private String onBtnClick;

	private String onClearLkp;

	private String doNotUseDialog;

	private boolean readonly;

	/**
	 * The overridden setReadonly stores the attribute only in this class, so the value is pushed
	 * to the base tag here before it renders. Multi-value mode is on only for the exact string
	 * "true", so "TRUE" or "yes" give false. EVAL_BODY_INCLUDE lets nested tags in the body
	 * execute.
	 */
	public int doStartTag() throws JspException {
		if (readonly) {
			super.setReadonly(true);
		} else {
			super.setReadonly(false);
		}
		super
				.doStartTag((multiValue != null && "true".equals(multiValue)));
		return super.EVAL_BODY_INCLUDE;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public void setLookupSrc(String lookupSrc) {
		this.lookupSrc = lookupSrc;
	}

	public void setLookupId(String lookupId) {
		this.lookupId = lookupId;
	}

	public void setLookupIdFeildName(String lookupIdFeildName) {
		this.lookupIdFeildName = lookupIdFeildName;
	}

	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}

	public void setMultiValue(String multiValue) {
		this.multiValue = multiValue;
	}

	public void setOnBtnClick(String onBtnClick) {
		this.onBtnClick = onBtnClick;
	}

	public String getFeatures() {
		return features;
	}

	public String getLookupSrc() {
		return lookupSrc;
	}

	public String getLookupId() {
		return lookupId;
	}

	public String getLookupIdFeildName() {
		return lookupIdFeildName;
	}

	public String getOnBtnClick() {
		return onBtnClick;
	}

	/**
	 * Renders all The html code for input element type text
	 */
	protected String renderInputElement() throws JspException {
		// frmId stays null when the lookup is not inside a SoftSolForm.
		Object formElt = findAncestorWithClass(this, SoftSolForm.class);
		SoftSolForm formObj = null;
		String frmId = null;
		if (formElt != null) {
			formObj = (SoftSolForm) formElt;
			frmId = formObj.getStyleId();
		}
		String baseElt = super.renderInputElement();
		// The last character of the base markup, taken to be the closing '>', is cut so the
		// attributes below land inside the same element; the element is closed again after them.
		baseElt = baseElt.substring(0, baseElt.length() - 1);

		StringBuffer lookup = new StringBuffer(128);
		lookup.append(baseElt);
		prepareAttribute(lookup, "mode", "lookup");
		prepareAttribute(lookup, "lookupSrc", lookupSrc);
		prepareAttribute(lookup, "features", features);
		prepareAttribute(lookup, "isTld", "true");

		prepareAttribute(lookup, "linkTo", linkTo);
		prepareAttribute(lookup, "multiValue", multiValue);
		prepareAttribute(lookup, "onBtnClick", onBtnClick);

		prepareAttribute(lookup, "onClearLkp", onClearLkp);
		prepareAttribute(lookup, "doNotUseDialog", doNotUseDialog);
		// A tab index of -1 keeps the input out of keyboard tab order.
		prepareAttribute(lookup, "tabIndex", "-1");

		lookup.append(">");
		// Falls back to the property name when no style id is set, so the icon id and reset call
		// still name the input; property "city" gives the icon id "city_resetButId".
		String id = (getStyleId()==null)?getProperty():getStyleId();
		
		// The icon starts hidden, and its click calls resetInputValue on the script object named
		// by the form id plus "_var", passing the input id.
		lookup.append("<i id='"+id+"_resetButId' style='position:relative;cursor:pointer;margin-left:-38px;margin-top:8px;color:#555;z-index:999;visibility:hidden;' class='fa fa-times lkpReset' onclick='"+frmId+"_var.resetInputValue(\""+id+"\")'></i>");

		
		return lookup.toString();
	}

	public int doEndTag() throws JspException {
		pageContext.getOut();
		return EVAL_PAGE;
	}

	public boolean isReadonly() {
		return readonly;
	}

	/**
	 * A readonly value set by the container stays in this field until doStartTag copies it to the
	 * base tag.
	 */
	@Override
	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	public String getDoNotUseDialog() {
		return doNotUseDialog;
	}

	public void setDoNotUseDialog(String doNotUseDialog) {
		this.doNotUseDialog = doNotUseDialog;
	}

	public String getOnClearLkp() {
		return onClearLkp;
	}

	public void setOnClearLkp(String onClearLkp) {
		this.onClearLkp = onClearLkp;
	}

    
    
}
