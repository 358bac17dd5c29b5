<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/grid" prefix="grid" %>
<grid:SoftSolGrid gridId="empty" tableDataSource="/empty.do"/>
