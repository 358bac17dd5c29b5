<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/menu" prefix="menu" %>
<menu:HMenu id="topMenu" dataSource="url:/menus.do?type=h" action="main:/open.do" targetFrame="main"/>
<menu:Menu id="sideMenu" menuVar="root" dataSource="/menus.do?app=ref&lang=en" action="content:/page.do?from=menu" property="name" idProperty="code" leafProperty="leaf" onAfterLoad="showMenu('side')" doAfterClick="highlight('side')"/>
<menu:Menu id="popMenu" dataSource="javascript:loadMenus" action="modal:/x.do[dialogWidth:300px]"/>
<menu:TabMenu id="tabs" dataSource="/tabs.do?set=1" action="main:/tab.do" width="600"/>
<menu:WebMenu id="web" dataSource="/web.do?set=2" action="/webAction.do"/>
<% request.setAttribute("requestedApp", "ref"); %>
<menu:WebMenu id="ownCss" dataSource="/web.do" action="/webAction.do" useDefaultCss="false"/>
