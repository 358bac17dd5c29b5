/*
 * Renders a date-time form field as a one-row HTML table. The parent tag's input is forced to
 * hidden and tagged mode='dateTime' to hold the combined value, while two visible text inputs, one
 * in date mode and one in time mode, edit its parts. The enclosing SoftSolForm supplies the number
 * formats, which set the date mask and whether milliseconds may be shown, and a map of field
 * security settings keyed by property name. The date and time inputs are linked to each other
 * through attributes that name each other's client-side variables.
 */
package evreren.taglib.form;

import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.SecurityVO;

import java.util.Map;

import javax.servlet.jsp.JspException;

import evreren.common.CommonParam;
import evreren.common.RootUtil;
import evreren.util.StringUtil;

public class SoftSolDateTime extends SoftSolBaseTag {

	private String dateMask;
	private String useLabelForPopup;
	private String showSec = "";
	private String showScroll;
	private String useAmPm;
	private String setCurTime;
	private String showMilliSec = "false";

	Map<String, SecurityVO> secFieldsMap = null;

	public void setShowMilliSec(String showMilliSec) {
		this.showMilliSec = showMilliSec;
	}

	public void setShowSec(String showSec) {
		this.showSec = showSec;
	}

	public void setShowScroll(String showScroll) {
		this.showScroll = showScroll;
	}

	public void setUseAmPm(String useAmPm) {
		this.useAmPm = useAmPm;
	}

	public void setSetCurTime(String setCurTime) {
		this.setCurTime = setCurTime;
	}

	public String getShowSec() {
		return this.showSec;
	}

	public String getShowMilliSec() {
		return this.showMilliSec;
	}

	public String getShowScroll() {
		return this.showScroll;
	}

	public String getUseAmPm() {
		return this.useAmPm;
	}

	public String getSetCurTime() {
		return this.setCurTime;
	}

	public void setDateMask(String dateMask) {
		this.dateMask = dateMask;
	}

	public String getDateMask() {
		return dateMask;
	}

