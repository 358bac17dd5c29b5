/*
 * Checks the menu and chart tags by rendering test pages. It covers horizontal, side, popup, tab
 * and web menus with their data sources, actions and select handlers, and a chart with a second,
 * opposite y axis.
 */
package evreren.taglib;

import static evreren.taglib.FormTest.assertHas;

import org.junit.Test;

public class MenuChartTest
{
	@Test
	public void fourMenusOnOnePage() throws Exception
	{
		// Each menu derives its script variable and functions from its own id, e.g. sideMenu gives
		// sideMenu_var and getMenuData_sideMenu. This is what lets several menus share one page
		// without clashing.
		assertHas(Pages.get("/menus.jsp"),
				"<div id='mainDiv_topMenu' style='width:100%;overflow:hidden'>", "var topMenu_var = topWindowRef.getSSHMenu('topMenu', document, self);\ntopMenu_var.dataSource='/menus.do?type=h';\ntopMenu_var.action='/open.do';\ntopMenu_var.targetFrame='main';\ntopMenu_var.initMenu();",
				"<div id='sideMenu_div' style='width:100%; height:100%;'></div>", "var sideMenu_var=getTopWindow().getSSMenu(window, 'sideMenu_div');",
				"sideMenu_var.load(getMenuData_sideMenu, onMenuSelect_sideMenu, function(menu){showMenu('side')});", "     highlight('side')\n", "menu.xml = \"<propMap id='code' name='name' leaf='leaf'/>\"",
				"return '/menus.do?app=ref&lang=en&actionType=getMenuHTML';",
				"var path='/page.do?from=menu';\n    path += (path.indexOf('?')>-1? '&' : '?');\n    path += 'menuVar=' + menu.id;\n    \n    var frm=parent.content;",
				"popMenu_var.load(loadMenus, onMenuSelect_popMenu, null);", "var path='/x.do';", "showSSModalDialog(path, null, 'dialogWidth:300px');",
				"<div id='tabs' class='parentDivTab' style='width: 600px; overflow: visible;'></div>", "var tabs_var = new TabMenu('tabs', window);\ntabs_var.dataSource='/tabs.do?set=1';\ntabs_var.action='/tab.do';",
				"<div id='web'></div>", "var web_var = new WebMenu('web', window);\nweb_var.dataSource='/web.do?set=2';\nweb_var.action='/webAction.do';\nweb_var.initMenu();",
				"</script>\n<LINK REL='stylesheet' TYPE='text/css'  HREF='/ref/common/style/webMenu.css'>\n<script>\n");
		// The pooled page checks that a reused menu tag handler still writes the load call for its
		// own id.
		assertHas(Pages.get("/pooled/menus.jsp"), "m1_var.load(getMenuData_m1, onMenuSelect_m1, null);");
	}

	@Test
	public void chartWithASecondAxisKeepsThePageOpen() throws Exception
	{
		// The second axis gets index 1 and opposite: true, and is registered by id in
		// salesChart_chartOppositeAxis. The data request is asynchronous, and the paragraph after
		// the chart must still appear, so the rest of the page is rendered.
		assertHas(Pages.get("/chart.jsp"), "<div id='div_salesChart' style='width: 100%; height: 100%;'></div>",
				"var options = {\ncolors: ['#AA4643','#4572A7'],\nchart: {renderTo: 'div_salesChart',defaultSeriesType: 'column'}", "style: {font: '16px Arial', color: 'navy'}},",
				"title: {text: 'Ventes',", "xAxis: { categories: [], tickmarkPlacement:'on', labels: { step:1},title: {text: 'Month'}}",
				"yAxis: [{title: {text: 'Amount'}},{labels: {style: {color: '#AA4643'}},title: {text: 'Units',margin: 50,style: {color: '#AA4643'}},opposite: true}]",
				"salesChart_chartOppositeAxis['units']={id:'units', index: 1, color: '#AA4643', title: 'Units', menuVar: 'sales'};",
				"var dataSource = \"/chart.do?year=2026&region=EU\";", "httpObj.open(\"POST\", dataSource, true);",
				"httpObj.send(\"&highChartId=salesChart&highChartMenuVar=sales&xAxisType=cat\");",
				"getChartData();\n</script>\n<p id=\"afterChart\">markup after the chart</p>");
	}
}
