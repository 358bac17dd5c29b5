/*
 * Builds JavaScript and HTML fragments for JSP pages, and resolves number colours, number formats,
 * date masks and security entries from maps passed in by the caller. getTopWindowLoadScript
 * appends to the caller's StringBuffer: an optional notification popup fed by per-user entries in
 * CommonExecControl maps, an optional window.onerror handler, a getTopWindow helper injected once
 * per document, an RTL switch, and settings stored on the top window. showAlertMsg emits the
 * popup-alert setup with translated labels. Both methods put the session's DictionaryMgrBO in a
 * thread-local that the private translate reads, so translate returns labels unchanged on a thread
 * where neither has run.
 */
package evreren.common;

import com.evreren.common.util.SoftSuiteProperties;
import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.CommonFormatVO;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;
import com.evreren.usm.vo.util.CommonParamVO;
import com.evreren.wfm.bo.engine.impl.CommonExecControl;
import com.evreren.wfm.vo.common.BpActInstanceRcpVO;
import com.evreren.wfm.vo.viewlogs.ToDoMsgPerformerVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

import evreren.util.HtmlUtils;

import evreren.util.StringUtil;
import evreren.util.logging.Log;

/**
 * Gives a set of common Java root utility functions which are useful during
 * jsp pages development
 * 
 * 
 */
public class RootUtil
{
   protected static Log log = Log.getInstance();

   /**
    * Holds the dictionary taken from the session attribute "dictTNS" for the current request
    * thread; it is written by the notification branch of getTopWindowLoadScript and by
    * showAlertMsg, and read by translate.
    */
   private static final ThreadLocal<DictionaryMgrBO> dict = new ThreadLocal<DictionaryMgrBO>();

   /**
    * Shared singleton read for every generated script: client mode, session popup permission,
    * repository path and the encoding and help flags.
    */
   private static SoftSuiteProperties properties = SoftSuiteProperties.getInstance();

   

   public static SoftSuiteProperties getProperties()
   {
      return properties;
   }

   /**
    * Add the necessary script to call the locating of top window in order the
    * utilities scripts will be loaded.
    * 
    * @param sb
    *           the StringBuffer
    */
   public static void getTopWindowLoadScript(StringBuffer sb)
   {

      // Uses no page context, so no session timeout, notification popup or RTL switch is produced;
      // only the generic script and defaults are written.
      getTopWindowLoadScript(sb, null, "false", "false");

   }

   /**
    * Add the necessary script to call the locating of top window in order the
    * utilities scripts will be loaded
    * 
    * @param sb
    *           the string buffer
    * @param pageContext
    *           the page context
    * @param pageContextFlag
    *           "true" to use the page context (session timeout, notification popup)
    */
   public static void getTopWindowLoadScript(StringBuffer sb, PageContext pageContext,
            String pageContextFlag)
   {
      // Same as the four-argument form with RTL disabled, so document.dir is never changed by this
      // call.
      getTopWindowLoadScript(sb, pageContext, pageContextFlag, "false");

   }
   
   /**
    * Checks whether an internal parameter is enabled
    * 
    * @param menuVar
    * @return false if the parameter is missing or "0", true otherwise
    */
   
