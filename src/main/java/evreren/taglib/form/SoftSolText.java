/*
 * Renders a text input through SoftSolBaseTag, marks it mode="varchar" and adds case-management
 * and description attributes. When formatText is set, the real input is hidden and followed by one
 * small input for each separator-delimited part of the format, handled on the client by a
 * SoftSolFormatText object. doStartTag only checks that an enclosing SoftSolForm exists and keeps
 * it. renderInputElement builds the markup and queues the object's creation script on that form.
 */
package evreren.taglib.form;

import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import evreren.common.CommonParam;

public class SoftSolText extends SoftSolBaseTag {
	private String caseManagement;
	private String formatText;
	private String formatSeparator="-";
	private String description;
	/**
	 * Kept as the ancestor found in doStartTag and cast to SoftSolForm wherever it is used.
	 */
	private Object parent;
	
    public int doStartTag() throws JspException {
    	parent=findAncestorWithClass(this, SoftSolForm.class);
    	if (parent == null) {
            throw new JspTagException("null parent form for SoftSolEmail");
        }

        return super.doStartTag();
    }

    protected String renderInputElement() throws JspException {
        String baseElt = super.renderInputElement();

        // drop the closing '>' so that the custom attributes can be appended
        baseElt = baseElt.substring(0, baseElt.length()-1);
        
        StringBuffer text = new StringBuffer(32);

        text.append(baseElt);

        prepareAttribute(text,"mode","varchar");
        prepareAttribute(text,"caseManagement",caseManagement);
        
        if(formatText != null && !"".equals(formatText)){
        	prepareAttribute(text,"style","display:none;");
        	prepareAttribute(text,"isFormattedInput","true");
        	prepareAttribute(text,"formatText", formatText);
        	// The number of parts after splitting on the literal separator. Example: "AAA-999-XX"
        	// with "-" gives 3. Pattern.quote stops separators such as "." or "|" from acting as
        	// regex syntax.
        	prepareAttribute(text,"formatPartsNb", String.valueOf((formatText.split(Pattern.quote(formatSeparator))).length));
        	prepareAttribute(text,"formatSeparator",formatSeparator);
        }
         if(description != null && !"".equals(description)){
      	   // Only angle brackets are escaped in the description before it becomes an attribute
      	   // value.
      	   prepareAttribute(text, "description", description.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
   	}
        text.append(">");
        SoftSolForm formObj = null;
        String frmId = null;
        if(formatText != null && !"".equals(formatText)){
        	text.append(getFormattedInputs());
        	if(parent!=null)
            {
	            formObj = (SoftSolForm)parent;
	            frmId = formObj.getStyleId();
            }
	    	// The script variable is the styleId, or the property when there is no styleId, plus
	    	// "_var". Example: "acctNo" gives acctNo_var, which the part inputs' event handlers
	    	// call.
	    	String id = (getStyleId()==null)?getProperty():getStyleId();
	    	StringBuffer init=new StringBuffer("\n<script>\n"); 
	        init.append("var topWindowRef = getTopWindow(top);\n");
	        init.append("topWindowRef._loadScript(document, self, 'util', 'SoftSolFormatText');\n");
	        init.append("</script>\n");
			// The first block loads the SoftSolFormatText script; the second creates the object,
			// passing the form's own variable when the form has a styleId.
			init.append("\n<script>\n var ").append(id).append("_var=new SoftSolFormatText(document, self ");
			init.append((frmId != null)?(","+frmId+"_var"):"").append(");\n");			
			init.append("\n</script>\n");
			// The script is handed to the form to place at its end instead of being written inline
			// with the input.
			formObj.setAddCodeAtEnd(init);
        }
        if(parent!=null)
        {
        	formObj = (SoftSolForm)parent;
        	frmId = formObj.getStyleId();
        }
        return text.toString();
    }
    
    
    /**
     * Returns the broken input boxes for inputting formatted values
     */
    private String getFormattedInputs(){
    	// Each part's length sets its input size. Example: part "AAAA" gives maxlength 4, width 36
    	// (4 × 9) and size 2 (4 / 2). The separator is printed after every part except the last.
    	String[] formatParts = formatText.split(Pattern.quote(formatSeparator));
    	String id = (this.getStyleId()==null)?this.getProperty():this.getStyleId();
    	StringBuffer str = new StringBuffer("\n<span id='");
    	str.append(id).append("_formattedTbl' ondeactivate='" + id + "_var.setFormattedValue(event)");
    	str.append("' cellpadding='0' cellpadding='0'>\n");
    	String tabIndx = "";
    	String readonly = "";
    	// A read-only tag makes every part input read-only and removes it from the tab order.
    	if(getReadonly()){
    		tabIndx = " tabindex='-1' ";
			readonly = " readonly='true' ";
    	}
    	// The default class is added only when the input is editable and has no styleClass of its
    	// own.
    	String stlClass = (!super.getReadonly() && (super.getStyleClass()==null||"".equals(super.getStyleClass())))?" class='editElementBlur' ":"";
    	
		for(int i=0;i<formatParts.length;i++){
			
			str.append("<span><input ").append(tabIndx).append(readonly).append(stlClass);
			str.append(" id='"+id).append("_"+i).append("' style='height:25px;font-size:14px;color:#555;border:1px solid #ccc;border-color:#cbd5dd;border-radius:2px;font-family:Calibri;width:"+(formatParts[i].length()*9)+";' ");
			str.append(" type='text' isFormattedText='true' maxlength='"+formatParts[i].length()+"' ");
			str.append(" size='"+(formatParts[i].length()/2)+"' inputIndex='"+i+"' inptFormatText='"+formatParts[i]+"' ");
			str.append(" onkeyup='"+id + "_var.setFormattedValue(event, true)' onkeypress='"+id + "_var.onFormattedKeyPress(this, event)' ");
			str.append("onbeforepaste='"+id + "_var.pasteFormattedText(event, this)' pId='"+id+"'></input><b>").append((i<formatParts.length-1)?formatSeparator:"").append("</b></span>");
		}
		str.append("\n</tr>\n</span>\n");
		return str.toString();
    }

    public void setCaseManagement (String s){
       if (s !=null){
       // The given value is mapped through CommonParam before it is stored; null is ignored, so an
       // earlier value stays.
       caseManagement = CommonParam.getCaseMng(s);
       }
    }

    public String getFormatText() {
		return formatText;
	}
    /**
	 * @param formatText the formatText to set
	 */
	public void setFormatText(String formatText) {
		this.formatText = formatText;
	}
	/**
	 * @return the formatSeparator
	 */
	public String getFormatSeparator() {
		return formatSeparator;
	}
	/**
	 * @param formatSeparator the formatSeparator to set
	 */
	public void setFormatSeparator(String formatSeparator) {
		this.formatSeparator = formatSeparator;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
