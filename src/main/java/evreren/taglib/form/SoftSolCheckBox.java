/*
 * Renders a checkbox inside a SoftSolForm as a "js-switch" input, writing the whole tag itself in
 * doStartTag instead of using the base CheckboxTag rendering. It applies the menu's SecurityVO: it
 * can mark the field required, hide it with visibility:hidden, or disable it. It then writes the
 * extra attributes and marks the box checked from the bean value or the checked attribute. When a
 * dependency is set, it chains syncCombosVal into both onclick and onchange. doEndTag clears those
 * handlers and the disabled state before the base end processing.
 */
package evreren.taglib.form;

import com.evreren.common.vo.SecurityVO;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.CheckboxTag;

  public class SoftSolCheckBox extends CheckboxTag {
    /** Stores the label of the field */
    private String label;
    
    /** Stores the indication of required field*/
    private String required;

    /** Stores the menu var used to associate the security to element*/
    private String menuVar;

    /** Stores a list of dependent fields*/
    private String dependency;

    /** Stores the source of all dependency items*/
    private String dependencySrc;

    private String parameter;

    /** Stores the label that identifies this field*/
    private String labelId;

    /**
     * The string "true" forces the box checked, in addition to the bean value.
     */
    private String checked;
    
    private String areaId;
    private SecurityVO secVO;    
    private SoftSolForm parent = null;       
    private String keyVarList;
    
    private String onDependency;
    
    /**
     * @return the areaId
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * @param areaId the areaId to set
     */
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

    public void setDependency(String dependency) {
        this.dependency = dependency;
    }
    
    public void setDependencySrc(String dependencySrc) {
        this.dependencySrc = dependencySrc;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setKeyVarList(String keyVarList) {
        this.keyVarList = keyVarList;
    }

    public String getLabel() {
        return label;
    }

    public String getRequired() {
        return required;
    }

    public String getDependency() {
        return dependency;
    }
    
    public String getDependencySrc() {
        return dependencySrc;
    }

    public String getParameter() {
        return parameter;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getChecked() {
        return checked;
    }

    public String getKeyVarList() {
        return keyVarList;
    }
    
    /**
     * Builds and writes the complete input tag itself, in order: security checks, class and extra
     * attributes, checked state, event handlers, styles, other attributes, close.
     */
    public int doStartTag() throws JspException {
        
        parent = (SoftSolForm)findAncestorWithClass(this, SoftSolForm.class);
        if (parent == null) 
            throw new JspTagException("null parent form for SoftSolCheckBox");
        
        // The SecurityVO is used without a null check, so the form must supply one for this
        // menuVar.
        secVO       = parent.getSecurityVO(menuVar);
        label       = parent.translate(label, parent.menuVar);
        if(secVO.isRequired())
            this.required = "true";
        if(!secVO.canDisplay())
            parent.addStyleValue(this, "visibility:hidden;");
        else if(!secVO.canModify() || parent.isReadOnly())
            super.setDisabled(true);


        StringBuffer results    = new StringBuffer("<input type=\"checkbox\" ");
        String styleClass = getStyleClass();
        // With property "active" and styleClass "big", the class becomes 'js-switch active big'.
        results.append(" class='js-switch ").append(prepareName()).append(styleClass != null ? " " + styleClass : "").append("' ");

        if(!secVO.canDisplay())
            prepareAttribute(results, "isHidden",   "true");
        prepareAttribute(results, "switched",   "false");
        prepareAttribute(results, "name",       prepareName());
        prepareAttribute(results, "accesskey",  getAccesskey());
        prepareAttribute(results, "tabindex",   getTabindex());
        prepareAttribute(results, "value",      getValue());
        prepareAttribute(results, "label",      this.label);
        prepareAttribute(results, "required",   this.required);
        prepareAttribute(results, "parameter",  this.parameter);
        prepareAttribute(results, "dependencySrc",this.dependencySrc);
        prepareAttribute(results, "dependency", this.dependency);
        prepareAttribute(results, "labelId",    this.labelId);
        prepareAttribute(results, "areaId",     this.areaId);

        // isChecked comes from the base CheckboxTag's check of the bean value; either source is
        // enough to write checked.
        if (isChecked() || ((checked != null) && (checked.equals("true"))))
            results.append(" checked=\"checked\"");
        
        String onClickEv = super.getOnclick();
        String onChangeEv = super.getOnchange();
        String onDependencyFunc = onDependency != null ? (";" + onDependency + "()") : "";
        // The handlers must be set before prepareEventHandlers runs below, or the added calls
        // would not be written; dependency "city" with onclick "go()" gives
        // "go();syncCombosVal(this,'city')".
        if(this.dependency != null) {
        	if(dependencySrc == null) {
    			throw new JspTagException("dependencySrc attribute must be set with dependency");
        	}
        	if(onClickEv != null) {
    			super.setOnclick(onClickEv+";syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
    		}
        	else {
    			super.setOnclick("syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
        	}
        	
        	if(onChangeEv != null) {
        		super.setOnchange(onChangeEv+";syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
        	}
        	else {
        		super.setOnchange("syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
        	}
        }
        results.append(prepareEventHandlers());
        // The style class is cleared while styles are written, so no second class attribute
        // follows the js-switch class, and it is restored afterwards.
        setStyleClass(null);
        results.append(prepareStyles());
        setStyleClass(styleClass);
        //Rendering any other attributes which have been assigned
        prepareOtherAttributes(results);

        results.append(getElementClose());

        // Print this field to our output writer
        TagUtils.getInstance().write(pageContext, results.toString());
        // Clears body text left from an earlier use of the instance before the new body is
        // captured.
        text                    = null;

        // Buffers the tag body; the base end processing writes any captured text after the input.
        return EVAL_BODY_BUFFERED;

    }

    /**
     * Resets the handlers and disabled state set in doStartTag so they do not carry into the next
     * use of the instance.
     */
    public int doEndTag() throws JspException {
       setOnclick(null);
       setOnchange(null);
       super.setDisabled(false);

       return super.doEndTag();
    }                    
    public String getOnDependency() {
	    return onDependency;
	}
	public void setOnDependency(String onDependency) {
	    this.onDependency = onDependency;
	}
	/**
	 * Tag attribute setter: readonly true also sets tabindex to -1; false leaves tabindex
	 * unchanged.
	 */
	public void setReadonly(boolean readonly){
		super.setReadonly(readonly);
		if(readonly)
			super.setTabindex("-1");
	}    
}
