<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/dragDrop" prefix="dnd" %>
<dnd:SSDragDrop id="board">
	<dnd:SSDragDropWin id="w1" label="One"/>
	<dnd:SSDragDropWin id="w2" label="Two"/>
</dnd:SSDragDrop>
