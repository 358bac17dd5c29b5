/*
 * Renders a client-side button bar as a JSP tag. doStartTag writes an empty div whose attributes
 * carry the bar's settings and event names. While the body is evaluated, addButton, addGrpButton
 * and endingOptionGrp collect JavaScript in the buttons and scriptButtons buffers. doEndTag then
 * writes a script block that creates the browser object named after the id plus "_var", replays
 * those buffers, defines the event functions and unload handlers, and clears most fields for the
 * next use of the instance. The dictionary and the security map are loaded in doStartTag, so
 * canShow and the translate methods depend on it having run.
 */
package evreren.taglib.butbar;

import com.evreren.common.util.CBCHelper;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;

import java.util.HashMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import evreren.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

import evreren.common.CommonParam;
import evreren.common.RootUtil;
import evreren.taglib.form.SoftSolForm;
import evreren.util.logging.Log;

public class SoftSolButBar extends TagSupport 
{
  /**
   * Counts every addButton and addGrpButton call since the last doEndTag; the total is written as
   * the client object's butsCount, and doEndTag resets it to 0.
   */
  private int butsCount = 0;
  /**
   * Current group depth: addGrpButton raises it and endingOptionGrp lowers it. It sets how far
   * captions are indented and is sent to the client as the level string.
   */
  private int nestedGrp = 0;

  static Log log = Log.getInstance();
  /**
   * Client statements built by the add methods, including the event functions generated for user
   * buttons; doEndTag appends them right after the loadButBar call. It stays null until the first
   * add call.
   */
  private StringBuffer buttons = null;
  /**
   * Body of the default click dispatcher, made of one if(butId=='...') block per button that has
   * an onClick. It goes inside the generated onBtmClick function, or inside the default
   * id_onBtmClick function when no onBtmClick is given.
   */
  private StringBuffer scriptButtons = null;
 
  private String id;
  private String useDefaultCss;
  private String butBarType;
  private String enableAlertPopup;
  private String defaultBtmWidth;
  private String butBarIndex;
  private String onBtmClick;
  private String onPrevious;
  private String onNext;
  private String onSave;
  private String onCancel;
  private String onAdd;
  private String onDelete;
  private String linkTo;
  private String showMaxButtons;
  private String onUnload;
  private String refreshComponents;
  private String refreshGridLookup;
  private String onClose;
  /**
   * Defaults to "0"; only the value "1" changes behaviour, making doEndTag check for LABEL
   * elements instead of BUTTON elements.
   */
  private String butBarStyle = "0";
  private String scrollNextActionDown;
  /**
   * Set from the session in doStartTag; while it is null, translate and translateTab return the
   * label unchanged.
   */
  private DictionaryMgrBO dict = null;
  /**
   * Security entries keyed by menuVar, loaded in doStartTag and read by canShow.
   */
  private HashMap secMap = null;

  private String ungroupButtons;	// will set from CommonParam if empty here
  private String haveAccesskeys;
  private String comboDiv;

  private String linkToGrid;
  private String skipUserPrompt = null;

  /**
   * When both this and linkTo are set, it is passed with linkTo's client variable to
   * getParameterValue. The result becomes the request body in the unload and close handlers, and
   * the butBarParams field value on form submits.
   */
  private String parameter = null;
  private String menuVar;
  private String title;
  
  private String onNextAction;
  /**
   * Written unquoted into the script at the end of doEndTag, so it acts as a JavaScript expression
   * such as true or false.
   */
  private String dataSaved = "false";  // passed to the javascript event functions

  public static final long serialVersionUID=6L;

