<%@ page contentType="text/html; charset=UTF-8" import="com.evreren.common.util.CBCHelper,com.evreren.common.base.BaseForm" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/form" prefix="form" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%
	dict.entries.put("fields.Country", "Pays");
	formats.get("Time Mask").formatValue = "HH:mm:ss.SSS";
	formats.get("amount").defaultColor = "navy";
	HashMap rights = new HashMap();
	rights.put("hideVar", new SecurityVO(false));
	SecurityVO readOnly = new SecurityVO(true);
	readOnly.modify = false;
	rights.put("roVar", readOnly);
	CBCHelper.security.put("fieldsForm", rights);
	CBCHelper.security.put("roForm", rights);
%>
<form:SoftSolForm action="/example" styleId="fieldsForm" menuVar="fields">
<%
	BaseForm bean = (BaseForm) request.getAttribute("exampleForm");
	String[][] beanValues = { { "amount", "1234.5678" }, { "price", "1234.5" }, { "phone", "9611234567" },
			{ "country", "FR" }, { "countryName", "France" }, { "active", "true" }, { "gender", "F" },
			{ "notes", "Line <1>" }, { "remark", "Call back" }, { "customer", "ACME" }, { "customerId", "42" } };
	for (String[] v : beanValues)
		bean.set(v[0], v[1]);
%>
	<form:SoftSolNumber property="amount" nbFormat="amount" roundNumber="round"/>
	<form:SoftSolNumber property="price" nbFormat="#,##0.0"/>
	<form:SoftSolNumber property="phone" isPhone="true"/>
	<form:SoftSolNumber property="quantity"/>
	<form:SoftSolNumber property="units" value="1234.56" nbFormat="#,##0" roundNumber="trunc"/>
	<form:SoftSolNumber property="total" value="12345678.96" nbFormat="#,##0.0" roundNumber="trunc"/>
	<form:SoftSolNumber property="rate" value="12a"/>
	<form:SoftSolDate property="birthDate" dateMask="MM/dd/yyyy"/>
	<form:SoftSolDate property="dueDate"/>
	<form:SoftSolTime property="startTime" showSec="true" showMilliSec="true"/>
	<form:SoftSolTime property="endTime" showMilliSec="true"/>
	<form:SoftSolDateTime property="meeting" showSec="true"/>
	<form:SoftSolSelect property="country" description="countryName" label="Country">
		<html:option value="LB">Lebanon</html:option>
		<html:option value="FR">France</html:option>
	</form:SoftSolSelect>
	<form:SoftSolDropDownList property="city" listAction="/cities.do" idProperty="cityId">
		<form:SoftSolDropDownListIdProp property="cityId"/>
	</form:SoftSolDropDownList>
	<form:SoftSolCheckBox property="active" label="Active"/>
	<form:SoftSolCheckBox property="newsletter" menuVar="hideVar"/>
	<form:SoftSolRadio property="gender" value="M"/>
	<form:SoftSolRadio property="gender" value="F"/>
	<form:SoftSolTextArea property="notes" rows="3" cols="40" menuVar="roVar"/>
	<form:SoftSolComment property="remark" rows="4" columns="50" maxlength="200"/>
	<form:SoftSolLookup property="customer" lookupSrc="/lookup/customers.do" features="dialogWidth:600px">
		<form:SoftSolLookupId property="customerId"/>
	</form:SoftSolLookup>
	<form:SoftSolText property="code" dependency="city" dependencySrc="/cities.do"/>
	<form:SoftSolButton styleId="saveBtn" value="Save" linkTo="fieldsForm"/>
</form:SoftSolForm>
<form:SoftSolForm action="/example" styleId="roForm" isReadOnly="true">
	<form:SoftSolSelect property="country" description="countryName" menuVar="roVar">
		<html:option value="FR">France</html:option>
	</form:SoftSolSelect>
	<form:SoftSolSelect property="gender">
		<html:option value="F">F</html:option>
	</form:SoftSolSelect>
</form:SoftSolForm>
<form:SoftSolButton styleId="closeBtn" value="Close" onclick="window.close()"/>
