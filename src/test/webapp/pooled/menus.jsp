<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/menu" prefix="menu" %>
<% for (int i = 0; i < 2; i++) { %>
<menu:Menu id="<%= \"m\" + i %>" dataSource="<%= i == 0 ? \"javascript:loadMenus\" : \"/menus.do\" %>" action="/open.do"/>
<% } %>