  /**
   * Writes the placeholder div and returns EVAL_BODY_INCLUDE so the body can register buttons
   * before doEndTag runs. All failures are logged and swallowed, so nothing is printed when
   * building the div fails.
   */
  public int doStartTag() throws JspException
  {
    JspWriter out = pageContext.getOut();
    dict = (DictionaryMgrBO)pageContext.getSession().getAttribute("dictTNS");
    // The map's keys are menuVar values; a null map makes canShow allow everything.
    secMap = CBCHelper.getSecurity(id, pageContext.getRequest());
    try 
    {
      dataSaved = (String)pageContext.getRequest().getAttribute("dataSaved");
      // A missing request attribute becomes "false", so the later dataSaved assignment is always
      // valid script.
      dataSaved = (dataSaved == null)? "false" : dataSaved;
      
      // If actionsChaining is on and there is an onNextAction, the 'A' (next action)
      // button type is kept; otherwise it is removed from the bar type.
      boolean actChainIsOn = "true".equalsIgnoreCase(
                                 (String)pageContext.getSession().getAttribute("actionsChaining"));
      // With chaining off, "SCA" becomes "SC " here, and the space is stripped further down to
      // give "SC". A type of just "A" becomes " ", which is kept as a single space.
      if((!actChainIsOn || onNextAction == null) && butBarType != null)
        butBarType = butBarType.replace('A', ' ');
      
      StringBuffer sb = new StringBuffer(512);
      // butBarVarName holds the name of the client variable that doEndTag creates, so the two must
      // keep the same id.
      sb.append("<div id='" + HtmlUtils.htmlEscape(id) + "' butBarVarName='" + HtmlUtils.htmlEscape(id) + "_var'");
      sb.append(" class='butBarDivClass'"); 
      sb.append(" refreshComponents='" + HtmlUtils.htmlEscape(refreshComponents) + "'");
      //setear el default a true
      if(useDefaultCss != null)
      {
        sb.append(" useDefaultCss='" + HtmlUtils.htmlEscape(useDefaultCss) + "'");                
      }
      else
      {      
        // The field itself is set, so the default is in place for the rest of this tag use;
        // doEndTag later sets it back to null.
        useDefaultCss = "true";

        sb.append(" useDefaultCss='" + HtmlUtils.htmlEscape(useDefaultCss) + "'");        
      }
      if (showMaxButtons != null)
      {
        sb.append(" showMaxButtons='" + HtmlUtils.htmlEscape(showMaxButtons) + "'");
      }
      // Each event set here is emitted as an attribute by constructEventScript. For action-style
      // values, the attribute names a function id_event that doEndTag defines through
      // genEventScript, so both lists must stay in step.
      if(onNext != null)
        constructEventScript(sb, "onNext", HtmlUtils.htmlEscapeQueryStringParameters(onNext));
      if(onSave != null)
        constructEventScript(sb, "onSave", HtmlUtils.htmlEscapeQueryStringParameters(onSave));
      if(onAdd != null)
        constructEventScript(sb, "onAdd", HtmlUtils.htmlEscapeQueryStringParameters(onAdd));
      
      if(onDelete != null)
        constructEventScript(sb, "onDelete", HtmlUtils.htmlEscapeQueryStringParameters(onDelete));

      if(onCancel != null)
        constructEventScript(sb, "onCancel", HtmlUtils.htmlEscapeQueryStringParameters(onCancel));
      
      if(onNextAction != null)
        constructEventScript(sb, "onNextAction", 
                             HtmlUtils.htmlEscapeQueryStringParameters(onNextAction));

      if(onPrevious != null)
        constructEventScript(sb, "onPrevious", HtmlUtils.htmlEscapeQueryStringParameters(onPrevious));

      // Without onBtmClick, the div points at id_onBtmClick, which doEndTag always defines around
      // the scriptButtons dispatcher.
      if(onBtmClick != null)
        constructEventScript(sb, "onBtmClick", HtmlUtils.htmlEscapeQueryStringParameters(onBtmClick));
      else 
        sb.append(" onBtmClick='" + HtmlUtils.htmlEscape(id) + "_onBtmClick'");

      if(butBarType != null)
      {
        // Removes the blanks left by the 'A' removal above, except when the whole value is a
        // single blank.
        if(!" ".equals(butBarType)) 
          butBarType = butBarType.replace(" ", "");
        
        sb.append(" butBarType='" + HtmlUtils.htmlEscape(butBarType) + "'");
      }

      if(butBarIndex != null)
        sb.append(" butBarIndex='" + HtmlUtils.htmlEscape(butBarIndex) + "'");       

      
      if(skipUserPrompt != null)
        sb.append(" skipUserPrompt='" + HtmlUtils.htmlEscape(skipUserPrompt) + "'");
      
      if(butBarStyle != null)
        sb.append(" butBarStyle='" + HtmlUtils.htmlEscape(butBarStyle) + "' ");
      if (scrollNextActionDown != null)
        sb.append(" scrollNextActionDown='" + HtmlUtils.htmlEscape(scrollNextActionDown) + "' ");
            
      // The boolean is written as the text true or false.
      boolean showConfirmationPU = RootUtil.getInternalParam("showConfirmationPU");
      sb.append(" showConfirmationPU='" + showConfirmationPU + "'"); 

      sb.append("></div>\n");
      out.print(sb);
    }
    catch(Exception e) 
    { 
      e.printStackTrace();
      log.error(e, "error in function: doStartTag() class: SoftSolButBar");
    }
    // EVAL_BODY_INCLUDE lets the body run, which is where the add methods fill the buffers.
    return(EVAL_BODY_INCLUDE);
  }

