/*
 * Renders the hidden input that carries the id of the item chosen in an enclosing
 * SoftSolDropDownList, and hands its markup to that list tag, which prints it when it closes.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;

public class  SoftSolDropDownListIdProp extends SoftSolBaseTag {
    private String theHtmlInput = null;

    public SoftSolDropDownListIdProp() {
    }

    /**
     * Render input element. overriden to add the hidden id input of the enclosing drop down list
     * @return
     * @throws JspException
     */
    @Override
    protected String renderInputElement() throws JspException {
        Object dropDownElt = findAncestorWithClass(this, evreren.taglib.form.SoftSolDropDownList.class);
        SoftSolDropDownList dropDownObj = null;
        String dropDownId = null;
        if (dropDownElt != null) {
            dropDownObj = (SoftSolDropDownList)dropDownElt;
            // The id attribute is built from the list's styleId, or from its property when no
            // styleId is set: the property currency gives currency_dropDownId.
            dropDownId = dropDownObj.getStyleId();
            if (dropDownId == null)
                dropDownId = dropDownObj.getProperty();
        }

        super.type = "hidden";
        String baseElt = super.renderInputElement();
        String inputPId = (super.getStyleId() != null ? super.getStyleId(): property);
        baseElt = baseElt.substring(0,baseElt.length()-1);
        StringBuffer dropDownList = new StringBuffer(32);
        dropDownList.append(baseElt);
        prepareAttribute(dropDownList, "mode", "varchar");
        prepareAttribute(dropDownList, "isDropDownInputId", "true");
        prepareAttribute(dropDownList, "id", dropDownId + "_dropDownId");
        dropDownList.append("></input>");

        theHtmlInput = dropDownList.toString();
        // Stores the markup on the list tag so that its doEndTag prints it; the same markup is
        // also returned.
        dropDownObj.setExtraHTML(theHtmlInput);
        return theHtmlInput;
    }

}
