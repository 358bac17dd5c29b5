/*
 * Renders a Struts text input inside an enclosing SoftSolForm tag, applying per-menu security and
 * adding extra attributes to the markup. doStartTag finds the parent form and registers a
 * "before-" marker and the property with it. It then uses the form's SecurityVO to mark the field
 * required, hide it with a display:none style, or make it read-only with a readOnly class. During
 * rendering, renderInputElement wires the dependency onchange handler, lets the base tag write the
 * input, optionally hides a file input behind a fake text box, and appends the extra attributes
 * before closing the tag. doEndTag clears the per-use attributes so a reused tag instance does not
 * carry them over, then registers an "after-" marker.
 */
package evreren.taglib.form;

import com.evreren.common.vo.SecurityVO;

import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.TextTag;

import evreren.util.StringUtil;
import evreren.util.logging.Log;

public class SoftSolBaseTag extends TextTag {
	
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
    private String title            = "";
    private String skipDependencyAdvSrc;
    private String onpaste;
    private String onbeforepaste;
    private String keyVarList;
    private String onDependency;
    /**
     * When true, renderInputElement leaves onchange untouched even if dependency is set.
     */
    private boolean skipDependency  = false;
    /**
     * Taken from the parent form at the end of doStartTag; its keys are property names with dots
     * replaced by underscores, so "addr.city" is looked up as "addr_city".
     */
    Map<String, SecurityVO> secFieldsMap = null;
    /**
     * Values for complexType; TEXT is the default.
     */
    public static final int TEXT    = 0;
    public static final int NUMBER  = 1;
    
    private int complexType                 = TEXT;
    private String menuVar;
    /**
     * Set in doStartTag and read again by renderInputElement and doEndTag, so those must run after
     * doStartTag in the same tag use.
     */
    private SoftSolForm parent              = null;  
    /**
     * Security flags for this tag's menuVar, fetched in doStartTag; renderInputElement reads
     * canDisplay from it again.
     */
    private SecurityVO secVO;
    protected Log log                       = Log.getInstance();
    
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
     * Container entry point: checks for the enclosing form, records the "before-" marker, then
     * delegates with isMultiLk false so read-only styling is applied.
     */
    public int doStartTag() throws JspException {
    	parent = (SoftSolForm) findAncestorWithClass(this, SoftSolForm.class);
        if (parent == null) {
            throw new JspTagException("null parent form for SoftSolBaseTag");
        }
        // For property "name" this inserts "before-name", ahead of the element itself, which the
        // overload registers afterwards.
        parent.insertBefAfterElt("before-" + property);
    	return doStartTag(false);
    }
    /**
     * The parent lookup is repeated because callers may enter here directly; passing isMultiLk
     * true keeps the hiding logic but skips the readOnly class and read-only state.
     */
    public int doStartTag(boolean isMultiLk) throws JspException {
    	parent = (SoftSolForm) findAncestorWithClass(this, SoftSolForm.class);
    	if (parent == null) {
            throw new JspTagException("null parent form for SoftSolBaseTag");
        }               
        // The returned SecurityVO is used without a null check, so the form must supply one for
        // every menuVar used here.
        secVO       = parent.getSecurityVO(menuVar);
        // Translation uses the parent's menuVar rather than this tag's, and the translated text
        // replaces label until doEndTag clears it.
        label       = parent.translate(label, parent.menuVar);
        // Security can only raise required to "true"; it never clears a required value set on the
        // tag.
        if(secVO.isRequired())
            this.required = "true";
        // A field that may not be displayed is hidden and gets no read-only styling; a visible
        // field becomes read-only when it may not be modified or the whole form is read-only.
        if(!secVO.canDisplay())
            parent.addStyleValue(this, "display:none");
        else if(!secVO.canModify() || parent.isReadOnly()) {
            if(!isMultiLk) {
			    String cls = super.getStyleClass();
			    // A class "wide" becomes "wide readOnly"; a null or blank class becomes just
			    // "readOnly".
			    cls = (cls != null && !cls.trim().equals("")) ? cls + " readOnly" : "readOnly";
			    super.setStyleClass(cls);
			    // Calling super skips this class's setReadonly override, so tabindex is not
			    // changed here.
			    super.setReadonly(true);
            }
        }
        // Only fields with a property are registered with the form.
        if(property != null){
            parent.insertElement(property);
        }
        secFieldsMap = parent.getSecFieldsMap();
        // The base tag's start processing renders the input, which goes through renderInputElement
        // below.
        return super.doStartTag();
    }
    