  /**
   * Builds one script that creates the client bar, replays the collected buttons, defines the
   * event, dispatcher and unload functions, and then prints it along with any alert message.
   * Because sb is printed only at the end, an exception discards the whole script. Afterwards the
   * listed fields are cleared, while fields not listed keep their values until their setters run
   * again.
   */
  public int doEndTag() throws JspException 
  {
    JspWriter out = pageContext.getOut();
    try 
    { 
      StringBuffer sb = new StringBuffer(512);
      sb.append("\n<script>\n");
      
      String multiLang = "";
      // The language flag comes from the nearest enclosing SoftSolForm, or is "false" when there
      // is none.
      Object formElt = findAncestorWithClass(this, SoftSolForm.class);
      if(formElt == null)
        multiLang = "false";
      else
        multiLang = ((SoftSolForm)formElt).getMultiLang();
      RootUtil.getTopWindowLoadScript(sb, pageContext, "true", multiLang);
      sb.append("var topWindowRef = getTopWindow(top);\n");
      sb.append("  topWindowRef.initBrowser(document, self);\n");       
      // topWindowRef and the id_var variable are declared at the top level of the script, so the
      // unload handlers and the dispatcher generated below can refer to them.
      sb.append("  var " + HtmlUtils.htmlEscape(id) + "_var = " +
          "topWindowRef.getSSButBar('" + HtmlUtils.htmlEscape(id) + "', document, self);\n");

      sb.append(HtmlUtils.htmlEscape(id) + "_var.isTld = true;\n");
      if(butBarStyle != null)
        sb.append(HtmlUtils.htmlEscape(id) + "_var.butBarStyle = '" + 
                  HtmlUtils.htmlEscape(butBarStyle) + "';\n");

      if(enableAlertPopup != null) 
        sb.append(HtmlUtils.htmlEscape(id) + "_var.enableAlertPopup = " + 
                  HtmlUtils.htmlEscape(enableAlertPopup) + ";\n");

      if(defaultBtmWidth != null) sb.append(HtmlUtils.htmlEscape(id) + "_var.defaultBtmWidth  = " + 
                                            HtmlUtils.htmlEscape(defaultBtmWidth) + ";\n");

      if(haveAccesskeys != null) sb.append(HtmlUtils.htmlEscape(id) + "_var.haveAccesskeys  = " + 
                                           HtmlUtils.htmlEscape(haveAccesskeys) + ";\n");
      // The linkTo assignment is left out when the request's requestedApp attribute is "cbcom".
      String appName = (String)pageContext.getRequest().getAttribute("requestedApp");

      if(!"cbcom".equals(appName) && linkTo != null)
        sb.append(HtmlUtils.htmlEscape(id) + "_var.linkTo = '" + HtmlUtils.htmlEscape(linkTo) + "';\n");      

      if(linkToGrid != null)
        sb.append(HtmlUtils.htmlEscape(id) + "_var.linkToGrid = '" + HtmlUtils.htmlEscape(linkToGrid) + "' ;\n");      
      // The count written here includes group headers, since addGrpButton also increments it.
      sb.append(HtmlUtils.htmlEscape(id) + "_var.butsCount = " + butsCount + ";\n");
      
      if(title != null) 
        sb.append(HtmlUtils.htmlEscape(id) + "_var.title='" + HtmlUtils.htmlEscape(translateTab(title, menuVar)) + "' ;\n");

      if(menuVar != null)
      {
        sb.append(HtmlUtils.htmlEscape(id) + "_var.to_translation = " + 
                  "'" + HtmlUtils.htmlEscape(translate("to", HtmlUtils.htmlEscape(menuVar))) + "';\n");
        sb.append(HtmlUtils.htmlEscape(id) + "_var.menuVar = '" + HtmlUtils.htmlEscape(menuVar) + "';\n"); 
      }
     
      // An explicit attribute wins; otherwise the value falls back to the application-wide
      // setting.
      if (ungroupButtons == null) ungroupButtons = CommonParam.ungroupButtons();
          
      // The flag passed is true only when the escaped value equals "true" exactly, so "TRUE"
      // counts as false.
      sb.append(HtmlUtils.htmlEscape(id) + "_var.loadButBar(" + HtmlUtils.htmlEscape(ungroupButtons).equals("true") + ");\n");
      if(ungroupButtons.equals("true"))
          sb.append(HtmlUtils.htmlEscape(id) + "_var.ungroupButtons();\n");      

      // Button and group statements are replayed after loadButBar, in the same order the add
      // methods were called.
      if(buttons != null) sb.append(buttons);
      // genEventScript gets a null linkTo, so it uses the tag's own linkTo. Passing false makes
      // the function read the row id from linkToGrid itself. No function is produced for
      // javascript: or plain values, which the div attribute already names directly.
      if(onNext != null) 
        genEventScript(sb, "onNext", HtmlUtils.htmlEscapeQueryStringParameters(onNext), null, false);
      if(onSave != null) 
        genEventScript(sb, "onSave", HtmlUtils.htmlEscapeQueryStringParameters(onSave), null, false);
      if(onAdd != null) 
        genEventScript(sb, "onAdd", HtmlUtils.htmlEscapeQueryStringParameters(onAdd), null, false);
      if(onDelete != null) 
        genEventScript(sb, "onDelete", HtmlUtils.htmlEscapeQueryStringParameters(onDelete), null, false);
      if(onCancel != null) 
        genEventScript(sb, "onCancel", HtmlUtils.htmlEscapeQueryStringParameters(onCancel), null, false);
      if(onNextAction != null) 
        genEventScript(sb, "onNextAction", 
                       HtmlUtils.htmlEscapeQueryStringParameters(onNextAction), null, false);
      
      // Both window handlers are registered on every page, whether or not onUnload or onClose is
      // set.
      constructUnloadEventScript(sb);
      constructCloseEventScript(sb);
      
      if(onPrevious != null) 
        genEventScript(sb, "onPrevious", HtmlUtils.htmlEscapeQueryStringParameters(onPrevious), null, false);
      // When onBtmClick has an action-style value, genEventScript puts scriptButtons inside the
      // generated function, so user buttons still dispatch.
      if(onBtmClick != null) 
        genEventScript(sb, "onBtmClick", HtmlUtils.htmlEscapeQueryStringParameters(onBtmClick), null, false);
      else 
      {
        sb.append("  function " + HtmlUtils.htmlEscape(id) + "_onBtmClick(butId){\n");
        if(scriptButtons != null) sb.append(scriptButtons);
        sb.append("  }\n");
      }
      
      sb.append("\n");
      if(comboDiv != null)
        sb.append("  " + HtmlUtils.htmlEscape(id) + "_var.moveCombo('" + 
                  HtmlUtils.htmlEscape(comboDiv) + "'); \n");

      // open the next chained action, if any
      String action = CBCHelper.getActionsChaining(pageContext.getRequest());
      if(action != null && !action.equals(""))
        sb.append("  " + HtmlUtils.htmlEscape(id) + "_var.openAction('" + 
                  JavaScriptUtils.javaScriptEscape(action) + "');");


      // The XML is built as a double-quoted JavaScript string, which is why its inner quotes are
      // written as \"; each of the five keys calls btnClickFromAccessKeys with its own name.
      if(haveAccesskeys != null)
      {
        String  xmlAccesskeyVar = "xmlAccesskey_" + HtmlUtils.htmlEscape(id);
        sb.append("var xmlString = (\"");
        sb.append("<AccessKeys>"); 
        sb.append("<AccessKey name=\\\"previous\\\">" + HtmlUtils.htmlEscape(id) + 
                  "_var.btnClickFromAccessKeys('previous')</AccessKey>");
        sb.append("<AccessKey name=\\\"save\\\">" + HtmlUtils.htmlEscape(id) + 
                  "_var.btnClickFromAccessKeys('save')</AccessKey>");
        sb.append("<AccessKey name=\\\"cancel\\\">" + HtmlUtils.htmlEscape(id) + 
                  "_var.btnClickFromAccessKeys('cancel')</AccessKey>");
        sb.append("<AccessKey name=\\\"next\\\">" + HtmlUtils.htmlEscape(id) + 
                  "_var.btnClickFromAccessKeys('next')</AccessKey>");
        sb.append("<AccessKey name=\\\"nextAction\\\">" + HtmlUtils.htmlEscape(id) +
                  "_var.btnClickFromAccessKeys('nextAction')</AccessKey>");
        sb.append("</AccessKeys>");             
        sb.append("\");\n");
        sb.append(xmlAccesskeyVar + " = new SoftSolXmlObj();\n");
        sb.append(xmlAccesskeyVar + ".loadXML(xmlString);\n");
        sb.append(HtmlUtils.htmlEscape(id) + "_var.xmlAccessKeys = " + 
                  HtmlUtils.htmlEscape(xmlAccesskeyVar) + ";\n");
      }

      sb.append(HtmlUtils.htmlEscape(id) + "_var.makeComboMenu('" + HtmlUtils.htmlEscape(id) + "');\n");
      sb.append(HtmlUtils.htmlEscape(id) + "_var.dataSaved=" + HtmlUtils.htmlEscape(dataSaved) + ";\n");
      
      // When the bar has no BUTTON elements (or no LABEL elements for style "1"), the div's first
      // child is hidden so an empty bar takes no space.
      if(!"1".equals(butBarStyle)) 
        sb.append("if(" + HtmlUtils.htmlEscape(id) +
                  "_var.divObj.getElementsByTagName('BUTTON').length==0)" +
                  HtmlUtils.htmlEscape(id) + "_var.divObj.firstChild.style.display = 'none';\n");
      else 
        sb.append("if(" + HtmlUtils.htmlEscape(id) +
                  "_var.divObj.getElementsByTagName('LABEL').length==0)" +
                  HtmlUtils.htmlEscape(id) + "_var.divObj.firstChild.style.display = 'none';\n");
      
      // only for Mozilla
      sb.append("if(isMOZ)" + HtmlUtils.htmlEscape(id) + "_var.adjustMozMeasures();\n");
      sb.append("</script>");
      // send alert msg 
      RootUtil.showAlertMsg(sb, pageContext);
      out.print(sb);
      
      
    } catch(Exception e) {
      log.error(e, "error in function: doEndTag() class: SoftSolButBar");
    }
    // These resets stop values from carrying over when the container reuses this tag instance;
    // nestedGrp and the other fields are not touched here.
    id = null ;
    useDefaultCss=null;
    butBarType=null;
    enableAlertPopup=null;
    defaultBtmWidth=null; 
    onBtmClick=null;
    onPrevious=null;
    onNext=null;
    onSave=null;
    onAdd=null;
    onDelete=null;
    onCancel=null;
    onUnload=null;
    linkTo=null;
    buttons=null;
    butsCount=0;
    scriptButtons=null;
    return EVAL_PAGE;
  }


