<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<form:SoftSolForm action="/example" styleId="depForm">
	<form:SoftSolText property="code" dependency="city"/>
</form:SoftSolForm>
