/*
 * Emits an inline script that runs 100 ms after it is parsed and acts on the window that opened
 * the current dialog, through dialogArguments. Unless the request attribute dataSaved says
 * otherwise, it reloads either the comma-separated refreshComponents or the single refreshGrid in
 * that window. It can also reload a grid two dialog levels up and close the popup. The tag has no
 * body, and all output is built in one buffer and printed at once.
 */
package evreren.taglib.jscript;

import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

import evreren.util.logging.Log;

public class JScript extends TagSupport {
    protected Log log = Log.getInstance();
    private String closeWindow;
    private String refreshGrid;
    private String refreshComponents;
    private String refreshGridLookup = "false";
    private StringBuffer sb = null;

    public int doStartTag() {

        try {
        	
        	// This request parameter is passed into each component grid reload and cleared again
        	// afterwards.
        	String butBarParams = pageContext.getRequest().getParameter("butBarParams");
        	// A missing attribute counts as saved, so pages that never set it still refresh their
        	// components.
        	String dataSaved = (String)pageContext.getRequest().getAttribute("dataSaved");
        	
            sb = new StringBuffer(512);
            sb.append("<script>\n ");
            sb.append("setTimeout(doLaodSetTiemout, 100);\n ");
            sb.append("function doLaodSetTiemout() {\n ");
            sb.append(
                      "var isMOZ =(navigator.userAgent.toLowerCase().indexOf(\"firefox\")>  -1) ? true : false;\n ");
            sb.append(
                      "var isChrome =(navigator.userAgent.toLowerCase().indexOf(\"chrome\")>  -1) ? true : false;\n");
            sb.append("var isIE10 = (navigator.userAgent.toLowerCase().indexOf(\"msie 10.0\")>  -1) ? true : false;\n");
            sb.append("var isIE11 = (navigator.userAgent.toLowerCase().indexOf(\"rv:11\")>  -1) ? true : false;\n");
            sb.append("var isIE10_P = isIE10||isIE11;\n");
            // The check is case-insensitive, so "TRUE" also refreshes. With any other value no
            // refresh is written, but the close step below still runs.
            if (dataSaved == null || "true".equalsIgnoreCase(dataSaved)) {
                // refreshComponents takes precedence: when both attributes are set, only the
                // listed components reload and refreshGrid is ignored.
                if(refreshComponents != null){
                    // The list is split on commas without trimming. For example, "gridA,treeB"
                    // yields lookups of dialogArguments.window.gridA_var and treeB_var.
                    String[] components = refreshComponents.split(",");
                    sb.append("\n").append("\n").append("var compObj = null;\n");
                    for(int i=0; i< components.length; i++){
                        sb.append("var compObj = dialogArguments.window.").append(HtmlUtils.htmlEscape(components[i]))
                        .append("_var;\n");
                        // Grids get loadGridData and the request's butBarParams only for the
                        // duration of the reload call. Trees are reloaded with reloadTree, and
                        // names that match neither are left alone.
                        sb.append("if(compObj)\n").append("{\n").append("if(compObj.name == 'grid')\n").append("{\n").
                        append("compObj.loadGridData = true;\n").append("compObj.butBarParams = '")
                        .append(JavaScriptUtils.javaScriptEscape(butBarParams)).append("';\n")
                        .append("compObj.reloadPage(false, true, null, false, true);\n").append("compObj.butBarParams = '';\n").append("}\n")
                        		.append("if(compObj.name == 'tree')compObj.reloadTree();\n").append("}\n");
                    }
                    sb.append("\n");
                }
                else if (refreshGrid != null) {
                    // Reloads the single named grid through its name_var object in the opener
                    // window.
                    sb.append("dialogArguments.window.").append(HtmlUtils.htmlEscape(refreshGrid))
                        .append("_var.reloadPage(false, true, null, false, true);\n");
                }
            }
            
            // This compares case-sensitively against the default "false". Every level of
            // dialogArguments is checked before use, so the reload is skipped when there is no
            // grandparent dialog or it holds no grid.
            if("true".equals(refreshGridLookup)){
                sb.append("\n").
                append(" if(typeof dialogArguments!='undefined' && dialogArguments && typeof dialogArguments.window!='undefined' && dialogArguments.window"). 
                append(" && typeof dialogArguments.window.dialogArguments!='undefined' && dialogArguments.window.dialogArguments){\n").
                append("var prtDlg = dialogArguments.window.dialogArguments.window;").
                append("\n if(prtDlg&&  prtDlg.objThis&& prtDlg.objThis.inCompObj&&  prtDlg.objThis.inCompObj.name == 'grid')").
                append("\n\t\t prtDlg.objThis.inCompObj.reloadPage(false, true, null, false, true);\n"). 
                append("}");
            }
            
            if (closeWindow != null && closeWindow.equals("true")) {
                sb.append("\t ").append("closePopupDialog();\n\t\n");
            }
            sb.append("}\n ");
            sb.append("</script>\n\n\n\n");
            pageContext.getOut().print(sb);
        } catch (Exception e) {
            // Failures are only logged, and the method still resets its state and returns
            // SKIP_BODY.
            log.error(e, "error in function:doAfterBody class:Translate");
        }
        // closeWindow and refreshGrid are cleared because a container may reuse this handler for a
        // later tag that omits those attributes.
        sb= null;
        this.closeWindow = null;
        this.refreshGrid = null;
        return SKIP_BODY;
    }

    /**
     * @param closeWindow The closeWindow to set.     
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setCloseWindow(String closeWindow) {
        this.closeWindow = closeWindow;
    }

    /**
     * @param refreshGrid The refreshGrid to set.     
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setRefreshGrid(String refreshGrid) {
        this.refreshGrid = refreshGrid;
    }

    /**
     * @param refreshComponents The comma-separated components to refresh.     
     * @jsp.attribute required="false" rtexprvalue="true"
     */
    public void setRefreshComponents(String refreshComponents){
        this.refreshComponents = refreshComponents;
    }
    
    /**
     * @return Returns the refreshGridLookup.
     */
	public String getRefreshGridLookup() {
		return refreshGridLookup;
	}

	public void setRefreshGridLookup(String refreshGridLookup) {
		this.refreshGridLookup = refreshGridLookup;
	}
    
}