  /**
   * Appends an unload handler that does nothing when skipUnloadEvent is set, or when either
   * _butBarDisableCloseEv or _butBarBtnClicked is set on the top window. Otherwise it may post the
   * onClose action, reload the listed components in the opener or dialog parent, reload a lookup
   * grid, and then clear both flags.
   */
  private void constructCloseEventScript(StringBuffer sb)
  {
          
      sb.append("\n");
     

      sb.append("if(window.attachEvent) window.attachEvent('onunload', butBarUnloadEvent);\n");
      sb.append("else window.addEventListener('unload', butBarUnloadEvent, true);\n");

      sb.append("function butBarUnloadEvent()\n");
      sb.append("{\n");
            
      sb.append("\n if(" + HtmlUtils.htmlEscape(id) + "_var.skipUnloadEvent == true) return;\n\n");        
      
      sb.append("if(topWindowRef._butBarDisableCloseEv==null && topWindowRef._butBarBtnClicked==null)\n");
      sb.append("{\n");
      
      // For onClose "action:/app/close.do", the request goes to
      // "/app/close.do?eventType=onUnload"; if the value already contains "?", "&" is used
      // instead. The event type is onUnload here as well.
      if(onClose != null && onClose.indexOf("action:") > -1)
      {
        String qChar = (onClose.indexOf("?") == -1) ? "?" : "&";
        String urlPath = onClose.substring(onClose.indexOf(":") + 1);
        urlPath = urlPath + qChar + "eventType=" + "onUnload";
        sb.append(" var http = new SoftSolHTTPObj();\n");
        sb.append(" http.open('POST','" + urlPath + "', false);\n");      
      
        // if there are params from other comp send them  
        if(linkTo != null && parameter != null)
        {
          sb.append(" http.send(getParameterValue('" + HtmlUtils.htmlEscape(linkTo) + 
                    "_var', '" + HtmlUtils.htmlEscape(parameter) + "'));\n");
        }
        else
          sb.append(" http.send(null);\n");
        sb.append("topWindowRef.resetTimer();\n");
      }
      if(refreshComponents != null)
      {
        // The list is split on commas without trimming, so "grid1,tree1" produces two blocks, and
        // any spaces stay part of the names.
        String[] components = refreshComponents.split(",");
        // _refreshDone is set by the before-unload handler after it refreshes, so this branch
        // skips a second reload. The isMOZ case uses window.top.opener instead of dialogArguments.
        sb.append("if(!topWindowRef._refreshDone && ((parent.dialogArguments "
                + "&& parent.dialogArguments.window) || (isMOZ && window.top.opener)))\n");
        sb.append("{\n");
        sb.append("var compObj = null;\n");
        for(int i=0; i < components.length; i++)
        {
          sb.append("compObj = (isMOZ) ? window.top.opener."+HtmlUtils.htmlEscape(components[i])+
                    "_var : parent.dialogArguments.window."+HtmlUtils.htmlEscape(components[i])+"_var;\n");
          sb.append("if(compObj && "+ id +"_var.refreshComponents)\n");
          sb.append("{\n");
          sb.append(" if(compObj.name == 'grid'){\n");
          sb.append("  compObj.loadGridData = true;\n");          
          sb.append("  compObj.reloadPage(false, true, null, false, true);\n");
          sb.append(" }\n");
          sb.append(" if(compObj.name == 'tree')compObj.reloadTree();\n");
          sb.append("}\n");
          
        }
        sb.append("}\n");
      }
      
      // Only the exact string "true" turns this on.
      if("true".equals(refreshGridLookup))
      {
        sb.append("\n var prtDlg = parent.dialogArguments;");
        sb.append("\n if(prtDlg && prtDlg.objThis && prtDlg.objThis.inCompObj && prtDlg.objThis.inCompObj.name == 'grid')");
        sb.append("\n\t\t prtDlg.objThis.inCompObj.reloadPage(false, true, null, false, true);");
      }
      
      sb.append("}\n");
      // Clearing the flags lets the next unload decide afresh.
      sb.append("topWindowRef._butBarBtnClicked = null;\n");
      sb.append("topWindowRef._butBarDisableCloseEv = null;\n");
      sb.append("}\n\n");
  }


