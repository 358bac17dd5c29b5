/*
 * Renders a client-side legend as a hidden DIV placeholder followed by a script that builds the
 * legend object from the top window. Nested SoftSolLegendEntry tags write their rows straight into
 * popupHTML between doStartTag, which opens the table, and doEndTag, which closes it. doEndTag
 * then appends the script, with the escaped popup HTML embedded, to legendHTML, prints it and
 * resets both buffers. The dictionary read from the session serves translate, which the entries
 * call for their labels.
 */
package evreren.taglib.legend;

import com.evreren.tns.bo.util.DictionaryMgrBO;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.StringUtil;
import evreren.util.logging.Log;

/**
 * SoftSol Legend Tag supported Attributes:
 * - Legend Id<br>
 *
 * @jsp.tag   name="SoftSolLegend"
 * bodyContent="JSP"
 */
public class SoftSolLegend extends TagSupport {
    private String legendId;        //Legend ID
    /**
     * This is always derived by setLegendId as the legend id plus "_var" and has no setter of its
     * own.
     */
    private String legendVarName;   //JS Variable holding reference to component
    private String menuVar;         //Page Menu Var
    private String useDefaultCSS = "true";
    protected Log log = Log.getInstance();
    protected DictionaryMgrBO dict = null;
    protected StringBuffer legendHTML = new StringBuffer(1024);
    /**
     * Entry tags append their rows to this buffer directly, which is why it is protected.
     */
    protected StringBuffer popupHTML = new StringBuffer(1024);
    protected int legendsNum = 0;
    /**
     * @return
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() {
        // This may be null when the session has no "dictTNS", and translate then returns labels
        // unchanged.
        dict = (DictionaryMgrBO) pageContext.getSession().getAttribute("dictTNS");
        legendHTML.append("<DIV style='display:none;padding:2px;z-index:50' class='legend' ");
        legendHTML.append(" id='").append(HtmlUtils.htmlEscape(legendId)).append("' ");
        legendHTML.append(" legendVarName='").append(HtmlUtils.htmlEscape(legendId)).append("_var' ");
        legendHTML.append(">");
        legendHTML.append("</DIV>");
        // Closed in doEndTag, so rows from nested entries land inside this table.
        popupHTML.append("<table border='0' cellpadding='0' cellspacing='0'>");
        return EVAL_BODY_INCLUDE;
    }

    /**
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    public int doEndTag() {
        popupHTML.append("</table>");
        //Build and print the script
        buildScript(this.legendHTML);
        //Print the html
        JspWriter out = pageContext.getOut();
        try {
            out.println(this.legendHTML.toString());
        } catch (IOException ex) {
            log.error(ex, "");
        }
        // Fresh buffers keep output from a reused handler from carrying over into the next legend.
        popupHTML = new StringBuffer(1024);
        legendHTML = new StringBuffer(1024);
        return EVAL_PAGE;
    }

    private void buildScript(StringBuffer legendHTML) {
        legendHTML.append("<script>\n");
        // The variable is declared null first and assigned only after the top window has been
        // initialised below.
        legendHTML.append(" var ").append(HtmlUtils.htmlEscape(legendVarName)).append(" = null;\n");
        String multiLang = "";
        //check if we are inside a form
        Object formElt = findAncestorWithClass(this, SoftSolForm.class);

        // Outside a SoftSolForm the load script is written with multiLang "false"; inside one, the
        // form's setting is used.
        if (formElt == null) {
            multiLang = "false";
        } else {
            multiLang = ((SoftSolForm)formElt).getMultiLang();
        }

        RootUtil.getTopWindowLoadScript(legendHTML, pageContext, "false", multiLang);
        legendHTML.append("var topWindowRef = getTopWindow();\n");
        legendHTML.append("topWindowRef.initBrowser(document, self);\n");
        legendHTML.append(HtmlUtils.htmlEscape(legendVarName)).append(" = topWindowRef.getSSLegend('").append(HtmlUtils.htmlEscape(
            legendId)).append("',document,self);\n");
        // The rows are escaped to fit inside a double-quoted JavaScript string, which is why
        // entries strip newlines from their labels.
        legendHTML.append(HtmlUtils.htmlEscape(legendVarName)).append(".popupHTML = \"").append(StringUtil.escapeString(popupHTML.toString())).append("\";\n");
        // The value is written as a bare JavaScript expression, so the default "true" becomes the
        // boolean true.
        legendHTML.append(HtmlUtils.htmlEscape(legendVarName)).append(".useDefaultCSS = ")
                .append(HtmlUtils.htmlEscape(this.useDefaultCSS)).append(";\n");
        legendHTML.append(HtmlUtils.htmlEscape(legendVarName)).append(".loadLegend();\n");
        legendHTML.append("\n</script>\n");
    }

    /**
     * Returns the label unchanged when there is no dictionary or menuVar, or when the label is
     * null or blank. If the dictionary throws, the error is logged and the untranslated label is
     * returned.
     */
    protected String translate(String label) {
        if (dict != null) {
            if (label != null && menuVar != null && !label.trim().equals("")) {
                try {
                    label = dict.translate(label, menuVar);
                } catch (Exception e) {
                    log.error("Error in translating text[" + label + "] of menuVar=" + menuVar);
                }
            }
        }
        return label;
    }

    /**
     * @param legendId The legendId to set.
     * @jsp.attribute required="true" rtexprvalue="true"
     */
    public void setLegendId(String legendId) {
        this.legendId = legendId;
        // Setting the id also resets the variable name, so the two always stay paired.
        this.legendVarName = this.legendId + "_var";
    }

    /**
     * @param menuVar The menuVar to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setMenuVar(String menuVar) {
        this.menuVar = menuVar;
    }

    /**
     * @param useDefaultCSS The useDefaultCSS to set.
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setUseDefaultCSS(String useDefaultCSS) {
        this.useDefaultCSS = useDefaultCSS;
    }

    public String getLegendId() {
        return legendId;
    }

    public String getMenuVar() {
        return menuVar;
    }

    public String getUseDefaultCSS() {
        return useDefaultCSS;
    }


}
