/*
 * Renders an e-mail input, the base input tag with mode='email' added, and only inside a
 * SoftSolForm; otherwise a JspTagException is thrown.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

public class SoftSolEmail extends SoftSolBaseTag {

    public SoftSolEmail() {
    }

    private SoftSolForm parent = null;

    /**
     * Render input element. overriden to add the email mode attribute
     * @return
     * @throws JspException
     */
    @Override
    protected String renderInputElement() throws JspException {
        parent = (SoftSolForm)findAncestorWithClass(this, evreren.taglib.form.SoftSolForm.class);
        if (parent == null) throw new JspTagException("null parent form for SoftSolEmail");
        String baseElt = super.renderInputElement();
        // Drops the base tag's closing bracket so the mode attribute goes inside it before the tag
        // is closed again.
        baseElt = baseElt.substring(0, baseElt.length() - 1);
        StringBuffer email = new StringBuffer(32);
        email.append(baseElt);
        prepareAttribute(email, "mode", "email");
        email.append(">");
        return email.toString();

    }


}
