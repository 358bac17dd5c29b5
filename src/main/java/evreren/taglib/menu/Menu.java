/*
 * Renders a JSP tag that writes an empty div and an inline script that builds a client-side menu
 * for it, loads its data and wires up a selection handler. The setters clean up tag attributes
 * before rendering. setAction splits off a target prefix, setDataSource flags a script data
 * source, and the callback setters wrap or complete bare script. doStartTag reads these fields and
 * gets the multi-language flag from an enclosing SoftSolForm, if there is one. It then writes the
 * page loader script and registers the menu in window.menuArr, so that a window onload block can
 * call resetPosition on every menu registered on the page.
 */
package evreren.taglib.menu;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import evreren.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.logging.Log;

public class Menu extends TagSupport{
	
	Log log = Log.getInstance();
		
	private String id;
	private String menuVar;
    private String targetFrame;
    private String action;
    private String dataSource;
    private String doAfterClick;
    /**
     * The default is the text "null", which is written as is as the third argument of load, so the
     * script gets a JavaScript null when no callback is set.
     */
    private String onAfterLoad = "null";
    private String horizontal;
    private String scrolling;
    private String useDefaultCss = "true";
    private String property;
    private String idProperty;
    private String leafProperty;
    private String modalFeatures;
    private String textWidth;
    /**
     * These three defaults are written unquoted into the script, so any value set for them must be
     * a valid JavaScript literal such as false, -1 or 0.
     */
    private String keepSelectedMenus = "false";
    private String showMaxMenus = "-1";
    private String menuStyle = "0";
    
    //menuStyle = "0"   default
    
    
    private boolean isJScriptDS = false; 
    
    public String getTextWidth()
    {
      return textWidth;
    }
    
    public String getKeepSelectedMenus()
    {
      return keepSelectedMenus;
    }

    public void setTextWidth(String textWidth)
    {
      this.textWidth = textWidth;
    }
    
    public void setModalFeatures(String modalFeatures)
    {
      this.modalFeatures = modalFeatures;  
    }
    
    /**
     * A null leaves the "null" default in place. After the 11-character "javascript:" prefix is
     * removed, text containing '(', '=' or '+' is taken as statements and wrapped in an anonymous
     * function, so "javascript:init()" becomes "function(menu){init()}". A bare name such as
     * "init" is kept as a function reference.
     */
    public void setOnAfterLoad(String onAfterLoad){
    	if(onAfterLoad==null)return;
    	if(onAfterLoad.startsWith("javascript:")) onAfterLoad = onAfterLoad.substring(11);
    	if(onAfterLoad.indexOf("(")>-1 || onAfterLoad.indexOf("=")>-1 || onAfterLoad.indexOf("+")>-1)    	  
    	  onAfterLoad = "function(menu){" + onAfterLoad + "}";
    	this.onAfterLoad = onAfterLoad;
    }
    
    public void setTargetFrame(String targetFrame){
    	this.targetFrame = targetFrame;
    }
    
    public void setMenuVar(String menuVar) {
    	this.menuVar = menuVar;
    }

    // the part before ':' names the target frame ("javascript" when absent, "modal" for a dialog)
    public void setAction(String action) {
      // Example: "modal:/app/x.do[dialogWidth:500px]" gives pos 5, targetFrame "modal",
      // modalFeatures "dialogWidth:500px" and action "/app/x.do". With no colon, pos is -1,
      // substring(0) keeps the whole text, and the target becomes "javascript".
      int pos = action.indexOf(":");
      this.action = action.substring(pos+1);
      this.targetFrame = pos==-1? "javascript": action.substring(0, pos);
      if(this.targetFrame.equals("modal"))
      {
        // These fixed dialog features apply unless a bracketed part follows the path.
        modalFeatures="status:no;dialogWidth:800px;dialogHeight:625px;help:no;resizable:no;scroll:no;";
        int bracketPos = action.indexOf("[");
        if(bracketPos>-1)
        {
          // The last character is dropped without being checked, so the bracketed features must
          // close the attribute text.
          modalFeatures = action.substring(bracketPos + 1, action.length() - 1);
          this.action = action.substring(pos + 1, bracketPos); 
        }
      }
    }

    public void setDataSource(String dataSource) {
        // The flag is reset on every call, so a later value without the prefix is treated as a URL
        // again.
        isJScriptDS = false;
        if(dataSource.startsWith("javascript:")) {
            isJScriptDS = true;
            dataSource = dataSource.substring(11);
        }
        
    	this.dataSource = dataSource;
    }

