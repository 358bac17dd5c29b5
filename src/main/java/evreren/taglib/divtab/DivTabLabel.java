package evreren.taglib.divtab;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DivTabLabel extends BodyTagSupport {

	public static final long serialVersionUID = 6;

	/**
	 * constructor
	 */
	public DivTabLabel() {
		super();
	}

	/**
	 * pass the body text, without line breaks, to the parent tab as its label
	 * 
	 * @return SKIP_BODY
	 * @throws JspTagException
	 *             when the tag is not inside a DivTab
	 */
	public int doAfterBody() throws JspTagException {

		DivTab parent = (DivTab) findAncestorWithClass(this, DivTab.class);
		if (parent == null) {
			throw new JspTagException("DivTabLabel Tag not included in DivTab");
		}
		parent.setText(getBodyContent().getString().replaceAll("\n","").replaceAll("\r",""));
		return SKIP_BODY;
	}

}
