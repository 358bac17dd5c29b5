<%@ page contentType="text/html; charset=UTF-8" import="com.evreren.common.util.CBCHelper,com.evreren.common.base.BaseForm" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<%
	dict.entries.put("sec.Name", "Nom du client");
	HashMap rights = new HashMap();
	rights.put("secret", new SecurityVO(false));
	SecurityVO readOnly = new SecurityVO(true);
	readOnly.modify = false;
	rights.put("locked", readOnly);
	CBCHelper.security.put("secForm", rights);
%>
<form:SoftSolForm action="/example" styleId="secForm" menuVar="sec">
<%
	BaseForm bean = (BaseForm) request.getAttribute("exampleForm");
	bean.set("name", "Dupont");
	HashMap keys = new LinkedHashMap(), columns = new HashMap(), group = new HashMap(), load = new HashMap();
	keys.put("CUST_ID", "code");
	keys.put("BRANCH", "ip");
	columns.put("NOTE", "varchar");
	group.put("pkFields", keys);
	group.put("eltMap", columns);
	bean.getExternalGrps().put("CUST_EXT", group);
	load.put("load", "initPage()");
	bean.getExtScreenEvts().put("body", load);
	bean.alerts.add("Saved\r\nCheck the totals");
%>
	<form:SoftSolText property="name" label="Name" description="<b>main</b>"/>
	<form:SoftSolPassword property="password" label="Password"/>
	<form:SoftSolEmail property="email" label="Email" menuVar="secret"/>
	<form:SoftSolIp property="ip" label="IP" menuVar="locked"/>
	<form:SoftSolDesc property="description" label="Description"/>
	<form:SoftSolFile property="document" label="Document"/>
	<form:SoftSolHidden property="code"/>
</form:SoftSolForm>