   public static boolean getInternalParam(String menuVar)
   {
	  
	   // The parameters are two levels deep: the outer map holds an "internal" map whose values
	   // are strings keyed by parameter name.
	   HashMap internalHashmap = CommonParamVO.getMyInternalParam();
	   if(internalHashmap == null)
	   {
		   return false;
	   }
	   // A missing "internal" entry leaves returnValue false, so an absent map and an absent key
	   // give the same answer.
	   internalHashmap = (HashMap)internalHashmap.get("internal");
	   
	   boolean returnValue = false;
	   String theResult = "0";
	   if(internalHashmap != null)
	   {
		   theResult = (String)internalHashmap.get(menuVar);
		   if(theResult == null )
		   {
			   returnValue = false;  
		   }
		   else if(theResult.equals("0")) //Case internal param not null but is not true
		   {
			   returnValue = false;
		   }
		   else //Case internal param is true
		   {
			   returnValue = true;
		   }
		   
	   }
	  
	  
  
	  
	   return returnValue;
	   
	
   }
   /**
    *  Add the necessary script to call the locating of top window in order the
    * utilities scripts will be loaded
    * 
    * @param sb
    *           the string buffer
    * @param pageContext
    *           the page context
    * @param pageContextFlag
    *           "true" to use the page context (session timeout, notification popup)
    * @param isRtL
    *           flag to indicate that the language is RTL (right to left)
    */
   public static void getTopWindowLoadScript(StringBuffer sb, PageContext pageContext,
            String pageContextFlag, String isRtL)
   {
      try
      {
         // Only the exact string "true" enables the error-reporting onerror handler further down.
         String isClient = properties.getIsClient();
         boolean allowSessionDeletion = properties.isAllowSessionPopup();
         // Stays -1 unless a session exists and the flag is "true"; the timeout line near the end
         // is written only when this is positive.
         int sessionTime = -1;
         if ((pageContext != null) && (pageContext.getSession() != null)
                  && "true".equals(pageContextFlag))
         {
            sessionTime = pageContext.getSession().getMaxInactiveInterval();
         }
         // The BSM flag depends only on whether a repository path is configured, not on its value.
         boolean bsmIsInstalled = properties.getRepPath() != null;
         boolean encodePreferences = "true".equalsIgnoreCase(properties.getEncodePreferences());
         boolean showHelpDocuments = "true".equalsIgnoreCase(properties.getShowHelpDocuments());
         boolean arEncodeData = "true".equalsIgnoreCase(properties.getArEncodeData());
         /* Begin Inst msg  popup */
         if (pageContext != null && getInternalParam("instMsgPopup") && "true".equals(pageContextFlag)) 
         {
        		// The user code is the key into the three CommonExecControl count maps; the
        		// dictionary is stored here so the translate calls below use the user's language.
        		String userCode = (String) pageContext.getSession().getAttribute("userCode");
        		dict.set((DictionaryMgrBO)pageContext.getSession().getAttribute("dictTNS"));
        		String menuVar = "softSuite";
        		Object objAlert = CommonExecControl.alertUserCountMap.get(userCode); 
        		Object objInbx = CommonExecControl.inboxUserCountMap.get(userCode);
       		    Object objToDo = CommonExecControl.toDoUserCountMap.get(userCode);
        		BpActInstanceRcpVO alertVO = null;
        		BpActInstanceRcpVO inbxVO = null;
        		ToDoMsgPerformerVO toDoVO = null;
        		// The popup is built when at least one of the three maps has an entry for this
        		// user; rows whose type does not match stay empty strings.
        		if ((objAlert != null) || (objInbx != null) || (objToDo != null)) 
        		{
        			String msgCnt = "";
        			String msgAction = "";
        			String inbxCnt = "";
        			String inbxAction = "";
        			String toDoCnt = "";
            		String toDoAction = "";
            		// Labels are translated under the "softSuite" menu variable; with no
            		// dictionary in the session translate returns them unchanged.
            		String title = translate("Notification Info",menuVar);
            		if (objInbx != null)
            		{
            			inbxVO = (BpActInstanceRcpVO)objInbx;
            			if ("inbox".equalsIgnoreCase(inbxVO.getAlertType())) 
            			{
            			    inbxCnt = HtmlUtils.htmlEscape(translate("You have",menuVar)) + " (" + HtmlUtils.htmlEscape(inbxVO.getAlertCount()) + ") " + HtmlUtils.htmlEscape(translate("unread mails",menuVar));
        					inbxAction = inbxVO.getAction();
            			}
            			// The two-argument remove drops the entry only if it still maps to the
            			// object read above, so a newer count stored meanwhile is kept for the
            			// next page; removing it means each notification is shown once.
            			CommonExecControl.inboxUserCountMap.remove(userCode, objInbx);
            		}
            		if (objAlert != null)
            		{
            			alertVO = (BpActInstanceRcpVO)objAlert;
            			if ("alert".equalsIgnoreCase(alertVO.getAlertType())) 
            			{
            				msgCnt = HtmlUtils.htmlEscape(translate("You have",menuVar)) + " (" + HtmlUtils.htmlEscape(alertVO.getAlertCount()) + ") " + HtmlUtils.htmlEscape(translate("unread alerts",menuVar));
            				msgAction = alertVO.getAction();
            			}
            			CommonExecControl.alertUserCountMap.remove(userCode, objAlert);
            		}
            		if (objToDo != null)
            		{
            			toDoVO = (ToDoMsgPerformerVO)objToDo;
            			// The to-do type match is case-insensitive against "TO DO" including the
            			// space; other types still consume the entry but leave the row empty.
            			if ("TO DO".equalsIgnoreCase(toDoVO.getToDoType())) 
            			{
            		    	toDoCnt = HtmlUtils.htmlEscape(translate("You have",menuVar)) + " (" + HtmlUtils.htmlEscape(toDoVO.getToDoCount()) + ") " + HtmlUtils.htmlEscape(translate("unread TO DO",menuVar));
            				toDoAction = toDoVO.getAction();
            			}
            			CommonExecControl.toDoUserCountMap.remove(userCode, objToDo);
            		}

                    // Loads the tooltip library that supplies TagToTip used inside showToolTip; it
                    // is added asynchronously, and the two-second delay in showToolTip gives it
                    // time to load.
                    sb.append("var headPage = document.getElementsByTagName('head')[0];");
                    sb.append("var zScriptSrc = document.createElement('SCRIPT');");
                    sb.append("zScriptSrc.type = 'text/javascript';");
                    sb.append("zScriptSrc.src = '/common/components/tooltip/tooltip.js';");
                    sb.append("headPage.appendChild(zScriptSrc);");
                    // Browser detection by user-agent text; isIE10_P groups IE10 and IE11 with
                    // Firefox and Chrome as browsers that use addEventListener.
                    sb.append("var isMOZ    = (navigator.userAgent.toLowerCase().indexOf(\"firefox\") > -1)?true:false;");
                    sb.append("var isChrome = (navigator.userAgent.toLowerCase().indexOf(\"chrome\") > -1) ? true : false;\n");
                    sb.append("var isIE10   = (navigator.userAgent.toLowerCase().indexOf(\"msie 10.0\") > -1) ? true : false;\n"); 
                    sb.append("var isIE11   = (navigator.userAgent.toLowerCase().indexOf(\"rv:11\") > -1) ? true : false;\n"); 
                    sb.append("var isIE10_P = isIE10||isIE11;\n");
                    // The generated function exits when the parent window has an element with id
                    // 'topFrm', so the popup shows only outside that frame; otherwise it positions
                    // the tooltip 100px above the bottom and 250px left of the right edge of the
                    // visible body, for 15 seconds with a close button.
                    sb.append("function showToolTip(){")
                      .append("if(window.parent && window.parent.document.getElementById('topFrm')) return;\n")
        			  .append("var divToolTip = document.createElement('DIV');")
        			  .append("divToolTip.setAttribute('id' , 'divId');")
        			  .append("divToolTip.style.visibility = 'hidden';")
        			  .append("divToolTip.style.display = 'none';")
        			  .append("divToolTip.style.position = 'absolute';")
        		
        			  .append("divToolTip.innerHTML = \"<table cellspacing='3' cellpadding='3' style='height: 40px; width: 200px; border:0px solid black;font-size:9px;color:#393939;cursor:pointer;font-family: tahoma,arial'>")
        			  .append("<tr onclick='window.open(\\\"").append(HtmlUtils.htmlEscapeQueryStringParameters(msgAction)).append("\\\",null,\\\"left=2,top=2,scrollbars=no,toolbar=no,directories=no,menubar=no,resizable=yes,height=710,width=1020\\\")' style='font-size:12px;'>")
        			      .append("<td>").append(HtmlUtils.htmlEscape(msgCnt)).append("</td>")
        			  .append("</tr>")
        			  .append("<tr onclick='window.open(\\\"").append(HtmlUtils.htmlEscapeQueryStringParameters(inbxAction)).append("\\\",null,\\\"left=2,top=2,scrollbars=no,toolbar=no,directories=no,menubar=no,resizable=yes,height=710,width=1020\\\")' style='font-size:12px;'>")
        			      .append("<td>").append(HtmlUtils.htmlEscape(inbxCnt)).append("</td>")
        			  .append("</tr>")
        			  .append("<tr onclick='window.open(\\\"").append(HtmlUtils.htmlEscapeQueryStringParameters(toDoAction)).append("\\\",null,\\\"left=2,top=2,scrollbars=no,toolbar=no,directories=no,menubar=no,resizable=yes,height=710,width=1020\\\")' style='font-size:12px;'>")
        			  	  .append("<td>").append(HtmlUtils.htmlEscape(toDoCnt)).append("</td>")
        		      .append("</tr>")
        			  .append("</table>\";")
        			  .append("document.body.appendChild(divToolTip);")
        			  .append("window.setTimeout(function(){")
        			  .append("var h = document.body.scrollTop + document.body.offsetHeight - 100;")
        			  .append("var w = document.body.scrollLeft + document.body.offsetWidth - 250;")
        			  .append("divToolTip.style.display = '';")
        			  .append("TagToTip('divId',FADEIN, 600, FADEOUT, 800,")
        			  .append("TITLE, '").append(HtmlUtils.htmlEscape(title)).append("',TITLEFONTSIZE,'9px'")
        		      .append(",DURATION,'15000', FIX, [w,h], CLOSEBTN, 'true');")
        		      .append("}, 2000);")
        		      .append("}");
        		
        			// Registers showToolTip for page load in the detected browsers and falls back
        			// to document.attachEvent for older IE, where addEventListener is not used.
        			sb.append("if(isMOZ || isChrome ||  isIE10_P) window.addEventListener('load' , showToolTip , true);");
        			sb.append("else document.attachEvent('onreadystatechange', showToolTip);");
                }
         }
         /* End Inst msg  popup */
         if ("true".equals(isClient))
         {
            // In client mode every uncaught page error opens a bug-report dialog with the message,
            // URL, line and application name; returning true from onerror suppresses the browser's
            // own error handling.
            sb.append("\n window.onerror = function (sMsg,sUrl,sLine) \n ")
                     .append("{ \n ")
                     .append("    var topWindowRef = getTopWindow(); \n")
                     .append("    var utilObj = topWindowRef.getSSUtil(document,self); \n")
                     .append("    var paramObj = new Object(); \n")
                     .append("    if(sMsg == null) sMsg = \"\"; \n")
                     .append("    paramObj.sMsg = sMsg; \n")
                     .append("    paramObj.sUrl = sUrl; \n")
                     .append("    paramObj.sLine = sLine; \n")
                     .append("    paramObj.appName = utilObj.getApplicationName(); \n")
                     .append("    paramObj.window = window; \n")
                     .append("    showModalDialog(\"/embQms/casemng/createCase.do?actionType=reportBug\",paramObj,\"status:no; dialogHeight:240px; dialogWidth:490px;\"); \n")
                     .append("    return true; \n ").append("} \n ");
         }
         /* Forces loading of the CommonParam class */
         CommonParam.class.getName();
       

         // The helper is inserted as a script element with id "rootUtilScript" and is skipped when
         // that id already exists, so repeated calls on one page define getTopWindow once. It
         // follows dialogArguments (read from the parent in the newer browsers) or, when the top
         // window lacks _SS_LIB_LOADED, the opener, climbing until no further window is found,
         // then returns that window's top.
         sb.append("\n rootUtilLoaded = document.getElementById(\"rootUtilScript\");\n").append(
                  "if(!rootUtilLoaded)\n").append("{\n").append(
                  "  var zScript = document.createElement(\"script\");\n").append(
                  "  zScript.type = \"text/javascript\";\n").append(
                  "  zScript.id = \"rootUtilScript\";\n").append(
                  "  zScript.text = 'function getTopWindow(windowObj)' \n").append(
                  "               + '{' \n")
         			
                  .append(
                           "               + ' var isMOZ = (navigator.userAgent.toLowerCase().indexOf(\"firefox\") > -1)?true:false;' \n")
                  .append(
                           "               + ' var isChrome = (navigator.userAgent.toLowerCase().indexOf(\"chrome\") > -1) ? true : false;' \n")
                  .append(
                           "               + ' var isIE10 = (navigator.userAgent.toLowerCase().indexOf(\"msie 10.0\") > -1) ? true : false;' \n")
                  .append(
                           "               + ' var isIE11 = (navigator.userAgent.toLowerCase().indexOf(\"rv:11\") > -1) ? true : false;' \n")
                  .append("               + ' var isIE10_P = isIE10||isIE11;' \n")

                  .append("               + ' var win = windowObj ? windowObj : self;' \n")
                  .append("               + ' var curWin = null;' \n").append(
                           "               + ' if(isMOZ || isChrome||  isIE10_P) curWin = win.parent.dialogArguments;' \n").append(
                           "               + ' else curWin = win.dialogArguments;' \n").append(
                           "               + ' if(!curWin && !win.top._SS_LIB_LOADED)curWin = win.top.opener;' \n").append(
                           "               + ' while(curWin)' \n")

                  .append("               + ' {' \n")
                  .append(
                           "               +    'if(curWin.window)' \n").append(
                           "               +      'win = curWin.window;' \n").append(
                           "               +    'else' \n").append("               +      '{' \n")
                  .append(
                           "               +        \"alert('ERROR getTopWindow in window propagation');\" \n").append(
                           "               +        'break;' \n").append("               +      '}' \n")

                  .append(
                           "               +      'if(isMOZ || isChrome||  isIE10_P)curWin = win.parent.dialogArguments;' \n").append(
                           "               +      'else curWin = win.dialogArguments;' \n").append(
                           "               +      'if(!curWin && !win.top._SS_LIB_LOADED)curWin = win.top.opener;' \n").append(
                           "               + ' }' \n ").append("               + ' return win.top;' \n ").append(
                           "               + '}'; \n ").append(
                           "  document.getElementsByTagName(\"head\")[0].appendChild(zScript);\n").append(
                           "}\n");
         // Both stay empty when there is no page context, so the RTL check below is skipped.
         String userLang = "";
         String appPath = "";
         boolean isKernel = false;
         if (pageContext != null)
         {
            if (pageContext.getSession() != null)
            {
               userLang = (String) pageContext.getSession().getAttribute("userIsoLang");
            }
            if (pageContext.getRequest() != null)
            {
               appPath = ((HttpServletRequest) pageContext.getRequest()).getRequestURI();
            }
         }
         // The language test is case-insensitive on "ARA", e.g. "ara" matches; a null userIsoLang
         // attribute is handled by the null check.
         if (userLang != null && "ARA".equals(userLang.toUpperCase()))
         {
            if ("true".equals(isRtL))
            {

               // Request URIs under any of these five module paths keep their direction; every
               // other path under Arabic with isRtL "true" gets document.dir set to 'rtl' after a
               // 10 ms delay.
               if (appPath.contains("/wfm/") || appPath.contains("/usm/")
                        || appPath.contains("/cds/") || appPath.contains("/tns/")
                        || appPath.contains("/qbe/"))
               {
                  isKernel = true;
               }

               if (!isKernel)
               {

                  sb.append("window.setTimeout(function(){").append("document.dir = 'rtl';").append(
                           "}, 10);");

               }

            }

         }

         // These lines call getTopWindow, which the block above defines or relies on an earlier
         // definition of; the flags are written as JavaScript booleans on the top window.
         sb.append("\n var extraCptValues = new Object(); \n")
                  .append("extraCptValues.bsmDocIsInstalled = ").append(bsmIsInstalled).append("; \n")
                  .append("extraCptValues.showHelpDocuments = ").append(showHelpDocuments).append("; \n")
                  .append("extraCptValues.encodePreferences = ").append(encodePreferences).append("; \n")
                  .append("extraCptValues.arEncodeData = ").append(arEncodeData).append("; \n")
                  .append("var topWindowRefs = getTopWindow(top); \n").append(
                  "getTopWindow(top).extraCptValues = extraCptValues; \n");

         if (allowSessionDeletion)
         {
            sb.append("topWindowRefs.allowSessionDeletion = true;\n");
            if (sessionTime > 0)
            {
               // Converts seconds to milliseconds by appending three zeros after taking off two
               // minutes, e.g. 1800 s gives 1680 then "1680000"; the existing value on the top
               // window is kept if already set.
               sb.append("if(!topWindowRefs.sessionTimeout)topWindowRefs.sessionTimeout = ").append(
                        sessionTime - 120).append("000\n");
            }
         } else
         {
            sb.append("topWindowRefs.allowSessionDeletion = false;\n");
         }
         // A value stored in the session under this attribute name overrides the global open-form
         // position from CommonParam.
         if (pageContext != null && pageContext.getSession() != null
                  && pageContext.getSession().getAttribute("5_430_17") != null)
         {
            sb.append("topWindowRefs.globalFormPositioning = '").append(
                     pageContext.getSession().getAttribute("5_430_17")).append("';\n");
         } else
         {
            sb.append("topWindowRefs.globalFormPositioning = '").append(
                     String.valueOf(CommonParam.getOpenFormPosition())).append("';\n");
         }
      } catch (Exception e)
      {
         // Any failure is only printed, so sb keeps whatever was appended before the exception and
         // the page gets a partial script.
         e.printStackTrace();
      }
   }

