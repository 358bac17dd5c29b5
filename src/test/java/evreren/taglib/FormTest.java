package evreren.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormTest
{
	static void assertHas(String html, String... parts)
	{
		for (String part : parts)
			assertTrue("missing: " + part + "\nin:\n" + html, html.contains(part));
	}

	@Test
	public void securedFormWithTextFields() throws Exception
	{
		String html = Pages.get("/textFields.jsp");
		assertHas(html, "<form name=\"exampleForm\" id=\"secForm\" method=\"post\" action=\"/example.do",
				"formVarName=\"secForm_var\"", "menuVar=\"sec\"", "groupSepa=\" \" decimalSepa=\",\" dateMask=\"dd/MM/yyyy\">",
				"<input type=\"text\" name=\"name\" value=\"Dupont\" label=\"Nom du client\" title=\"\" class=\"editElementBlur\" mode=\"varchar\" description=\"&lt;b&gt;main&lt;/b&gt;\">",
				"<input type=\"password\" name=\"password\" value=\"\" label=\"Password\"",
				"<input type=\"text\" name=\"email\" value=\"\" style=\"display:none\" isHidden=\"true\" label=\"Email\" menuVar=\"secret\"",
				"<input type=\"text\" name=\"ip\" value=\"\" readonly=\"readonly\" class=\"readOnly\" label=\"IP\" menuVar=\"locked\" title=\"\" mode=\"ip\">",
				"name=\"description\" value=\"\" label=\"Description\" title=\"\" class=\"editElementBlur\" mode=\"description\" maxLength=\"250\">",
				"id='inputFakeFile-document'", "type=\"file\" name=\"document\"",
				"<input type=\"hidden\" name=\"code\" value=\"\">",
				"secForm_var = topWindowRef.getSSForm('secForm',document,self,springNbFormat,2);", "</script>\n</form>");
		assertFalse(html.contains("mode=\"email\" readonly"));
	}

	@Test
	public void formListsItsElementsAndInjectsExternalGroupsAndScreenEvents() throws Exception
	{
		String html = Pages.get("/textFields.jsp");
		assertHas(html, "eltList = ['name','password','email','ip','description','document'];\nhiddenEltList = ['code'];",
				"<input type='hidden' id='CUST_EXT' name='externalStmts' table='CUST_EXT'/>",
				"insert into CUST_EXT (NOTE,CUST_ID,BRANCH) select \"+getCellValue('NOTE', true)+\" NOTE, \"+getCellValue('code', true)+\" CUST_ID, \"+getCellValue('ip', true)+\" BRANCH from dual",
				"where CUST_ID=\"+getCellValue('code',true)+\"  and BRANCH=\"+getCellValue('ip',true)+\" );update CUST_EXT set NOTE=",
				"window.addEventListener('load', function(){initPage()},false);");
	}
}
