/*
 * Renders a time input through SoftSolBaseTag, adding mode="time" and the seconds, milliseconds,
 * scroll and AM/PM display options. The milliseconds flag also depends on the enclosing form's
 * "Time Mask" format.
 */
package evreren.taglib.form;

import com.evreren.common.vo.CommonFormatCO;

import java.util.Map;

import javax.servlet.jsp.JspException;

import evreren.util.StringUtil;

public class SoftSolTime extends SoftSolBaseTag {
	/**
	 * An empty default means seconds are off unless set to "true", which also keeps milliseconds
	 * off.
	 */
	private String showSec = "";
	private String showScroll;
	private String useAmPm;
	private String showMilliSec = "false";
	
public void setShowMilliSec(String showMilliSec) {
	this.showMilliSec = showMilliSec;
}

public void setShowSec(String showSec) {this.showSec = showSec;}

	public void setShowScroll(String showScroll) {
		this.showScroll = showScroll;
	}

	public void setUseAmPm(String useAmPm) {
		this.useAmPm = useAmPm;
	}

	public String getShowMilliSec() {
		return showMilliSec;
	}

	public String getShowSec() {
		return showSec;
	}

	public String getShowScroll() {
		return showScroll;
	}
	public String getUseAmPm() {
		return useAmPm;
	}
	protected String renderInputElement() throws JspException {
		String baseElt = super.renderInputElement();

		// drop the closing '>' so that the custom attributes can be appended
		baseElt = baseElt.substring(0, baseElt.length()-1);
        
        StringBuffer time = new StringBuffer(128);
        time.append(baseElt);
        prepareAttribute(time,"mode" ,"time");
        prepareAttribute(time,"showSec",showSec);
        // Relies on an enclosing SoftSolForm whose number formats include a "Time Mask" entry.
        SoftSolForm parent = (SoftSolForm)findAncestorWithClass(this, SoftSolForm.class);
        Map<String, CommonFormatCO> numberFormats = parent.getNumberFormats();
        CommonFormatCO formatCO = numberFormats.get("Time Mask");
        String TimeMask = StringUtil.nullToEmpty(formatCO.getFormatValue());
        // milliseconds are shown only when seconds are shown and the system time mask has them
        String sysShowMilliSec ="false";
        if(TimeMask.indexOf(".SSS")>-1){
        	sysShowMilliSec = "true";
        }
        // All three must hold: showSec is "true", the mask contains ".SSS", and showMilliSec is
        // "true". Example: mask "HH:mm:ss.SSS" with showSec "true" and the default showMilliSec
        // "false" gives "false". The result overwrites the field, so a later render of the same
        // instance starts from it.
        if("true".equals(showSec) && "true".equals(sysShowMilliSec) && "true".equals(showMilliSec)){
        	showMilliSec ="true";
        } else {
        	showMilliSec ="false";
        }
        prepareAttribute(time,"showMilliSec",showMilliSec);
        prepareAttribute(time,"showScroll",showScroll);
        prepareAttribute(time,"useAmPm",useAmPm);
        time.append(">");
        return time.toString();
    }
}
