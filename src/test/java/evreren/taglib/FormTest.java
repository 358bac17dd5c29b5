/*
 * Renders test JSP pages through Pages.get and checks the markup and script that the form and
 * field tags produce. It covers text, password, file, number, date, time, select, drop-down,
 * check-box, radio, textarea, lookup and button fields, as well as field rights, dependencies and
 * tag pooling. assertHas, shared with the other tag tests, is the only content check: each
 * expected fragment must occur verbatim somewhere in the page.
 */
package evreren.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormTest
{
	/**
	 * Fails on the first fragment not found, printing the fragment and the whole page so the
	 * mismatch can be located.
	 */
	public static void assertHas(String html, String... parts)
	{
		for (String part : parts)
			assertTrue("missing: " + part + "\nin:\n" + html, html.contains(part));
	}

	@Test
	public void securedFormWithTextFields() throws Exception
	{
		String html = Pages.get("/textFields.jsp");
		// The fragments show the description escaped as &lt;b&gt;, a hidden email field carrying
		// isHidden, a read-only ip field with the readOnly class, and the script that binds
		// secForm_var.
		assertHas(html, "<form name=\"exampleForm\" id=\"secForm\" method=\"post\" action=\"/example.do",
				"formVarName=\"secForm_var\"", "menuVar=\"sec\"", "groupSepa=\" \" decimalSepa=\",\" dateMask=\"dd/MM/yyyy\">",
				"<input type=\"text\" name=\"name\" value=\"Dupont\" label=\"Nom du client\" title=\"\" class=\"editElementBlur\" mode=\"varchar\" description=\"&lt;b&gt;main&lt;/b&gt;\">",
				"<input type=\"password\" name=\"password\" value=\"\" label=\"Password\"",
				"<input type=\"text\" name=\"email\" value=\"\" style=\"display:none\" isHidden=\"true\" label=\"Email\" menuVar=\"secret\"",
				"<input type=\"text\" name=\"ip\" value=\"\" readonly=\"readonly\" class=\"readOnly\" label=\"IP\" menuVar=\"locked\" title=\"\" mode=\"ip\">",
				"name=\"description\" value=\"\" label=\"Description\" title=\"\" class=\"editElementBlur\" mode=\"description\" maxLength=\"250\">",
				"id='inputFakeFile-document'", "type=\"file\" name=\"document\"",
				"<input type=\"hidden\" name=\"code\" value=\"\">",
				"secForm_var = topWindowRef.getSSForm('secForm',document,self,springNbFormat,2);", "</script>\n</form>",
				"alerts +=\"Saved\\r\\nCheck the totals\\n\";");
		// The hidden email field must not also be rendered read-only.
		assertFalse(html.contains("mode=\"email\" readonly"));
	}

	@Test
	public void formListsItsElementsAndInjectsExternalGroupsAndScreenEvents() throws Exception
	{
		String html = Pages.get("/textFields.jsp");
		// The element list keeps the order of the fields, with the hidden code field listed apart.
		// The external group statements read their column values through getCellValue.
		assertHas(html, "eltList = ['name','password','email','ip','description','document'];\nhiddenEltList = ['code'];",
				"<input type='hidden' id='CUST_EXT' name='externalStmts' table='CUST_EXT'/>",
				"insert into CUST_EXT (NOTE,CUST_ID,BRANCH) select \"+getCellValue('NOTE', true)+\" NOTE, \"+getCellValue('code', true)+\" CUST_ID, \"+getCellValue('ip', true)+\" BRANCH from dual",
				"where CUST_ID=\"+getCellValue('code',true)+\"  and BRANCH=\"+getCellValue('ip',true)+\" );update CUST_EXT set NOTE=",
				"window.addEventListener('load', function(){initPage()},false);");
	}

	@Test
	public void numberFieldsUseTheUserNumberFormats() throws Exception
	{
		// Expected values use a space for grouping and a comma for decimals, as in "1 234,568"
		// under #,##0.000. In formatMap the tildes seen in RootUtilTest appear URL-encoded, so
		// amount~navy~ reads amount%7Enavy%7E. The non-numeric "12a" is expected unchanged.
		assertHas(Pages.get("/fields.jsp"),
				"<input type=\"text\" name=\"amount\" value=\"1 234,568\" style=\"text-align:right;color:navy;\" title=\"\" class=\"editElementBlur\" mode=\"number\" roundNumber=\"round\" noFormat=\"false\" nbFormat=\"#,##0.000\" disptxt=\"true\" plcHolder=\"\" nbFormatType=\"amount\" formatMap=\"amount%7Enavy%7E\">",
				"name=\"price\" value=\"1 234,5\"", "nbFormat=\"#,##0.0\" disptxt=\"true\" plcHolder=\"\" nbFormatType=\"undefined\" formatMap=\"\">",
				"name=\"phone\" value=\"+9611234567\" style=\"text-align:right\" title=\"\" class=\"editElementBlur\" mode=\"number\" isPhone=\"true\">",
				"utilObj.loadScript('/common/components/form/phone/js/intlTelInput.js'",
				"name=\"quantity\" value=\"\"", "nbFormat=\"#,##0.00\" disptxt=\"true\" plcHolder=\"\" nbFormatType=\"default\" formatMap=\"default%7E%7E\">",
				"name=\"units\" value=\"1 234\"", "name=\"total\" value=\"12 345 678,9\"", "name=\"rate\" value=\"12a\"");
	}

	@Test
	public void pooledFieldTagsStartEachFormClean() throws Exception
	{
		String html = Pages.get("/pooled/form.jsp");
		// Only the last form on the page is checked. This shows whether a reused tag handler
		// carries state, such as a read-only class or extra elements, over from the form rendered
		// before it.
		String second = html.substring(html.lastIndexOf("<form "));
		assertHas(second, "name=\"name\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"varchar\">",
				"onchange=\"syncCombosVal(this,'city')\"", "eltList = ['name'];");
		assertFalse(second.contains("class=\"readOnly"));
	}

	@Test
	public void dateAndTimeFields() throws Exception
	{
		// birthDate and dueDate expect different masks. The dateTime field becomes a hidden input
		// plus _Date and _Time inputs, each naming the other's variable through timeName and
		// dateName.
		assertHas(Pages.get("/fields.jsp"), "name=\"birthDate\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"date\" isTld=\"true\" dateMask=\"MM/dd/yyyy\" startDay=\"1\">",
				"name=\"dueDate\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"date\" isTld=\"true\" dateMask=\"dd/MM/yyyy\"",
				"name=\"startTime\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"time\" showSec=\"true\" showMilliSec=\"true\">",
				"name=\"endTime\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"time\" showSec=\"\" showMilliSec=\"false\">",
				"<input type=\"hidden\" name=\"meeting\" value=\"\" title=\"\" class=\"editElementBlur\" mode='dateTime' >",
				"<input type='text' mode='date'  name='meeting_Date'  dateMask='dd/MM/yyyy'  isDateTime='true'  isTld='true'  timeName='meeting_Time_timeVarName'",
				"<input type='text' mode='time'  name='meeting_Time'  showSec='true'  showMilliSec='false'  isDateTime='true'  isTld='true'  dateName='meeting_Date_calVarName' >");
	}

	@Test
	public void selectAndDropDownList() throws Exception
	{
		String html = Pages.get("/fields.jsp");
		// The select is followed by a hidden countryName input holding the selected option's text,
		// which the onchange handler keeps in step. A second rendering shows the value as a
		// read-only text field.
		assertHas(html, "<select name=\"country\" onchange=\"this.nextSibling.value = (this.selectedIndex > -1) ? this.options[this.selectedIndex].innerHTML : '';",
				"label=\"Pays\"><option value=\"LB\">Lebanon</option>", "<option value=\"FR\" selected=\"selected\">France</option></select><input type='hidden' name='countryName' value='France'/>",
				"<INPUT type='hidden' mode='varchar' id=\"country\" name=\"country\" value=\"FR\"/><input type='text' id='countryName' name='countryName' value='France' readonly='readonly' class='dropdown readonly'/>",
				"<select name=\"gender\" disabled=\"true\">",
				"name=\"city\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"varchar\" isDropDownList=\"true\" listAction=\"/cities.do\" idProperty=\"cityId\"",
				"onclick='fieldsForm_var.openDropDownList(event, true)'", "<div class='dropDownList' id='city_dropDownLst'",
				"</table><input type=\"hidden\" name=\"cityId\" value=\"\" title=\"\" class=\"editElementBlur\" mode=\"varchar\" isDropDownInputId=\"true\" id=\"city_dropDownId\"></input>",
				"<script>\nfieldsForm_var.dropDownListDiv=fieldsForm_var.ownerDoc.getElementById('city_dropDownLst');\nfieldsForm_var.allowDropDownListFlipp=true;\n</script>");
	}

	@Test
	public void checkBoxesAndRadios() throws Exception
	{
		// The check-box is rendered as a switch and loads the switch script. Of the two radios,
		// only F is expected as checked.
		assertHas(Pages.get("/fields.jsp"), "<input type=\"checkbox\"  class='js-switch active'  switched=\"false\" name=\"active\" value=\"on\" label=\"Active\" checked=\"checked\">",
				"utilObj.loadScript('/common/components/switchery/switchery.min.js'",
				"<input type=\"radio\" name=\"gender\" value=\"M\">", "<input type=\"radio\" name=\"gender\" value=\"F\" checked=\"checked\">");
	}

	@Test
	public void textAreaAndComment() throws Exception
	{
		assertHas(Pages.get("/fields.jsp"), "<textarea name=\"notes\" tabindex=\"-1\" cols=\"40\" rows=\"3\"",
				"<textarea name=\"remark\" rows=\"4\" mode=\"comment\" cCols=\"50\" cRows=\"4\" maxlength=\"200\">Call back</textarea>");
	}

	@Test
	public void lookupFieldWithItsIdHolder() throws Exception
	{
		// The lookup field is followed by a reset icon and a hidden customerId input marked as the
		// id holder.
		assertHas(Pages.get("/fields.jsp"), "<input type=\"text\" name=\"customer\" value=\"ACME\" title=\"\" class=\"editElementBlur\" mode=\"lookup\" lookupSrc=\"/lookup/customers.do\" features=\"dialogWidth:600px\" isTld=\"true\" tabIndex=\"-1\">",
				"onclick='fieldsForm_var.resetInputValue(\"customer\")'></i>\n\t\t<input type=\"hidden\" name=\"customerId\" value=\"42\" lookupIdHolder=\"true\">");
	}

	@Test
	public void buttonInsideAndOutsideAForm() throws Exception
	{
		// Only the button inside the form gets linkTo. The one after </form> gets a window.close
		// onclick instead.
		assertHas(Pages.get("/fields.jsp"), "<input type=\"button\" value=\"Save\" linkTo=\"fieldsForm\" name=\"saveBtnname\" class=\"gButton normaleColor\" id=\"saveBtn\">",
				"</form>\n<input type=\"button\" value=\"Close\" name=\"closeBtnname\" class=\"gButton normaleColor\" onclick=\"window.close()\" id=\"closeBtn\">");
	}

	@Test
	public void fieldRightsHideOrLockTheOtherFieldTags() throws Exception
	{
		assertHas(Pages.get("/fields.jsp"), "<input type=\"checkbox\"  class='js-switch newsletter'  isHidden=\"true\" switched=\"false\" name=\"newsletter\" value=\"on\" style=\"visibility:hidden;\">",
				"<textarea name=\"notes\" tabindex=\"-1\" cols=\"40\" rows=\"3\" readonly=\"readonly\" class=\"readOnly\">Line &lt;1&gt;</textarea>");
	}

	@Test
	public void dependencyNeedsItsSource() throws Exception
	{
		// A dependency renders together with its source. Without a source, the page fails with
		// HTTP 500 and the tag's exception message.
		assertHas(Pages.get("/fields.jsp"), "name=\"code\" value=\"\" onchange=\"syncCombosVal(this,'city')\" dependencySrc=\"/cities.do\" dependency=\"city\"");
		assertHas(Pages.get("/dependencyError.jsp"), "HTTP ERROR 500", "JspTagException: dependencySrc attribute must be set with dependency");
	}
}
