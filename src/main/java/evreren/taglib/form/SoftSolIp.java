package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Text input marked mode="ip". It must be nested in a SoftSolForm.
 */
public class SoftSolIp extends SoftSolBaseTag {

	/** Attributes **/
	/**
	 * parent form for this tag
	 */
	private SoftSolForm parent = null;

	

	/**
	 * Renders all The html code for input element type text
	 */
	protected String renderInputElement() throws JspException {

		parent = (SoftSolForm) findAncestorWithClass(this, SoftSolForm.class);
		//if parent form is null tag is not included in a form tag
		//so throwing an exception
		if (parent == null) {
			throw new JspTagException(
					"null parent form for SoftSolIp");
		}
		String baseElt = super.renderInputElement();
		// Removes the closing '>' so the mode attribute is written inside the element before the
		// tag is closed again.
		baseElt = baseElt.substring(0, baseElt.length() - 1);
		StringBuffer ip = new StringBuffer(32);
		ip.append(baseElt);
		prepareAttribute(ip, "mode", "ip");
	
		ip.append(">");

		return ip.toString();

	}

	

}
