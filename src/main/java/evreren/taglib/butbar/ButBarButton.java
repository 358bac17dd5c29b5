package evreren.taglib.butbar;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ButBarButton extends BodyTagSupport {
	private String caption;

	private String onClick;

	private String id;

	private String linkTo;

	private String menuVar;

	private String tabIndex;

	private String linkToGrid;

	public static final long serialVersionUID = 6;

	/**
	 * Constructor
	 */
	public ButBarButton() {
		super();
		caption="";
	}

	/**
	 * parse text for button
	 * 
	 * @return SKIP_BODY
	 * @throws JspTagException
	 *             when error in parsing text
	 */
	public int doAfterBody() throws JspTagException {
		this.caption=getBodyContent().getString().replaceAll("\n","").replaceAll("\r","");
		return SKIP_BODY;
	}

	/**
	 * add this button to parent
	 * 
	 * @return 0
	 * @throws JspException
	 *             when the tag is not inside a SoftSolButBar
	 */
	public int doEndTag() throws JspException {
		SoftSolButBar parent = (SoftSolButBar) findAncestorWithClass(this,
				SoftSolButBar.class);
		if (parent == null) {
			throw new JspTagException(
					"ButBarButton Tag not included in SoftSolButBar");
		}
		if (parent.canShow(menuVar)) {
			caption = parent.translateTab(caption, menuVar);
			parent.addButton(id, caption, onClick, linkTo, menuVar,
					linkToGrid, tabIndex);
		}
		id = null;
		onClick = null;
		linkTo = null;
		caption = "";
		return 0;
	}

	/**
	 * set onClick text
	 * 
	 * @param onClick
	 */
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	/**
	 * set id of button
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * set location name to link to
	 * 
	 * @param linkTo
	 */
	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}

	/**
	 * set location name to link to
	 * 
	 * @param linkTo
	 */
	public void setLinkToForm(String linkTo) {
		this.linkTo = linkTo;
	}

	/**
	 * set menuVar variable
	 * 
	 * @param menuVar
	 */
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}

	/**
	 * set grid name to link to
	 * 
	 * @param linkToGrid
	 */
	public void setLinkToGrid(String linkToGrid) {
		this.linkToGrid = linkToGrid;
	}

	/**
	 * @return Returns the tabIndex.
	 */
	public String getTabIndex() {
		return tabIndex;
	}

	/**
	 * @param tabIndex
	 *            The tabIndex to set.
	 */
	public void setTabIndex(String tabIndex) {
		this.tabIndex = tabIndex;
	}
}
