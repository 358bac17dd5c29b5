package evreren.taglib.butbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Must be nested in a SoftSolButBar; it opens a group button at the start tag and closes its
 * option group at the end tag.
 */
public class ButBarGrpButton extends BodyTagSupport {

	private String menuVar;

	private String label;

	private String groupId;

	public static final long serialVersionUID = 6;

	/**
	 * constructor
	 */
	public ButBarGrpButton() {
		super();
		label = "";
		groupId = null;
	}

	/**
	 * add this group button to parent
	 * 
	 * @return EVAL_BODY_BUFFERED
	 * @throws JspTagException
	 *             when error in adding button
	 */
	public int doStartTag() throws JspTagException {
		SoftSolButBar parent = (SoftSolButBar) findAncestorWithClass(this,
				SoftSolButBar.class);
		if (parent == null) {
			throw new JspTagException(
					"ButBarGrpButton Tag not included in SoftSolButBar");
		}

		// This call and endingOptionGrp in doEndTag bracket the body, so they must stay paired.
		parent.addGrpButton(groupId, label, menuVar);
		return EVAL_BODY_BUFFERED;
	}

	/**
	 * ends adding of group options to parent
	 * 
	 * @return 0
	 * @throws JspException
	 *             when error in adding button
	 */
	public int doEndTag() throws JspException {
		SoftSolButBar parent = (SoftSolButBar) findAncestorWithClass(this,
				SoftSolButBar.class);
		// No null check is needed: doStartTag already threw if there was no SoftSolButBar
		// ancestor.
		parent.endingOptionGrp();
		return 0;
	}

	/**
	 * set menu var
	 * 
	 * @param menuVar
	 */
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}

	/**
	 * return groupId of dropdown option group
	 * 
	 * @return string
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * set groupId of dropdown option group
	 * 
	 * @param string
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * return label of dropdown option group
	 * 
	 * @return string
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * sets label of dropdown option group
	 * 
	 * @param string
	 */
	public void setLabel(String label) {
		this.label = label;
	}

}
