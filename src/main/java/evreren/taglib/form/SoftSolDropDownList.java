/*
 * Renders an autocomplete drop-down list. It consists of a text input whose focus, blur and click
 * handlers call methods on the form's client-side object <formId>_var, a hidden value input, a
 * chevron button, an optional look-up link, and a hidden, absolutely positioned div that receives
 * the list rows. renderInputElement also builds a script that binds that div and the flip setting
 * to the form object, and that loads the buffer script when data is one-shot; the enclosing
 * SoftSolForm writes this script at the end of the page. A nested SoftSolDropDownListIdProp passes
 * its hidden id input back through setExtraHTML, and doEndTag prints it when the tag closes.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import evreren.common.CommonParam;

public class SoftSolDropDownList extends SoftSolBaseTag {
    private String listAction;
    private String idProperty;
    private String onDropDownSelect;
    private String isLink;
    private String onLinkClick;
    /**
     * Written on both the input and the list div; only the exact value true also adds the
     * buffer-loading script at the end of the page.
     */
    private String oneShotData = "false";
    /**
     * Written as the maxHeight attribute of the list div.
     */
    private String dropDownHeight = "175";
    private String caseManagement;

    private String onfocus;
    private String onblur;
    private String useArrow = "true";
    /**
     * Emitted unquoted into the end-of-page script as a JavaScript literal, so it must be true or
     * false; it is also written on the list div.
     */
    private String allowFlipp ="true";
    /**
     * Written on the list div as nbRec, next to currPage='0'.
     */
    private String nbRec ="10";

    /**
     * Markup passed in by a nested SoftSolDropDownListIdProp; doEndTag prints it and then clears
     * it.
     */
    private String extraHTML = null;

    public SoftSolDropDownList() {
    }

    /**
     * Render input element. overriden to add custom code for drop down list
     * @return
     * @throws JspException
     */
    @Override
    protected String renderInputElement() throws JspException {
        Object formElt = findAncestorWithClass(this, evreren.taglib.form.SoftSolForm.class);
        SoftSolForm formObj = null;
        String frmId = null;
        if (formElt != null) {
            formObj = (SoftSolForm)formElt;
            // The form's styleId names its client-side object, used as <formId>_var in every
            // handler and script below.
            frmId = formObj.getStyleId();
        }

        super.setSkipDependency(true);

        String focusMethod = "";
        String blurMethod = "";
        // The caller's handlers are moved to locals and the fields are cleared before the base
        // input is rendered; in the combined attributes below they run after the form's own select
        // and blur calls.
        if (onfocus != null) {
            focusMethod = onfocus;
            onfocus = null;
        }
        if (onblur != null) {
            blurMethod = onblur;
            onblur = null;
        }
        String baseElt = super.renderInputElement();
        // The list's element ids come from the styleId, or from the property when no styleId is
        // set: the property currency gives currency_dropDownValue, currency_dropDownIco and
        // currency_dropDownLst.
        String inputPId = (super.getStyleId() != null ? super.getStyleId(): property);
        // Drops the closing bracket of the base tag; the attributes below go inside it, and the
        // tag is closed with ></input>.
        baseElt = baseElt.substring(0,baseElt.length()-1);
        StringBuffer dropDownList = new StringBuffer(32);
        dropDownList.append("<table border='0' style='margin:0px; padding:0px;width:100%;' cellspacing='0' cellpadding='0'>"
        		+ "<tr valign='bottom'><td valign='middle' style='display:  inline-flex;width: 100%;'>")
                .append(baseElt);
        prepareAttribute(dropDownList, "mode", "varchar");
        prepareAttribute(dropDownList, "caseManagement", caseManagement);
        prepareAttribute(dropDownList, "isDropDownList", "true");
        prepareAttribute(dropDownList, "listAction", listAction);
        prepareAttribute(dropDownList, "idProperty", idProperty);
        prepareAttribute(dropDownList, "oneShotData", oneShotData);
        prepareAttribute(dropDownList, "onDropDownSelect", onDropDownSelect);
        prepareAttribute(dropDownList, "onfocus", frmId + "_var.selectDropDownObj(this, event);"+focusMethod);
        prepareAttribute(dropDownList, "onblur", frmId + "_var.blurDropDownObj(this, event);"+blurMethod);
        // Clicking the input, or the chevron icon inside the button, calls openDropDownList on the
        // form object; the hidden input next to it is flagged isDropDownInputValue.
        dropDownList.append(" AUTOCOMPLETE='off' inputId='").append(inputPId)
        	.append("' onclick='").append(frmId).append("_var.openDropDownList(event, true)' useArrow='").append(useArrow).append("' style='width: 100%;'")
                .append("></input>"
                		+ "<input isDropDownInputValue='true' type='hidden' id='").append(inputPId).append("_dropDownValue'></input>")
                		.append(" <button type='button' id='").append(inputPId).append("_dropDownIco' inputId='").append(inputPId).append("' ")
                		.append("class='saveNormale normaleColor' style='width:20px;min-width: initial;height:24px;float:left;padding: 2px 0px 0px !important;cursor:pointer;font-size:8pt !important;color:white;background-repeat:no-repeat;'>")
                		.append(" <i class='fa fa-chevron-down' aria-hidden='true' onclick='").append(frmId)
                		.append("_var.openDropDownList(event, true)' inputId='").append(inputPId).append("'></i></button></td>");

        // Add link for the drop down list, if asked for
        if (isLink != null && isLink.equals("true")) {
            // The link calls DropDownLinkClick and carries the caller's handler in an onLinkClick
            // attribute; its text passes through the form's translate for Look up view.
            dropDownList.append("<td width='25px'>&nbsp;</td><td><a href='#' style='cursor:pointer;font-family:arial;font-size:8pt;color:blue' onclick='");
            dropDownList.append(frmId).append("_var.DropDownLinkClick(this)");
            dropDownList.append("'").append(" onLinkClick='")
                .append(onLinkClick).append("'>")
                .append(formObj.translate("Look up view", null))
                .append("</a></td>");
        }
        // The second row holds the list div, hidden until opened and starting at currPage 0; its
        // onclick cancels bubbling so a click inside the list does not reach outer handlers.
        dropDownList.append("</tr><tr valign='top'><td style='margin-top: 0px;padding-top: 0px;'><div class='dropDownList' id='").append(inputPId).append("_dropDownLst'")
        	.append(" allowFlipp='").append(allowFlipp).append("'").append(" nbRec='").append(nbRec).append("'").append(" currPage='0'")
        	.append(" oneShotData='").append(oneShotData).append("'")
        	.append(" maxHeight='").append(dropDownHeight).append("' ");
        dropDownList.append(" inputId='").append(inputPId).append("'").append(" style='position:absolute;z-index:10;overflow: auto;display:none' onclick='event.cancelBubble = true'></div></td></tr></table>");

        // Now render respective script at the end of page
        StringBuffer sb = new StringBuffer();

        // Binds the list div, found by its id in the form object's ownerDoc, and the flip setting
        // to the form object.
        sb.append("\n<script>\n")
                .append(frmId).append("_var.dropDownListDiv=").append(frmId).append("_var.ownerDoc.getElementById('")
                .append(inputPId).append("_dropDownLst');\n")
                .append(frmId).append("_var.allowDropDownListFlipp=").append(allowFlipp).append(";\n")
                .append("</script>\n");

        // If one-shot data is asked for, load the buffer script
        if ("true".equals(oneShotData)) {
                // Loads the SoftSolBuffer script into this document through the top window's
                // _loadScript.
                sb.append("<script>\n;");
                sb.append("var topWindowRef = getTopWindow(top);\n");
                sb.append("topWindowRef._loadScript(document, self, 'util', 'SoftSolBuffer');\n");
                sb.append("</script>\n");
        }

        // Add this logic at the end of the page
        formObj.setAddCodeAtEnd(sb);
        // The scripts go through setAddCodeAtEnd, so only the table markup is returned here.
        return dropDownList.toString();
    }

    @Override
    public int doEndTag() {

        JspWriter writer = pageContext.getOut();

        // Any write failure is logged and swallowed, so the page keeps rendering.
        try {
                // Print to JspWriter
                if (extraHTML != null)
                        writer.println(extraHTML.toString());
        } catch (Exception ex) {
                log.error(ex, "ERROR in doStartTag for DropDownList");
        }
        // Cleared after printing so the id input is not printed again if this handler instance is
        // reused for another tag.
        extraHTML = null;
        // Done, proceed to render remaining part of page
        return EVAL_PAGE;
    }


    public String getExtraHTML() {
            return extraHTML;
    }
    public void setExtraHTML(String extraHTML) {
            this.extraHTML = extraHTML;
    }
    public String getListAction() {
            return listAction;
    }
    public void setListAction(String listAction) {
            this.listAction = listAction;
    }
    public String getIdProperty() {
            return idProperty;
    }
    public void setIdProperty(String idProperty) {
            this.idProperty = idProperty;
    }

    /**
     * Sets the text-case management type
     * @param caseManagement
     */
    public void setCaseManagement(String caseManagement) {
        // A null value keeps the current setting; any other value is mapped through
        // CommonParam.getCaseMng.
        if (caseManagement != null)
            this.caseManagement = CommonParam.getCaseMng(caseManagement);
    }

    public String getOneShotData() {
        return oneShotData;
    }
    public void setOneShotData(String oneShotData) {
        this.oneShotData = oneShotData;
    }

    public String getCaseManagement() {
            return caseManagement;
    }
    public String getOnDropDownSelect() {
        return onDropDownSelect;
    }
    public void setOnDropDownSelect(String onDropDownSelect) {
        this.onDropDownSelect = onDropDownSelect;
    }
    public String getDropDownHeight() {
        return dropDownHeight;
    }
    public void setDropDownHeight(String dropDownHeight) {
        this.dropDownHeight = dropDownHeight;
    }
    public String getAllowFlipp() {
        return allowFlipp;
    }
    public void setAllowFlipp(String allowFlipp) {
        this.allowFlipp = allowFlipp;
    }
    public String getNbRec() {
        return nbRec;
    }
    public void setNbRec(String nbRec) {
        this.nbRec = nbRec;
    }
    public String getOnfocus() {
        return onfocus;
    }
    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
    }
    public String getOnblur() {
        return onblur;
    }
    public void setOnblur(String onblur) {
        this.onblur = onblur;
    }
    public String getUseArrow() {
        return useArrow;
    }
    public void setUseArrow(String useArrow) {
        this.useArrow = useArrow;
    }

    public String getIsLink() {
        return isLink;
    }
    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }
    public String getOnLinkClick() {
        return onLinkClick;
    }
    public void setOnLinkClick(String onLinkClick) {
        this.onLinkClick = onLinkClick;
    }

}
