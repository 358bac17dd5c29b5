/*
 * Renders a Struts textarea nested in a SoftSolForm and applies the field's SecurityVO rights. A
 * field that cannot be displayed gets a display:none style. A field that cannot be modified, or
 * any field in a read-only form, becomes read-only, gets the "readOnly" class and leaves the tab
 * order. doStartTag sets parent and secVO and must run first. renderTextareaElement inserts the
 * custom attributes into the opening tag, and doEndTag undoes the per-use settings and sends the
 * "after-" marker.
 */
package evreren.taglib.form;

import com.evreren.common.vo.SecurityVO;

import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.html.TextareaTag;

import evreren.util.StringUtil;

public class SoftSolTextArea extends TextareaTag {
    private String label;
    private String required;
    private String menuVar;
    private String labelId;
    private String areaId;
    private String keyVarList;
    private String onpaste;
    private SoftSolForm parent = null;
    private SecurityVO secVO;
    private Map<String,SecurityVO> secFieldsMap;

    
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
    public void setKeyVarList(String keyVarList) {
        this.keyVarList=keyVarList;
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

    public String getKeyVarList()
    {
        return keyVarList;
    }
    
    public int doStartTag() throws JspException {
        parent = (SoftSolForm)findAncestorWithClass(this, SoftSolForm.class);
        if (parent == null) {
            throw new JspTagException("null parent form for SoftSolTextArea");
        }
        // The "before-" marker is sent for every textarea, before any security check.
        parent.insertBefAfterElt("before-"+ super.property);
        secVO = parent.getSecurityVO(menuVar);
		label = parent.translate(label, parent.menuVar);
		// Security can only force required to "true"; it never clears a required attribute that
		// was set.
		if (secVO.isRequired()) {
		    required = "true";
		}
		// The display check comes first, so a hidden textarea is not also made read-only.
		if (!secVO.canDisplay()) {
		    parent.addStyleValue(this,"display:none");
        }
        else if (!secVO.canModify() || parent.isReadOnly()) {
            setReadonly(true);
            String cls = super.getStyleClass();
            // The class is appended to any existing one. Example: "wide" becomes "wide readOnly",
            // and an empty or blank class becomes "readOnly".
            cls = (cls == null || cls.trim().equals("")) ? "readOnly" : cls + " readOnly";
            super.setStyleClass(cls);
        }
		secFieldsMap = parent.getSecFieldsMap();
		
        return super.doStartTag();
    }
	
	/**
	 * Returns the security status of this field: hide, readOnly or normal.
	 * @return String
	 */
	private String applyFormFieldSecurity(){		
		SecurityVO mySecVO = null;
		if(secFieldsMap !=null){
			String myProperty = property;
			if(property != null){
				// Dots are turned into underscores to match the map keys. The outcome follows the
				// same rules as in SoftSolSelect: "hide", "readOnly" or, by default, "normal".
				myProperty = myProperty.replace(".", "_");
				
			}
			mySecVO=secFieldsMap.get(myProperty);
			if (myProperty != null && secFieldsMap.get(myProperty) != null){					
				String temp = StringUtil.nullToEmpty(this.required);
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

    public int doEndTag() throws JspException
    {
        super.setReadonly(false);
        // Clears the values doStartTag may have set so that a reused instance does not carry them
        // to the next textarea. styleClass is cleared completely, including a class supplied by
        // the page.
        super.setTabindex(null);
        super.setStyleClass(null);
        int ret = super.doEndTag();
        parent.insertBefAfterElt("after-"+ super.property);
        return ret;
    }

    protected String renderTextareaElement() throws JspException {
        String textAreaStr = super.renderTextareaElement();
        // split at the end of the opening tag so that the custom attributes can be inserted
        int openTagEnd = textAreaStr.lastIndexOf(">", textAreaStr.lastIndexOf("<"));
        String baseElt = textAreaStr.substring(0, openTagEnd);
        String tailElt = textAreaStr.substring(openTagEnd, textAreaStr.length());

        StringBuffer textArea = new StringBuffer(32);

        textArea.append(baseElt);
        prepareAttribute(textArea, "label", label);
        prepareAttribute(textArea, "required", required);
        prepareAttribute(textArea, "labelId", labelId);
        prepareAttribute(textArea, "areaId", areaId);
       
        // onpaste is written here as an attribute of its own, next to the other custom attributes.
        prepareAttribute(textArea, "onpaste", onpaste);
        
        textArea.append(tailElt);

        return textArea.toString();
    }
    /**
	 * Readonly fields are also taken out of the tab order.
	 * @param readOnly whether the text area is readonly
	 */
	public void setReadonly(boolean readOnly){
		// Making the textarea read-only also removes it from the tab order; passing false leaves
		// the tabindex unchanged.
		super.setReadonly(readOnly);
		if (readOnly)
			super.setTabindex("-1");
	}
	/**
	 * Returns onpaste
	 * @return
	 */
	public String getOnpaste() {
		return onpaste;
	}
	/**
	 * sets onpaste
	 * @param onpaste
	 */
	public void setOnpaste(String onpaste) {
		this.onpaste = onpaste;
	}
	
   
}
