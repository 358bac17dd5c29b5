/*
 * Renders JSP pages through Pages.get and checks that the markup and JavaScript written by the
 * widget tags contain the expected fragments, using assertHas from FormTest. The widgets checked
 * are a button bar linked to a form, tabs, a legend, a drag-and-drop board and a popup answer
 * script. Some tests also check that a given name is absent from the whole output. Each test
 * fetches its own page, and the class keeps no state between tests.
 */
package evreren.taglib;

import static evreren.taglib.FormTest.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WidgetsTest
{
	@Test
	public void buttonBarLinkedToAForm() throws Exception
	{
		String html = Pages.get("/butBar.jsp");
		// The expected strings include their newlines and spacing exactly, such as the trailing
		// space in '-1 ', so any change in the whitespace the tag writes breaks this test.
		assertHas(html, "<div id='custBar' butBarVarName='custBar_var' class='butBarDivClass' refreshComponents='null' useDefaultCss='true' onSave='custBar_onSave' onDelete='custBar_onDelete' onCancel='doCancel' onBtmClick='custBar_onBtmClick'",
				"var custBar_var = topWindowRef.getSSButBar('custBar', document, self);", "custBar_var.linkTo = 'custForm';",
				"custBar_var.butsCount = 3;\ncustBar_var.title='Clients' ;", "custBar_var.menuVar = 'cust';\ncustBar_var.loadButBar(false);",
				"custBar_var.addButton(\" Imprimer\", 'printBtn', null, 'null', 'printVar', '0', '-1 ');",
				"var path = '/print.do?fmt=pdf&copies=2&rowId=' + rowId + '&action=' + butId;\nshowSSModalDialog(path, null, 'dialogWidth:500px');",
				"custBar_var.createGrpTag(\"more\", 'More' , 'null', '1');\n  custBar_var.addButton(\" Archive\", 'archiveBtn', null, 'null', 'null', '1', '-1 ');\n  custBar_var.endingOptionGrp('1');",
				"if(custForm_var.checkRequired()) return;\nvar myForm = document.getElementById('custForm');\nmyForm.action = '/save.do?mode=full&step=2&eventType=onSave&dataSaved='+dataSaved;",
				"myForm.action = '/del.do?eventType=onDelete&dataSaved='+dataSaved;\nmyForm.submit();",
				"if(butId=='archiveBtn') {\n var rowId = -1;\n      archive(butId, rowId, custBar_var.dataSaved);",
				"custForm_var.showProgressBar();\nif(myForm.fireEvent) myForm.fireEvent('onsubmit');\nelse{ var submitEvt = document.createEvent('HTMLEvents'); submitEvt.initEvent('submit', true, true); myForm.dispatchEvent(submitEvt);}\n");
		// Any occurrence of secretBtn, in the markup or in the script, fails the test.
		assertFalse(html.contains("secretBtn"));
	}

	@Test
	public void tabsLeaveOutAForbiddenTab() throws Exception
	{
		String html = Pages.get("/widgets.jsp");
		assertHas(html, "<table id='custTabs_tab' width='100%' class='mainTbl'",
				"<button type='button' id='generalTab' null \t>G&eacute;n&eacute;ral</button>", "<button type='button' id='detailsTab' null \t>Details</button>",
				"<div id='generalTab_div' divTabContainer='true' class='displayPane'", "<p>general content</p></td></tr></table></div>",
				"<div id='detailsTab_div'", "<script>initDivTab('custTabs', topWindowRef, 'true');</script>");
		// The check covers the whole page, so the word audit must not appear anywhere, whether in
		// ids, titles, content or script.
		assertFalse(html.contains("audit"));
	}

	@Test
	public void legendWithItsEntries() throws Exception
	{
		// The legend entries are written inside a JavaScript string, so their quotes come out
		// escaped. The Java literal \\' is \' in the output, and \\\" is \" inside the
		// double-quoted string.
		assertHas(Pages.get("/widgets.jsp"), "<DIV style='display:none;padding:2px;z-index:50' class='legend'  id='statusLegend'  legendVarName='statusLegend_var' ></DIV>",
				"statusLegend_var = topWindowRef.getSSLegend('statusLegend',document,self);",
				"<td style=\\'background-color:#FF0000;width:8px;height:8px\\'>&nbsp;</td></tr></table></td><td style=\\'width:3px\\'>&nbsp;</td><td class=\\'label\\' nowrap=\\'true\\'>En retard</td>",
				"<td style=\\'background-color:green;width:8px;height:8px\\'>", "<td class=\\'label\\' nowrap=\\'true\\'>On time</td>",
				"<td class=\\'label\\' nowrap=\\'true\\'>Said \\\"done\\\"</td></tr></table>\";", "statusLegend_var.loadLegend();");
	}

	@Test
	public void dragAndDropWindows() throws Exception
	{
		String html = Pages.get("/widgets.jsp");
		// Window positions and sizes must appear exactly as given, for example 5,6,400,300 for
		// salesWin. For attachObject only the prefix 'notesWin_var_' is checked, so what follows
		// it is not fixed by this test.
		assertHas(html, "var board_var = topWindowRef.getSSDragDrop('board', document, self);", "board_var.setViewport(10,20,800,600);",
				"var salesWin_var=board_var.createWindow('salesWin',5,6,400,300 , false);\nsalesWin_var.setText('Ventes');",
				"salesWin_var.attachURL('/sales.do?year=2026&unit=3');",
				"notesWin_var.addUserButton('pin' , 1 ,  null , null , 'pin.gif' , 'cursor:pointer', 'pinNotes');",
				"var notesWin_var=board_var.createWindow('notesWin',410,6,200,150 , false);\nnotesWin_var.setText('Notes');",
				"<b>inline notes</b>", "notesWin_var.attachObject('notesWin_var_",
				"board_var.window('notesWin').attachEvent('onHelp', function(){board_var.ownerWin.showHelp('notes');});");
		// The pooled page is rendered twice, and each render must still hold exactly one w1
		// window. A second render that also repeated the first one's window would give a count of
		// 2.
		for (int i = 0; i < 2; i++)
		{
			String pooled = Pages.get("/pooled/dragDrop.jsp");
			// Splitting on the pattern gives one more part than there are matches. For example,
			// one match gives 2 parts, and 2 - 1 = 1.
			assertEquals(1, pooled.split("createWindow\\('w1'").length - 1);
			assertHas(pooled, "var w2_var=board_var.createWindow('w2'");
		}
	}

	@Test
	public void popupAnswerScriptReloadsUnlessNothingWasSaved() throws Exception
	{
		String reload = "var compObj = dialogArguments.window.orders_var;\nif(compObj)\n{\nif(compObj.name == 'grid')\n{\ncompObj.loadGridData = true;\ncompObj.butBarParams = 'p1';";
		// With only butBarParams set, the reload script is written for orders_var and also for
		// tree_var, and the dialog is closed.
		assertHas(Pages.get("/jscript.jsp?butBarParams=p1"), reload, "var compObj = dialogArguments.window.tree_var;", "closePopupDialog();");
		// saved=true gives the same reload as leaving saved out.
		assertHas(Pages.get("/jscript.jsp?butBarParams=p1&saved=true"), reload);
		String notSaved = Pages.get("/jscript.jsp?butBarParams=p1&saved=false");
		assertFalse(notSaved.contains("compObj"));
		assertTrue(notSaved.contains("closePopupDialog();"));
		// The parameter arrives URL-encoded and must appear decoded in the script: a%3D1%26b%3D2
		// becomes a=1&b=2.
		assertHas(Pages.get("/jscript.jsp?butBarParams=a%3D1%26b%3D2"), "compObj.butBarParams = 'a=1&b=2';");
	}
}
