<%@ page contentType="text/html; charset=UTF-8" import="com.evreren.common.util.CBCHelper" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<%@ taglib uri="http://evreren/taglib/grid" prefix="grid" %>
<%!
	public static class Month
	{
		private String code, label;

		public Month(String code, String label)
		{
			this.code = code;
			this.label = label;
		}

		public String getCode()
		{
			return code;
		}

		public String getLabel()
		{
			return label;
		}
	}
%>
<%
	dict.entries.put("orders.Amount", "Montant");
	dict.entries.put("orders.Export", "Exporter");
	dict.entries.put("orders.Actions", "Actions du tableau");
	HashMap rights = new HashMap();
	SecurityVO orders = new SecurityVO(true);
	orders.delete = false;
	rights.put("orders", orders);
	CBCHelper.security.put("orders", rights);
	request.setAttribute("months", Arrays.asList(new Month("jan", "January"), new Month("feb", "February")));
%>
<form:SoftSolForm action="/example" styleId="gridForm">
<form:SoftSolGrid property="gridXml">
<grid:SoftSolGrid gridId="orders" tableDataSource="/orders.do?actionType=list" menuVar="orders" toolBar="amdp" onAdd="modal:/order.do[dialogWidth:600px]" populateList="fill" nbFixedHeads="1">
	<grid:SoftSolGridHeads>
		<grid:SoftSolGridHead colId="code" property="code" type="T" width="80" fixed="true">Code</grid:SoftSolGridHead>
		<grid:SoftSolGridHead colId="amount" property="amount" type="N" nbFormat="amount" menuVar="orders">Amount</grid:SoftSolGridHead>
		<grid:SoftSolGridLabel labelId="period" value="Period">
			<grid:SoftSolGridHead colId="from" property="from" type="D">From</grid:SoftSolGridHead>
			<grid:SoftSolGridHead colId="to" property="to" type="D">To</grid:SoftSolGridHead>
		</grid:SoftSolGridLabel>
		<grid:SoftSolGridLabel labelId="totals" value="Totals"/>
		<grid:SoftSolDynHead collection="months">
			<grid:SoftSolGridHead colId="[code]" property="[code]" type="N">[label]</grid:SoftSolGridHead>
		</grid:SoftSolDynHead>
	</grid:SoftSolGridHeads>
	<grid:GridToolBar label="Actions" menuVar="orders">
		<grid:GridToolBarAction menuVar="orders" onClick="exportOrders()" actionId="export">Export</grid:GridToolBarAction>
		<grid:GridToolBarAction menuVar="archive" onClick="archiveOrders()">Archive</grid:GridToolBarAction>
	</grid:GridToolBar>
	<grid:GridSearchForm height="120"><span>search fields</span></grid:GridSearchForm>
</grid:SoftSolGrid>
</form:SoftSolGrid>
</form:SoftSolForm>