  /**
   * Appends a beforeunload handler that first resets _refreshDone. When no bar button was clicked,
   * it posts the onUnload action, reloads grids and trees in the dialog's parent window and marks
   * _refreshDone, then clears _butBarBtnClicked. Unlike the close handler, it only looks at
   * parent.dialogArguments.
   */
  private void constructUnloadEventScript(StringBuffer sb)
  {
      sb.append("\n");
      sb.append("if(window.attachEvent) window.attachEvent('onbeforeunload', butBarBeforeUnloadEvent);\n");
      sb.append("else window.addEventListener('beforeunload', butBarBeforeUnloadEvent, true);\n");

      sb.append("function butBarBeforeUnloadEvent()\n");
      sb.append("{\n");
      sb.append("topWindowRef._refreshDone = false;\n");
      sb.append("if(topWindowRef._butBarBtnClicked == null)\n");
      sb.append("{\n");
      // send event to server when the page is closing
      if(onUnload != null && onUnload.indexOf("action:") > -1)
      {
        // Same URL rule as for onClose: "action:/x.do?a=1" gives "/x.do?a=1&eventType=onUnload".
        String qChar = (onUnload.indexOf("?") == -1) ? "?" : "&";
        String urlPath = onUnload.substring(onUnload.indexOf(":") + 1);
        urlPath = urlPath + qChar + "eventType=" + "onUnload";
        sb.append(" var http = new SoftSolHTTPObj();\n");
        sb.append(" http.open('POST','" + urlPath + "', false);\n");      
      
        // if there are params from other comp send them  
        if(linkTo != null && parameter != null)
        {
          sb.append(" http.send(getParameterValue('" + HtmlUtils.htmlEscape(linkTo) + 
                    "_var', '" + HtmlUtils.htmlEscape(parameter) + "'));\n");
        }
        else
          sb.append(" http.send(null);\n");
        sb.append("topWindowRef.resetTimer();\n");
      }
      if(refreshComponents != null)
      {
        String[] components = refreshComponents.split(",");
        sb.append("if(parent.dialogArguments && parent.dialogArguments.window)\n");
        sb.append("{\n");
        sb.append("var compObj = null;\n");
        for(int i=0; i < components.length; i++)
        {
          sb.append("compObj = parent.dialogArguments.window."+HtmlUtils.htmlEscape(components[i])+"_var;\n");
          sb.append("if(compObj && "+ id +"_var.refreshComponents)\n");
          sb.append("{\n");
          sb.append(" if(compObj.name == 'grid'){\n");
          sb.append("  compObj.loadGridData = true;\n");          
          sb.append("  compObj.reloadPage(false, true, null, false, true);\n");
          sb.append(" }\n");
          sb.append(" if(compObj.name == 'tree')compObj.reloadTree();\n");
          sb.append("}\n");
        }
        sb.append("topWindowRef._refreshDone = true;\n");
        sb.append("}\n");
      }
      
      if("true".equals(refreshGridLookup))
      {
        sb.append("\n var prtDlg = parent.dialogArguments;");
        sb.append("\n if(prtDlg && prtDlg.objThis && prtDlg.objThis.inCompObj && prtDlg.objThis.inCompObj.name == 'grid')");
        sb.append("\n\t\t prtDlg.objThis.inCompObj.reloadPage(false, true, null, false, true);");
      }
      
      sb.append("}\n");
      sb.append("topWindowRef._butBarBtnClicked = null;\n");
      sb.append("}\n\n");      
  }

