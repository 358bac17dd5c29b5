/*
 * Declares one window inside the enclosing drag-and-drop container and optionally fills it with
 * the tag body. doStartTag builds a script into the shared buffer sb. The script creates the
 * window through the parent's createWindow and then sets its title, buttons, help handler, URL,
 * resize and move limits, icon and a user button. A page-scope list of ids stops the same id being
 * built twice on one page. doAfterBody keeps the buffered body only when no URL is set, and
 * doEndTag adds a hidden DIV with attachObject and prints everything. The three calls must run in
 * that order because they share sb, bodyContent and winID.
 */
package evreren.taglib.dragDrop;

import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import evreren.util.HtmlUtils;

import evreren.util.logging.Log;

public class SSDragDropWin extends BodyTagSupport
{
	static Log log=Log.getInstance();
   
	private String label = null;
	private String id = null;
	private String menuVar = null;
	private String allowMaximize = "true";
	private String allowStick = "true";
	private String onHelp = null;
	private String winHeight="300";
	private String winWidth="350";
	private String winX="0";
	private String winY="0";

    private String enableWinIcon = null;
    private String disableWinIcon = null;

	private String winSkin = null;
	private String winURL = null;
	private String userButtonSrc = null;
	private String userButtonStyleValue = null;
	private String userButtonId = null;
	private String userButtonPosition = "0";
	private String userButtonAction = null;
	private String allowResize = null;
	private String allowMove = null;
	private String bodyContent = null;
	
	private String reportID = null;
	private String winID = null;
	
	/**
	 * Comma-wrapped list of window ids already emitted on this page, for example ",w1,w2,". It is
	 * copied back to the "SSDragDropWinIds" page attribute.
	 */
	private String createdWinIds = ",";
	
	/**
	 * Filled across doStartTag and doEndTag and printed once at the end. It is emptied at each
	 * start so a reused handler does not repeat an earlier window.
	 */
	private StringBuffer sb = new StringBuffer(512);

	/**
	 * SSDragDropWin() constructor
	 */
	public SSDragDropWin()
	{
	}

