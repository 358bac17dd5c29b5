/*
 * JSP body tag that wraps its body in a hidden div tied to the enclosing grid tag, and hands its
 * height attribute to that grid at start.
 */
package evreren.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.util.logging.Log;

public class GridSearchForm extends BodyTagSupport{

	protected Log log = Log.getInstance();
	private String height = null;
	private SoftSolGrid grid = null;
	
	public int doStartTag() throws JspTagException {

		JspWriter out = pageContext.getOut();
		// With no enclosing grid tag this is null, so the next line throws; the catch only logs it
		// and the body is still included.
		grid = (SoftSolGrid)findAncestorWithClass(this, SoftSolGrid.class);				
		try {	
			grid.setSrchGridFormHeight(height);
			// The id is the grid's escaped id plus a fixed suffix, so the grid must already know
			// its id.
			out.println("<div style='display:none;' id='"
						+ HtmlUtils.htmlEscape(grid.getGridId())
						+ "_SrcGridForm'>");
		} catch (Exception ex) {
            log.error(ex, ""); //$NON-NLS-1$
        } 
		// Body output goes straight inside the open div, which doEndTag closes.
		return EVAL_BODY_INCLUDE;
	}		
		
	public int doEndTag() throws JspException {
		if (log.isLoggable(5)) {
            log.entering(new Object[]{});
        }
		JspWriter out = pageContext.getOut();
		try {
			
			out.println("</div>");	
			
		} catch (Exception ex) {
			log.error(ex, ""); //$NON-NLS-1$
			// Even if writing fails, the rest of the page is still evaluated.
			return EVAL_PAGE;
		} finally {
			if (log.isLoggable(5)) {
		        log.exiting("EVAL_PAGE"); //$NON-NLS-1$
		    }
		}
		return EVAL_PAGE;
	}
	
	
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
}
