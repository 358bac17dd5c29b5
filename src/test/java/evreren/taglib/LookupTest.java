/*
 * Checks the lookup tag in two forms, a popup over a grid and a popup over a tree. Each test
 * renders a test page and matches the generated container element, data-source function, XML heads
 * and event functions.
 */
package evreren.taglib;

import static evreren.taglib.FormTest.assertHas;

import org.junit.Test;

public class LookupTest
{
	@Test
	public void lookupPopupOverAGrid() throws Exception
	{
		// On validate, the first returned row supplies the id from the idProperty column and the
		// value from name. Both are written back to the customer cell.
		assertHas(Pages.get("/lookup.jsp"),
				"<DIV  id='custLkp'  lookupVarName='custLkp_var'  useDefaultCSS='true'  onValidate='load_onValidate_custLkp_comp' onLinkClick='load_onLinkClick_custLkp_modal' idProperty='custId'  lookupTitle='Clients'  menuVar='customers' ></DIV>",
				"custLkp_var = topWindowRef.getSSLookup('custLkp',document,self,'grid');",
				"function getLookupTableData_custLkp(params, flip, nbRec, lstSort,lstSearch, xHeads, forSel)\n{\nvar srcFile = '/customers.do?actionType=lookup';",
				"xmlObj.send(\"xHeads=\"+xHeads.xml + extraUserParameters + params);", "custLkp_var.dataSource = 'getLookupTableData_custLkp';",
				"var xmlStr = \"<LstHeads><EltHeads type='T' allowEmpty='true' id='name' property='name' startDay='1' ><name><![CDATA[Name]]></name>",
				"id='balance' property='balance' startDay='1' ><name><![CDATA[Balance]]></name>", "custLkp_var.xmlHeads = getLookupXml_custLkp();",
				"function load_onValidate_custLkp_comp(retArray,execArray,sFilter,oFilter)",
				"idFromArray = retArray[0][\"custId\"];\nvalueFromArray = retArray[0][\"name\"];",
				" lookupObj.linkedToCompIns.setCellValue('customer',{id:idFromArray,value:valueFromArray},true);",
				"showSSModalDialog(\"/x.do?rowId=\"+rowId+\"&colId=\"+colId+paramStr,null,'dialogWidth:500px', custLkp_var.zWindow);");
	}

	@Test
	public void pooledLookupTranslatesWithTheCurrentDictionary() throws Exception
	{
		// The pooled page must show both Clients and Kunden, so a reused tag handler has to
		// translate with the dictionary current at each use.
		assertHas(Pages.get("/pooled/lookup.jsp"), "custLkp_var.unloadAlert = 'Clients';", "custLkp_var.unloadAlert = 'Kunden';");
	}

	@Test
	public void lookupPopupOverATree() throws Exception
	{
		// The tree lookup loads nodes by start code and an optional parent id, and searches from
		// the ROOT start code. A clicked node opens a modal with its id, name and parent id.
		assertHas(Pages.get("/lookup.jsp"),
				"<DIV  id='deptLkp'  lookupVarName='deptLkp_var'  useDefaultCSS='true'  onNodeClick='load_onNodeClick_deptLkp_modal' idProperty='deptId'  lookupTitle='Departments'  startWithCode='ROOT'  property='name'  pIdProperty='parentId'",
				"deptLkp_var = topWindowRef.getSSLookup('deptLkp',document,self,'tree');",
				"function getLookupTableData_deptLkp(nodeId,context,pId,isFirstLoad)\n{\nvar srcFile = '/departments.do';",
				"srcFile += qChar + 'actionType=getNodes&startCode=' + nodeId;\nsrcFile += (pId != null) ? '&parentId='+pId : '' ;",
				"var srcFile = \"/departments.do?scope=all&actionType=getNodesSearch&filterValue=\" + filterStr + \"&filterType=\" + likeStr + \"&startCode=ROOT\"",
				"deptLkp_var.getSearch = 'getSearch_deptLkp';",
				"function load_onNodeClick_deptLkp_modal(id,name,pid)\n{\nshowSSModalDialog(\"/node.do?nodeId=\"+id+\"&nodeValue=\"+name+\"&nodeParentId=\"+pid,null,'dialogWidth:400px',deptLkp_var.zWindow);");
	}
}
