package evreren.taglib.grid;

import java.util.ArrayList;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import evreren.util.StringUtil;
import evreren.util.logging.Log;

/**
 * Tag used to generate labels in GridHeads
 * @jsp.tag   name="SoftSolGridLabel"
 * bodyContent="JSP"
 */
public class SoftSolGridLabel extends BodyTagSupport implements HeadCommon {


    HeadCommon parent = null;
    private SoftSolGridHeads gridHeadsIns = null;
    private SoftSolDynHead dynHeadItr = null;
    private ArrayList lstHeads = null;
    protected String labelId;
    protected String value;
    protected String menuVar;
    protected String menuVarList;
    protected String keyVarList;
    protected String width;
    GridCommon parentGrid = null;
    Log log = Log.getInstance();

    public SoftSolGridLabel() {
        this.lstHeads = new ArrayList();
        log.trace("We instantiated a new Label");
    }

    /**
     * @return
     * @throws javax.servlet.jsp.JspTagException
     * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
     */
    public int doStartTag() throws JspTagException {
        // Null means no HeadCommon ancestor at all. The nearest HeadCommon must also not be a
        // SoftSolGrid or a SoftSolGridHead, so the label only attaches directly to a heads
        // container.
        Object o = findAncestorWithClass(this,HeadCommon.class);
        if (o==null || o instanceof SoftSolGrid || o instanceof SoftSolGridHead) {
            throw new JspTagException("GridLabel Tag not included neither in GridHeads nor in GridLabel");
        }
        // The finished GridLabel is handed to this parent in doEndTag.
        this.parent = (HeadCommon) o;
        // This stays null when no SoftSolDynHead encloses the tag, and is passed on as such.
        this.dynHeadItr = (SoftSolDynHead) findAncestorWithClass(this,SoftSolDynHead.class);
        this.gridHeadsIns = (SoftSolGridHeads) findAncestorWithClass(this,SoftSolGridHeads.class);
        this.parentGrid = (GridCommon) findAncestorWithClass(this,GridCommon.class);
        // Runs before the body is evaluated, so attributes it sets are in place when the body and
        // doEndTag run.
        this.gridHeadsIns.mgtAttributesFromDynObj(this.dynHeadItr, this);
        return EVAL_BODY_BUFFERED;
    }

    /**
     * @return
     * @throws javax.servlet.jsp.JspTagException
     * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
     */
    public int doEndTag() throws JspTagException {
        if (this.parent==null) {
            throw new JspTagException("SoftSolHead Tag not included in SoftSolGridHeads");
        }
        // Order matters: the translation key is the raw attribute value, so translation comes
        // first, then escaping, then UTF-8 encoding.
        value = parentGrid.translate(value, menuVar);
        value = StringUtil.escapeString(value);
        value=StringUtil.encode(value,"UTF-8");
        // The GridLabel is built from this tag only after value has been translated, escaped and
        // encoded.
        this.parent.addHead(new GridLabel(this));
        // Emptied only after the GridLabel has been built, so a reused handler starts with no
        // collected heads.
        this.lstHeads.clear();
        return EVAL_PAGE;
    }

    /**
     * @param oHead
     */
    public void addHead(Object oHead) {
        // Collects heads added by nested tags while this label is open.
        this.lstHeads.add(oHead);
    }

    /**
     * @return Returns the labelId.
     */
    public String getLabelId() {
        return this.labelId;
    }

    /**
     * @param id The labelId to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setLabelId(String id) {
        this.labelId = id;
    }

    /**
     * @return Returns the value.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * @return Returns the lstHeads.
     */
    public ArrayList getLstHeads() {
        return this.lstHeads;
    }

    /**
     * @return Returns the menuVar.
     */
    public String getMenuVar() {
        return menuVar;
    }

    /**
     * @param value The value to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @param menuVar The menuVar to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setMenuVar(String menuVar) {
        this.menuVar = menuVar;
    }

    /**
     * @param menuVarList The menuVarList to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setMenuVarList(String menuVarList) {
        this.menuVarList = menuVarList;
    }

    /**
     * @param keyVarList The keyVarList to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setKeyVarList(String keyVarList) {
        this.keyVarList = keyVarList;
    }

    /**
     * Shows only the id and the current value, which after doEndTag is the encoded form.
     */
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("SoftSolGridLabel [");
        str.append("id:");
        str.append(labelId);
        str.append(" value:");
        str.append(value);
        str.append("]");
        return str.toString();
    }

    public String getWidth() {
        return width;
    }

    /**
     * @param width The width to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setWidth(String width) {
        this.width = width;
    }

}