   /**
    * Requires a non-null pageContext with a session, since both are dereferenced; a null script
    * buffer is replaced by a new one. The return value is the whole buffer as text, including
    * anything it held before.
    */
   public static String showAlertMsg(StringBuffer script,PageContext pageContext){
	   if(script == null) script=new StringBuffer("");
       // Sets the thread's dictionary before the translate calls so the button and title labels
       // follow the session's language.
       dict.set((DictionaryMgrBO)pageContext.getSession().getAttribute("dictTNS"));	      
	   String errMsg=translate("ibsSuite error message","softSuite");
       String warMsg=translate("ibsSuite warning message","softSuite");
       String infoMsg=translate("ibsSuite informational message","softSuite");
       translate("Ok","softSuite");
       String yesBut=translate("Yes","softSuite");
       String noBut=translate("No","softSuite");
       String abortBut=translate("Abort","softSuite");
       String cancelBut=translate("Cancel","softSuite");
	   
	   
       script.append("<LINK REL='stylesheet' TYPE='text/css'  HREF='/common/components/popupAlert/popupAlert.css'>");
       boolean showMsgSession = "true".equals(pageContext.getSession().getAttribute("popupAlert"));
       // When neither the internal parameter nor the session attribute "popupAlert" equal to
       // "true" enables popups, the script declares skipShowMsg=true ahead of creating the popup
       // object.
       String skipShowMsg = (!getInternalParam("popupAlert") && !showMsgSession ? "\nvar skipShowMsg=true;\n":"");
       // The emitted script calls topWindowRef.getSSPopupAlert, so a JavaScript variable
       // topWindowRef must be in scope on the page where this is included.
       script.append("<script>\n").append(HtmlUtils.htmlEscape(skipShowMsg)).append(" var popupAlert = topWindowRef.getSSPopupAlert(\"popupAlert\",window,document,true,null,null);\n");
       script.append("\npopupAlert.errMsg=\"").append(HtmlUtils.htmlEscape(errMsg)).append("\";");
       script.append("\npopupAlert.warMsg=\"").append(HtmlUtils.htmlEscape(warMsg)).append("\";");
       script.append("\npopupAlert.infoMsg=\"").append(HtmlUtils.htmlEscape(infoMsg)).append("\";");
       script.append("\npopupAlert.yesBut=\"").append(HtmlUtils.htmlEscape(yesBut)).append("\";");
       script.append("\npopupAlert.noBut=\"").append(HtmlUtils.htmlEscape(noBut)).append("\";");
       script.append("\npopupAlert.abortBut=\"").append(HtmlUtils.htmlEscape(abortBut)).append("\";");
       script.append("\npopupAlert.cancelBut=\"").append(HtmlUtils.htmlEscape(cancelBut)).append("\";");
	   script.append("</script>");
	   // The two hidden layers are the backdrop and front container that the popup alert uses,
	   // stacked with very high z-index values.
	   script.append("<DIV class='bgDisable' id='popupAlert_divbgDisable' style='z-index : 999999; display: none;'></DIV>");
	   script.append("<DIV class='bgFront' id='popupAlert_divFront' style='z-index : 99999999; display: none; height: 100%; width:100%;top: 0px; left: 0px;'></DIV>");	   
	   return script.toString(); 
   }
   
  
   
   
   
   

