<%@ page contentType="text/html; charset=UTF-8" import="com.evreren.common.util.CBCHelper" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<%@ taglib uri="http://evreren/taglib/butbar" prefix="butbar" %>
<%
	dict.entries.put("printVar", "Imprimer");
	dict.entries.put("cust", "Clients");
	HashMap rights = new HashMap();
	rights.put("printVar", new SecurityVO(true));
	rights.put("secretVar", new SecurityVO(false));
	CBCHelper.security.put("custBar", rights);
%>
<form:SoftSolForm action="/example" styleId="custForm">
	<form:SoftSolText property="name"/>
</form:SoftSolForm>
<butbar:SoftSolButBar id="custBar" menuVar="cust" title="Customers" linkTo="custForm" onSave="form:/save.do?mode=full&step=2" onDelete="action:/del.do" onCancel="javascript:doCancel">
	<butbar:ButBarButton id="printBtn" menuVar="printVar" onClick="modal:/print.do?fmt=pdf&copies=2[dialogWidth:500px]">Print</butbar:ButBarButton>
	<butbar:ButBarButton id="secretBtn" menuVar="secretVar" onClick="javascript:secret">Secret</butbar:ButBarButton>
	<butbar:ButBarGrpButton groupId="more" label="More">
		<butbar:ButBarButton id="archiveBtn" onClick="javascript:archive">Archive</butbar:ButBarButton>
	</butbar:ButBarGrpButton>
</butbar:SoftSolButBar>
