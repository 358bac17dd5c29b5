/*
 * Renders a Struts select nested inside a SoftSolForm, adds form-specific attributes, and applies
 * the field's security rights. doStartTag finds the enclosing form, registers the property with
 * it, loads the SecurityVO for menuVar and translates the label. It then either lets the normal
 * select render or writes a read-only text box with a hidden value in its place.
 * renderSelectStartElement chains the description and dependency handlers into onchange and
 * appends the custom attributes to the opening tag. doEndTag writes the description field and its
 * sync script, resets per-use state and sends the form the "after-" marker. The parent and secVO
 * values set in doStartTag are read by each later step, so doStartTag must run first.
 */
package evreren.taglib.form;

import com.evreren.common.vo.SecurityVO;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.SelectTag;

import evreren.util.StringUtil;

public class SoftSolSelect extends SelectTag {
    private String label;
    private String dependency;
    private String required;
    private String dependencySrc;
    private String parameter;
    private String labelId;
    private String areaId;
    private String multiple;
    private String replaceByText;
    private String menuVar;
    private String keyVarList;
    /**
     * Set in doStartTag from the nearest enclosing SoftSolForm; the rendering and end methods
     * dereference it.
     */
    private SoftSolForm parent = null;
    private String description;
    /**
     * Comes from parent.getSecurityVO(menuVar); canDisplay and canModify decide between a real
     * combo and the text-box replacement.
     */
    private SecurityVO secVO;
	private String onDependency;
	private String skipDependencyAdvSrc;
	/**
	 * Copied from the form in doStartTag; applyFormFieldSecurity looks fields up by property with
	 * dots turned into underscores.
	 */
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
    public void setDescription(String description) {
        this.description = description;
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

    public String getParameter() {
        return parameter;
    }

    public String getDescription() {
        return description;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getKeyVarList()
    {
        return keyVarList;
    }

    public int doStartTag() throws JspException {
        // The tag only works nested in a SoftSolForm; anywhere else it fails at once with a
        // JspTagException.
        parent = (SoftSolForm)findAncestorWithClass(this, SoftSolForm.class);
        if (parent == null) {
            throw new JspTagException("null parent form for SoftSolSelect");
        }
        // Without a property the form is not told about the element and gets no "before-" marker,
        // but doEndTag still sends "after-" followed by the property.
        if (super.property != null) {
            parent.insertElement(super.property);
            parent.insertBefAfterElt("before-" + super.property);
        }
        secVO = parent.getSecurityVO(menuVar);
	    // The label is translated with the form's menuVar, not with this tag's menuVar.
	    label = parent.translate(label, parent.menuVar);
        // Security can only force required to "true"; a SecurityVO that is not required never
        // clears a required="true" attribute.
        if (secVO.isRequired()) {
            required = "true";
        }
        secFieldsMap = parent.getSecFieldsMap();
        // without display or modify rights the combo is replaced by a text box
        if(replaceByText != null && replaceByText.equals("false")){
            return super.doStartTag();
        }else if (!secVO.canDisplay() || !secVO.canModify()) {
        	replaceByText();
        	// SKIP_BODY stops the nested option tags from being evaluated, because no select
        	// element was opened.
        	return SKIP_BODY;
        }
        else {
            return super.doStartTag();
        }
    }

    /**
     * Replaces the combo with a read-only text box and a hidden field holding the value.
     */
    private void replaceByText(){
    	// Both values are read from the form bean through their property names, so the description
    	// shown is the stored text and not a label looked up from options.
    	String cmbDesc = (String) parent.getBeanPropertyValue(this.getDescription());
    	String propertyValue = (String) parent.getBeanPropertyValue(this.getProperty());
    	StringBuffer select = new StringBuffer(128);
    	
    	// The hidden input takes the property's id and name, so the value is still submitted as if
    	// the combo were present.
    	select.append("<INPUT type='hidden' mode='varchar'");
    	prepareAttribute(select, "id", this.getProperty());
    	prepareAttribute(select, "name", this.getProperty());
    	prepareAttribute(select, "value", TagUtils.getInstance().filter(propertyValue));
    	prepareAttribute(select, "required", required);
    	// isHidden is added only when display is denied; a field that can be displayed but not
    	// modified stays visible as read-only text.
    	if (!secVO.canDisplay())
            prepareAttribute(select, "isHidden", "true");
    	prepareAttribute(select, "labelId", labelId);
        prepareAttribute(select, "areaId", areaId);
    	select.append("/>");
    	
    	String w = "";
    	if(cmbDesc != null && !"null".equals(cmbDesc)
    			&& !"".equals(cmbDesc.trim())) {
    		if(cmbDesc.length() <12) {
    			w = " style='width: 100px;display:inline-block;' ";
    		}
    	} else {
    		// A missing description, or the literal text "null", is shown as an empty box rather
    		// than as "null".
    		cmbDesc = "";
    		w = " style='width: 100px;display:inline-block;' ";
    	}

    	String cmbDescAttr = TagUtils.getInstance().filter(cmbDesc);
    	// The visible box is named after the description attribute, so the description text is
    	// submitted under that name.
    	select.append("<input type='text' id='"+description+"' name='"+description+"' value='"+cmbDescAttr+"' readonly='readonly' class='dropdown readonly'/>");
    	
    	// A second copy with the suffix _HDN is written only when a description attribute was
    	// given.
    	if(description!=null && !"".equals(description)) {
    	    select.append("<input type='hidden' id='"+description+"_HDN' name='"+description+"_HDN' value='"+cmbDescAttr+"'/>");
    	}
    	
    	try {
			// An IOException is logged and not rethrown, so the page goes on rendering without
			// this field.
			pageContext.getOut().print(select);
		} catch (IOException ex) {
			SoftSolForm.log.error(ex, "Error in function:replaceByText class:SoftSolSelect ");
		}
    	
    }

	/**
	 * Returns the security status of this field: hide, readOnly or normal.
	 * @return String
	 */
	private String applyFormFieldSecurity(){		
		// Dots in the property are replaced to match the map keys, e.g. "address.city" becomes
		// "address_city". The result is "hide" only for a field that is not required and cannot be
		// displayed, and "readOnly" when the form is editable but the field cannot be modified.
		// Otherwise, including when the map or its entry is missing, it is "normal".
		SecurityVO mySecVO = null;
		if(secFieldsMap != null){
			String myProperty = property;
			if(property != null){
				myProperty = myProperty.replace(".", "_");
				
			}
			mySecVO=secFieldsMap.get(myProperty);
			if (myProperty != null && mySecVO != null){					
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
	
    protected String renderSelectStartElement() throws JspException {

	        StringBuffer select = new StringBuffer(128);

	        if (description != null) {
	            // The prefix copies the selected option's text into the element that follows the
	            // select, which is the hidden description input doEndTag writes. Any existing
	            // onchange runs after it.
	            setOnchange("this.nextSibling.value = (this.selectedIndex > -1) ? this.options[this.selectedIndex].innerHTML : '';"+getOnchange());
	        }
	        // Read after the description prefix is added, so the dependency sync below runs after
	        // both the prefix and the page's own handler.
	        String onChangeEv = super.getOnchange();
	        String onDependencyFunc = "";
			if (onDependency != null)
				onDependencyFunc = ";"+onDependency+"()";

	        // A dependency needs dependencySrc. Example: dependency "cmbCity", onDependency
	        // "reloadCity" and no other handler give "syncCombosVal(this,'cmbCity');reloadCity()".
	        if (dependency != null) {
	            if (dependencySrc == null) {
	                throw new JspTagException("dependencySrc attribute must be set with dependency");
	            }
	            if (onChangeEv != null)
	            	super.setOnchange(onChangeEv + ";syncCombosVal(this,'" + dependency + "')"+onDependencyFunc);
	            else
	            {
	            	super.setOnchange("syncCombosVal(this,'" + dependency + "')"+onDependencyFunc);
	            }
	        }
	        String baseElt = super.renderSelectStartElement();

	        // drop the closing '>' so that the custom attributes can be appended
	        baseElt = baseElt.substring(0, baseElt.length()-1);
	        select.append(baseElt);

			if (!secVO.canDisplay())
            	prepareAttribute(select, "isHidden", "true");
			// The combo is disabled when the field cannot be modified or the whole form is
			// read-only; browsers do not submit disabled selects.
			if (!secVO.canModify() || parent.isReadOnly()) {
				prepareAttribute(select, "disabled", "true");
			}
	        prepareAttribute(select, "label", label);
	        // A label containing "_RGT" adds a style that right-aligns the selected text.
	        if(label!=null && label.indexOf("_RGT")>-1)
	        {
	        	String stl = "text-align-last:right;";
	        	prepareAttribute(select, "style", stl);
	        }
	        prepareAttribute(select, "required", required);
	        prepareAttribute(select, "parameter", parameter);
	        prepareAttribute(select, "labelId", labelId);
	        prepareAttribute(select, "areaId", areaId);        
	        prepareAttribute(select, "dependencySrc", dependencySrc);
	        prepareAttribute(select, "dependency", dependency);
	        prepareAttribute(select, "skipDependencyAdvSrc", skipDependencyAdvSrc);
	        // multiple holds either "multiple" or null, and Struts' prepareAttribute writes
	        // nothing for a null value.
	        prepareAttribute(select, "multiple", multiple);
	        
	        select.append(">");
	        
	        return select.toString();
    }
    /**
	 * Sets the new value for multiple 
	 * @param s
	 */
	public void setMultiple(String s) {
		// Any value other than "true", including null, clears the attribute.
		multiple = "true".equals(s) ? "multiple" : null;
	}
	 public void setKeyVarList(String keyVarList) {
	        this.keyVarList=keyVarList;
	    }

    public int doEndTag() throws JspException {
        // Clears the handler chain built in renderSelectStartElement so that a reused tag instance
        // does not stack the same handlers again.
        super.setOnchange(null);
        // Repeats doStartTag's decision. When the text box replaced the combo, super.doEndTag is
        // skipped, so no select is closed, and the page goes on.
        int doEnd = (!"false".equals(replaceByText) && (!secVO.canDisplay() || !secVO.canModify())) ? EVAL_PAGE : super.doEndTag();
        // Only an editable combo on an editable form gets this hidden description input and the
        // script that fills it from the selected option when the page loads.
        if (description != null && secVO.canDisplay() && secVO.canModify() && !parent.isReadOnly())
		{
            try {
                String cmbDesc = (String) parent.getBeanPropertyValue(this.getDescription());
                pageContext.getOut().print("<input type='hidden' name='" + description + "' "
                                           + "value='" + TagUtils.getInstance().filter(cmbDesc) + "'/>");
                pageContext.getOut().print("<script>var cmb = document.getElementById('" +
                                           this.getProperty() + "'); " +
                                           "if(cmb && cmb.nextSibling && cmb.options && cmb.selectedIndex>-1)"+
                                           " cmb.nextSibling.value = " +
                                           "cmb.options[cmb.selectedIndex].innerHTML</script>");
            } catch (IOException e) {
            	SoftSolForm.log.error(e, "Error in function:doEndTag class:SoftSolSelect ");
            }
        }
        // Resets readonly so that a reused instance starts editable; the tabindex set by
        // setReadonly(true) is left as it is.
        super.setReadonly(false);
        // Pairs with the "before-" marker sent in doStartTag.
        parent.insertBefAfterElt("after-" + super.property);
        return doEnd;
    }

	public String getOnDependency() {
		return onDependency;
	}

	public void setOnDependency(String string) {
		onDependency = string;
	}

	/**
	 * Readonly fields are also taken out of the tab order.
	 * @param readOnly whether the select is readonly
	 */
	public void setReadonly(boolean readOnly) {
		// Making the select read-only also removes it from the tab order; passing false leaves the
		// tabindex unchanged.
		super.setReadonly(readOnly);
		if (readOnly)
			super.setTabindex("-1");
	}		

	public String getSkipDependencyAdvSrc() {
		return skipDependencyAdvSrc;
	}

	public void setSkipDependencyAdvSrc(String string) {
		skipDependencyAdvSrc = string;
	}

	public String getReplaceByText() {
		return replaceByText;
	}

	public void setReplaceByText(String string) {
		replaceByText = string;
	}

}