   /**
    * Extracts the text between the first '[' and the first ']' of the event value, e.g.
    * "open.do[height=200]" gives "height=200"; with no brackets at all it returns an empty string.
    */
   public static String getModalFeatures(String event, String eventVal) throws JspTagException
   {
      String features = "";
      int fIndOf = eventVal.indexOf("[");
      int lIndOf = eventVal.indexOf("]");
      // A '[' without any ']' and a ']' without any '[' both raise JspTagException naming the
      // escaped event.
      if ((fIndOf > -1) && (lIndOf == -1))
      {
         throw new JspTagException(
                  "Expecting ']' for modal features in " + HtmlUtils.htmlEscape(event) + " event ");
      }
      if ((fIndOf == -1) && (lIndOf > -1))
      {
         throw new JspTagException(
                  "Expecting '[' for modal features in " + HtmlUtils.htmlEscape(event) + " event ");

      }
      if ((fIndOf >= -1) && (lIndOf > -1))
      {
         features = eventVal.substring(fIndOf + 1, lIndOf);
      }
      return features;
   }

   
   /**
    * Null map or null menu variable gives SecurityVO(true); a menu variable absent from a non-null
    * map gives SecurityVO(false); otherwise the stored entry is returned as is.
    */
   public static SecurityVO getSecurityVO(HashMap secMap, String menuVar)
   {
      SecurityVO secVO = null;
      if (secMap == null || menuVar == null)
      {
         secVO = new SecurityVO(true);
      } else
      {
         secVO = (SecurityVO) secMap.get(menuVar);
         if (secVO == null)
         {
            secVO = new SecurityVO(false);
         }

      }
      return secVO;
   }

