<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/lookup" prefix="lookup" %>
<%@ taglib uri="http://evreren/taglib/grid" prefix="grid" %>
<% dict.entries.put("customers.Customers", "Clients"); %>
<lookup:SoftSolLookup lookupId="custLkp" dataSource="/customers.do?actionType=lookup" lookupTitle="Customers" menuVar="customers"
		onValidate="component:customer[id:custId][value:name][event:true]" onLinkClick="modal:/x.do[dialogWidth:500px]">
	<lookup:SoftSolGrid idProperty="custId">
		<grid:SoftSolGridHeads>
			<grid:SoftSolGridHead colId="name" property="name" type="T">Name</grid:SoftSolGridHead>
			<grid:SoftSolGridHead colId="balance" property="balance" type="N">Balance</grid:SoftSolGridHead>
		</grid:SoftSolGridHeads>
	</lookup:SoftSolGrid>
</lookup:SoftSolLookup>
<lookup:SoftSolLookup lookupId="deptLkp" dataSource="/departments.do" lookupTitle="Departments">
	<lookup:SoftSolTree startWithCode="ROOT" property="name" idProperty="deptId" parentIdProperty="parentId"
		searchDataSource="/departments.do?scope=all" onNodeClick="modal:/node.do[dialogWidth:400px]"/>
</lookup:SoftSolLookup>
