package evreren.taglib.divtab;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DivTabContent extends BodyTagSupport {

	public static final long serialVersionUID = 6;

	/**
	 * constructor
	 */
	public DivTabContent() {
		super();
	}

	/**
	 * pass the body content to the parent tab
	 * 
	 * @return SKIP_BODY
	 * @throws JspTagException
	 *             when the tag is not inside a DivTab
	 */
	public int doAfterBody() throws JspTagException {

		DivTab parent = (DivTab) findAncestorWithClass(this, DivTab.class);
		if (parent == null) {
			throw new JspTagException(
					"DivTabContent Tag not included in DivTab");
		}
		parent.setContent(getBodyContent().getString());
		return SKIP_BODY;
	}
}
