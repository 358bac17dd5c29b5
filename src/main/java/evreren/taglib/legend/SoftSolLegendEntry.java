/*
 * Adds one row to the enclosing SoftSolLegend's popup table: an 8x8 cell coloured with the value
 * attribute, a spacer, and the body text translated as the label. The body is buffered and
 * flattened to one line in doAfterBody, and the row is written in doEndTag.
 */
package evreren.taglib.legend;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * SoftSol Legend Entry Tag supported Attributes:
 * - value<br>
 *
 * @jsp.tag   name="SoftSolLegendEntry"
 * bodyContent="JSP"
 */
public class SoftSolLegendEntry extends BodyTagSupport {

    private SoftSolLegend parent = null;
    private String value;       //background color of the entry marker
    private String bodyContent = "";
    /**
     * @return
     * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
     */
    public int doStartTag() {
        // The row is written into this legend's popupHTML buffer, and its translate and menuVar
        // are used for the label.
        parent = (SoftSolLegend) findAncestorWithClass(this, SoftSolLegend.class);
        return BodyTagSupport.EVAL_BODY_BUFFERED;
    }

    /**
     * @throws JspTagException
     * @see javax.servlet.jsp.tagext.BodyTagSupport#doAfterBody()
     */
    public int doAfterBody() throws JspTagException {
        BodyContent bc = getBodyContent();
        // Line breaks are removed so the label survives the legend's embedding into a JavaScript
        // string. For example, "Open\r\nItems" becomes "OpenItems".
        this.bodyContent = bc.getString().replaceAll("[\r\n]", "");
        return SKIP_BODY;
    }

    /**
     * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
     */
    public int doEndTag() {
        parent.popupHTML.append("<tr>");
        parent.popupHTML.append("<td>")
            .append("<table style='table-layout:fixed' border='0' cellpadding='0' cellspacing='0' >")
            .append("<tr><td style='background-color:").append(this.value)
            .append(";width:8px;height:8px'>&nbsp;</td></tr></table>").append("</td>");
        parent.popupHTML.append("<td style='width:3px'>&nbsp;</td>");
        parent.popupHTML.append("<td class='label' nowrap='true'>").append(parent.translate(this.bodyContent))
            .append("</td>");
        parent.popupHTML.append("</tr>");
        // This is cleared because doAfterBody is not called for an empty body, and a reused
        // handler would otherwise repeat the previous label.
        this.bodyContent = "";
        return EVAL_PAGE;
    }

    /**
     * @param value The value to set.
     * @jsp.attribute required="true" rtexprvalue="true"
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return this.value;
    }

}
