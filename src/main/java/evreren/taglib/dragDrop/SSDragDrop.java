/*
 * Writes a script block that sets up a drag-and-drop container page object and leaves the tag body
 * to render inside it. doStartTag reads the session dictionary and builds the whole script in one
 * buffer, printing it only at the end. The script loads the general and skin stylesheets,
 * optionally loads extra scripts, initialises the browser, and declares a JavaScript variable
 * named id plus "_var". It then sets that object's skin, border and viewport. Nested window tags
 * find this tag as an ancestor and rely on getId() and getDict().
 */
package evreren.taglib.dragDrop;

import com.evreren.tns.bo.util.DictionaryMgrBO;

import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.logging.Log;

public class SSDragDrop extends TagSupport
{
    /**
     * One logger shared by every instance of the tag.
     */
    static Log log=Log.getInstance();

	/**
	 * The JavaScript variable declared for the container is this value followed by "_var", and
	 * child window tags build the same name.
	 */
	private String id = null;
    /**
     * Exactly "true" loads extra scripts and uses the constructor. Null or "false" uses the
     * factory instead. Any other value loads no scripts but still takes the constructor branch.
     */
    private String verbose = "false";
    private String border = "#909090 1px solid";
    private String reportHeight="300";
    private String reportWidth="350";
    private String reportX="0";
    private String reportY="0";
    private String enableAutoViewport="true";
    private String reportSkin = "DEFAULT";
    /**
     * Comma-separated skin names, and each one gets its own stylesheet load.
     */
    private String usedSkins = "DEFAULT";
    
    /**
     * Set on each doStartTag from the "dictTNS" session attribute, so it is null before the first
     * start or when the session lacks it.
     */
    private DictionaryMgrBO dict = null;

