<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<%@ taglib uri="http://evreren/taglib/grid" prefix="grid" %>
<%@ taglib uri="http://evreren/taglib/butbar" prefix="butbar" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html>
<head><title>SoftSol tags</title></head>
<body>
<form:SoftSolForm action="/example" styleId="exampleFrm" menuVar="example" formType="form">
	<form:SoftSolText property="code" label="Code"/>
	<form:SoftSolText property="name" label="Name" description="the customer's name"/>
	<form:SoftSolEmail property="email" label="Email"/>
	<form:SoftSolNumber property="amount" label="Amount" nbFormat="amount"/>
	<form:SoftSolDate property="dueDate" label="Due date"/>
	<form:SoftSolSelect property="country" label="Country">
		<html:option value="LB">Lebanon</html:option>
		<html:option value="FR">France</html:option>
	</form:SoftSolSelect>
	<form:SoftSolHidden property="password"/>
	<form:SoftSolGrid property="gridXml">
		<grid:SoftSolGrid gridId="orders" tableDataSource="/orders.do?actionType=list" menuVar="example" toolBar="amd">
			<grid:SoftSolGridHeads>
				<grid:SoftSolGridHead colId="code" property="code" type="T">Code</grid:SoftSolGridHead>
				<grid:SoftSolGridHead colId="amount" property="amount" type="N" nbFormat="amount">Amount</grid:SoftSolGridHead>
			</grid:SoftSolGridHeads>
		</grid:SoftSolGrid>
	</form:SoftSolGrid>
</form:SoftSolForm>
<butbar:SoftSolButBar id="exampleBar" linkTo="exampleFrm" onSave="form:/example.do?save=true" onCancel="javascript:history.back">
	<butbar:ButBarButton id="printBtn" onClick="modal:/example.do?print=true[dialogWidth:500px]">Print</butbar:ButBarButton>
</butbar:SoftSolButBar>
</body>
</html>
