<%@ page contentType="text/html; charset=UTF-8" import="com.evreren.common.util.CBCHelper" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/divtab" prefix="divtab" %>
<%@ taglib uri="http://evreren/taglib/legend" prefix="legend" %>
<%@ taglib uri="http://evreren/taglib/dragDrop" prefix="dnd" %>
<%
	dict.entries.put("general.General", "Général");
	dict.entries.put("colors.Late", "En retard");
	dict.entries.put("reports.Sales", "Ventes");
	HashMap rights = new HashMap();
	rights.put("general", new SecurityVO(true));
	rights.put("details", new SecurityVO(true));
	CBCHelper.security.put("custTabs", rights);
%>
<divtab:DivTabPane id="custTabs">
	<divtab:DivTab id="generalTab" menuVar="general">
		<divtab:DivTabLabel>General</divtab:DivTabLabel>
		<divtab:DivTabContent><p>general content</p></divtab:DivTabContent>
	</divtab:DivTab>
	<divtab:DivTab id="detailsTab" menuVar="details">
		<divtab:DivTabLabel>Details</divtab:DivTabLabel>
		<divtab:DivTabContent><p>details content</p></divtab:DivTabContent>
	</divtab:DivTab>
	<divtab:DivTab id="auditTab" menuVar="audit">
		<divtab:DivTabLabel>Audit</divtab:DivTabLabel>
		<divtab:DivTabContent><p>audit content</p></divtab:DivTabContent>
	</divtab:DivTab>
</divtab:DivTabPane>
<legend:SoftSolLegend legendId="statusLegend" menuVar="colors">
	<legend:SoftSolLegendEntry value="#FF0000">Late</legend:SoftSolLegendEntry>
	<legend:SoftSolLegendEntry value="green">On time</legend:SoftSolLegendEntry>
	<legend:SoftSolLegendEntry value="blue">Said "done"<%= "\r\n" %></legend:SoftSolLegendEntry>
</legend:SoftSolLegend>
<dnd:SSDragDrop id="board" enableAutoViewport="false" reportX="10" reportY="20" reportWidth="800" reportHeight="600">
	<dnd:SSDragDropWin id="salesWin" label="Sales" menuVar="reports" winURL="/sales.do?year=2026&unit=3" winX="5" winY="6" winWidth="400" winHeight="300"/>
	<dnd:SSDragDropWin id="notesWin" label="Notes" winX="410" winY="6" winWidth="200" winHeight="150" userButtonId="pin" userButtonPosition="1" userButtonSrc="pin.gif" userButtonAction="pinNotes" userButtonStyleValue="cursor:pointer" onHelp="showHelp('notes')"><b>inline notes</b></dnd:SSDragDropWin>
</dnd:SSDragDrop>