   /**
    * Returns "" for an empty, blank or "null" value, a null map or an unknown format name;
    * otherwise starts from the format's default colour and applies each condition in list order,
    * so the last matching condition wins.
    */
   public static String manageNumberColor(
         String nbFormat,
         String nbValue,
         Map<String, CommonFormatCO> numberFormats)
   {

      String tmpColor = "";

      if (nbValue == null || "".equals(nbValue.trim()) || "null".equals(nbValue))
      {
         return tmpColor;
      }
      if (numberFormats == null)
      {
         return tmpColor;
      }

      CommonFormatCO formatCO = numberFormats.get(nbFormat);

      if (formatCO == null)
         return tmpColor;

      tmpColor = StringUtil.nullToEmpty(formatCO.getDefaultColor());

      if (formatCO.getListCondition() != null)
      {

         // Both the value and each condition value must parse as floats, or NumberFormatException
         // propagates to the caller.
         float nbrValue = Float.parseFloat(nbValue);
         List<CommonFormatVO> lst = formatCO.getListCondition();

         for (CommonFormatVO theVO : lst)
         {
            String condition = StringUtil.nullToEmpty(theVO.getCondition());
            String value = StringUtil.nullToEmpty(theVO.getValue());
            if ("1".equals(condition)) // equal
            {
               float tpValue = Float.parseFloat(value);
               if (nbrValue == tpValue)
               {
                  tmpColor = StringUtil.nullToEmpty(theVO.getConditionColor());
               }
            } else if ("3".equals(condition))// greater strictly
            {
               float tpValue = Float.parseFloat(value);
               if (nbrValue > tpValue)
               {
                  tmpColor = StringUtil.nullToEmpty(theVO.getConditionColor());
               }
            } else if ("4".equals(condition))// lowest strictly
            {
               float tpValue = Float.parseFloat(value);
               if (nbrValue < tpValue)
               {
                  tmpColor = StringUtil.nullToEmpty(theVO.getConditionColor());
               }
            } else if ("5".equals(condition))// within the range
            {
               // Range conditions hold both bounds in one string separated by '!', inclusive at
               // both ends, e.g. "10!20" matches 10, 15 and 20.
               String[] values = value.split("!");
               float tpValue1 = Float.parseFloat(values[0]);
               float tpValue2 = Float.parseFloat(values[1]);

               if (nbrValue >= tpValue1 && nbrValue <= tpValue2)
               {
                  tmpColor = StringUtil.nullToEmpty(theVO.getConditionColor());
               }
            } else if ("13".equals(condition))// greater equal
            {
               float tpValue = Float.parseFloat(value);
               if (nbrValue >= tpValue)
               {
                  tmpColor = StringUtil.nullToEmpty(theVO.getConditionColor());
               }
            } else if ("14".equals(condition))// lowest equal
            {
               float tpValue = Float.parseFloat(value);
               if (nbrValue <= tpValue)
               {
                  tmpColor = StringUtil.nullToEmpty(theVO.getConditionColor());
               }
            } else
            {
               // Any condition code other than 1, 3, 4, 5, 13 or 14 resets the colour to the
               // default, replacing a colour set by an earlier match in the list.
               tmpColor = StringUtil.nullToEmpty(formatCO.getDefaultColor());
            }

         }
      }
      return tmpColor;
   }

