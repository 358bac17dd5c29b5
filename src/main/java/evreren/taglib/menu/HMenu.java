package evreren.taglib.menu;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.logging.Log;

/**
 * This class allows developer to add "Dynamic Menu" feature in a form.
 * User can store allowedMenu List using dataSource.
 * 
 */
	public class  HMenu extends TagSupport {
	Log log=Log.getInstance();	
	private String id;
	private String menuVar;
	private String targetFrame;
	private String action;
	private String dataSource;
	private String onBeforeMenuClick;
	private String width;
	private String parameter;
	private String useParentWidth;
	
	private String useDefaultCss = "true";
		
	/**
	 * @param action Name of action which gives the list of menu.
	 */
	public void setAction(String action){
		int pos=action.indexOf(":");
		this.action=action.substring(pos+1);	
	}
	/**
	 * @param dataSource name of dson bean in which the list of menu is store.
	 */
	public void setDataSource(String dataSource) {
		int pos=dataSource.indexOf(":");
		this.dataSource=dataSource.substring(pos+1);
	}
	/**
	 * Does appropriate operation for the opening html tag of HMenu.
	 * Prepare Script tag for generating Menu operation.
	 */
	public int doStartTag() throws JspException {
		JspWriter out=pageContext.getOut();
		StringBuffer bf=new StringBuffer();
		try{						
			String wdStr=(width==null || "".equals(width)) ? "" : "width: "+ width + "px";
			//put a table for resize
			bf.append("\n<div id='mainDiv_").append(HtmlUtils.htmlEscape(id)).append("' style='width:100%;overflow:hidden'><TABLE id='mainTbl_").append(HtmlUtils.htmlEscape(id)).append("'><TR height='21px'><TD></TD></TR></TABLE></div>");
			if ("true".equals(useDefaultCss))	{
				bf.append("\n<LINK REL='stylesheet' TYPE='text/css' HREF='/common/components/menu/hmenu.css'/>\n");
			}	else{
				String appName=(String)pageContext.getRequest().getAttribute("requestedApp");
				bf.append("\n<LINK REL='stylesheet' TYPE='text/css'  HREF='/"+ HtmlUtils.htmlEscape(appName)+"/common/style/hmenu.css'/>\n");
			}
			bf.append("<script>\n");
			String multiLang ="";
			Object formElt = TagSupport.findAncestorWithClass(this, SoftSolForm.class);
			if (formElt == null) {
				multiLang = "false";
			} else {			
				multiLang = ((SoftSolForm) formElt).getMultiLang();
			}
			RootUtil.getTopWindowLoadScript(bf,pageContext,"true",multiLang);
			bf.append("var topWindowRef = getTopWindow(top);\n");
			bf.append("topWindowRef.initBrowser(document, self);\n");		
			bf.append("var ").append(HtmlUtils.htmlEscape(id)).append("_var = topWindowRef.getSSHMenu('").append(HtmlUtils.htmlEscape(id)).append("', document, self);\n");	
			bf.append(HtmlUtils.htmlEscape(id)).append("_var.dataSource='").append(dataSource).append("';\n");			
			bf.append(HtmlUtils.htmlEscape(id)).append("_var.action='").append(action).append("';\n");
			bf.append(HtmlUtils.htmlEscape(id)).append("_var.targetFrame='").append(HtmlUtils.htmlEscape(targetFrame)).append("';\n");
			if (useParentWidth != null){bf.append(HtmlUtils.htmlEscape(id)).append("_var.useParentWidth='").append(HtmlUtils.htmlEscape(useParentWidth)).append("';\n");}
			if (parameter != null && !"".equals(parameter)){
				bf.append(HtmlUtils.htmlEscape(id)).append("_var.parameter='").append(HtmlUtils.htmlEscape(parameter)).append("';\n");
			}
			if (width != null){
				bf.append(HtmlUtils.htmlEscape(id)).append("_var.defaultWidth=").append(width).append(";\n");
			}
			if(onBeforeMenuClick != null) {
				bf.append(HtmlUtils.htmlEscape(id)).append("_var.onBeforeMenuClick='").append(HtmlUtils.htmlEscape(onBeforeMenuClick)).append("';\n");
			}
			bf.append(HtmlUtils.htmlEscape(id)).append("_var.initMenu();\n");
			bf.append("</script>\n");
			out.print(bf);
		}	
		catch(Exception e){
			e.printStackTrace();
			log.error(e,"Error in function:doStartTag class:HMenu");
		}

		return SKIP_BODY;
	}
	 /**
     * @param onBeforeMenuClick Java script function name. This function called when user select the menu.
     */
    public void setOnBeforeMenuClick(String onBeforeMenuClick){
       if (onBeforeMenuClick!=null){
	        if (onBeforeMenuClick.startsWith("javascript:")){
	            onBeforeMenuClick=onBeforeMenuClick.substring(11);
	        }
	        if (onBeforeMenuClick.endsWith("()")){
	            onBeforeMenuClick=onBeforeMenuClick.substring(0,onBeforeMenuClick.length()-2);
	        }
	        this.onBeforeMenuClick=onBeforeMenuClick;
        }
        
	}
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return Returns the menuVar.
	 */
	public String getMenuVar() {
		return menuVar;
	}
	/**
	 * @param menuVar The menuVar to set.
	 */
	public void setMenuVar(String menuVar) {
		this.menuVar = menuVar;
		this.id = menuVar;
	}
	/**
	 * @return Returns the targetFrame.
	 */
	public String getTargetFrame() {
		return targetFrame;
	}
	/**
	 * @param targetFrame The targetFrame to set.
	 */
	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}
	/**	
	 * @return Returns the useDefaultCss.
	 */	
    public String getUseDefaultCss() {
        return useDefaultCss;
    }
    /**
     * @param useDefaultCss The useDefaultCss to set.
     */
    public void setUseDefaultCss(String useDefaultCss) {
        this.useDefaultCss = useDefaultCss;
    }
	
	/**
	 * @return Returns the action.
	 */
	public String getAction() {
		return action;
	}
	/**
	 * @return Returns the dataSource.
	 */
	public String getDataSource() {
		return dataSource;
	}
	/**
	 * @return Returns the onBeforeMenuClick.
	 */
	public String getOnBeforeMenuClick() {
		return onBeforeMenuClick;
	}   
	/**
	 * @return Returns the width.
	 */
	public String getWidth() {
		return width;
	}
	/**
	 * @param width The width to set.
	 */
	public void setWidth(String width) {
		this.width = width;
	}
	public String getParameter() {
		return parameter;
	}
	 public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public String getUseParentWidth() {
		return useParentWidth;
	}
	public void setUseParentWidth(String useParentWidth) {
		this.useParentWidth = useParentWidth;
	}
	 
}