	/**
	 * Render input element. Overridden to add code to include time
	 * 
	 * @return
	 * @throws JspException
	 */
	@Override
	protected String renderInputElement() throws JspException {
		// First get the number formats from parent object's attributes
		SoftSolForm parent = (SoftSolForm) findAncestorWithClass(this, evreren.taglib.form.SoftSolForm.class);
		Map<String, CommonFormatCO> numberFormats = parent.getNumberFormats();

		SecurityVO mySecVO = null;
		secFieldsMap = parent.getSecFieldsMap();
		if (secFieldsMap != null) {
			// Security settings are keyed with dots replaced by underscores, so the property
			// order.date is looked up as order_date.
			String myProperty = super.getProperty();
			if (myProperty != null)
				myProperty = myProperty.replace(".", "_");
			mySecVO = secFieldsMap.get(myProperty);
			System.out
					.println("\n\nSSTagLib - SoftSolDateTime - Property = " + myProperty);
			System.out
					.println("\n\nSSTagLib - SoftSolDateTime - secFieldsMap.get(myProperty) = "
							+ secFieldsMap.get(myProperty));
		}
		// Forcing the base type to hidden keeps the real value field out of view; the visible date
		// and time inputs are built below.
		super.type = "hidden";
		String baseElt = super.renderInputElement();
		// Drops the last character of the base tag, its closing bracket, so the mode attribute can
		// be added before the tag is closed again.
		baseElt = baseElt.substring(0, baseElt.length() - 1);
		baseElt += " mode='dateTime' >";


		StringBuffer dateTime = new StringBuffer(4096);

		dateTime.append("<table cellpadding='0' cellspacing='0' border='0'>");
		dateTime.append("<tr>");
		dateTime.append("<td width='5px' style='display:none'>").append(
				baseElt).append("</td>");
		dateTime.append("<td>");
		dateTime.append("<input type='text' mode='date' ");
		// The part inputs are named from the property, so order.date gives order.date_Date here
		// and order.date_Time below; timeName and dateName append _timeVarName and _calVarName to
		// these names.
		addAttributeToBuffer(dateTime, "name", super.getProperty() + "_Date");

		// The field is overwritten with the mask resolved against the form's number formats, so a
		// later render on this instance starts from the resolved mask.
		dateMask = RootUtil.manageDateMask(dateMask, numberFormats);
		addAttributeToBuffer(dateTime, "dateMask", dateMask);
		addAttributeToBuffer(dateTime, "isDateTime", "true");
		addAttributeToBuffer(dateTime, "isTld", "true");
		addAttributeToBuffer(dateTime, "useLabel", useLabelForPopup);
		addAttributeToBuffer(dateTime, "timeName", super.getProperty()
				+ "_Time" + "_timeVarName");
		addAttributeToBuffer(dateTime, "startDay",
				CommonParam.getCalendarStartDay());
		// readOnly is written only when the base tag is read-only, and then as readOnly='true';
		// the time input follows the same rule.
		if (super.getReadonly())
			addAttributeToBuffer(dateTime, "readOnly", super.getReadonly()
					+ "");
		dateTime.append(">");
		dateTime.append("</td>");
		dateTime.append("<td width='5px'>&nbsp;</td>");
		dateTime.append("<td>");
		dateTime.append("<input type='text' mode='time' ");
		addAttributeToBuffer(dateTime, "name", super.getProperty() + "_Time");
		addAttributeToBuffer(dateTime, "showSec", showSec);

		CommonFormatCO formatCO = numberFormats
				.get("Time Mask");
		// The system Time Mask decides whether milliseconds are available: a mask containing .SSS,
		// such as HH:mm:ss.SSS, enables them, and a null format value counts as empty.
		String TimeMask = StringUtil.nullToEmpty(formatCO.getFormatValue());
		String sysShowMilliSec = "false";
		if (TimeMask.indexOf(".SSS") > -1)
			sysShowMilliSec = "true";

		// All three must be true: with showSec='true', showMilliSec='true' and the mask
		// HH:mm:ss.SSS the field becomes true, but if showSec keeps its empty default it becomes
		// false; the field itself is overwritten.
		if ("true".equals(showSec) && "true".equals(sysShowMilliSec)
				&& "true".equals(showMilliSec)) {
			showMilliSec = "true";
		} else {
			showMilliSec = "false";
		}
		addAttributeToBuffer(dateTime, "showMilliSec", showMilliSec);
		addAttributeToBuffer(dateTime, "showScroll", showScroll);
		addAttributeToBuffer(dateTime, "useAmPm", useAmPm);
		addAttributeToBuffer(dateTime, "isDateTime", "true");
		addAttributeToBuffer(dateTime, "setCurTime", setCurTime);
		addAttributeToBuffer(dateTime, "isTld", "true");
		addAttributeToBuffer(dateTime, "dateName", super.getProperty()
				+ "_Date" + "_calVarName");
		if (super.getReadonly())
			addAttributeToBuffer(dateTime, "readOnly", super.getReadonly()
					+ "");
		dateTime.append(">");
		dateTime.append("</td>");
		dateTime.append("</tr>");
		dateTime.append("</table>");
		return dateTime.toString();

	}

	/**
	 * Appends name='value' with surrounding spaces, and skips null or blank values so unset tag
	 * attributes leave no empty attribute in the markup.
	 */
	private void addAttributeToBuffer(StringBuffer sb, String attName,
			String attVal) {
		if (attVal != null && !attVal.trim().equals(""))
			sb.append(" ").append(attName).append("='").append(attVal)
					.append("' ");
	}

	public String getUseLabelForPopup() {
		return useLabelForPopup;
	}

	public void setUseLabelForPopup(String useLabelForPopup) {
		this.useLabelForPopup = useLabelForPopup;
	}
}
