package evreren.taglib.divtab;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Must be nested in a DivTabPane; the tab is registered with the pane only at the end tag.
 */
public class DivTab extends TagSupport {
	public static final long serialVersionUID = 6;

	private String id;

	private String menuVar;

	private String text;

	private String content;

	private String onLooseSelection;
	
	private String tabindex;

	private DivTabPane parent = null;

	public String getTabindex() {
		return tabindex;
	}

	public void setTabindex(String tab_index) {
		this.tabindex = tab_index;
	}
	

	/**
	 * set id
	 * 
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * set menuVar
	 * 
	 * @param menuVar
	 */
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}

	/**
	 * set text
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * set content
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * constructor
	 * 
	 */
	public DivTab() {
		super();
	}

	/**
	 * find the parent pane and check whether this tab may be shown
	 * 
	 * @return SKIP_BODY or EVAL_BODY_INCLUDE
	 * @throws JspTagException
	 *             when the tag is not inside a DivTabPane
	 */
	public int doStartTag() throws JspException {
		// Kept in a field so doEndTag works with the same pane.
		parent = (DivTabPane) findAncestorWithClass(this, DivTabPane.class);
		if (parent == null) {
			throw new JspTagException(
					"DivTab Tag not included in DivTabPane");
		}
		/* check security */
		if (!parent.canShow(menuVar)) {
			return SKIP_BODY;
		}

		return EVAL_BODY_INCLUDE;
	}

	/**
	 * add this tab to parent
	 * 
	 * @return 0
	 * @throws JspException
	 *             when label or content is missing
	 */
	public int doEndTag() throws JspException {
		// The visibility check is repeated so a hidden tab is neither validated nor added.
		if (!parent.canShow(menuVar)) {
			return EVAL_PAGE;
		}
		// Text and content must be set through their setters before the end tag is reached.
		if (text == null) {
			throw new JspTagException(
					"DivTab Tag should have a DivTabLabel");
		}
		if (content == null) {
			throw new JspTagException(
					"DivTab Tag should have a DivTabContent");
		}

		parent.addTab(id, menuVar, text, content, onLooseSelection, tabindex);
		// Cleared because a container may reuse a pooled handler instance, which would otherwise
		// carry this tab's values into the next one.
		id = null;
		text = null;
		menuVar = null;
		content = null;
		return EVAL_PAGE;
	}

	public String getOnLooseSelection() {
		return onLooseSelection;
	}

	public void setOnLooseSelection(String onLostSelection) {
		this.onLooseSelection = onLostSelection;
	}

}
