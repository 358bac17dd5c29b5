<%@ taglib uri="http://evreren/taglib/jscript" prefix="js" %>
<% request.setAttribute("dataSaved", request.getParameter("saved")); %>
<js:JScript refreshComponents="orders,tree" closeWindow="true"/>
