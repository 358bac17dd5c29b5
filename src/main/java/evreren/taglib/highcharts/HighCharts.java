/*
 * Generates the HTML and inline JavaScript for one Highcharts chart and its data request, as a JSP
 * tag. doStartTag resets the per-use buffers, the axis counter and the onAfterChartLoad call text.
 * doEndTag then writes the chart container div, an options object built from the tag attributes,
 * and a POST to dataSource. The evaluated response feeds the chart's categories, plot bands and
 * series. yAxis, yAxisArr and count are exposed through HighChartsCommon between the two tag calls
 * and are cleared after output.
 */
package evreren.taglib.highcharts;

import com.evreren.tns.bo.util.DictionaryMgrBO;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import evreren.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.logging.Log;

/**
 * Attribute values are held as strings and written into the generated script. Most are escaped
 * with HtmlUtils.htmlEscape; colors, titleStyle and subtitleStyle are written as they are.
 */
public class HighCharts extends TagSupport implements HighChartsCommon {
	private Log log = Log.getInstance();
	/**
	 * Holds the dictionary most recently read from the session by translate. It is looked up again
	 * on every call rather than cached between calls.
	 */
	private DictionaryMgrBO dict = null;	
			
	//1. Properties of high chart
	private String id;
	/**
	 * Used as the dictionary key for every translated label. It is also sent to the server as
	 * highChartMenuVar and stored on the default axis entry.
	 */
	private String menuVar;
	private String dataSource;
	private String width;
	private String height;
	/**
	 * Emitted as chart.defaultSeriesType. The value "area" (any case) switches stacking to percent
	 * when stacked is "true".
	 */
	private String seriesType = "line";
	private String title;
	private String titleStyle;
	private String subtitle;
	private String subtitleStyle;
	private String xtext;
	private String ytext;
	private String plotLinesValue;
	private String plotLinesWidth;
	private String plotLinesColor;
	private String tooltipFormatter;
	private String legendLayout = "vertical";
	private String legendBorderWidth = "1";
	private String legendBorderColor = "#CCC";
	private String legendShadow = "false";
	private String lineHasLabel = "false";
	private String legendStyle;
	private String onclick;
	private String chartMargin;
	private String stacked;
	/**
	 * Emitted unquoted as plotOptions.series.pointStart, so it must be a JavaScript number
	 * literal.
	 */
	private String XStartPoint = "0";
	private String inverted;
	private String minY;
	private String allowZooming;
	private String colors;
	private String rotateXLabels;
	/**
	 * Emitted unquoted as xAxis.labels.step; the default "1" shows every label.
	 */
	private String xlabelsStep="1";
	/**
	 * doEndTag resets any value other than "x", "y" or "xy" to "x". It is written only when
	 * allowZooming is non-null.
	 */
	private String zoomType = "x";
	/**
	 * "cat" or blank gives a category axis filled from the response, and "weeks" gives a
	 * week-numbered axis. Any other value gets neither treatment.
	 */
	private String xaxisType = "cat";
	private String onAfterChartLoad;
	private String hideLegend;
	private String tooltipStyle;
	private String allowSelection = "false";
	