  /**
   * Turns an event value into a div attribute. For "javascript:save()" the prefix is dropped,
   * giving save(). Any other value with a colon, such as "form:/x.do" on bar "bb" for onSave,
   * becomes "bb_onSave". A value without a colon is written as given.
   */
  private void constructEventScript(StringBuffer sb, String event, String eventVal)
  {
    if(eventVal.startsWith("javascript:")) eventVal = eventVal.substring(11);
    else if(eventVal.indexOf(":") > -1) eventVal = id + "_" + event;
    sb.append(" " + event + "='" + eventVal + "'");
  } 

  /**
   * Writes a function named id_event(butId, rowId, dataSaved) for values that have a colon and are
   * not javascript:. The text before the first colon picks the behaviour: modal opens a dialog;
   * form, goto and action set the linked form's action and submit it; anything else is taken as a
   * frame name. A non-null linkTo argument replaces the tag's linkTo for this call only.
   */
  private void genEventScript(StringBuffer sb, String event, String eventVal, String linkTo, boolean isUserButton)
  {
    if(linkTo == null) linkTo = this.linkTo;
    int twoPtsIndex = eventVal.indexOf(":");
    if(!eventVal.startsWith("javascript:") && twoPtsIndex > -1) 
    {
      sb.append("function " + id + "_" + HtmlUtils.htmlEscape(event) + "(butId, rowId, dataSaved){\n");      
      // Bar events declare their own rowId taken from linkToGrid; user buttons receive it from the
      // dispatcher instead.
      if(!isUserButton) addVarGridRowId(sb, HtmlUtils.htmlEscape(linkToGrid));
      if(scriptButtons != null && event.equals("onBtmClick")) sb.append(scriptButtons);
      String jsp = eventVal.substring(twoPtsIndex + 1);
      String features = "status:no;dialogWidth:800px;dialogHeight:625px;help:no;resizable:no;scroll:no;";
      // For "modal:/pop.jsp[dialogWidth:400px;]", jsp becomes "/pop.jsp" and features becomes
      // "dialogWidth:400px;". The substring drops the last character, so the bracket must close
      // the value.
      int bracketPos = jsp.indexOf("[");
      if (bracketPos > -1) 
      {
        features = jsp.substring(bracketPos + 1, jsp.length() - 1);
        jsp = jsp.substring(0, bracketPos);
      }
      // For "/a.jsp?x=1" the path becomes "/a.jsp?x=1&rowId=' + rowId + '&action=' + butId", with
      // rowId and butId taken at run time.
      sb.append("var path = '" + jsp + (jsp.indexOf("?") > -1 ? "&" : "?") + "rowId=' + rowId + '&action=' + butId;\n");
      
      if(eventVal.startsWith("modal:")) 
      {    
        sb.append("showSSModalDialog(path, null, '" + HtmlUtils.htmlEscape(features) + "');\n");
      }
      else
      if(eventVal.startsWith("form:") ||
         eventVal.startsWith("goto:") || 
         eventVal.startsWith("action:"))
      {
        // Only form: checks required fields, shows progress and fires onsubmit before submitting;
        // goto: and action: only set the action and submit.
        boolean doSubmit = eventVal.startsWith("form:");
        if(linkTo == null) 
        {
          // A missing linkTo is reported at run time through an alert in the generated function,
          // not as a page error.
          log.error("Calling 'form:' , 'action:'  or  'goto:' without specifying the linkTo attribute.");
          sb.append("alert('You did not specify the linkTo attribute.');\n");
        } 
        else 
        {    
          // onCancel skips the required-field check so the user can leave an incomplete form.
          if(doSubmit && !event.equals("onCancel"))
            sb.append("if(" + HtmlUtils.htmlEscape(linkTo) + "_var.checkRequired()) return;\n");
          
          sb.append("var myForm = document.getElementById('" + HtmlUtils.htmlEscape(linkTo) + "');\n");
          // For "action:/x.do" on onSave, the action becomes "/x.do?eventType=onSave&dataSaved="
          // followed by the dataSaved argument at run time. The "?" test looks at the whole event
          // value.
          String qChar = (eventVal.indexOf("?") == -1) ? "?" : "&";
          sb.append("myForm.action = '" + eventVal.substring(twoPtsIndex + 1) + qChar +                    
                    "eventType=" + HtmlUtils.htmlEscape(event) + "&dataSaved='+dataSaved;\n");

          if(doSubmit) 
          {
            if(!event.equals("onCancel")) 
              sb.append(HtmlUtils.htmlEscape(linkTo) + "_var.showProgressBar();\n");
            // form.submit() does not raise the submit event, so it is fired by hand first:
            // fireEvent where that exists, dispatchEvent otherwise.
            sb.append("if(myForm.fireEvent) myForm.fireEvent('onsubmit');\n");
            sb.append("else{ var submitEvt = document.createEvent('HTMLEvents'); submitEvt.initEvent('submit', true, true); myForm.dispatchEvent(submitEvt);}\n");
            if(event.equals("onSave"))
            {
              if(onClose != null) 
                //disable close event, but enable unload
                sb.append(HtmlUtils.htmlEscape(id) + "_var.disableOnUnloadEvent(true);\n");
              
              // Disabling the save button blocks a second save while the page reloads; it assumes
              // an element with id saveBtm exists.
              sb.append("document.getElementById('saveBtm').disabled = true;\n");
            }
          }
          // This checks the tag's own linkTo, not the per-button override.
          if( this.linkTo != null && parameter != null)
          {
            sb.append("document.getElementById('butBarParams').value = " +
                "getParameterValue('" + HtmlUtils.htmlEscape(this.linkTo) + 
                "_var', '" + HtmlUtils.htmlEscape(parameter) + "');\n");
          }
          
          sb.append("myForm.submit();\n");
        }
      } 
      else
      {
        // For "main:/page.jsp", the function points the parent's frame named main at path.
        String frame = eventVal.substring(0, twoPtsIndex);
        sb.append("parent." + HtmlUtils.htmlEscape(frame) + ".document.location.href=path;\n\t");
      }
      sb.append("}\n");
    }    
  }
  