   /**
    * Returns a map with keys noFormat, nbFormat and nbFormatType, plus formatMap when a format map
    * is given. A name with a stored pattern resolves to it, e.g. "amount" with value "#,##0.00"
    * gives nbFormat "#,##0.00" and nbFormatType "amount".
    */
   public static HashMap<String, String> manageNumberFormat(String nbFormat, String noFormat,
            Map<String, CommonFormatCO> numberFormats)
   {
      // Keeps the name as passed, because nbFormat is replaced by the resolved pattern below while
      // buildNbFormatMap needs the original name.
      String nbFormatName = nbFormat;
      HashMap<String, String> formats = new HashMap<String, String>();

      if (numberFormats == null)
      {
         formats.put("noFormat", noFormat);
         formats.put("nbFormat", nbFormat);
         formats.put("nbFormatType", "undefined");

      } else
      {
         String tmpValue = "";

         if (nbFormat != null)
         {

            // A blank value or one containing '#' or '0' is taken as a pattern already, so it is
            // kept unchanged and typed "undefined".
            if ("".equals(nbFormat.trim()) || nbFormat.indexOf("#") != -1 || nbFormat.indexOf("0") != -1)
            {
               formats.put("nbFormatType", "undefined");

            } else
            {
               CommonFormatCO formatCO = numberFormats.get(nbFormat);
               if (formatCO != null)
               {
                  tmpValue = StringUtil.nullToEmpty(formatCO.getFormatValue());
                  if (!"".equals(tmpValue))
                  {
                     formats.put("nbFormatType", nbFormat);
                     nbFormat = tmpValue;
                  } else
                  {
                     // A named format with an empty pattern falls back to the "default" entry, and
                     // then to "#####" if that is missing or empty.
                     formatCO = numberFormats.get("default");
                     tmpValue = formatCO != null ? StringUtil.nullToEmpty(formatCO.getFormatValue()) : "";
                     if (!"".equals(tmpValue))
                     {
                        formats.put("nbFormatType", "default");
                        nbFormat = tmpValue;
                     } else
                     {
                        nbFormat = "#####";
                        formats.put("nbFormatType", "undefined");
                     }
                  }
               } else
               {
                  nbFormat = "#####";
                  formats.put("nbFormatType", "undefined");
               }
            }
         } else
         {
            // A null name resolves through the "default" entry, with "#####" as the last fallback.
            CommonFormatCO formatCO = numberFormats.get("default");
            if (formatCO != null)
            {
               tmpValue = StringUtil.nullToEmpty(formatCO.getFormatValue());
               if (!"".equals(tmpValue))
               {
                  nbFormat = tmpValue;
                  formats.put("nbFormatType", "default");
               } else
               {
                  nbFormat = "#####";
                  formats.put("nbFormatType", "undefined");
               }
            } else
            {
               nbFormat = "#####";
               formats.put("nbFormatType", "undefined");
            }
         }

         // Only this branch replaces a null noFormat with "false"; with no format map the null is
         // stored as given.
         if (noFormat == null)
            noFormat = "false";
         formats.put("noFormat", noFormat);
         formats.put("nbFormat", nbFormat);

         String formatMap = buildNbFormatMap(nbFormatName, numberFormats);

         formats.put("formatMap", formatMap);

      }//end else

      return formats;
   }

