/*
 * Emits a hidden input inside a lookup tag and marks it with a lookupIdHolder attribute. On start,
 * it hands its property name and value to the enclosing lookup tag.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.html.HiddenTag;

public class SoftSolLookupId extends HiddenTag{



	/**
	 * parent lookup tag for this tag
	 */
	private SoftSolLookup parent = null;



	public int doStartTag() throws JspException {
		// Base start processing runs first, so the parent is looked up and filled only afterward.
		int st = super.doStartTag();
		parent = (SoftSolLookup) findAncestorWithClass( this, SoftSolLookup.class );
		if( parent == null )
			throw new JspTagException( "lookupId Tag must be included in lookup Tag" );
		parent.setLookupIdFeildName( getProperty() );
		parent.setLookupId( getValue() );
		return st;
	}

	protected String renderInputElement() throws JspException {
			String baseElt = super.renderInputElement();
			// Drops the final '>' so the extra attribute goes inside the same input element.
			baseElt = baseElt.substring(0,baseElt.length()-1);
			StringBuffer lookup = new StringBuffer(64);
			lookup.append(baseElt);
			prepareAttribute(lookup,"lookupIdHolder","true");
			lookup.append(">");
			return lookup.toString();
  }

}
