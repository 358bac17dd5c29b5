/*
 * Renders a JSP tag that writes a div and a script block that builds a client-side WebMenu for it.
 * doStartTag writes the page loader script, then loads the menu stylesheet either through the top
 * window or as a link under the requested application's path. It then loads the webMenu script,
 * sets dataSource, action and any non-null optional handlers and parameters on <id>_var, and
 * finally calls initMenu. Setting menuVar also sets id, so whichever of setId and setMenuVar runs
 * last decides the element id and the variable name.
 */
package evreren.taglib.menu;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.util.logging.Log;

public class WebMenu extends TagSupport{

	Log log = Log.getInstance();

	private String id;
	private String menuVar;
    private String targetFrame;
    private String action;
    private String dataSource;
    private String onBeforeMenuClick;
    private String parameter;
    private String onAfterOpenMenu;
    private String menuVarList;
    
    private String useDefaultCss = "true";
        
    public void setAction(String action){
      // Everything up to the first ':' is dropped, so "javascript:openItem" is stored as
      // "openItem", while text without a colon is kept whole. No target frame is derived here.
      int pos = action.indexOf(":");
      this.action = action.substring(pos+1);
    }

    public void setDataSource(String dataSource)
    {
    	this.dataSource = dataSource;
    }

    public int doStartTag() throws JspException{
        JspWriter out;

        out = pageContext.getOut();
        StringBuffer bf = new StringBuffer();

        try{
            bf.append("<div id='" + HtmlUtils.htmlEscape(id) + "'></div>");

            bf.append("<script>\n");

            // Unlike in the Menu tag, the loader script is appended straight into the output
            // buffer, with both flags fixed to "true".
            RootUtil.getTopWindowLoadScript(bf, pageContext, "true", "true");
            
            bf.append("\n var topWindowRef = getTopWindow(top);\n");

            // Only the exact value "true" uses the top window's CSS loader. Any other value,
            // including null, closes the script, writes a stylesheet link under
            // /<requestedApp>/common/style/, and then reopens the script.
            if("true".equals(useDefaultCss))
            {
              bf.append("topWindowRef._loadCSS(document, self, 'menu', 'webMenu');\n");
            }else
            {
              String appName = (String)pageContext.getRequest().getAttribute("requestedApp");
              bf.append("</script>\n<LINK REL='stylesheet' TYPE='text/css'  HREF='/" + HtmlUtils.htmlEscape(appName) + "/common/style/webMenu.css'>\n<script>\n");
            }
            
            bf.append("topWindowRef._loadScript(document, self, 'menu', 'webMenu');\n");
            bf.append("var " + HtmlUtils.htmlEscape(id) + "_var = new WebMenu('" + HtmlUtils.htmlEscape(id) + "', window);\n");

            // dataSource and action go between single quotes as given, so their values must not
            // contain a single quote.
            bf.append(HtmlUtils.htmlEscape(id) + "_var.dataSource='" + dataSource + "';\n");
            bf.append(HtmlUtils.htmlEscape(id) + "_var.action='" + action + "';\n");

            // Each optional property is written only when its attribute was set, so the client
            // keeps its own default otherwise.
            if(onBeforeMenuClick!=null)
              bf.append(HtmlUtils.htmlEscape(id) + "_var.onBeforeMenuClick='" + HtmlUtils.htmlEscape(onBeforeMenuClick) + "';\n");

            if(onAfterOpenMenu!=null)
              bf.append(HtmlUtils.htmlEscape(id) + "_var.onAfterOpenMenu='" + HtmlUtils.htmlEscape(onAfterOpenMenu) + "';\n");

            if(parameter!=null)
              bf.append(HtmlUtils.htmlEscape(id) + "_var.parameter='" + HtmlUtils.htmlEscape(parameter) + "';\n");

            if(menuVarList!=null)
              bf.append(HtmlUtils.htmlEscape(id) + "_var.menuVarList='" + HtmlUtils.htmlEscape(menuVarList) + "';\n");

            // initMenu comes last so that it sees every property assigned above.
            bf.append(HtmlUtils.htmlEscape(id) + "_var.initMenu();\n");

            bf.append("</script>\n");

            out.print(bf);
        }catch(Exception e){
            // A failure is both printed and logged, and none of the buffered markup is written.
            e.printStackTrace();
        	log.error(e, "Error in function:doStartTag class:WebMenu");
        }

        return(SKIP_BODY);
    }

    public void setOnBeforeMenuClick(String onBeforeMenuClick)
    {
        // A null is ignored and leaves any earlier value. The prefix and a trailing "()" are
        // stripped to leave a bare function name, so "javascript:check()" becomes "check".
        if(onBeforeMenuClick!=null)
        {
          if(onBeforeMenuClick.startsWith("javascript:"))
            onBeforeMenuClick = onBeforeMenuClick.substring(11);
          if(onBeforeMenuClick.endsWith("()"))
           onBeforeMenuClick = onBeforeMenuClick.substring(0, onBeforeMenuClick.length() - 2);
          this.onBeforeMenuClick = onBeforeMenuClick;
        }
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getMenuVar()
    {
        return menuVar;
    }

    public void setMenuVar(String menuVar)
    {
        this.menuVar = menuVar;
        this.id=menuVar;
    }

    public String getTargetFrame()
    {
        return targetFrame;
    }

    public void setTargetFrame(String targetFrame)
    {
        this.targetFrame = targetFrame;
    }

    public String getUseDefaultCss()
    {
      return useDefaultCss;
    }

    public void setUseDefaultCss(String useDefaultCss)
    {
      this.useDefaultCss = useDefaultCss;
    }
    
    public String getAction()
    {
        return action;
    }

    public String getDataSource()
    {
        return dataSource;
    }

    public String getOnBeforeMenuClick()
    {
        return onBeforeMenuClick;
    }

    public String getParameter()
    {
        return parameter;
    }

    public void setParameter(String parameter)
    {
        this.parameter = parameter;
    }

    public String getOnAfterOpenMenu()
    {
      return onAfterOpenMenu;
    }

    public void setOnAfterOpenMenu(String onAfterOpenMenu)
    {
      this.onAfterOpenMenu = onAfterOpenMenu;
    }

    public String getMenuVarList()
    {
        return menuVarList;
    }

    public void setMenuVarList(String menuVarList)
    {
        this.menuVarList = menuVarList;
    }

}