	/**
	 * Unlike onAfterLoad, a bare name here is turned into a call: "refresh" becomes
	 * "refresh(menu)", while "javascript:a=1" stays "a=1". doStartTag emits it only for frame and
	 * modal targets.
	 */
	public void setDoAfterClick(String doAfterClick) {
	    if(doAfterClick!=null) {
            if(doAfterClick.startsWith("javascript:")) doAfterClick = doAfterClick.substring(11);
            if(doAfterClick.indexOf("(")==-1 && doAfterClick.indexOf("=")==-1 && doAfterClick.indexOf("+")==-1)                
                doAfterClick += "(menu)";
        }
	    this.doAfterClick=doAfterClick;
	}
    

    public void setProperty(String property) {
        this.property = property;
    }

    public void setIdProperty(String propertyId) {
        this.idProperty = propertyId;
    }

    public void setLeafProperty(String propertyLeaf) {
        this.leafProperty = propertyLeaf;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }

    public void setScrolling(String scrolling) {
        this.scrolling = scrolling;
    }


    public void setUseDefaultCss(String useDefaultCss) {
        this.useDefaultCss = useDefaultCss;
    }
    
    public void setKeepSelectedMenus(String keepSelectedMenus)
    {
      this.keepSelectedMenus = keepSelectedMenus;
    }
    
   
  public int doStartTag() throws JspException {
        JspWriter   out;

        out = pageContext.getOut();
        StringBuffer bf = new StringBuffer();
        
        try{
        	// "auto" is the default, and with it no setScrolling call is written further down.
        	if(scrolling==null) scrolling="auto";

            bf.append("<div id='" + HtmlUtils.htmlEscape(id) + "_div' style='width:100%; height:100%;'></div>\n");

            bf.append("<script>\n");
            StringBuffer sb = new StringBuffer();
            
            String multiLang = "";
            // The nearest enclosing SoftSolForm decides multiLang, and the value is "false" when
            // the tag is not inside one.
            Object formElt = findAncestorWithClass(this, SoftSolForm.class);
            if(formElt==null) multiLang = "false";
			else
            multiLang = ((SoftSolForm)formElt).getMultiLang();
            RootUtil.getTopWindowLoadScript(sb, pageContext, "false", multiLang);
            bf.append(sb);

            bf.append("  getTopWindow().initBrowser(document, self);\n");
            // The client variable is named <id>_var, and the generated functions getMenuData_<id>
            // and onMenuSelect_<id> reuse the same id, so id must form a valid JavaScript
            // identifier.
            bf.append("  var " + HtmlUtils.htmlEscape(id) + "_var=getTopWindow().getSSMenu(window, '" + HtmlUtils.htmlEscape(id) + "_div');\n");
            bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.parentMenuId = '" + HtmlUtils.htmlEscape(id) + "';\n");
            if("true".equals(horizontal))
              bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.isHorizontal = true;\n");

            // Any value other than exactly "false", including null, turns on the default CSS.
            if("false".equals(useDefaultCss))
              bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.useDefaultCss = false;\n");
            else
              bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.useDefaultCss = true;\n");
            
            bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.keepSelectedMenus = "+HtmlUtils.htmlEscape(keepSelectedMenus)+";\n");
            
            bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.showMaxMenus = "+HtmlUtils.htmlEscape(showMaxMenus)+";\n");
            
            bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.menuStyle = "+HtmlUtils.htmlEscape(menuStyle)+";\n");
            
            // The data source is either the script expression as given or a reference to the
            // generated getMenuData_<id>. Both are passed unquoted, as functions, and function
            // declarations in the same script block are hoisted, so load can name them before they
            // appear.
            String dataSrc = (isJScriptDS ? HtmlUtils.htmlEscapeQueryStringParameters(dataSource) : "getMenuData_" + HtmlUtils.htmlEscape(id));
            bf.append("   " + HtmlUtils.htmlEscape(id) + "_var.load("+HtmlUtils.htmlEscapeQueryStringParameters(dataSrc)+", onMenuSelect_" + HtmlUtils.htmlEscape(id) + ", " + onAfterLoad + ");\n");            
            
            if(!isJScriptDS) {
                bf.append("  function getMenuData_" + HtmlUtils.htmlEscape(id) + "(menu){\n");
                // The propMap element tells the client which bean properties supply each item's
                // id, display name and leaf flag.
                bf.append("     menu.xml = \"<propMap id='" + HtmlUtils.htmlEscape(idProperty) + "' name='" + HtmlUtils.htmlEscape(property) + "' leaf='" + HtmlUtils.htmlEscape(leafProperty) + "'/>\"\n");
                bf.append("     if(menu.id=='') menu.id='" + HtmlUtils.htmlEscape(menuVar) + "';\n");
                // The separator depends on whether a query string exists: "menu.do?x=1" yields
                // "menu.do?x=1&actionType=getMenuHTML", and "menu.do" yields
                // "menu.do?actionType=getMenuHTML".
                bf.append("     return '" + HtmlUtils.htmlEscapeQueryStringParameters(dataSource) + (dataSource.indexOf("?") > -1 ? "&" : "?") + "actionType=getMenuHTML';\n");
                bf.append("  }\n");
            }

            if(!scrolling.equals("auto"))
              bf.append("  " + HtmlUtils.htmlEscape(id) + "_var.setScrolling('" + HtmlUtils.htmlEscape(scrolling) + "');\n");

            bf.append("  function onMenuSelect_" + HtmlUtils.htmlEscape(id) + "(menu){\n try{\n");

            // For a script target, an action containing '=' or '(' is written as a statement, and
            // a bare name is called with the selected menu.
            if(targetFrame.equals("javascript")){
              if(action.indexOf("=")>-1||action.indexOf("(")>-1)
                bf.append("    " + HtmlUtils.htmlEscapeQueryStringParameters(action));
              else
                bf.append("    " + HtmlUtils.htmlEscapeQueryStringParameters(action) + "(menu);");
            }else{
              // For other targets the selected item's id is sent as the menuVar query parameter.
              // The page then opens in a modal dialog, or loads into the parent frame with that
              // name or, failing that, into the contentWindow of the element with that id.
              bf.append("    var path='"+HtmlUtils.htmlEscapeQueryStringParameters(action)+"';\n");
              bf.append("    path += (path.indexOf('?')>-1? '&' : '?');\n");
              bf.append("    path += 'menuVar=' + menu.id;\n");
              if(targetFrame.equals("modal")){
                bf.append("    showSSModalDialog(path, null, '" + HtmlUtils.htmlEscape(modalFeatures) + "');\n");
              }else{
                bf.append("    \n");
                bf.append("    var frm=parent." + HtmlUtils.htmlEscape(targetFrame) + ";\n");
                bf.append("    if(!frm) frm=document.getElementById('" + HtmlUtils.htmlEscape(targetFrame) + "').contentWindow;\n");
                bf.append("    frm.document.location.href= path;\n");
              }
              
              if(doAfterClick!=null)
                bf.append("     " + doAfterClick + "\n");
            }
            // Any error raised inside the selection handler is swallowed, so a failed navigation
            // leaves the page silent.
            bf.append("  }catch(e){} \n};\n");

            // menuArr is shared by every Menu tag on the page, so each one pushes its menu into
            // the same array.
            bf.append("  if(!window.menuArr) window.menuArr=new Array();\n");
            bf.append("  window.menuArr.push("+HtmlUtils.htmlEscape(id)+"_var);\n");
            // The existing body onload handler is captured here so the window onload block below
            // can still run it after repositioning the menus.
            bf.append("  var bodyLoad=document.body.onload;\n");
            bf.append("</script>\n");
            
            bf.append("<script event='onload' for='window'>\n");
            bf.append("  for(var i=0; i<window.menuArr.length; i++) window.menuArr[i].resetPosition();\n");
            bf.append("  if(bodyLoad) bodyLoad();\n");
            bf.append("</script>\n");
            
            // The ellipsis width is given in pixels, so textWidth must be a plain number.
            if(textWidth!=null && !textWidth.equals(""))
              bf.append("<style>font.name{text-overflow:ellipsis;overflow:hidden;width:"+HtmlUtils.htmlEscape(textWidth)+"px;}</style>");
            
            out.print(bf);
        }catch(Exception e){
        	log.error(e, "Error in function:doStartTag class:Menu");
        }

        return(SKIP_BODY);
    }

  public String getShowMaxMenus()
  {
    return showMaxMenus;
  }

  public void setShowMaxMenus(String showMaxMenus)
  {
    this.showMaxMenus = showMaxMenus;
  }

  public String getMenuStyle()
  {
    return menuStyle;
  }

  public void setMenuStyle(String menuStyle)
  {
    this.menuStyle = menuStyle;
  }
}
