/*
 * Renders a comment-mode textarea tag by taking the textarea markup from the base textarea tag and
 * inserting extra attributes into its opening element, before the first '>'. The extra attributes
 * cover case management, columns, rows, alignment, maximum length, auto-size, height and legend.
 * Setters receive the tag attribute values as strings. doStartTag hands the menu variable to the
 * superclass before the base start processing runs.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;

import evreren.common.CommonParam;
import evreren.util.logging.Log;

public class SoftSolComment extends SoftSolBaseTextareaTag {

	private String caseManagement;
	private String columns;
	private String rows;
	private String align;
	private String maxlength;
	private String allowAutoSize;
	private String maxHeight;
        private String withLegend;

	public static final int TEXT = 0;
	public static final int NUMBER = 1;

	private int complexType = TEXT;
	@Override
	public int getComplexType() {
		return complexType;
	}
	@Override
	public void setComplexType(int complexType) {
		this.complexType = complexType;
	}

	private String menuVar;
	@Override
	public String getMenuVar() {
		return menuVar;
	}
	@Override
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}

    protected Log log = Log.getInstance();

        public String getCaseManagement() {
		return caseManagement;
	}
        public void setCaseManagement(String caseManagement) {
		// A null value leaves any earlier value in place; otherwise the stored value is the one
		// CommonParam.getCaseMng returns, not the raw attribute.
		if (caseManagement != null)
			this.caseManagement = CommonParam.getCaseMng(caseManagement);
	}
	public void setColumns(String columns) {
		this.columns = columns;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
        public void setAlign(String align) {
		this.align = align;
	}

	@Override
	public int doStartTag() throws JspException {
		// Copies this tag's menuVar into the superclass field, so the base start processing sees
		// it.
		super.setMenuVar(menuVar);
		return super.doStartTag();
	}

	@Override
	protected String renderTextareaElement() throws JspException {
            String textAreaStr = super.renderTextareaElement();
            // Splits at the first '>'. For "<textarea name=x>abc</textarea>", baseElt is
            // "<textarea name=x" and tailElt is ">abc</textarea>", so the added attributes land
            // inside the opening tag. Markup with no '>' makes indexOf return -1, and substring
            // then throws.
            String baseElt = textAreaStr.substring(0,textAreaStr.indexOf(">"));
            String tailElt = textAreaStr.substring(textAreaStr.indexOf(">"),textAreaStr.length());
            StringBuffer comment = new StringBuffer(32);
            comment.append(baseElt);
            prepareAttribute(comment, "caseManagement", this.caseManagement);
            // mode is always "comment"; the other values come from the setters.
            prepareAttribute(comment, "mode", "comment");
            prepareAttribute(comment, "cCols", this.columns);
            prepareAttribute(comment, "cRows", this.rows);
            prepareAttribute(comment, "cAlign", this.align);
            prepareAttribute(comment, "maxlength", this.maxlength);
            prepareAttribute(comment, "allowAutoSize", allowAutoSize);
            prepareAttribute(comment, "maxHeight", maxHeight);
            prepareAttribute(comment, "withLegend", this.withLegend);
            // Appends the '>' and the rest of the markup, closing the opening tag after the added
            // attributes.
            comment.append(tailElt);
             return comment.toString();
	}

	public String getColumns() {
		return columns;
	}
	/**
	 * Returns the rows.
	 * @return String
	 */
	public String getRows() {
		return rows;
	}
	/**
	 * Returns the align.
	 * @return String
	 */
	public String getAlign() {
		return align;
	}
	/**
	 * @return the maxlength
	 */
	public String getMaxlength() {
		return maxlength;
	}
	/**
	 * @param maxlength the maxlength to set
	 */
	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public String getAllowAutoSize() {
		return allowAutoSize;
	}
	public void setAllowAutoSize(String allowAutoSize) {
		this.allowAutoSize = allowAutoSize;
	}
	public String getMaxHeight() {
		return maxHeight;
	}
	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}
        public void setWithLegend(String withLegend) {
		this.withLegend = withLegend;
	}

        public String getWithLegend() {
            return withLegend;
        }
}
