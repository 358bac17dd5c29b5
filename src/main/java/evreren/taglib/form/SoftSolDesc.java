/*
 * Renders a free-text description field: the base input with mode='description', the
 * case-management setting, an optional maxChar and a maxLength that defaults to 250.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import evreren.common.CommonParam;

public class SoftSolDesc extends SoftSolBaseTag {
    private String caseManagement;
    private String maxChar;
    private String maxLength;

    public SoftSolDesc() {
    }

    private SoftSolForm parent = null;

    /**
     * Render input element. overriden to add the description mode and length attributes
     * @return
     * @throws JspException
     */
    @Override
    protected String renderInputElement() throws JspException {
        parent = (SoftSolForm) findAncestorWithClass(this,
                evreren.taglib.form.SoftSolForm.class);
        // A SoftSolDesc must sit inside a SoftSolForm; otherwise rendering stops with a
        // JspTagException before any markup is produced.
        if (parent == null) {
            throw new JspTagException("null parent form for SoftSolDesc");
        }
        String baseElt = super.renderInputElement();
        // Removes the closing bracket of the base tag so the attributes below are added inside it,
        // then closes it again.
        baseElt = baseElt.substring(0, baseElt.length() - 1);
        StringBuffer desc = new StringBuffer(32);
        desc.append(baseElt);
        prepareAttribute(desc, "mode", "description");
        prepareAttribute(desc, "caseManagement", caseManagement);
        if (this.maxChar != null) {
            prepareAttribute(desc, "maxChar", this.maxChar);
        }
        // When no maxLength is set, 250 is written, so the field always carries a length limit.
        if (this.maxLength != null) {
            prepareAttribute(desc, "maxLength", this.maxLength);
        } else {
            prepareAttribute(desc, "maxLength", "250");
        }
        desc.append(">");

        return desc.toString();

    }


    /**
     * Sets the text-case management type
     * @param caseManagement
     */
    public void setCaseManagement(String caseManagement) {
        // A null argument keeps the current value; any other value is mapped through
        // CommonParam.getCaseMng before it is stored.
        if (caseManagement != null) {
            this.caseManagement = CommonParam.getCaseMng(caseManagement);
        }
    }

    public String getMaxChar() {
        return maxChar;
    }

    public void setMaxChar(String maxChar) {
        this.maxChar = maxChar;
    }

}
