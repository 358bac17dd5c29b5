<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<html>
<head><title>SoftSol tags</title></head>
<body>
<form:SoftSolForm action="/example" styleId="exampleFrm" menuVar="example" formType="form">
	<form:SoftSolText property="code" label="Code"/>
	<form:SoftSolText property="name" label="Name" description="the customer's name"/>
	<form:SoftSolEmail property="email" label="Email"/>
	<form:SoftSolHidden property="password"/>
</form:SoftSolForm>
</body>
</html>