	/**
	 * doStartTag() method	
	 * 
	 * @return 	An integer value 
	 * @throws JspException
	 */
	public int doStartTag() throws JspException
	{
		sb.setLength(0);
		// Cleared so a body captured by an earlier use of this handler is not attached again.
		bodyContent = null;
		try
		{
		   SSDragDrop parent = (SSDragDrop)findAncestorWithClass(this, SSDragDrop.class);
		   // Matches the variable the parent tag declared as its id plus "_var".
		   reportID = parent.getId() + "_var";
		   
		   createdWinIds = (String)pageContext.getAttribute("SSDragDropWinIds");
		   if(createdWinIds == null) createdWinIds = ",";
		   // With the attribute ",w1," and id "w1" this returns early with sb empty. doEndTag then
		   // prints nothing, because bodyContent is also null.
		   if(createdWinIds.indexOf(","+id+",") > -1)
		   {
			   return SKIP_BODY;
		   }
		   createdWinIds += id + ",";
		   pageContext.setAttribute("SSDragDropWinIds", createdWinIds);
		   
		   winID = id + "_var";
		   sb.append("\n <script> \n");
		   // The JavaScript guard skips creation if a variable with this name already exists in
		   // the page.
		   sb.append("\n if(!").append(HtmlUtils.htmlEscape(winID)).append(")\n{\n");
		   sb.append("var ").append(HtmlUtils.htmlEscape(winID)).append("=");
		   sb.append(HtmlUtils.htmlEscape(reportID)).append(".createWindow('").append(HtmlUtils.htmlEscape(id)).append("',")
		   		.append(HtmlUtils.htmlEscape(winX)).append(",").append(HtmlUtils.htmlEscape(winY)).append(",")
		   		.append(HtmlUtils.htmlEscape(winWidth)).append(",").append(HtmlUtils.htmlEscape(winHeight));
		   // Without a skin, createWindow gets only position and size, followed by the icon flag.
		   if(winSkin != null)
		   {
		       sb.append(",'").append(HtmlUtils.htmlEscape(winSkin)).append("'");
		   }

		   // Appends the literal true or false, depending on whether an enabled icon was given.
		   sb.append(" , ").append(enableWinIcon != null).append(");\n");
		   
		   // The label is translated only when menuVar and the parent's dictionary are both
		   // present, and otherwise it is used as written.
		   if(label != null && menuVar != null && parent.getDict() != null)
		   {
		       label = parent.getDict().translate(label, menuVar);
		   }
		   sb.append(HtmlUtils.htmlEscape(winID)).append(".setText('").append(HtmlUtils.htmlEscape(label)).append("');\n");
		   
		   // Only the exact value "false" hides the min-max button. The "true" default and any
		   // other value leave it as createWindow made it.
		   if("false".equals(allowMaximize))
		   {
		       sb.append(HtmlUtils.htmlEscape(winID)).append(".button('minmax1').hide();\n");
		   }
		   
		   // Shown by default, since allowStick starts as "true".
		   if("true".equals(allowStick))
		   {
		       sb.append(HtmlUtils.htmlEscape(winID)).append(".button('stick').show();\n");
		   }
		   
		   if(onHelp != null)
		   {
			   sb.append(HtmlUtils.htmlEscape(winID)).append(".button('help').show();\n");
			   // Turns a handler into a call expression. With "javascript:showHelp", the prefix
			   // length is cut to leave "showHelp", and "()" is then added.
			   if(onHelp.indexOf("javascript:") > -1)
			   {
				   onHelp = onHelp.substring("javascript:".length());
			   }
			   if(!onHelp.endsWith(")"))
			   {
				   onHelp = onHelp.concat("()");
			   }
			   // The help event calls the handler as a method of the parent object's ownerWin.
			   sb.append(HtmlUtils.htmlEscape(reportID)).append(
					   ".window('").append(HtmlUtils.htmlEscape(id)).append("').attachEvent('onHelp', function()")
					   .append("{")
					   .append(HtmlUtils.htmlEscape(reportID)).append(".ownerWin.").append(onHelp).append(";})")
					   .append(";\n");
		   }
		   
		   // When a URL is set the window loads it, and doAfterBody and doEndTag leave the tag
		   // body unused.
		   if(winURL != null)
		   {
			   sb.append(HtmlUtils.htmlEscape(winID)).append(".attachURL('").append(HtmlUtils.htmlEscapeQueryStringParameters(winURL)).append("');\n");
		   }
		   
		   // Both limits default to null, so only an explicit "false" restricts resizing or
		   // moving.
		   if("false".equals(allowResize))
		   {
			   sb.append(HtmlUtils.htmlEscape(winID)).append(".denyResize();\n");
		   }
		   
		   if("false".equals(allowMove))
		   {
			   sb.append(HtmlUtils.htmlEscape(winID)).append(".denyMove();\n");
		   }
		   
		   if(enableWinIcon != null)
		   {
               // Without a separate disabled icon, the enabled icon is used for both states.
               String disIcon = disableWinIcon != null ? disableWinIcon : enableWinIcon;
			   sb.append(HtmlUtils.htmlEscape(winID)).append(".setIcon('").append(HtmlUtils.htmlEscape(enableWinIcon))
			     .append("','").append(HtmlUtils.htmlEscape(disIcon)).append("',true);\n");
		   }
		   
		   if(userButtonSrc != null
           && userButtonAction != null)
		   {
		       // Without an explicit id, the current time in milliseconds becomes the button id
		       // and is stored back in the field.
		       userButtonId = userButtonId == null ? new Date().getTime() + "" : userButtonId;
           // Passed as the JavaScript literal null when unset, otherwise as a quoted string.
           String userButtStyleVal = userButtonStyleValue == null ? "null" : ("\'" + HtmlUtils.htmlEscape(userButtonStyleValue) + "\'");
		       sb.append(HtmlUtils.htmlEscape(winID)).append(".addUserButton('").append(HtmlUtils.htmlEscape(userButtonId))
		         .append("' , ").append(HtmlUtils.htmlEscape(userButtonPosition)).append(" , ")
		         .append(" null , null , ").append("'").append(HtmlUtils.htmlEscape(userButtonSrc)).append("' , ")
             .append(userButtStyleVal).append(", '")
		         .append(userButtonAction).append("'").append(");\n");
		   }
		   sb.append("\n}\n </script> \n");
		}
		catch (Exception e)
		{
			log.error(e,"error in function: doStartTag() class: SSDragDropWin");
			// Any partial script is discarded, though doEndTag can still append a captured body.
			sb.setLength(0);
		}
		// Buffering keeps the body out of the page until doEndTag decides where it goes.
		return (EVAL_BODY_BUFFERED);
	}
	
	/**
	 * doAfterBody() method	
	 * 
	 * @return 	An integer value 
	 */
	public int doAfterBody()
	{
		// The body is kept only without a URL, and SKIP_BODY means it is evaluated once.
		if(winURL == null)
		{
			BodyContent bc = getBodyContent();
			bodyContent = bc.getString();
		}
		return SKIP_BODY;
	}
	
