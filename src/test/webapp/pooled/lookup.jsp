<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/lookup" prefix="lookup" %>
<%@ taglib uri="http://evreren/taglib/grid" prefix="grid" %>
<%
	dict.entries.put("customers.Customers", "Clients");
	for (int i = 0; i < 2; i++) {
		if (i == 1) {
			DictionaryMgrBO other = new DictionaryMgrBO();
			other.entries.put("customers.Customers", "Kunden");
			session.setAttribute("dictTNS", other);
		}
%>
<lookup:SoftSolLookup lookupId="custLkp" dataSource="/customers.do" lookupTitle="Customers" menuVar="customers" unloadAlert="Customers">
	<lookup:SoftSolGrid idProperty="custId">
		<grid:SoftSolGridHeads>
			<grid:SoftSolGridHead colId="name" property="name" type="T">Name</grid:SoftSolGridHead>
		</grid:SoftSolGridHeads>
	</lookup:SoftSolGrid>
</lookup:SoftSolLookup>
<% } %>
