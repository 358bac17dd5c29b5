/*
 * Struts button that adds linkTo and multiValue attributes along with a fixed name and class.
 * prepareButtonAttributes hides the style class from the base rendering so only one class
 * attribute is written, then restores it and writes "gButton normaleColor" followed by any given
 * class. The name is styleId followed by "name", or "btmName" when no styleId is set.
 */
package evreren.taglib.form;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.ButtonTag;

public class SoftSolButton extends ButtonTag {
  private String linkTo;
  private String multiValue;
  protected void prepareButtonAttributes(StringBuffer results) throws JspException {
    String styleClass = super.getStyleClass();
    super.setStyleClass(null);
    super.prepareButtonAttributes(results);
    super.setStyleClass(styleClass);
    prepareAttribute(results, "linkTo", getLinkTo());    
    prepareAttribute(results, "multiValue", getMultiValue());
    String mozName = super.getStyleId() != null ? super.getStyleId().concat("name") : "btmName";
    prepareAttribute(results, "name", mozName);
    String classStr = super.getStyleClass() != null ? "gButton normaleColor ".concat(super.getStyleClass()) : "gButton normaleColor";
    prepareAttribute(results, "class", classStr);
  }

  public void setLinkTo(String linkTo) {
    this.linkTo = linkTo;
  }
  public void setMultiValue(String multiValue) {
    this.multiValue = multiValue;
  }
  public String getLinkTo() {
    return linkTo;
  }
  public String getMultiValue() {
    return multiValue;
  }
}