	//2. Other props
	private StringBuffer yAxis = null; 
	/**
	 * Starts as a script that declares <id>_chartOppositeAxis and fills its 'default' entry. The
	 * buffer is emitted after the options script, so anything appended to it in between runs in
	 * global scope.
	 */
	private StringBuffer yAxisArr = null;
	/**
	 * Set to 1 in doStartTag next to the default axis entry, which carries index 0. It is raised
	 * by incrementCount and reset to 0 after output.
	 */
	private int count;
	
		
	/**
	 * Runs before the body, so the buffers and counter must be fresh here for anything the body
	 * adds. Returning EVAL_BODY_INCLUDE lets the body run without being buffered by this tag.
	 */
	public int doStartTag() throws JspException{			
		//Initialize to store data
		yAxis = new StringBuffer(64);
		// The JavaScript array name is prefixed with the escaped id, so two charts on a page with
		// different ids keep separate axis tables.
		yAxisArr = new StringBuffer("\nvar " + HtmlUtils.htmlEscape(id) + "_chartOppositeAxis = new Array();\n");
		//First entry of opposite y axis (default axis)
		yAxisArr.append(HtmlUtils.htmlEscape(id) + "_chartOppositeAxis['default']={id:'default', index: 0, color: '', title: '" + (this.ytext==null? "" : HtmlUtils.htmlEscape(ytext)) + "', menuVar: '" + (this.menuVar==null? "" : HtmlUtils.htmlEscape(menuVar)) + "'};\n");
		// Reset on each use because a container may reuse the same tag instance, and doEndTag left
		// it at 0.
		this.count = 1;
		// The call text is normalised so that it can be emitted as a statement. Example:
		// "javascript:done" loses its 11-character prefix to become "done". Its ")" index is -1,
		// which is below length-1 = 3, so "()" is added to give "done()". For "done()", the ")"
		// sits at index 5 = length-1, so it stays unchanged.
		if(this.onAfterChartLoad != null){
			if(this.onAfterChartLoad.indexOf("javascript:") == 0) this.onAfterChartLoad = this.onAfterChartLoad.substring(11);
			if(this.onAfterChartLoad.indexOf(")") < this.onAfterChartLoad.length()-1) this.onAfterChartLoad = this.onAfterChartLoad+"()";
		}
		return EVAL_BODY_INCLUDE;
	}
	
