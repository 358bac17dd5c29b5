<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<% for (int i = 0; i < 2; i++) { %>
<form:SoftSolForm action="/example" styleId="poolForm" isReadOnly="<%= String.valueOf(i == 0) %>">
	<form:SoftSolText property="name"/>
	<form:SoftSolCheckBox property="active" dependency="city" dependencySrc="/cities.do"/>
</form:SoftSolForm>
<% } %>
