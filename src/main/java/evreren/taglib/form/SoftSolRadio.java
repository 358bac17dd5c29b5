/*
 * Renders a Struts radio button that must sit inside a SoftSolForm tag, whose SecurityVO for
 * menuVar decides at start whether the field is forced required, hidden through a style value, or
 * disabled. The rendered element then gets label, required, labelId, areaId and, for hidden
 * fields, isHidden attributes. doEndTag clears the disabled flag afterwards.
 */
package evreren.taglib.form;

import com.evreren.common.vo.SecurityVO;

import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.html.RadioTag;

import evreren.util.StringUtil;

public class SoftSolRadio extends RadioTag {
    private String label;
    private String required;
    private String labelId;
    private String areaId;
    private String menuVar;
    private SoftSolForm parent = null;
    private SecurityVO secVO;
    Map<String,SecurityVO> secFieldsMap = null;

	   public String getAreaId() {
			return areaId;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}
    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setMenuVar(String menuVar) {
        this.menuVar = menuVar;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabel() {
        return label;
    }

    public String getRequired() {
        return required;
    }

    public String getLabelId() {
        return labelId;
    }
    
    public int doStartTag() throws JspException {
        // The nearest enclosing SoftSolForm supplies security data and read-only state; without
        // one the tag fails with a JspTagException.
        parent = (SoftSolForm)findAncestorWithClass(this, SoftSolForm.class);
        if (parent == null) {
            throw new JspTagException("null parent form for SoftSolRadio");
        }
        secVO = parent.getSecurityVO(menuVar);
		// Security can only raise required to "true" here; it never resets it to false.
		if (secVO.isRequired()) {
		    required = "true";
		}
		// A hidden field only gets a style and is not also disabled, because the two cases are
		// exclusive branches.
		if (!secVO.canDisplay()) {
		    parent.addStyleValue(this,"visibility:hidden");
		}
		else if (!secVO.canModify() || parent.isReadOnly()) {
		    super.setDisabled(true);
		}
        secFieldsMap = parent.getSecFieldsMap();
        
        return super.doStartTag();        
    }

    public int doEndTag() throws JspException {		
		// Tag handlers may be pooled and reused, so the disabled flag is cleared to keep it from
		// leaking into the next use.
		super.setDisabled(false);        
        return super.doEndTag();        
    }

	protected String renderRadioElement(String serverValue,
            String checkedValue) throws JspException {
		
        String baseElt = super.renderRadioElement(serverValue, checkedValue);

        // drop the closing '>' so that the custom attributes can be appended
        baseElt = baseElt.substring(0, baseElt.length()-1);

        StringBuffer radio = new StringBuffer(128);

        radio.append(baseElt);
        
        // This relies on doStartTag having set secVO before rendering.
        if (!secVO.canDisplay())
            prepareAttribute(radio, "isHidden", "true");

        prepareAttribute(radio, "label", label);
        prepareAttribute(radio, "required", required);
        prepareAttribute(radio, "labelId", labelId);
        prepareAttribute(radio, "areaId", areaId);
        
        radio.append(">");
        return radio.toString();
	}
	
	/**
	 * Returns the security status of this field: hide, readOnly or normal.
	 */
	private String applyFormFieldSecurity(){
		
		SecurityVO mySecVO = null;
		
		// Dots in the property become underscores before the lookup, so "address.type" is looked
		// up as "address_type".
		if(secFieldsMap != null){
			String myProperty = property;
			if(property != null){
				myProperty = myProperty.replace(".", "_");
			}
			mySecVO = secFieldsMap.get(myProperty);
			if (myProperty != null && secFieldsMap.get(myProperty) != null){		
				String temp = StringUtil.nullToEmpty(this.required);
					
				// Hiding applies only when required is null, empty or "false"; a required field
				// falls through to the read-only check.
				if(("".equals(temp) || "false".equals(temp)) && !mySecVO.canDisplay()){
					return "hide";
				}
				else if(!parent.isReadOnly() && !mySecVO.canModify()){
					return "readOnly";
				}
			}
		}
		return "normal";
	}
	
	/**
	 * Readonly fields are also taken out of the tab order.
	 * @param readOnly whether the field is readonly
	 */
	public void setReadonly(boolean readOnly) {
		super.setReadonly(readOnly);
		// A tabindex of -1 removes the read-only field from keyboard tab order.
		if (readOnly)
			super.setTabindex("-1");
	}
}
