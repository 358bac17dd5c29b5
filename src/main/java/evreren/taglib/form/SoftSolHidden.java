/*
 * Renders a Struts hidden input that must sit inside a SoftSolForm, registering its property with
 * that form before rendering and adding an optional isXml attribute to the generated tag.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.html.HiddenTag;

public class SoftSolHidden extends HiddenTag
{
    private String isXml;

    public int doStartTag() throws JspException {
        SoftSolForm parent=null;        
        parent = (SoftSolForm) findAncestorWithClass( this, SoftSolForm.class );
        if (parent == null){
            throw new JspTagException("null parent form for SoftSolHidden");                   
        }        
        // A tag without a property is still rendered but is not registered with the form.
        if(super.property != null) parent.insertHiddenElement(super.property);
        return super.doStartTag();
    }

	protected String renderInputElement() throws JspException {
		String baseElt = super.renderInputElement();
		// Drops the last character of the rendered tag so isXml can be added before the tag is
		// closed again with '>'.
		baseElt = baseElt.substring(0,baseElt.length()-1);
		StringBuffer hidden = new StringBuffer(32);
		hidden.append(baseElt);
		prepareAttribute(hidden,"isXml",isXml);
		hidden.append(">");
		return hidden.toString();
	}

	public void setIsXml(String isXml) {
		this.isXml = isXml;
	}

	public String getIsXml() {
		return isXml;
	}

}