	/**
	 * Builds the whole output in one buffer and prints it once. Any exception while building or
	 * writing is logged and swallowed, and the page still continues with EVAL_PAGE.
	 */
	public int doEndTag() throws JspException{
		if(log.isLoggable(5))
			log.entering();
		
		JspWriter out = pageContext.getOut();			
		try {
			StringBuffer s = new StringBuffer(512);
			
			//3. top.location handler			
			s.append("<script>\n");
			s.append("var topWindowRef = getTopWindow(top);\n");
			s.append("topWindowRef.initBrowser(document, self);\n");
			s.append("topWindowRef._loadScript(document, self, 'highCharts', 'highcharts');\n"); 
			String multiLang = "";
			// The multi-language flag comes from the nearest enclosing SoftSolForm. When the chart
			// is not inside such a form it is "false".
			Object formElt = findAncestorWithClass(this, SoftSolForm.class);
			if(formElt == null){
				multiLang = "false";
			} else {
				multiLang = ((SoftSolForm)formElt).getMultiLang();
			}
			RootUtil.getTopWindowLoadScript(s, pageContext,"true",multiLang);
			s.append("</script>\n");
			RootUtil.showAlertMsg(s, pageContext);
			
			//4. Hold div tag
			s.append("\n<script>")
			 .append("\nwindow.onresize = function(){var divObj = document.getElementById('div_")
			 .append(HtmlUtils.htmlEscape(this.id)).append("'); if(divObj && divObj.firstChild){")
			 .append("divObj.firstChild.style.width='100%';divObj.firstChild.style.height='100%'}};")			 
			 .append("</script>\n");
			// Width and height fall back to 100% when unset. The resize handler above forces the
			// chart's first child element back to 100% of this div.
			s.append("<div id='div_").append(HtmlUtils.htmlEscape(this.id)).append("' style='width: ").append((this.width==null?"100%":HtmlUtils.htmlEscape(width)))
			 .append("; height: ").append((this.height==null?"100%":HtmlUtils.htmlEscape(height))).append(";'></div>");		
			
			//5. Create the chart			
			s.append("<script type='text/javascript'>");
			// Declares the global options and chart slots as null up front. Page script can then
			// test window.<id>_chart before the data has arrived.
			s.append("window.").append(HtmlUtils.htmlEscape(this.id)).append("_options=null;");
			s.append("window.").append(HtmlUtils.htmlEscape(this.id)).append("_chart=null;");
			
			// The options object is only built when the document is ready. window.<id>_options is
			// assigned at the end of this handler.
			s.append("$(document).ready(function() {");
			s.append("var options = {");
			
			// The list is spliced verbatim between brackets, so it must already be JavaScript
			// array items, for example '#f00','#0f0'. An empty string emits no colors entry.
			if(this.colors!=null && !"".equals(this.colors)) {
				s.append("\ncolors: [" + this.colors + "],\n");
			}
			
			//5.A Chart region
			if(!zoomType.equals("x") && !zoomType.equals("y") && !zoomType.equals("xy")) zoomType = "x";
			// renderTo must match the div id written above, or Highcharts has no container to draw
			// into.
			s.append("chart: {");
			s.append("renderTo: 'div_").append(HtmlUtils.htmlEscape(this.id)).append("',");
			if(this.allowZooming!=null){
				s.append("zoomType: '").append(HtmlUtils.htmlEscape(zoomType)).append("',");
			}
			// inverted and chartMargin are written unquoted, so they must be a boolean literal and
			// a comma-separated number list respectively.
			if(this.inverted!=null) s.append("inverted: ").append(HtmlUtils.htmlEscape(this.inverted)).append(",");
			s.append("defaultSeriesType: '").append(HtmlUtils.htmlEscape(this.seriesType)).append("'");
			if(this.chartMargin!=null) s.append(", margin: [").append(HtmlUtils.htmlEscape(this.chartMargin)).append("]");
			s.append("},");
			
			//5.B Title region
			s.append("credits:{enabled:false},");
			s.append("title: {");
			// Titles are translated through the dictionary first and then escaped, and a null
			// title yields an empty string.
			s.append("text: '").append((this.title==null? "": HtmlUtils.htmlEscape(translate(this.title, this.menuVar)))).append("',");
			s.append("style: {");
			// A custom style replaces the whole default font and color body. It must therefore be
			// the inside of a JavaScript object, without braces.
			if(this.titleStyle==null){
				s.append("font: '18px Arial, Verdana, sans-serif',");
				s.append("color: 'black'");
			}else{
				s.append(this.titleStyle);
			}
			s.append("}");
			s.append("},");
			
			//5.C SubTitle
			s.append("subtitle: {");
			s.append("text: '").append((this.subtitle==null? "": HtmlUtils.htmlEscape(translate(this.subtitle, this.menuVar)))).append("',");
			s.append("style: {");
			if(this.subtitleStyle==null){
				s.append("font: '13px Arial, Verdana, sans-serif',");
				s.append("color: 'black'");
			}else{
				s.append(this.subtitleStyle);
			}
			s.append("}");
			s.append("},");
			
			//5.D xAxis region.
			s.append("xAxis: {");
			if(this.allowZooming!=null){
				s.append("maxZoom: 1,");
			}
			// The categories array starts empty and is replaced by <id>_categories when the
			// response arrives. That replacement happens only when xaxisType is exactly "cat".
			if(("cat").equals(xaxisType) || "".equals(xaxisType.trim())){
				s.append(" categories: [],");
			}else if("weeks".equals(xaxisType)){
				s.append(" allowDecimals: false,");
			}
			
			s.append(" tickmarkPlacement:'on',");
			s.append(" labels: { step:").append(HtmlUtils.htmlEscape(this.xlabelsStep));
			if(this.rotateXLabels!=null){
				s.append(", rotation:").append(HtmlUtils.htmlEscape(this.rotateXLabels)).append(", align:'left', x:0, y:5");//Adjust for a better look
			}
			// The week formatter treats the x value as weeks counted from 1 January 1984. It
			// guesses the year as value/52 and counts weeks from that year's 1 January. If that
			// misses or goes below week 1, it steps back a year. Example: value 52 gives yrs 1985
			// and days 366, and floor(366/7) = 52, so wks = 1 and the label is "1985 01".
			if("weeks".equals(xaxisType)){
				s.append(", formatter: function(){");				
				s.append("var yrs = 1984+Math.floor(this.value/52);\n");
				s.append("var dt1 = new Date(1984, 0, 1, 0, 0, 0), dt2 = new Date(yrs, 0, 1, 0, 0, 0);\n");
				s.append("var days = (dt2.getTime() - dt1.getTime())/86400000;\n");
				s.append("var wks = this.value - Math.floor(days/7) + 1;\n");
				s.append("var nTotal = Math.floor(days/7) + wks - 1;\n");
				s.append("if(nTotal != this.value || wks<1){\n");
				s.append("yrs--;\n");
				s.append("dt2 = new Date(yrs, 0, 1, 0, 0, 0);\n");
				s.append("days = (dt2.getTime() - dt1.getTime())/86400000;\n");
				s.append("wks = this.value - Math.floor(days/7) + 1;}\n");				
				s.append("return yrs + ' ' + (wks<10?'0':'') + wks}");
			}

			s.append("},");
			
			//xAxis title			
			s.append("title: {");
			// The x title is translated and escaped once here. It is then reused for the axis
			// title and passed to a custom tooltip formatter.
			String xTitle = (this.xtext==null? "": this.xtext==null?"":HtmlUtils.htmlEscape(translate(this.xtext, menuVar)));
			s.append("text: '").append(xTitle).append("'");
			s.append("}");
						
			s.append("}," );//End of xAxis block
			
			//5.E yAxis region.
			s.append("yAxis: [{");
			// minY is applied only to the first (default) y axis, as an unquoted number.
			if(this.minY!=null) s.append("min: ").append(HtmlUtils.htmlEscape(this.minY)).append(",");
			
				
			//yAxis title
			s.append("title: {");
			String yTitle = (this.ytext==null? "": this.ytext==null?"":HtmlUtils.htmlEscape(translate(this.ytext, menuVar)));			
			s.append("text: '").append(yTitle).append("'");
			s.append("}");
			
			//plotLines
			if(this.plotLinesValue!= null){
				// The width and color are emitted whenever plotLinesValue is set, so all three
				// attributes are expected together.
				s.append(",plotLines: [{");
				s.append("value: ").append(HtmlUtils.htmlEscape(this.plotLinesValue)).append(",");
				s.append("width: ").append(HtmlUtils.htmlEscape(this.plotLinesWidth)).append(",");
				s.append("color: '").append(HtmlUtils.htmlEscape(this.plotLinesColor)).append("'");
				s.append("}]");
			}			
			
			s.append("}");
			
			// Text in yAxis lands right after the default axis object and inside the array. Each
			// added axis must therefore start with a comma to keep the array valid.
			if(yAxis.length()>0)
				s.append(yAxis);
				
			s.append("],");
			
			//5.F Tooltip region		
			s.append("tooltip: {");	
			// A blank tooltip style is skipped. Otherwise it is placed before formatter as raw
			// object members, so it must not end with a comma.
			if(tooltipStyle != null && !"".equals(tooltipStyle.trim())) {
				s.append(HtmlUtils.htmlEscape(tooltipStyle)).append(", ");
			}
			s.append("formatter: function() {");
			
			// A named formatter is looked up on window. It receives the series name, x, y and both
			// axis titles, and its return value becomes the tooltip text.
			if(this.tooltipFormatter != null){
				s.append("return window.").append(HtmlUtils.htmlEscape(this.tooltipFormatter)).append("(this.series.name, this.x, this.y, '")
				.append(HtmlUtils.htmlEscape(xTitle)).append("', '").append(HtmlUtils.htmlEscape(yTitle)).append("');");
			} else {
				// This repeats the axis-label week arithmetic on this.x, so tooltips and labels
				// show the same "year week" text.
				if("weeks".equals(xaxisType)){					
					s.append("var yrs = 1984+Math.floor(this.x/52);\n");
					s.append("var dt1 = new Date(1984, 0, 1, 0, 0, 0), dt2 = new Date(yrs, 0, 1, 0, 0, 0);\n");
					s.append("var days = (dt2.getTime() - dt1.getTime())/86400000;\n");
					s.append("var wks = this.x - Math.floor(days/7) + 1;\n");
					s.append("var nTotal = Math.floor(days/7) + wks - 1;\n");
					s.append("if(nTotal != this.x || wks<1){\n");
					s.append("yrs--;\n");
					s.append("dt2 = new Date(yrs, 0, 1, 0, 0, 0);\n");
					s.append("days = (dt2.getTime() - dt1.getTime())/86400000;\n");
					s.append("wks = this.x - Math.floor(days/7) + 1;}\n");
					s.append("return yrs + ' ' + (wks<10?'0':'') + wks + '<br/><b>' + this.series.name +'</b>: ' + this.y\n");
				}else{
					s.append("return this.x + '<br/><b>' + this.series.name +'</b>: ' + this.y");
				}
			}
			
			s.append("}");
			s.append("},");		
			
			//5.G Legend region
			s.append("legend: {");
			
			// Only the exact string "true" hides the legend, and any other value builds the full
			// legend block.
			if(hideLegend!=null && "true".equals(hideLegend)){
				s.append("enabled: false");
			} else {
				s.append("layout: '").append(HtmlUtils.htmlEscape(this.legendLayout)).append("',");
				if(this.legendStyle!=null){
					s.append("style: {");
					s.append(HtmlUtils.htmlEscape(this.legendStyle));
					s.append("},");
				}else{
					s.append("style: {");
					s.append("left: 'auto',");
					s.append("bottom: 'auto',");
					s.append("right: '10px',");
					s.append("top: '10px'");
					s.append("},");
				}
				s.append("backgroundColor: '',");
				s.append("borderColor: '").append(HtmlUtils.htmlEscape(this.legendBorderColor)).append("',");
				s.append("borderWidth: ").append(HtmlUtils.htmlEscape(this.legendBorderWidth)).append(",");
				s.append("shadow: ").append(HtmlUtils.htmlEscape(this.legendShadow));
			}
			s.append("},");
			
			//Region 6. plotOptions region
			s.append("plotOptions: {");		
			s.append("series: {");			
			s.append("pointStart: ").append(HtmlUtils.htmlEscape(this.XStartPoint));
			if("true".equals(allowSelection)) s.append(", allowPointSelect: true");
			s.append(", dataLabels: {");
			s.append("enabled: ").append(HtmlUtils.htmlEscape(this.lineHasLabel));
			s.append("}");
			// Stacking is emitted only for the exact string "true": percent for area charts and
			// normal otherwise.
			if("true".equals(this.stacked)){
				if("area".equalsIgnoreCase(this.seriesType)){
					s.append(", stacking: 'percent'");
				} else {
					s.append(", stacking: 'normal'");
				}
			}			
			// The handler is looked up on window by name at click time. It receives the series
			// name, category, x and y of the clicked point.
			if(this.onclick!=null){
				s.append(", cursor: 'pointer',");
				s.append("point: {");				
				s.append("events: {");
				s.append("click: function() {");
				s.append("window.").append(HtmlUtils.htmlEscape(this.onclick)).append("(this.series.name, this.category, this.x, this.y);");
				s.append("}");
				s.append("}");
				s.append("}");
			}
			s.append("}");		
			s.append("},");
			
			//Some other stuffs
			s.append("series: []");
			s.append("};");
			// Publishing the options globally lets the later data callback, which runs outside
			// this handler, fill in series and build the chart.
			s.append("window.").append(HtmlUtils.htmlEscape(this.id)).append("_options=options;");
			s.append("});\n");
			
			//Add yAxis array
			s.append(yAxisArr);
			
			//Call to get chart data from server.
			s.append("\nfunction getChartData()");
			s.append("\n{");
			// Uses XMLHttpRequest when the browser has it, and otherwise the MSXML ActiveX object.
			// If neither is available it returns false.
			s.append("\nthis.SoftSolHTTPObj=function()");
			s.append("\n{");
			s.append("\nif (window.XMLHttpRequest)");
			s.append("\n{");
			s.append("\nreturn (new window.XMLHttpRequest);");
			s.append("\n}");
			s.append("\nelse");
			s.append("\n{");
			s.append("\ntry");
			s.append("\n{");
			s.append("\nreturn new ActiveXObject(\"MSXML2.XMLHTTP.3.0\");");
			s.append("\n}");
			s.append("\ncatch(e)");
			s.append("\n{");
			s.append("\nreturn(false);");
			s.append("\n}");
			s.append("\n}");
			s.append("\n};");
			
			//Hold dataSource		
			s.append("\nvar dataSource = \"").append(HtmlUtils.htmlEscapeQueryStringParameters(dataSource)).append("\";");
			s.append("\nif(dataSource==null || dataSource==\"\") return;");
			s.append("\nvar httpObj = new this.SoftSolHTTPObj();");
			s.append("\nhttpObj.open(\"POST\", dataSource, true);");
			s.append("\nhttpObj.setRequestHeader(\"Content-Type\", \"application/x-www-form-urlencoded; charset=UTF-8\");");
			// The body tells the server which chart, menu variable and axis type the data is for.
			// The response is expected to define the matching <id>_ globals.
			s.append("\nhttpObj.send(\"&highChartId=").append(HtmlUtils.htmlEscape(id)).append("&highChartMenuVar=").append(HtmlUtils.htmlEscape(menuVar)).append("&xAxisType=").append(HtmlUtils.htmlEscape(xaxisType)).append("\");");
			
			s.append("\nhttpObj.onreadystatechange = function()");
			s.append("\n{");
			// Both the numeric state 4 and the string "complete" are accepted as the finished
			// state.
			s.append("\nif(httpObj.readyState == \"complete\" || httpObj.readyState==4)");
			s.append("\n{");
			s.append("\nzHTML = (httpObj && httpObj.responseText) ? httpObj.responseText : \"\";");
			// The response text runs as script. It must define <id>_series, plus <id>_categories
			// for "cat" axes, and may define the two plot band variables read below.
			s.append("\neval(zHTML);");
			s.append("\nsetTimeout(function()");
			s.append("\n{");			

			if(xaxisType.equals("cat")){
				s.append("\nwindow.").append(HtmlUtils.htmlEscape(this.id)).append("_options.xAxis.categories=").append(HtmlUtils.htmlEscape(this.id)).append("_categories;");
			}
			// Vertical bands go on the x axis and horizontal bands on the first y axis. Each
			// applies only when its global is truthy.
			s.append("\nif(").append(HtmlUtils.htmlEscape(id)).append("_vPlotBands)window.").append(HtmlUtils.htmlEscape(this.id)).append("_options.xAxis.plotBands=").append(HtmlUtils.htmlEscape(this.id)).append("_vPlotBands;");
			s.append("\nif(").append(HtmlUtils.htmlEscape(id)).append("_hPlotBands)window.").append(HtmlUtils.htmlEscape(this.id)).append("_options.yAxis[0].plotBands=").append(HtmlUtils.htmlEscape(this.id)).append("_hPlotBands;");
			s.append("\nwindow.").append(HtmlUtils.htmlEscape(this.id)).append("_options.series=").append(HtmlUtils.htmlEscape(this.id)).append("_series;");			
			// The chart is built from window.<id>_options. That object exists only once the
			// document-ready handler above has run.
			s.append("\nwindow.").append(HtmlUtils.htmlEscape(this.id)).append("_chart = new Highcharts.Chart(window.").append(HtmlUtils.htmlEscape(this.id)).append("_options);");
			//remove last element of series
			s.append("\nif(window.").append(HtmlUtils.htmlEscape(this.id)).append("_chart.series.length)window.").append(HtmlUtils.htmlEscape(this.id)).append("_chart.series[window.").append(HtmlUtils.htmlEscape(this.id)).append("_chart.series.length-1].remove();");
			// The already normalised call text is appended raw as a statement. It runs after the
			// last series has been removed.
			if(this.onAfterChartLoad!=null)
				s.append("\n").append(this.onAfterChartLoad).append(";");
			s.append("\n}, 500");
			s.append("\n);");				
			
			s.append("\n}");
			s.append("\n}");
			s.append("\n};");
			
			// The request starts as soon as this script runs, and does not wait for the
			// document-ready handler.
			s.append("\ngetChartData();\n");
				
			s.append("</script>");
			
			out.print(s);
			out.flush();
			s = null;
		}catch(Exception ex){
			log.error(ex,"");
		}finally{
			if(log.isLoggable(5))
				log.exiting("EVAL_PAGE");
		}
		// The buffers and counter are cleared after output so that a reused instance does not
		// carry axes into the next chart. doStartTag rebuilds them.
		yAxisArr = null;
		yAxis = null;
		count = 0;
		return EVAL_PAGE;
	}
	