  /**
   * Declares rowId as -1 and, when a grid id is known, replaces it with the grid's selected row if
   * the grid offers getSelectedRowId. A null or empty argument falls back to the tag's linkToGrid;
   * if that is empty too, rowId stays -1.
   */
  private void addVarGridRowId(StringBuffer sb, String linkToGrid)
  {
    sb.append(" var rowId = -1;\n");
    if(linkToGrid == null || linkToGrid.equals("")) linkToGrid = this.linkToGrid;
    if(linkToGrid != null && !linkToGrid.equals(""))
    {
      sb.append("      var myGrid = " + HtmlUtils.htmlEscape(linkToGrid) + "_var;\n");
      sb.append("      if(myGrid.getSelectedRowId) rowId = myGrid.getSelectedRowId();\n");
    }
  }
  
  /**
   * Returns true when there is no security map or no menuVar. Otherwise the menuVar must have an
   * entry whose canDisplay is true: for a menuVar missing from a loaded map, the result is false.
   * The map exists only after doStartTag.
   */
  public boolean canShow(String menuVar) 
  { 
    boolean ok = true;
    if (secMap != null && menuVar != null) 
    {
      ok = (secMap.get(menuVar) != null);
      if (ok) 
      {
        ok = ((SecurityVO)(secMap.get(menuVar))).canDisplay();
      }
    }
    return ok;
  }

  /**
   * Opens a group and counts it as a button. Each level above the first adds six spaces to the
   * caption before escaping, so at depth 3 the caption gets twelve spaces. The group level is sent
   * to the client as a string.
   */
  public void addGrpButton(String id, String caption, String menuVar)
  {
    butsCount++;
    nestedGrp++;
    if(buttons == null) buttons = new StringBuffer(512);
    if(scriptButtons == null) scriptButtons = new StringBuffer(512);
    if(nestedGrp > 1)
        for (int i=1; i < nestedGrp; i++)
            caption = "      " + caption; 
    buttons.append("  " + HtmlUtils.htmlEscape(this.id) + "_var.createGrpTag(\"" + HtmlUtils.htmlEscape(id) + "\", '" + 
                              HtmlUtils.htmlEscape(caption) + "' , '" + HtmlUtils.htmlEscape(menuVar) + "', '"+nestedGrp+"');\n");
  }

  /**
   * Writes the level being closed and then lowers the depth, so each call must match an earlier
   * addGrpButton.
   */
  public void endingOptionGrp()
  {
    if(buttons == null) buttons = new StringBuffer(512);
    if(scriptButtons == null) scriptButtons = new StringBuffer(512);
    buttons.append("  " + HtmlUtils.htmlEscape(id) + "_var.endingOptionGrp('"+nestedGrp+"');\n");
    nestedGrp--;
  }
  
  /**
   * Returns the dictionary's tab text for menuVar. It falls back to the label when there is no
   * dictionary or menuVar, when the lookup throws (the error is logged), or when the result is
   * empty.
   */
  public String translateTab(String label, String menuVar) 
  { 
    String tns = null;
    if (dict != null && menuVar != null) 
    {
      try 
      {
        tns = dict.translateTab(menuVar);
      } catch(Exception e) { 
        log.error("Error in translating tab od menuvar=" + menuVar);
      }
    }    
    return (tns == null || tns.equals("")) ? label : tns;
  }

  /**
   * Same fallbacks as translateTab, but it looks the label up for the menuVar.
   */
  public String translate(String label, String menuVar) 
  { 
    String tns = null;
    if (dict != null && menuVar != null) 
    {
      try 
      {
        tns = dict.translate(label, menuVar);
      } catch(Exception e) {         
        log.error("Error in translating tab od menuvar=" + menuVar);
      }
    }    
    return (tns == null || tns.equals("")) ? label : tns;
  }

  /**
   * Adds a button statement and, when onClick is set, a dispatcher branch. The caption is escaped
   * first and then indented with &nbsp; entities so the entities survive, one group of six per
   * level above the first. A null tabIndex becomes "-1".
   */
  public void addButton(String id, String caption, String onClick, 
                        String linkTo, String menuVar, String linkToGrid, String tabIndex)
  {
    butsCount++;
    if(buttons == null) buttons = new StringBuffer(512);    
    if(scriptButtons == null) scriptButtons = new StringBuffer(512);
    
    tabIndex = (tabIndex == null) ? "-1" : tabIndex;   
    caption = HtmlUtils.htmlEscape(caption);
    if(nestedGrp > 1)
        for (int i=1; i < nestedGrp; i++) 
            caption = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + caption;
        
    buttons.append("  " + HtmlUtils.htmlEscape(this.id) + "_var.addButton(\" " + caption + 
                            "\", '" + HtmlUtils.htmlEscape(id) + "', null, '" + 
                            HtmlUtils.htmlEscape(linkToGrid) + "', '" + HtmlUtils.htmlEscape(menuVar) + 
                            "', '"+nestedGrp+"', '" + HtmlUtils.htmlEscape(tabIndex) + " ');\n");
    if(onClick != null) 
    {
      // in case the event is on an action, it has to be referenced by his own name
      // rather than this.id + onSave because is not declared here the function
      // for calling and if it is included on the Button there would be conflict
      // with two buttons being referenced by the same event.
      int twoPtsIndex = onClick.indexOf(":");
      // On bar "bb", button "b1" with "form:/x.do" calls bb_b1, which genEventScript defines
      // below. "javascript:doIt" calls doIt. A plain "doIt" has no colon, so substring(0) keeps it
      // whole.
      String event = (!onClick.startsWith("javascript:") && twoPtsIndex != -1) ? (this.id + "_" + id) : onClick.substring(twoPtsIndex + 1);
            //in case the user set to override the linkTo in the button tag.
            if("".equals(linkTo) || linkTo == null) linkTo = linkToGrid;
      // The function goes into buttons, so it ends up in the same script as the dispatcher that
      // calls it. Passing true means the function uses the rowId given by the dispatcher.
      genEventScript(this.buttons, id, onClick, linkTo, true);
      scriptButtons.append("    if(butId=='" + HtmlUtils.htmlEscape(id) + "') {\n");
      // The dispatcher works out the row from the button's own linkToGrid, falling back to the
      // tag's, and passes it along with the client's current dataSaved.
      addVarGridRowId(scriptButtons, HtmlUtils.htmlEscape(linkToGrid));
      scriptButtons.append("      " + HtmlUtils.htmlEscape(event) + "(butId, rowId, " + HtmlUtils.htmlEscape(this.id) + "_var.dataSaved);\n");
      scriptButtons.append("    }\n");
    }
    
  }
  
