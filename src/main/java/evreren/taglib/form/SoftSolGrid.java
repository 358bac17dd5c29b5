/*
 * Renders a grid placeholder inside an enclosing SoftSolForm tag as an HTML table whose one
 * visible cell holds the tag body. doStartTag finds the form and registers the escaped property
 * name with it. It then writes the table opening, a hidden row with the grid's hidden input and a
 * lastSearchParamInput field, and opens the body cell. doEndTag closes that cell, adds a hidden
 * cell carrying tableVarName and writes a script that calls fillPersistanceList for the grid. The
 * two methods run as a pair, since each writes half of the same table.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import org.apache.struts.taglib.html.BaseFieldTag;
import org.springframework.web.util.HtmlUtils;

import evreren.util.logging.Log;

public class SoftSolGrid extends BaseFieldTag {

    private String width;
    private String height;
    private String tableVarName;
    /**
     * parent form for this tag
     */
    SoftSolForm parent = null;

    //static log instance
    protected static Log log = Log.getInstance();

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setTableVarName(String tableVarName) {
        this.tableVarName = tableVarName;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getTableVarName() {
        return tableVarName;
    }

    public int doStartTag() throws JspException {
        // prepareValue, inherited from the Struts field tag, fills this buffer with the value
        // attribute text that is spliced into the hidden input below.
        StringBuffer value = new StringBuffer(4096);
        prepareValue(value);
        parent = (SoftSolForm) findAncestorWithClass(this, SoftSolForm.class);
        //if parent form is null tag is not included in a form tag
        //so throwing an exception
        if (parent == null) {
            throw new JspTagException("grid tag must be included in a from tag");
        }
        // The form records the grid under the same escaped name used for the input's name and id,
        // so both refer to one identifier.
        parent.addGrid(HtmlUtils.htmlEscape(property));
        JspWriter writer = pageContext.getOut();
        StringBuffer sb = new StringBuffer(128);

        //if width and height is not given then setting value to 100%
        if (width == null) {
            // Defaults are written back into the fields, so they stay on this tag instance after
            // the first use.
            width = "100%";
        }
        if (height == null) {
            height = "100%";
        } 

        // The last search parameters from the incoming request are echoed into a hidden field so
        // they are posted again with the form; an absent parameter becomes an empty value.
        String lastSearchParamInput = pageContext.getRequest().getParameter("lastSearchParamInput");
        lastSearchParamInput = lastSearchParamInput==null?"":lastSearchParamInput;

        sb.append("<table id='").append(HtmlUtils.htmlEscape(property)).append("GridHolder' gridHolder='true' border='0' cellpadding='0' cellspacing='0'")
        .append(" style=\"width:").append(width).append(";height:").append(height).append("\" ").append(">")
        .append("<tr style='display:none'><td>")
        .append("<input type='hidden' mode='grid'  required='true' name='").append(HtmlUtils.htmlEscape(property)).append("' ").append(" id='").append(HtmlUtils.htmlEscape(property)).append("' ")
        .append(value.toString())
        .append(" />").append("<input type='hidden'  id='lastSearchParamInput' name='lastSearchParamInput' value='"+HtmlUtils.htmlEscape(lastSearchParamInput)+"'/>").append("</td></tr>")
        .append("<tr><td valign='top' ").append(" style=\"width:").append(width).append(";height:").append(height).append(";\" ").append(" >");
        // Write failures are only logged; the tag still returns EVAL_BODY_INCLUDE, so the body
        // renders inside the open cell.
        try {
            writer.println(sb.toString());

        } catch (Exception ex) {
            log.error(ex, "ERROR in doStartTag for grid form type");
        }

        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() {

        JspWriter writer = pageContext.getOut();
        StringBuffer sb = new StringBuffer(64);
        sb.append("</td>");
        sb.append("<td style='display:none;' ");
        // The hidden sibling cell exposes tableVarName as an attribute for page script; without it
        // the cell is still emitted, just without the attribute.
        if(tableVarName != null)
            sb.append(" tableVarName='").append(HtmlUtils.htmlEscape(tableVarName)).append("' ");
        sb.append("></td>");
        sb.append("</tr></table>");
        sb.append("<script>\n");
        sb.append("var zHTTPObj=null;\n");
        // When topWindowRef exists but fillPersistanceList is not yet defined, the grid extension
        // script is loaded first and the immediate call is skipped when isMOZ or isChrome is true;
        // onLoadGridExt below makes the same call.
        sb.append("if(topWindowRef && typeof(fillPersistanceList)==\"undefined\"){\n");
        sb.append("topWindowRef._loadScript(document, self, 'grid', 'gridExtension');\n");
        sb.append("if(!(isMOZ || isChrome))fillPersistanceList('").append(HtmlUtils.htmlEscape(property)).append("');");
        sb.append("}\n");
        sb.append("else fillPersistanceList('").append(HtmlUtils.htmlEscape(property)).append("');");
        sb.append("function onLoadGridExt(){\n");
        sb.append("fillPersistanceList('").append(HtmlUtils.htmlEscape(property)).append("');");
        sb.append("}");
        sb.append("</script>");
        try {
            writer.println(sb.toString());
        } catch (Exception ex) {
            log.error(ex, "ERROR in doEndTag for grid form type");
        }
        return EVAL_PAGE;
    }
}
