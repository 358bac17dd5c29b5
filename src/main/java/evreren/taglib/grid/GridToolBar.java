/*
 * JSP tag that must be nested in a SoftSolGrid tag, otherwise doStartTag throws. On start, it
 * stores that ancestor, translates a non-empty label with menuVar, sets the result as the grid
 * toolbar label, and marks the grid as having toolbar actions. Nested GridToolBarAction tags call
 * addToolBar, which appends to the grid's action list and relies on doStartTag having set parent.
 */
package evreren.taglib.grid;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class GridToolBar extends BodyTagSupport {

    SoftSolGrid parent = null;
    private String label= null;    
    private String menuVar = null;
    
    public int doStartTag() throws JspTagException {
        Object o = findAncestorWithClass(this, SoftSolGrid.class);
        if (o != null && o instanceof SoftSolGrid) {
            parent = (SoftSolGrid) o;
            if(label!=null && !"".equals(label))
            	parent.setGridToolBarLabel(parent.translate(label, menuVar));
            parent.setHasToolbarAction(true);
            return EVAL_BODY_BUFFERED ;  
        } else {
            throw new JspTagException("GridToolBar must be included in SoftSolGrid");
        }        
    }
    
    protected void addToolBar(ToolBarAction action) {
    	parent.getToolBarActions().add(action);
    }
    
    
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getMenuVar() {
		return menuVar;
	}
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}

}