	/**
	 * doEndTag() method	
	 * 
	 * @return 	An integer value 
	 * @throws JspException
	 */
	public int doEndTag() throws JspException 
	{
		try
			{
			// A body made only of whitespace is treated as absent.
			if (bodyContent != null
			 && !"".equals(bodyContent.trim())
			 && winURL == null)
			{
		    // The container id is the window variable plus "_" and the current milliseconds, for
		    // example "w1_var_" followed by that number.
		    String newID = winID + "_" + new Date().getTime();
				// The DIV starts hidden, and attachObject then moves its content into the window.
				sb.append("\n <DIV style='display:none; overflow: hidden;' id='")
				  .append(HtmlUtils.htmlEscape(newID)).append("'>\n");
				sb.append(bodyContent);
				sb.append("\n </DIV> \n");
				
				sb.append("\n <script> \n");
				sb.append("\n").append(HtmlUtils.htmlEscape(winID)).append(".attachObject('")
				  .append(HtmlUtils.htmlEscape(newID)).append("', true);\n");
				sb.append("\n </script> \n");
			}
			JspWriter out = pageContext.getOut();
			// The creation script from doStartTag is printed before the DIV and attachObject call,
			// so the window variable exists when attachObject runs.
			out.print(sb);
		}
		catch (Exception e)
		{
			log.error(e,"error in function: doEndTag() class: SSDragDropWin");
		}
        return EVAL_PAGE;
	}
	
	public String getAllowMaximize()
	{
		return allowMaximize;
	}
	
	public void setAllowMaximize(String allowMaximize)
	{
		this.allowMaximize = allowMaximize;
	}
	
	public String getAllowStick()
	{
		return allowStick;
	}
	
	public void setAllowStick(String allowStick)
	{
		this.allowStick = allowStick;
	}
	
	public String getOnHelp()
	{
		return onHelp;
	}
	
	public void setOnHelp(String onHelp)
	{
		this.onHelp = onHelp;
	}
	
	public String getWinHeight()
	{
		return winHeight;
	}
	
	public void setWinHeight(String winHeight)
	{
		this.winHeight = winHeight;
	}
	
	public String getWinWidth()
	{
		return winWidth;
	}
	
	public void setWinWidth(String winWidth)
	{
		this.winWidth = winWidth;
	}
	
	public String getWinX()
	{
		return winX;
	}
	
	public void setWinX(String winX)
	{
		this.winX = winX;
	}
	
	public String getWinY()
	{
		return winY;
	}

	public void setWinY(String winY)
	{
		this.winY = winY;
	}
	
	public String getWinSkin()
	{
		return winSkin;
	}
	
	public void setWinSkin(String winSkin)
	{
		this.winSkin = winSkin;
	}
	
	public String getWinURL()
	{
		return winURL;
	}
	
	public void setWinURL(String winURL)
	{
		this.winURL = winURL;
	}
	
	public String getReportID()
	{
		return reportID;
	}
	
	public String getWinID()
	{
		return winID;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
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
	}
	
	public String getAllowResize()
	{
		return allowResize;
	}
	
	public void setAllowResize(String allowResize)
	{
		this.allowResize = allowResize;
	}
	
	public String getAllowMove()
	{
		return allowMove;
	}
	
	public void setAllowMove(String allowMove)
	{
		this.allowMove = allowMove;
	}
	
	public String getEnableWinIcon()
	{
		return enableWinIcon;
	}
	
	public void setEnableWinIcon(String enableWinIcon)
	{
		this.enableWinIcon = enableWinIcon;
	}
	
	public String getDisableWinIcon()
	{
		return disableWinIcon;
	}
	
	public void setDisableWinIcon(String disableWinIcon)
	{
		this.disableWinIcon = disableWinIcon;
	}
	
	public String getUserButtonSrc()
	{
		return userButtonSrc;
	}
	
	public void setUserButtonSrc(String userButtonSrc)
	{
		this.userButtonSrc = userButtonSrc;
	}
	
	public String getUserButtonStyleValue()
	{
		return userButtonStyleValue;
	}
	
	public void setUserButtonStyleValue(String userButtonStyleValue)
	{
		this.userButtonStyleValue = userButtonStyleValue;
	}
	
	public String getUserButtonId()
	{
		return userButtonId;
	}
	
	public void setUserButtonId(String userButtonId)
	{
		this.userButtonId = userButtonId;
	}
	
	public String getUserButtonPosition()
	{
		return userButtonPosition;
	}
	
	public void setUserButtonPosition(String userButtonPosition)
	{
		this.userButtonPosition = userButtonPosition;
	}
	
	public String getUserButtonAction()
	{
		return userButtonAction;
	}
	
	public void setUserButtonAction(String userButtonAction)
	{
		this.userButtonAction = userButtonAction;
	}
}