	@Override
	public String translate(String label, String menuVar){
		// The dictionary is read from the "dictTNS" session attribute. The label comes back
		// unchanged when there is no dictionary, label or menuVar, or when translation throws.
		dict = (DictionaryMgrBO) pageContext.getSession().getAttribute("dictTNS");
		if(dict!=null && label!=null && menuVar!=null){
			try{
				label = dict.translate(label, menuVar);
			}catch(Exception e){
				log.error("Error in translating text of menuvar=" + menuVar);
			}
		}
		return label;
	}
	//Properties getter setter
	@Override
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String getMenuVar() {
		return menuVar;
	}
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}
	public String getDataSource() {
		return dataSource;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getSeriesType() {
		return seriesType;
	}
	public void setSeriesType(String seriesType) {
		this.seriesType = seriesType;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleStyle() {
		return titleStyle;
	}
	public void setTitleStyle(String titleStyle) {
		this.titleStyle = titleStyle;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubtitleStyle() {
		return subtitleStyle;
	}
	public void setSubtitleStyle(String subtitleStyle) {
		this.subtitleStyle = subtitleStyle;
	}
	
	
	public String getYtext() {
		return ytext;
	}

	public void setYtext(String text) {
		this.ytext = text;
	}

	public String getPlotLinesValue() {
		return plotLinesValue;
	}

	public void setPlotLinesValue(String plotLinesValue) {
		this.plotLinesValue = plotLinesValue;
	}

	public String getPlotLinesWidth() {
		return plotLinesWidth;
	}

	public void setPlotLinesWidth(String plotLinesWidth) {
		this.plotLinesWidth = plotLinesWidth;
	}

	public String getPlotLinesColor() {
		return plotLinesColor;
	}

	public void setPlotLinesColor(String plotLinesColor) {
		this.plotLinesColor = plotLinesColor;
	}

	public String getTooltipFormatter() {
		return tooltipFormatter;
	}

	public void setTooltipFormatter(String tooltipFormatter) {
		this.tooltipFormatter = tooltipFormatter;
	}

	public String getLegendLayout() {
		return legendLayout;
	}

	public void setLegendLayout(String legendLayout) {
		this.legendLayout = legendLayout;
	}

	public String getLegendBorderWidth() {
		return legendBorderWidth;
	}

	public void setLegendBorderWidth(String legendBorderWidth) {
		this.legendBorderWidth = legendBorderWidth;
	}

	public String getLegendBorderColor() {
		return legendBorderColor;
	}

	public void setLegendBorderColor(String legendBorderColor) {
		this.legendBorderColor = legendBorderColor;
	}

	public String getLegendShadow() {
		return legendShadow;
	}

	public void setLegendShadow(String legendShadow) {
		this.legendShadow = legendShadow;
	}

	public String getLineHasLabel() {
		return lineHasLabel;
	}

	public void setLineHasLabel(String lineHasLabel) {
		this.lineHasLabel = lineHasLabel;
	}

	public String getLegendStyle() {
		return legendStyle;
	}

	public void setLegendStyle(String legendStyle) {
		this.legendStyle = legendStyle;
	}
	
	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
	
	
	public String getChartMargin() {
		return chartMargin;
	}

	public void setChartMargin(String chartMargin) {
		this.chartMargin = chartMargin;
	}
	

	public String getStacked() {
		return stacked;
	}

	public void setStacked(String stacked) {
		this.stacked = stacked;
	}

	public String getXStartPoint() {
		return XStartPoint;
	}

	public void setXStartPoint(String startPoint) {
		XStartPoint = startPoint;
	}
	

	public String getInverted() {
		return inverted;
	}

	public void setInverted(String inverted) {
		this.inverted = inverted;
	}

	public String getMinY() {
		return minY;
	}

	public void setMinY(String minY) {
		this.minY = minY;
	}
		

	public String getAllowZooming() {
		return allowZooming;
	}

	public void setAllowZooming(String allowZooming) {
		this.allowZooming = allowZooming;
	}
	
	

	public String getXtext() {
		return xtext;
	}

	public void setXtext(String xtext) {
		this.xtext = xtext;
	}

	//Other props for element count and StringBuffer
	@Override
	public int getCount() {
		// The current value of the axis counter, which doStartTag sets to 1.
		return count;
	}

	@Override
	public StringBuffer getYAxis(){
		// This buffer is live, not a copy, so appending to it changes the y axis array that
		// doEndTag emits.
		return yAxis;
	}
	
	@Override
	public StringBuffer getYAxisArr(){
		// Also live; text appended here runs as global script after the chart options script.
		return yAxisArr;
	}
	
	@Override
	public void incrementCount(){
		// Each call adds one to the counter, and the next doStartTag resets it to 1.
		count++;
	}

	public String getColors() {
		return colors;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}

	public String getRotateXLabels() {
		return rotateXLabels;
	}

	public void setRotateXLabels(String rotateXLabels) {
		// When set, it is written as an unquoted rotation, and the labels are also left-aligned
		// with small x/y offsets.
		this.rotateXLabels = rotateXLabels;
	}

	public String getZoomType() {
		return zoomType;
	}

	public void setZoomType(String zoomType) {
		// This setter keeps any value, but doEndTag rewrites anything other than x, y or xy to
		// "x".
		this.zoomType = zoomType;
	}

	public String getXlabelsStep() {
		return xlabelsStep;
	}

	public void setXlabelsStep(String xlabelsStep) {
		this.xlabelsStep = xlabelsStep;
	}

	public String getXaxisType() {
		return xaxisType;
	}

	public void setXaxisType(String xaxisType) {
		this.xaxisType = xaxisType;
	}

	public String getOnAfterChartLoad() {
		return onAfterChartLoad;
	}

	public void setOnAfterChartLoad(String onAfterChartLoad) {
		// The stored value may be rewritten by doStartTag, which strips a "javascript:" prefix and
		// may add "()".
		this.onAfterChartLoad = onAfterChartLoad;
	}

	public String getHideLegend() {
		return hideLegend;
	}

	public void setHideLegend(String hideLegend) {
		// Only the exact string "true" disables the legend.
		this.hideLegend = hideLegend;
	}

	public String getTooltipStyle() {
		return tooltipStyle;
	}

	public void setTooltipStyle(String tooltipStyle) {
		this.tooltipStyle = tooltipStyle;
	}

	public String getAllowSelection() {
		return allowSelection;
	}

	public void setAllowSelection(String allowSelection) {
		// Only the exact string "true" enables point selection in plotOptions.series.
		this.allowSelection = allowSelection;
	}
	
	

}