   /**
    * Encodes a named format as "name~defaultColour~" followed by "condition:value:colour&" for
    * each condition, e.g. "amount~black~3:100:red&". A null name becomes "default"; blank names,
    * patterns and unknown names give "".
    */
   public static String buildNbFormatMap(String nbFormatName,
            Map<String, CommonFormatCO> numberFormats)
   {

      String formatMap = "";
      if (nbFormatName == null)
         nbFormatName = "default";

      if (numberFormats == null)
         return formatMap;

      if ("".equals(nbFormatName.trim()) || nbFormatName.indexOf("#") != -1 || nbFormatName.indexOf("0") != -1)
      {
         return formatMap;

      } else
      {
         CommonFormatCO formatCO = numberFormats.get(nbFormatName);
         if (formatCO != null)
         {
            formatMap = nbFormatName + "~";
            String tmpColor = StringUtil.nullToEmpty(formatCO.getDefaultColor());
            formatMap = formatMap + tmpColor + "~";
            String conditions = "";
            if (formatCO.getListCondition() != null)
            {

               List<CommonFormatVO> lst = formatCO.getListCondition();

               for (CommonFormatVO theVO : lst)
               {
                  String condition = StringUtil.nullToEmpty(theVO.getCondition());
                  String value = StringUtil.nullToEmpty(theVO.getValue());
                  String color = StringUtil.nullToEmpty(theVO.getConditionColor());
                  conditions = conditions + condition + ":" + value + ":" + color + "&";

               }
               formatMap = formatMap + conditions;

            }
         }

      }

      return formatMap;
   }