    /**
	 * SSDragDrop() constructor
	 */
	public SSDragDrop()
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
        dict=(DictionaryMgrBO)pageContext.getSession().getAttribute("dictTNS");
        JspWriter out = pageContext.getOut();
        try
        {
            StringBuffer sb = new StringBuffer(512);
            
            sb.append("\n<script>\n");
            
            // Inside an enclosing SoftSolForm the form's multiLang setting is passed on, and
            // outside any form it is "false".
            String multiLang = "";
            Object formElt = findAncestorWithClass(this, SoftSolForm.class);
            if(formElt == null)
            {
            	multiLang = "false";
            }
            else
            {
                multiLang = ((SoftSolForm)formElt).getMultiLang();
            }
            // Writes the loader for getTopWindow into the buffer, which must come before the next
            // line calls it.
            RootUtil.getTopWindowLoadScript(sb, pageContext, "false", multiLang);
            sb.append("var topWindowRef = getTopWindow();\n");
            // StringTokenizer skips empty tokens, so ",," or a trailing comma adds no empty skin
            // load.
            StringTokenizer strToken = new StringTokenizer(usedSkins, ",");
            
            sb.append("topWindowRef._loadCSS(document, self, 'dragdropV6', 'general');\n");
            
            while(strToken.hasMoreTokens())
            {
                sb.append("topWindowRef._loadCSS(document, self, 'dragdropV6/skins', '").append(strToken.nextToken()).append("');\n");	
            }
            // Wrapping both sides in commas matches whole names only. With usedSkins
            // "DEFAULT,blue" and reportSkin "blu", ",DEFAULT,blue," lacks ",blu,", so "blu" gets
            // its own load and is not skipped as a substring match.
            if(("," + usedSkins + ",").indexOf("," + reportSkin + ",") < 0)
            {		
                sb.append("topWindowRef._loadCSS(document, self, 'dragdropV6/skins', '").append(reportSkin).append("');\n");	
            }
            
            if(verbose != null && "true".equals(verbose))
            {
                sb.append("topWindowRef._loadScript(document, self, 'dragdropV6', 'SSDragDropCommon');\n");
                sb.append("topWindowRef._loadScript(document, self, 'dragdropV6', 'SSDragDropWindows');\n");
            }
            
            sb.append("  topWindowRef.initBrowser(document, self);\n");
            
            if(verbose == null
               || "false".equals(verbose))
            {
                sb.append(" var ").append(HtmlUtils.htmlEscape(id)).append("_var = ")
                  .append("topWindowRef.getSSDragDrop('").append(HtmlUtils.htmlEscape(id)).append("', document, self);\n");
            }
            else
            {
                sb.append(" var ").append(HtmlUtils.htmlEscape(id)).append("_var = ")
                  .append("new dragDropWindows('").append(HtmlUtils.htmlEscape(id)).append("', document, self);\n");
            }
            sb.append(id).append("_var.skin = '").append(HtmlUtils.htmlEscape(reportSkin)).append("';\n");
            sb.append(id).append("_var.vp.style.border = '").append(HtmlUtils.htmlEscape(border)).append("';\n");
            sb.append(id).append("_var.enableAutoViewport(").append(HtmlUtils.htmlEscape(enableAutoViewport)).append(");\n");
            // An explicit viewport is set only for the exact string "false". With the defaults it
            // would be setViewport(0,0,350,300), ordered x, y, width, height.
            if("false".equals(enableAutoViewport))
            {
                sb.append(id).append("_var.setViewport(").append(HtmlUtils.htmlEscape(reportX))
                  .append(",").append(HtmlUtils.htmlEscape(reportY)).append(",")
                  .append(HtmlUtils.htmlEscape(reportWidth)).append(",").append(HtmlUtils.htmlEscape(reportHeight)).append(");\n");
            }
            sb.append("\n</script>\n");
            // Printing happens only after the buffer is complete, so an exception anywhere above
            // is logged and no partial script reaches the page.
            out.print(sb);
        }
        catch (Exception e)
        {
           log.error (e,"error in function: doStartTag() class: SSDragDrop");
        }
		// The body is written straight to the page, so nested window tags run after this script
		// has declared the container variable.
		return (EVAL_BODY_INCLUDE);
	}

	/**
	 * doEndTag() method	
	 * 
	 * @return 	An integer value 
	 * @throws JspException
	 */
	public int doEndTag() throws JspException 
	{
        return EVAL_PAGE;
	}

	public String getBorder()
    {
        return border;
    }
    
    public void setBorder(String border)
    {
        this.border = border;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getVerbose()
    {
        return verbose;
    }
    
    public void setVerbose(String verbose)
    {
        this.verbose = verbose;
    }

    public String getReportHeight()
    {
        return reportHeight;
    }
    
    public void setReportHeight(String reportHeight)
    {
        this.reportHeight = reportHeight;
    }
    
    public String getReportWidth()
    {
        return reportWidth;
    }
    
    public void setReportWidth(String reportWidth)
    {
        this.reportWidth = reportWidth;
    }
    
    public String getReportX()
    {
        return reportX;
    }
    
    public void setReportX(String reportX)
    {
        this.reportX = reportX;
    }
    
    public String getReportY()
    {
        return reportY;
    }
    
    public void setReportY(String reportY)
    {
        this.reportY = reportY;
    }
    
    public String getEnableAutoViewport()
    {
        return enableAutoViewport;
    }
    
    public void setEnableAutoViewport(String enableAutoViewport)
    {
        this.enableAutoViewport = enableAutoViewport;
    }
    
    public String getReportSkin()
    {
        return reportSkin;
    }
    
    public void setReportSkin(String reportSkin)
    {
        this.reportSkin = reportSkin;
    }
    
    public String getUsedSkins()
    {
        return usedSkins;
    }
    
    public void setUsedSkins(String usedSkins)
    {
        this.usedSkins = usedSkins;
    }

    /**
     * Read by child window tags to translate their labels, and it has a value only after this
     * tag's doStartTag has run.
     */
    public DictionaryMgrBO getDict()
    {
        return dict;
    }
}
