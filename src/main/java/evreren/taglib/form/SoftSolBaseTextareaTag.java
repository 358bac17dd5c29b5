/*
 * Renders a Struts textarea inside an enclosing SoftSolForm tag, applying the same menu security
 * as the text input tag. doStartTag finds the parent form, takes its SecurityVO and translates the
 * label. Security can then mark the field required, hide it with display:none, or make it
 * read-only with a readOnly class. renderTextareaElement adds the dependency onchange handler,
 * lets the base tag render, and splits the output at the end of the opening tag to insert the
 * extra attributes. doEndTag clears the per-use attributes. Unlike the text tag, it registers no
 * property or before/after markers with the form.
 */
package evreren.taglib.form;

import com.evreren.common.vo.SecurityVO;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.html.TextareaTag;

import evreren.util.logging.Log;

public class SoftSolBaseTextareaTag extends TextareaTag {
	
    /** Stores the label of the field */
    private String label;
    
    /** Stores the indication of required field*/
    private String required;
    
    /** Stores a list of dependent fields*/
    private String dependency;
        
    /** Stores the source of all dependency items*/
    private String dependencySrc;
    private String parameter;
    
    /** Stores the label that identifies this field*/
    private String labelId;
    
    /** Stores the areaId for this field*/
    private String areaId;
    private String onpaste;
    private String onbeforepaste;
    private String keyVarList;
    private String onDependency;
    
    /**
     * Values for complexType; TEXT is the default.
     */
    public static final int TEXT= 0;
    public static final int NUMBER=1;
    
    private int complexType = TEXT;
    private String menuVar;
    /**
     * Set in doStartTag; renderTextareaElement depends on secVO fetched there, so it must run
     * after doStartTag.
     */
    private SoftSolForm parent = null;  
    private SecurityVO secVO;
    protected Log log   = Log.getInstance();
    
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

    public void setDependency(String dependency) {
        this.dependency = dependency;
    }
    
    public void setDependencySrc(String dependencySrc) {
        this.dependencySrc = dependencySrc;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setMenuVar(String menuVar) {
        this.menuVar = menuVar;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setComplexType(int complexType) {
        this.complexType = complexType;
    }

    public void setOnpaste(String onpaste) {
        this.onpaste = onpaste;
    }

    public void setOnbeforepaste(String onbeforepaste) {
        this.onbeforepaste = onbeforepaste;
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

    public String getMenuVar() {
        return menuVar;
    }

    public String getLabelId() {
        return labelId;
    }

    public int getComplexType() {
        return complexType;
    }

    public String getOnpaste() {
        return onpaste;
    }

    public String getOnbeforepaste() {
        return onbeforepaste;
    }

    public String getKeyVarList() {
        return keyVarList;
    }

    /**
     * Requires an enclosing form. There is no isMultiLk option here, so a visible field that may
     * not be modified always gets the readOnly class and read-only state.
     */
    public int doStartTag() throws JspException 
    {
    	parent = (SoftSolForm) findAncestorWithClass(this, SoftSolForm.class);
        if (parent == null) 
            throw new JspTagException("null parent form for SoftSolBaseTextareaTag");
        // The SecurityVO is used without a null check, so the form must supply one for this
        // menuVar.
        secVO       = parent.getSecurityVO(menuVar);
        // Translation uses the parent's menuVar, and the translated text replaces label until
        // doEndTag.
        label       = parent.translate(label, parent.menuVar);
        if(secVO.isRequired())
            this.required = "true";
        if(!secVO.canDisplay())
            parent.addStyleValue(this, "display:none");
        else if(!secVO.canModify() || parent.isReadOnly())
        {
			String cls = super.getStyleClass();
			// A class "wide" becomes "wide readOnly"; a null or blank class becomes "readOnly".
			cls = (cls != null && !cls.trim().equals("")) ? (cls + " readOnly") : "readOnly";
			super.setStyleClass(cls);
			// Calling super skips the setReadonly override, so tabindex is left unchanged.
			super.setReadonly(true);
        }
    	return super.doStartTag();
    }

    /**
     * Wires the dependency handler, then inserts the extra attributes into the opening textarea
     * tag produced by the base rendering.
     */
    protected String renderTextareaElement() throws JspException 
    {
    	String onChangeEv = super.getOnchange();
        String onDependencyFunc = onDependency != null ? (";" + onDependency + "()") : "";
    	if(this.dependency != null) 
        {
        	// A dependency without a dependencySrc aborts rendering with a tag exception.
        	if(dependencySrc == null)
    			throw new JspTagException("dependencySrc attribute must be set with dependency");
        	// There is no check for an existing syncCombosVal call; onchange "calc()" with
        	// dependency "city" becomes "calc();syncCombosVal(this,'city')".
        	if(onChangeEv != null)
    			super.setOnchange(onChangeEv+";syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
    		else
    			super.setOnchange("syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
        }

        String textAreaStr = super.renderTextareaElement();
        // Finds the last "<", which starts the closing tag, then the last ">" before it, which
        // ends the opening tag. For <textarea name="a">hi</textarea> the base part is <textarea
        // name="a" and the tail is >hi</textarea>.
        int openTagEnd = textAreaStr.lastIndexOf(">", textAreaStr.lastIndexOf("<"));
        String baseElt = textAreaStr.substring(0, openTagEnd);
        String tailElt = textAreaStr.substring(openTagEnd, textAreaStr.length());
        
        StringBuffer baseEltBuffer  = new StringBuffer(32);
        baseEltBuffer.append(baseElt);
        // isHidden is written only when security forbids display.
        if(!secVO.canDisplay())
            prepareAttribute(baseEltBuffer, "isHidden", "true");
        prepareAttribute(baseEltBuffer, "label",        this.label);
        prepareAttribute(baseEltBuffer, "required",     this.required);
        prepareAttribute(baseEltBuffer, "parameter",    this.parameter);
        prepareAttribute(baseEltBuffer, "menuVar",      this.menuVar);
        prepareAttribute(baseEltBuffer, "dependencySrc",this.dependencySrc);
        prepareAttribute(baseEltBuffer, "dependency",this.dependency);
        prepareAttribute(baseEltBuffer, "labelId",      this.labelId);
        prepareAttribute(baseEltBuffer, "areaId",       this.areaId);
        prepareAttribute(baseEltBuffer, "onpaste",      this.onpaste);
        prepareAttribute(baseEltBuffer, "onbeforepaste",this.onbeforepaste);
        // The tail begins with ">", so appending it closes the opening tag after the new
        // attributes.
        baseEltBuffer.append(tailElt);
        return( baseEltBuffer.toString());
    }   
    

    protected void prepareValue(StringBuffer results) throws JspException
    {
        
        if ((property == null) && (value == null))
            results.append(" value=\"\" ");
        else
            results.append(value);
        results.append('\"');
    }
    
    /**
     * Clears the per-use attributes and the onchange, read-only and class values changed during
     * the tag's use, so the next use of the instance starts from its own attributes.
     */
    public int doEndTag() throws JspException {
       label                   = null;
       required                = null;
       dependency              = null;
       dependencySrc           = null;
       parameter               = null;
       labelId                 = null;
       areaId                  = null;
       onpaste                 = null;
       onbeforepaste           = null;
       keyVarList              = null;
       super.setOnchange(null);
       super.setReadonly(false);
       super.setStyleClass(null);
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