   /**
    * An explicit mask, even an empty one, takes priority; otherwise the "dateMask" entry's format
    * value is used, and a null map or a missing entry gives "".
    */
   public static String manageDateMask(String dateMask, Map<String, CommonFormatCO> numberFormats)
   {
      String tmpDateMask = "";
      if (dateMask != null)
      {
         tmpDateMask = dateMask;
      }

      else if (numberFormats != null)
      {
         String tmpValue = null;

         CommonFormatCO formatCO = numberFormats.get("dateMask");
         if (formatCO != null)
         {
            // nullToEmpty turns a null format value into "", so the check below fails only when
            // the "dateMask" entry is absent.
            tmpValue = StringUtil.nullToEmpty(formatCO.getFormatValue());
         }
         if (tmpValue != null)
         {
            tmpDateMask = tmpValue;
         }

      } else
      {
         tmpDateMask = "";
      }

      return tmpDateMask;

   }

   /**
    * Returns the label unchanged when no dictionary is set for this thread, when either argument
    * is null, or when translation throws; the error is logged with the menu variable only.
    */
   private static String translate(String label, String menuVar)
   {
      if ((dict.get() != null) && (label != null) && (menuVar != null)) //$NON-NLS-1$
      {
         try
         {
            label = dict.get().translate(label, menuVar);
         } catch (Exception e)
         {
            log.error("[RootUtil] : Error in translating text of menuvar=" + menuVar); //$NON-NLS-1$
         }
      }
      return label;
   }

}