    @SuppressWarnings("unused")
	private String applyFormFieldSecurity(){
    	if(secFieldsMap!=null){
    		String myProperty = property;
    		if(myProperty != null){
    			myProperty = myProperty.replace(".", "_");
    		}
    		SecurityVO mySecVO = secFieldsMap.get(myProperty);
    		if(mySecVO!=null){
    			String temp = StringUtil.nullToEmpty(required);
    			if("".equals(temp) || "false".equals(temp) ){
    				if(!mySecVO.canDisplay()){
    					return "hide";
    				}
    			}
    			if(!parent.isReadOnly() && !mySecVO.canModify()){
    				return "readOnly";
    			}
    		}
    	}
    	return "normal";
    }
    
    /**
     * Builds the final input markup in four steps: wiring the dependency onchange, rendering the
     * base input, handling file inputs, then reopening the tag to append the extra attributes.
     */
    protected String renderInputElement() throws JspException {
    	String onChangeEv = super.getOnchange();
        // An onDependency of "refresh" yields ";refresh()", appended after the syncCombosVal call.
        String onDependencyFunc = onDependency != null ? (";" + onDependency + "()") : "";
    	// With dependency "city" and onchange "calc()", the handler becomes
    	// "calc();syncCombosVal(this,'city')"; the indexOf check keeps the call from being
    	// appended twice if the handler already has one.
    	if(this.dependency != null && !skipDependency) 
        {
        	// A dependency without a dependencySrc aborts rendering with a tag exception.
        	if(dependencySrc == null)
    			throw new JspTagException("dependencySrc attribute must be set with dependency");
        	if(onChangeEv != null){
    			if(onChangeEv.indexOf("syncCombosVal(")==-1)
    				super.setOnchange(onChangeEv+";syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
    		}else
    			super.setOnchange("syncCombosVal(this,'"+this.dependency+"')"+onDependencyFunc);
        }
    	StringBuffer baseEltBuffer  = new StringBuffer(128);
        // The last character of this markup is dropped further down so attributes can be appended
        // before a new ">".
        String baseElt              = super.renderInputElement();
        // File inputs get a read-only text box written before the real input, and the real input
        // is hidden and positioned absolutely so the box shows in its place.
        if("file".equals(super.type))
        {
        	String inputFile = "";
        	// Whether the base output already has a style attribute decides whether a style is
        	// injected after "<input " or merged into the existing one.
        	int styleAtt = baseElt.lastIndexOf("style=\"");
        	if(styleAtt == -1)
        	{
        		// The prompt text is translated through the parent's menuVar.
        		String strValue = parent.translate("Choose a File -OR- Drag One Here", parent.menuVar);
        		inputFile =  "<input type='text' readonly='true' id='inputFakeFile-"+prepareName()+ "' name='inputFakeFile-"+prepareName()+
        				"' value='"+strValue+
        				"' style='" +
        				"position:relative;cursor:pointer;z-index:0;width:100%;text-align:center;font-weight:bold;color:#3276b8;outline:none;' class='fake-file-input' onclick='inputFakeFile_OnClick(this);' onchange='inputFakeFile_OnChange(this)'></input>";
        		baseEltBuffer.append(inputFile);
        		// The hidden-input style is inserted immediately after the last "<input " prefix.
        		int inputAtt = baseElt.lastIndexOf("<input ");        		
        		// hide the real file input behind the fake text input
        		baseElt  = baseElt.substring(0,inputAtt+"<input ".length()) + 
        					" style=position:absolute;visibility:hidden;z-index:1; " +
        					baseElt.substring(inputAtt+"<input ".length(), baseElt.length());
        	
        	} else 
        	{
        		// When the computed styles contain display:none, for example from security hiding,
        		// no fake box is written, but the real input is still hidden.
        		String styleText = prepareStyles();
        		if(styleText.trim().indexOf("display:none") == -1){
        			String wdth = "100%";
        			String widthText = "";
        			// For styles containing width:80%" the six characters after "width:" are 80%",
        			// and splitting on the quote then on ";" leaves "80%"; without a width the box
        			// uses 100%.
        			int widthIndx = styleText.lastIndexOf("width:");
        			if(widthIndx > -1)
        			{
        				widthIndx += ("width:").length();
        				widthText = styleText.substring(widthIndx, Math.min(widthIndx+6, styleText.length()));
        				wdth = widthText.split("\"")[0].split(";")[0];
        			}
        			
        			String strValue = parent.translate("Choose a File -OR- Drag One Here", parent.menuVar);
            		inputFile =  "<input type='text' readonly='true' id='inputFakeFile-"+prepareName()+ "' name='inputFakeFile-"+prepareName()+
            				"' value='"+strValue+"'" +
            				
						" style='position:relative;cursor:pointer;padding-right:20px;z-index:0;width:"+wdth+";text-align:center;font-weight:bold;color:#3276b8;outline:none;'"+
            				" class='fake-file-input' onclick='inputFakeFile_OnClick(this);' onchange='inputFakeFile_OnChange(this)'></input>";
        			baseEltBuffer.append(inputFile);
        		}
        		// The hiding rules are prepended inside the existing style value, so the input's
        		// own rules follow them.
        		baseElt  =  baseElt.substring(0,styleAtt+"style=\"".length()) + 
					"position:absolute;visibility:hidden;z-index:1;" +
					baseElt.substring(styleAtt+"style=\"".length(), baseElt.length());
        	}
        }
        // Removes the closing character so the extra attributes below land inside the input tag.
        baseElt = baseElt.substring(0, baseElt.length() - 1);
        
        baseEltBuffer.append(baseElt);
        // isHidden is written only when security forbids display.
        if(!secVO.canDisplay())
            prepareAttribute(baseEltBuffer, "isHidden", "true");        
        prepareAttribute(baseEltBuffer, "label",        this.label);
        prepareAttribute(baseEltBuffer, "required",     this.required);
        prepareAttribute(baseEltBuffer, "parameter",    this.parameter);
        prepareAttribute(baseEltBuffer, "menuVar",      this.menuVar);
        prepareAttribute(baseEltBuffer, "dependencySrc",this.dependencySrc);
        prepareAttribute(baseEltBuffer, "dependency",   this.dependency);
        prepareAttribute(baseEltBuffer, "skipDependencyAdvSrc",   this.skipDependencyAdvSrc);
        prepareAttribute(baseEltBuffer, "labelId",      this.labelId);
        prepareAttribute(baseEltBuffer, "areaId",       this.areaId);
        prepareAttribute(baseEltBuffer, "onpaste",      this.onpaste);
        prepareAttribute(baseEltBuffer, "onbeforepaste",this.onbeforepaste);
        prepareAttribute(baseEltBuffer, "title",        this.title);
        // The default class is used only when no class is set, so read-only fields, which carry a
        // readOnly class, do not get it.
        if(super.getStyleClass() == null   || "".equals(super.getStyleClass()))
            prepareAttribute(baseEltBuffer, "class", "editElementBlur");
        // Closes the tag that was reopened above.
        baseEltBuffer.append(">");
        return baseEltBuffer.toString();
    }   
    
    /**
     * Writes the value attribute. With neither property nor value it is empty; an explicit value
     * wins; otherwise the bean property is looked up, except for password fields unless redisplay
     * is set.
     */
    protected void prepareValue(StringBuffer results) throws JspException {
        if ((property == null) && (value == null))
            results.append(" value=\"\" ");
        else  {
        	results.append(" value=\"");
            if (value != null) {
                results.append(formatValue(value));
            } else if (redisplay || !"password".equals(type)) {
                // Looks up the property of the bean named by name through the page's scopes.
                Object value =
                    TagUtils.getInstance().lookup(pageContext, name, property, null);
                results.append(formatValue(value));
            }
            results.append('\"');
        }
    }
    
    /**
     * Clears the per-use attributes and the base settings changed during rendering before the base
     * end processing, then registers the matching "after-" marker.
     */
    public int doEndTag() throws JspException {
       label                   = null;
       required                = null;
       dependency              = null;
       dependencySrc           = null;
       skipDependencyAdvSrc    = null;
       parameter               = null;
       labelId                 = null;
       areaId                  = null;
       onpaste                 = null;
       onbeforepaste           = null;
       keyVarList              = null;
       // Must run before readonly is reset below; a read-only tag had tabindex set to -1 by
       // setReadonly, so it is cleared here.
       if(super.getReadonly())
    	   super.setTabindex(null);
       super.setStyleClass(null);
       super.setStyle(null);
       super.setOnchange(null);
       super.setReadonly(false);
       int ret                 = super.doEndTag();
       // Pairs with the "before-" marker, for example "after-name" for property "name".
       parent.insertBefAfterElt("after-" + property);
       return ret;
    }
    
    public String getOnDependency() {
	    return onDependency;
	}
	public void setOnDependency(String onDependency) {
	    this.onDependency = onDependency;
	}

	/**
	 * Tag attribute setter: readonly true also sets tabindex to -1, taking the field out of
	 * keyboard tab order; false leaves tabindex as it is.
	 */
	public void setReadonly(boolean readonly){
		super.setReadonly(readonly);
		if(readonly)
			super.setTabindex("-1");
	}
	public String getSkipDependencyAdvSrc() {
        return skipDependencyAdvSrc;
    }
    public void setSkipDependencyAdvSrc(String skipDependencyAdvSrc) {
        this.skipDependencyAdvSrc = skipDependencyAdvSrc;
    }
    public void setSkipDependency(boolean skipDependency) {
        this.skipDependency = skipDependency;
    } 
    public void setTitle(String title) {
        this.title = title;
    }
}