  public void setUseDefaultCss(String useDefaultCss) {
    this.useDefaultCss=useDefaultCss;
  }

  public void setOnBtmClick(String onBtmClick) {
    this.onBtmClick=onBtmClick;
  }

  public void setButBarType(String butBarType) {
    this.butBarType=butBarType;
  }

  public void setEnableAlertPopup(String enableAlertPopup) {
     this.enableAlertPopup=enableAlertPopup;
  }

  public void setDefaultBtmWidth(String defaultBtmWidth) {
     this.defaultBtmWidth=defaultBtmWidth; 
  }

  public void setId(String id) {
     this.id=id ;
  }

  public void setOnPrevious(String onPrevious) {
     this.onPrevious=onPrevious;
  }

  public void setOnNext(String onNext) {
     this.onNext=onNext;
  }

  public void setOnSave(String onSave) {
    this.onSave=onSave;
  }

  public void setOnCancel(String onCancel) {
    this.onCancel=onCancel;
  }

  /**
   * Sets the same field as setLinkTo, so whichever attribute is set last wins.
   */
  public void setLinkToForm(String linkTo) {
    this.linkTo=linkTo;
  }
  
  public void setLinkTo(String linkTo) {
      this.linkTo=linkTo;
  }

  public void setShowMaxButtons(String showMaxButtons) {
      this.showMaxButtons = showMaxButtons;
  }

  public void setUngroupButtons(String ungroupButtons) {
      this.ungroupButtons = ungroupButtons;
  }

  public void setHaveAccesskeys(String haveAccesskeys) {
    this.haveAccesskeys=haveAccesskeys;
 }
  
  public void setComboDiv(String comboDiv) {
    this.comboDiv=comboDiv;
  }

  public void setLinkToGrid(String linkToGrid) {
    this.linkToGrid=linkToGrid;
  }

  public void setSkipUserPrompt(String userPrompt){ this.skipUserPrompt = userPrompt;}

  public void setOnUnload(String onUnload){ this.onUnload = onUnload; }

  public void setRefreshComponents(String refreshComponents)
  {
    this.refreshComponents = refreshComponents;
  }  
 
  public void setParameter(String parameter)
  {
    this.parameter= parameter;
  }  
  
   
  public void setMenuVar(String menuVar)
  {
    this.menuVar= menuVar;
   
  }  

  public String getParameter()
  {
    return this.parameter ;
  }  
 
  public String getMenuVar()
  {
    return this.menuVar;
  }  

  
  public String getTitle() 
  {
    return title;
  }

  /**
   * Translation happens here only if menuVar was set before title and a dictionary is already
   * present; otherwise the raw title is stored, and doEndTag translates it again.
   */
  public void setTitle(String title) 
  {
    if (title != null && menuVar != null)  
    {
      this.title = translateTab(title, this.menuVar);
    } else 
    {    
      this.title = title;
    }
  }
  public String getRefreshGridLookup()
  {
    return refreshGridLookup;
  }

  public void setRefreshGridLookup(String refreshGridLookup)
  {
    this.refreshGridLookup = refreshGridLookup;
  }


  public String getOnNextAction()
  {
    return onNextAction;
  }

  public void setOnNextAction(String onNextAction)
  {
    this.onNextAction = onNextAction;
  }


    public String getOnClose() 
    {
        return onClose;
    }

    public void setOnClose(String onClose) 
    {
        this.onClose = onClose;
    }

    public String getButBarStyle() 
    {
        return butBarStyle;
    }

    public void setButBarStyle(String butBarStyle) 
    {
        this.butBarStyle = butBarStyle;
    }

    public String getScrollNextActionDown() {
      return scrollNextActionDown;
  }

  public void setScrollNextActionDown(String scrollNextActionDown) {
      this.scrollNextActionDown = scrollNextActionDown;
  }
public void setOnAdd(String onAdd) {
	this.onAdd = onAdd;
}
public void setOnDelete(String onDelete) {
	this.onDelete = onDelete;
}
/**
 * Returned and set as given; doStartTag adds it to the div only when it is not null.
 */
public String getButBarIndex() {
	return this.butBarIndex;
}
public void setButBarIndex(String butBarIndex) {
	this.butBarIndex = butBarIndex;
}

}
