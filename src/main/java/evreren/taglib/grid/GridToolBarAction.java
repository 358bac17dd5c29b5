/*
 * JSP tag for one toolbar entry nested in GridToolBar. doStartTag finds the enclosing toolbar and
 * grid. doAfterBody takes the buffered body text, strips its newlines and translates it. doEndTag
 * builds a ToolBarAction from the tag attributes and that text, and hands it to the toolbar only
 * if the grid's canShow accepts menuVar. These steps must run in the JSP lifecycle order, since
 * each later one uses parent, grid or bodyContent set by an earlier one.
 */
package evreren.taglib.grid;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class GridToolBarAction extends BodyTagSupport {

    GridToolBar parent = null;
    SoftSolGrid grid = null;
    
    /**
     * The label used for the action when no body text has been captured.
     */
    String bodyContent = "";
    
    /**
     * Defaults to "menu" when the tag does not set a type.
     */
    private String type="menu";
    private String features;	
    private String menuVar;
    private String onClick;
    private String actionId;
    
    public int doStartTag() throws JspTagException {
        Object o = findAncestorWithClass(this, GridToolBar.class);
        if (o != null && o instanceof GridToolBar) {
            parent = (GridToolBar) o;
            // The grid is looked up separately, because GridToolBar does not expose its parent
            // grid.
            grid = (SoftSolGrid)findAncestorWithClass(this, SoftSolGrid.class);
            return EVAL_BODY_BUFFERED ;  
        } else {
            throw new JspTagException("GridToolBarAction must be included in GridToolBar");
        }        
    }
    
    public int doAfterBody() {
		BodyContent bc = getBodyContent();			
		// Example: a body of "\n  Save\n" becomes "Save", which is then passed as the translation
		// key together with menuVar.
		bodyContent = bc.getString().replaceAll("\n", "").trim();
		bodyContent = grid.translate(bodyContent, menuVar);
		return SKIP_BODY;
    }
    
    public int doEndTag() {
        // When canShow rejects menuVar, no action is added, but the rest of the page is still
        // processed.
        if(grid.canShow(menuVar)){
        	ToolBarAction action = new ToolBarAction();
        	action.setOnClick(onClick);
        	action.setValue(bodyContent);
        	action.setType(type);
        	action.setFeatures(features);
        	action.setActionId(actionId);
        	parent.addToolBar(action);
        }
        return EVAL_PAGE  ;
    }

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
	}
	
	

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getOnClick() {
		return onClick;
	}

	public String getType() {
		return type;
	}

	public String getFeatures() {
		return features;
	}

	public String getMenuVar() {
		return menuVar;
	}

	public String getActionId() {
		return actionId;
	}	

}
