/*
 * JSP tag with no body that writes a tab menu into the page: a stylesheet link, an empty container
 * div, and an inline script that has the top window load the TabMenu script and then builds,
 * configures and initialises a TabMenu object bound to that div. The setters for action and
 * onBeforeMenuClick trim their input before storing it, and setMenuVar also replaces id.
 */
package evreren.taglib.menu;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.util.logging.Log;

public class TabMenu extends TagSupport
{
  /**
   * Used only in the catch block of doStartTag.
   */
  Log log = Log.getInstance();
      

  private String id;
  private String menuVar;
  private String targetFrame;
  private String action;
  private String dataSource;
  private String onBeforeMenuClick;
  private String width;

  /**
   * Only the exact string "true" selects the shared stylesheet; any other value switches to the
   * per-application stylesheet.
   */
  private String useDefaultCss = "true";

  public void setAction(String action)
  {
    // Keeps the text after the first colon, so "javascript:save" becomes "save"; with no colon
    // indexOf gives -1 and substring(0) keeps the whole string.
    int pos = action.indexOf(":");
    this.action = action.substring(pos + 1);
  }

  public void setDataSource(String dataSource)
  {
    this.dataSource = dataSource;
  }

  public int doStartTag() throws JspException
  {
    JspWriter out;

    out = pageContext.getOut();
    StringBuffer bf = new StringBuffer();

    try
    {
      String wdStr="";
      // Stays empty when width is null or empty; "200" becomes "width: 200px".
      if(width!=null && !"".equals(width))
        wdStr = "width: " + HtmlUtils.htmlEscape(width) + "px"; 

      if ("true".equals(useDefaultCss))
      {
        bf.append("<LINK REL='stylesheet' TYPE='text/css'  HREF='/common/components/menu/TabMenu.css'/>\n");
      } else
      {
        // The application name comes from the "requestedApp" request attribute and becomes the
        // first path segment of the stylesheet URL.
        String appName = (String) pageContext.getRequest().getAttribute(
            "requestedApp");
        bf.append("<LINK REL='stylesheet' TYPE='text/css'  HREF='/" + HtmlUtils.htmlEscape(appName) + "/common/style/TabMenu.css'/>\n");
      }

      // The div id is the same id passed to the TabMenu constructor below, which ties the script
      // object to this element.
      bf.append("<div id='" + HtmlUtils.htmlEscape(id) + "' class='parentDivTab' style='" + HtmlUtils.htmlEscape(wdStr) + "; overflow: visible;'></div>");

      bf.append("<script>\n");

      // Appends into the same buffer ahead of the lines below, so its output comes before the
      // getTopWindow call.
      RootUtil.getTopWindowLoadScript(bf, pageContext, "true", "true");

      bf.append("\nvar topWindowRef = getTopWindow(top);\n");
      bf.append("topWindowRef._loadScript(document, self, 'menu', 'TabMenu');\n");
      // The script variable is named from id, so id "main" gives main_var.
      bf.append("var " + HtmlUtils.htmlEscape(id) + "_var = new TabMenu('" + HtmlUtils.htmlEscape(id) + "', window);\n");

      bf.append(HtmlUtils.htmlEscape(id) + "_var.dataSource='" + dataSource + "';\n");
      bf.append(HtmlUtils.htmlEscape(id) + "_var.action='" + action + "';\n");
      bf.append(HtmlUtils.htmlEscape(id) + "_var.divWidth='" + HtmlUtils.htmlEscape(width) + "';\n");

      if (onBeforeMenuClick != null)
        bf.append(HtmlUtils.htmlEscape(id) + "_var.onBeforeMenuClick='" + HtmlUtils.htmlEscape(onBeforeMenuClick) + "';\n");

      bf.append(HtmlUtils.htmlEscape(id) + "_var.initMenu();\n");

      bf.append("</script>\n");

      // Everything is printed in one call, so an exception earlier in the block leaves nothing
      // written; it is only logged.
      out.print(bf);
    } catch (Exception e)
    {
      e.printStackTrace();
      log.error(e, "Error in function:doStartTag class:WebMenu");
    }

    return (SKIP_BODY);
  }

  public void setOnBeforeMenuClick(String onBeforeMenuClick)
  {
    // Removes a leading "javascript:" (11 characters) and a trailing "()", so "javascript:check()"
    // becomes "check"; null leaves the previous value.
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
    // Also overwrites id, so if both attributes are set, whichever setter runs last decides the
    // id.
    this.menuVar = menuVar;
    this.id = menuVar;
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

  public String getWidth()
  {
    return width;
  }

  public void setWidth(String width)

  {
    this.width = width;
  }
}
