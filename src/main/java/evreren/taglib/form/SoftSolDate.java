/*
 * Renders a calendar date input by taking the base tag's input markup, dropping its last character
 * and appending date attributes before closing it again. It adds a normalized disableBefore value,
 * a date mask resolved against the enclosing SoftSolForm's number formats, and the configured
 * calendar start day.
 */
package evreren.taglib.form;

import com.evreren.common.vo.CommonFormatCO;

import java.util.Map;

import javax.servlet.jsp.JspException;

import evreren.common.CommonParam;
import evreren.common.RootUtil;

public class SoftSolDate extends SoftSolBaseTag {

	private String dateMask;
	private String useLabelForPopup;
	private String disableBefore;
	private String disableDays;

	public void setDateMask(String dateMask) {
		this.dateMask = dateMask;
	}

	public String getDateMask() {
		return dateMask;
	}

        /**
         * Render input element. overriden to add custom code for calendar pop-up
         * @return
         * @throws JspException
         */
	@Override
	protected String renderInputElement() throws JspException {
            // First get the number formats from parent object's attributes
            SoftSolForm parent = (SoftSolForm)findAncestorWithClass(this, evreren.taglib.form.SoftSolForm.class);
            // If the tag has no enclosing SoftSolForm, parent is null and this call throws a
            // NullPointerException.
            Map<String,CommonFormatCO> numberFormats = parent.getNumberFormats();

            String baseElt = super.renderInputElement();
            // Removes the last character, expected to be the closing '>', so the attributes can be
            // appended; it is appended again at the end.
            baseElt = baseElt.substring(0,baseElt.length()-1);
            StringBuffer date = new StringBuffer(64);
            date.append(baseElt);
            prepareAttribute(date, "mode", "date");
            prepareAttribute(date, "isTld", "true");
            prepareAttribute(date, "useLabel", useLabelForPopup);
            prepareAttribute(date, "disableDays", disableDays);
            //validates the disableBefore date
            if (disableBefore != null) {
                // "true", or "sysdate" in any case, becomes "sysdate". Any other value is kept
                // only if splitting on '/' gives three parts: "1/2/3" stays, while "1/2" becomes
                // null, and so does "1/2/" because split drops the trailing empty part. Both
                // branches overwrite the field itself.
                if(!"true".equals(disableBefore) && !"sysdate".equals(disableBefore.toLowerCase())) {
                    if(disableBefore.split("/").length != 3) {
                       disableBefore = null;
                    }
                } else {
                   disableBefore = "sysdate";
                }
            }
            prepareAttribute(date, "disableBefore", disableBefore);
            // Overwrites the field with the resolved mask.
            dateMask = RootUtil.manageDateMask(dateMask, numberFormats);
            prepareAttribute(date, "dateMask", dateMask);
            prepareAttribute(date, "startDay", CommonParam.getCalendarStartDay());
            date.append(">");
            return date.toString();

	}

	public String getUseLabelForPopup() {
		return useLabelForPopup;
	}

	public void setUseLabelForPopup(String useLabelForPopup) {
		this.useLabelForPopup = useLabelForPopup;
	}

	public String getDisableBefore()
	{
		return disableBefore;
	}

	public void setDisableBefore(String disableBefore)
	{
		this.disableBefore = disableBefore;
	}

	public String getDisableDays() {
		return disableDays;
	}

	public void setDisableDays(String disableDays) {
		this.disableDays = disableDays;
	}
}
