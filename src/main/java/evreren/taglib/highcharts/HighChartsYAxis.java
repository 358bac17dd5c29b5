/*
 * Adds one extra Y axis, placed on the opposite side, to a chart built by an enclosing
 * HighChartsCommon tag. All the work happens in doStartTag. It translates the title, appends a
 * JavaScript object literal for the axis to the parent's Y axis buffer, and registers a lookup
 * entry for the axis under its id in the parent's axis array script. That entry uses the parent's
 * running counter as the axis index, and the counter is then advanced. The body is included
 * unchanged.
 */
package evreren.taglib.highcharts;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import evreren.util.logging.Log;

/**
 * HighCharts Chart Y Axis Tag
 *
 * @jsp.tag   name="HighChartsYAxis"
 * bodyContent="JSP"
 */
public class HighChartsYAxis extends BodyTagSupport {
    private String id;
    private String title;
    private String titleColor;
    private String margin;
    private String menuVar;
    private String chartType;
    private HighChartsCommon parent = null;
    protected static Log log = Log.getInstance();

    public int doStartTag() throws JspException {
        new StringBuffer(64);

        // The nearest enclosing HighChartsCommon supplies the buffers, the translation and the
        // counter, so this tag cannot work outside one.
        parent = (HighChartsCommon)findAncestorWithClass(this, HighChartsCommon.class);
        if (parent == null) {
            throw new JspTagException("grid tag must be included in a HighCharts tag");
        }
        
        // The local variable shadows the field. A tag without its own menuVar falls back to the
        // chart's menuVar.
        String menuVar = (this.menuVar == null) ? parent.getMenuVar() : this.menuVar;
        
        // The field is overwritten with the translated text, so getTitle returns the translated
        // title after this point.
        title = parent.translate(title, menuVar);
        
        try {
            // The leading comma joins this axis to the definitions already in the parent buffer.
            // The margin defaults to 50 when no margin attribute is set.
            parent.getYAxis().append(",")
				.append("{")
	            .append("labels: {")
	            .append("style: {").append("color: '" + titleColor + "'").append("}")
	            .append("}")
	            .append(",")
	            .append("title: {")
	            .append("text: '" + title + "',")
	            .append("margin: " + (margin==null?"50":margin) + ",")
	            .append("style: {").append("color: '" + titleColor + "'").append("}")
	            .append("}")
	            .append(",")
	            .append("opposite: true")
	            .append("}");
            
		    // In this lookup entry a null color, title or menuVar is written as an empty string.
		    parent
		    	.getYAxisArr()
		    	.append("\n" + parent.getId() + "_chartOppositeAxis['" + id + "']")
		    	.append("={id:'" + id + "', index: " + parent.getCount() + ", color: '" + (titleColor==null?"":titleColor) + "', title: '" + (title==null?"":title) + "', menuVar: '" + (menuVar==null?"":menuVar) + "'};\n");
		    // The index is read before the increment. For example, if the count is 1, this axis
		    // gets index 1 and the next axis tag gets 2.
		    parent.incrementCount();
            
        } catch (Exception ex) {
            // Exceptions are logged and not rethrown, so the page keeps rendering without this
            // axis.
            log.error(ex, "ERROR in doStartTag for HighChartsYAxis");
        }

        return BodyTagSupport.EVAL_BODY_INCLUDE;
    }
    public int doEndTag() {
        return BodyTagSupport.EVAL_PAGE;
    }
    
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleColor() {
		return titleColor;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
	public String getMargin() {
		return margin;
	}
	public void setMargin(String margin) {
		this.margin = margin;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMenuVar() {
		return menuVar;
	}
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}
	public String getChartType() {
		return chartType;
	}
	public void setChartType(String chartType) {
		this.chartType = chartType;
	}
}
