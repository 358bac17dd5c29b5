/*
 * Renders the grid test pages and checks the grid tag output. This includes the hidden input
 * carrying the grid data, the data-source function posting to the list action, XML column heads
 * with number formats and grouped labels, modal add events, toolbar actions and the search form.
 */
package evreren.taglib;

import static evreren.taglib.FormTest.assertHas;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GridTest
{
	@Test
	public void dataGridInAFormGrid() throws Exception
	{
		String html = Pages.get("/grid.jsp");
		// The amount head carries the same nbFormat, nbFormatType and tilde-encoded formatMap
		// fields that RootUtil.manageNumberFormat returns. Grouped columns such as from and to sit
		// nested inside their Label element.
		assertHas(html, "<input type='hidden' mode='grid'  required='true' name='gridXml'  id='gridXml'  value=\"\" />",
				"function getTableData(params, flip, nbRec, lstSort, lstSearch, xHeads, extraParamStr)\n  {    var srcFile = \"/orders.do?actionType=list\";",
				"xmlObj.open(\"POST\", srcFile,false);", "orders_var = topWindowRef.getSSGrid('orders',document,self,2);\norders_var.tableDS = 'getTableData';",
				"lstHeads.loadXML(\"<LstHeads><EltHeads type='T' userCode='demo' allowEmpty='true' id='code' width='80' property='code' startDay='1' ><name><![CDATA[Code]]></name>",
				"<EltHeads type='N' noFormat='false' nbFormat='#,##0.000' nbFormatType='amount' menuVar='orders' userCode='demo' allowEmpty='true' id='amount' property='amount' startDay='1' ><name><![CDATA[Montant]]></name><formatMap><![CDATA[amount%7E%7E]]></formatMap></EltHeads>",
				"<Label id='period' value='Period'  width='null' ><EltHeads type='D' userCode='demo' allowEmpty='true' id='from'",
				"id='to' property='to' startDay='1' ><name><![CDATA[To]]></name><formatMap><![CDATA[]]></formatMap></EltHeads></Label>",
				"id='jan' property='jan' startDay='1' ><name><![CDATA[January]]></name>", "id='feb' property='feb' startDay='1' ><name><![CDATA[February]]></name>",
				"function load_onAdd_orders_modal()\n{\nvar path = '/order.do?' ;", "showSSModalDialog(path,null,'dialogWidth:600px');",
				"<DIV  id='orders'  tableVarName='orders_var' menuVar='orders' toolBar='amp' onAdd='load_onAdd_orders_modal'",
				"<td style='display:none;'  tableVarName='orders_var' ></td></tr></table>", "zFormObj.setAttribute('gridInputs','gridXml')",
				"<Label id='totals' value='Totals'  width='null' ></Label>", "populateList='fill'");
		// No column may be rendered as fixed.
		assertFalse(html.contains("fixed='true'"));
	}

	@Test
	public void toolBarActionsAndSearchForm() throws Exception
	{
		String html = Pages.get("/grid.jsp");
		assertHas(html, "tbAction = new Object();\ntbAction.onClick = \"exportOrders()\";\ntbAction.type = \"menu\";\ntbAction.value = \"Exporter\";\ntbAction.actionId = \"export\";\norders_var.addToolBarAction(tbAction);\norders_var.gridToolBarLabel = 'Actions du tableau';",
				"hasToolbarAction='true'", "<div style='display:none;' id='orders_SrcGridForm'>\n<span>search fields</span></div>",
				"orders_var.srchGridFormHeight = 120;");
		// archiveOrders must not appear anywhere in the page.
		assertFalse(html.contains("archiveOrders"));
	}

	@Test
	public void gridWithoutHeadsIsRefused() throws Exception
	{
		// A grid with no heads fails rendering, so the response is an HTTP 500 page with the
		// exception message.
		assertHas(Pages.get("/gridWithoutHeads.jsp"), "HTTP ERROR 500", "JspTagException: Missing Heads");
	}
}
