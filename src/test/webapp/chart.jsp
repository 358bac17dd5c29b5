<%@ page contentType="text/html; charset=UTF-8" %>
<%@ include file="/WEB-INF/session.jspf" %>
<%@ taglib uri="http://evreren/taglib/highcharts" prefix="hc" %>
<% dict.entries.put("sales.Sales", "Ventes"); %>
<hc:HighCharts id="salesChart" menuVar="sales" dataSource="/chart.do?year=2026&region=EU" seriesType="column" title="Sales" xtext="Month" ytext="Amount" colors="'#AA4643','#4572A7'" titleStyle="font: '16px Arial', color: 'navy'">
	<hc:HighChartsYAxis id="units" title="Units" titleColor="#AA4643"/>
</hc:HighCharts>
<p id="afterChart">markup after the chart</p>
