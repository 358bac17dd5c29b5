/*
 * Checks RootUtil, which builds script and HTML fragments for pages and resolves settings. It
 * covers the top-window load script, notification and alert popups, modal features, menu rights,
 * internal flags, and the number format, colour and date mask taken from a user's named formats.
 * Tests feed it through a MockPageContext session, the SoftSuiteProperties singleton and static
 * maps in CommonParamVO and CommonExecControl. They then match fragments of the output with
 * assertHas.
 */
package evreren.common;

import static evreren.taglib.FormTest.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evreren.common.util.SoftSuiteProperties;
import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.CommonFormatVO;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;
import com.evreren.usm.vo.util.CommonParamVO;
import com.evreren.wfm.bo.engine.impl.CommonExecControl;
import com.evreren.wfm.vo.common.BpActInstanceRcpVO;
import com.evreren.wfm.vo.viewlogs.ToDoMsgPerformerVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspTagException;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockPageContext;

public class RootUtilTest
{
	private final MockPageContext page = new MockPageContext();
	private final SoftSuiteProperties properties = SoftSuiteProperties.getInstance();

	/**
	 * JUnit builds a new instance, and so a new page, for each test. The properties singleton and
	 * the CommonParamVO statics are shared, though, and must be put back here.
	 */
	@After
	public void resetStandIns()
	{
		properties.repPath = properties.showHelpDocuments = properties.encodePreferences = null;
		properties.allowSessionPopup = false;
		CommonParamVO.myInternalParam = new HashMap();
		CommonParamVO.openFormPosition = 1;
	}

	/**
	 * Replaces whatever map sits under "internal" with a one-entry map, so a second call drops the
	 * name set by the first.
	 */
	static void internalParam(String name, String value)
	{
		HashMap internal = new HashMap();
		internal.put(name, value);
		CommonParamVO.myInternalParam.put("internal", internal);
	}

	/**
	 * Takes keys and translations in pairs, so it needs an even number of strings. Each key is
	 * stored with the "softSuite." prefix: ("Yes", "Oui") stores softSuite.Yes -> Oui.
	 */
	static DictionaryMgrBO dictionary(String... entries)
	{
		DictionaryMgrBO dict = new DictionaryMgrBO();
		for (int i = 0; i < entries.length; i += 2)
			dict.entries.put("softSuite." + entries[i], entries[i + 1]);
		return dict;
	}

	String topWindowScript(String isRtL)
	{
		StringBuffer sb = new StringBuffer();
		RootUtil.getTopWindowLoadScript(sb, page, "true", isRtL);
		return sb.toString();
	}

	@Test
	public void topWindowScriptCarriesInstallationFlagsSessionTimeoutAndFormPosition()
	{
		properties.repPath = "/bsm";
		properties.showHelpDocuments = "true";
		properties.encodePreferences = "TRUE";
		properties.allowSessionPopup = true;
		page.getSession().setMaxInactiveInterval(1800);
		page.getSession().setAttribute("5_430_17", "2");
		// The expected timeout 1680000 equals the 1800-second session interval less 120 seconds,
		// in milliseconds: (1800 - 120) * 1000.
		assertHas(topWindowScript("false"), "function getTopWindow(windowObj)", "extraCptValues.bsmDocIsInstalled = true; \nextraCptValues.showHelpDocuments = true; \nextraCptValues.encodePreferences = true; \nextraCptValues.arEncodeData = false;",
				"topWindowRefs.allowSessionDeletion = true;\nif(!topWindowRefs.sessionTimeout)topWindowRefs.sessionTimeout = 1680000",
				"topWindowRefs.globalFormPositioning = '2';");
		page.getSession().removeAttribute("5_430_17");
		properties.allowSessionPopup = false;
		CommonParamVO.openFormPosition = 3;
		String script = topWindowScript("false");
		assertHas(script, "topWindowRefs.allowSessionDeletion = false;", "topWindowRefs.globalFormPositioning = '3';");
		// With the session attribute removed and popups off, the script carries no timeout. With
		// isRtL false and no user counts, it also has no rtl switch and no tooltip.
		assertFalse(script.contains("sessionTimeout") || script.contains("rtl") || script.contains("showToolTip"));
	}

	@Test
	public void notificationPopupShowsTheUserCountsOnce()
	{
		internalParam("instMsgPopup", "1");
		page.getSession().setAttribute("userCode", "u1");
		// Each popup line is built from these translations. For example, the alert line is
		// expected as "Vous avez (3) alertes".
		page.getSession().setAttribute("dictTNS", dictionary("You have", "Vous avez", "unread alerts", "alertes", "unread mails", "messages", "unread TO DO", "taches"));
		BpActInstanceRcpVO alert = new BpActInstanceRcpVO(), inbox = new BpActInstanceRcpVO();
		alert.alertType = "alert";
		alert.alertCount = "3";
		alert.action = "/wfm/alerts.do?user=u1&tab=2";
		inbox.alertType = "inbox";
		inbox.alertCount = "5";
		inbox.action = "/wfm/inbox.do?folder=new";
		ToDoMsgPerformerVO toDo = new ToDoMsgPerformerVO();
		toDo.toDoType = "TO DO";
		toDo.toDoCount = "1";
		toDo.action = "/wfm/todo.do";
		CommonExecControl.alertUserCountMap.put("u1", alert);
		CommonExecControl.inboxUserCountMap.put("u1", inbox);
		CommonExecControl.toDoUserCountMap.put("u1", toDo);
		assertHas(topWindowScript("false"), "function showToolTip(){",
				"<tr onclick='window.open(\\\"/wfm/alerts.do?user=u1&tab=2\\\",null,", "<td>Vous avez (3) alertes</td>",
				"<tr onclick='window.open(\\\"/wfm/inbox.do?folder=new\\\",null,", "<td>Vous avez (5) messages</td>",
				"<td>Vous avez (1) taches</td>", "TITLE, 'Notification Info'", "window.addEventListener('load' , showToolTip , true);");
		// Rendering empties all three count maps for the user, which is why a second render shows
		// no tooltip.
		assertTrue(CommonExecControl.alertUserCountMap.isEmpty() && CommonExecControl.inboxUserCountMap.isEmpty() && CommonExecControl.toDoUserCountMap.isEmpty());
		assertFalse(topWindowScript("false").contains("showToolTip"));
	}

	@Test
	public void arabicUserGetsRightToLeftPages()
	{
		page.getSession().setAttribute("userIsoLang", "ara");
		// The rtl switch needs both the "ara" language in the session and isRtL "true". The same
		// session with "false" gets none.
		assertHas(topWindowScript("true"), "window.setTimeout(function(){document.dir = 'rtl';}, 10);");
		assertFalse(topWindowScript("false").contains("rtl"));
	}

	@Test
	public void alertPopupIsSkippedUnlessTurnedOn()
	{
		page.getSession().setAttribute("dictTNS", dictionary("ibsSuite error message", "Erreur", "Yes", "Oui"));
		// A null buffer is accepted. Keys missing from the dictionary come out untranslated, as
		// the warning text and the Cancel label show. With no setting turned on, the script sets
		// skipShowMsg.
		String script = RootUtil.showAlertMsg(null, page);
		assertHas(script, "HREF='/common/components/popupAlert/popupAlert.css'", "<script>\n\nvar skipShowMsg=true;\n var popupAlert = topWindowRef.getSSPopupAlert(\"popupAlert\",window,document,true,null,null);",
				"popupAlert.errMsg=\"Erreur\";", "popupAlert.warMsg=\"ibsSuite warning message\";", "popupAlert.yesBut=\"Oui\";",
				"popupAlert.cancelBut=\"Cancel\";</script>", "<DIV class='bgDisable' id='popupAlert_divbgDisable'");
		// Either the session attribute or the internal popupAlert flag set to "1" is enough to
		// drop skipShowMsg.
		page.getSession().setAttribute("popupAlert", "true");
		assertFalse(RootUtil.showAlertMsg(new StringBuffer(), page).contains("skipShowMsg"));
		page.getSession().removeAttribute("popupAlert");
		internalParam("popupAlert", "1");
		assertFalse(RootUtil.showAlertMsg(new StringBuffer(), page).contains("skipShowMsg"));
	}

	@Test
	public void modalFeaturesAreBetweenTheBrackets() throws JspTagException
	{
		// The features are the text between the brackets. With no brackets the result is empty,
		// and a lone bracket of either kind throws an error that names the event.
		assertEquals("dialogWidth:600px", RootUtil.getModalFeatures("onAdd", "modal:/x.do[dialogWidth:600px]"));
		assertEquals("", RootUtil.getModalFeatures("onAdd", "modal:/x.do"));
		try
		{
			RootUtil.getModalFeatures("onAdd", "modal:/x.do[dialogWidth:600px");
			fail();
		}
		catch (JspTagException ex)
		{
			assertEquals("Expecting ']' for modal features in onAdd event ", ex.getMessage());
		}
		try
		{
			RootUtil.getModalFeatures("onSave", "modal:/x.do]");
			fail();
		}
		catch (JspTagException ex)
		{
			assertEquals("Expecting '[' for modal features in onSave event ", ex.getMessage());
		}
	}

	@Test
	public void securityOfAMenuVar()
	{
		// A null rights map grants every right. With a map, a known key returns the stored object
		// itself, an unknown key denies every right, and a null key still grants rights.
		SecurityVO all = RootUtil.getSecurityVO(null, "orders");
		assertTrue(all.canDisplay() && all.canModify() && all.canAdd() && all.canDelete() && all.canPrint() && all.canExport());
		HashMap rights = new HashMap();
		SecurityVO readOnly = new SecurityVO(true);
		readOnly.modify = false;
		rights.put("orders", readOnly);
		assertSame(readOnly, RootUtil.getSecurityVO(rights, "orders"));
		SecurityVO none = RootUtil.getSecurityVO(rights, "unknown");
		assertFalse(none.canDisplay() || none.canModify() || none.canAdd() || none.canDelete() || none.canPrint() || none.canExport());
		assertTrue(RootUtil.getSecurityVO(rights, null).canDelete());
	}

	@Test
	public void internalParameters()
	{
		// A null map, an empty map, the value "0" and a name other than the stored one all read as
		// false. Only "1" reads as true.
		CommonParamVO.myInternalParam = null;
		assertFalse(RootUtil.getInternalParam("hasCloseDialog"));
		CommonParamVO.myInternalParam = new HashMap();
		assertFalse(RootUtil.getInternalParam("hasCloseDialog"));
		internalParam("hasCloseDialog", "0");
		assertFalse(RootUtil.getInternalParam("hasCloseDialog"));
		assertFalse(RootUtil.getInternalParam("other"));
		internalParam("hasCloseDialog", "1");
		assertTrue(RootUtil.getInternalParam("hasCloseDialog"));
	}
	/**
	 * An empty condition list is stored as null, not as an empty list.
	 */
	static CommonFormatCO format(String value, String color, CommonFormatVO... conditions)
	{
		CommonFormatCO co = new CommonFormatCO();
		co.formatValue = value;
		co.defaultColor = color;
		co.listCondition = conditions.length == 0 ? null : Arrays.asList(conditions);
		return co;
	}

	static CommonFormatVO condition(String code, String value, String color)
	{
		CommonFormatVO vo = new CommonFormatVO();
		vo.condition = code;
		vo.value = value;
		vo.conditionColor = color;
		return vo;
	}

	static Map<String, CommonFormatCO> formats()
	{
		Map<String, CommonFormatCO> formats = new HashMap<String, CommonFormatCO>();
		// Code 3 with 100 and code 4 with 0; the colour tests expect 150 to pick green and -5 to
		// pick red.
		formats.put("amount", format("#,##0.00", "black", condition("3", "100", "green"), condition("4", "0", "red")));
		formats.put("default", format("#,##0", null));
		formats.put("empty", format("", null));
		formats.put("dateMask", format("dd/MM/yyyy", null));
		return formats;
	}

	@Test
	public void numberFormatOfANamedFormatCarriesItsColourMap()
	{
		HashMap<String, String> f = RootUtil.manageNumberFormat("amount", null, formats());
		assertEquals("#,##0.00", f.get("nbFormat"));
		assertEquals("amount", f.get("nbFormatType"));
		assertEquals("false", f.get("noFormat"));
		// The map is the name, the default colour and then code:value:colour& for each condition,
		// joined by tildes: amount~black~3:100:green&4:0:red&.
		assertEquals("amount~black~3:100:green&4:0:red&", f.get("formatMap"));
	}

	@Test
	public void numberFormatFallsBackToDefaultThenToHashes()
	{
		// The empty pattern of "empty" gives way to the "default" entry, while noFormat just
		// echoes the argument.
		HashMap<String, String> f = RootUtil.manageNumberFormat("empty", "true", formats());
		assertEquals("#,##0", f.get("nbFormat"));
		assertEquals("default", f.get("nbFormatType"));
		assertEquals("true", f.get("noFormat"));
		assertEquals("default", RootUtil.manageNumberFormat(null, null, formats()).get("nbFormatType"));
		f = RootUtil.manageNumberFormat("unknown", null, formats());
		// An unknown name gives the placeholder pattern, type undefined and an empty colour map.
		assertEquals("#####", f.get("nbFormat"));
		assertEquals("undefined", f.get("nbFormatType"));
		assertEquals("", f.get("formatMap"));
	}

	@Test
	public void literalPatternAndMissingFormatsStayAsGiven()
	{
		// A pattern that is not a key is kept as the format. With no formats map at all, even a
		// name is kept as given and no formatMap entry is made.
		HashMap<String, String> f = RootUtil.manageNumberFormat("#,##0.000", null, formats());
		assertEquals("#,##0.000", f.get("nbFormat"));
		assertEquals("undefined", f.get("nbFormatType"));
		assertEquals("", f.get("formatMap"));
		f = RootUtil.manageNumberFormat("amount", "true", null);
		assertEquals("amount", f.get("nbFormat"));
		assertEquals("undefined", f.get("nbFormatType"));
		assertEquals("true", f.get("noFormat"));
		assertEquals(null, f.get("formatMap"));
	}

	@Test
	public void numberColourFollowsTheConditionCodes()
	{
		Map<String, CommonFormatCO> formats = formats();
		assertEquals("green", RootUtil.manageNumberColor("amount", "150", formats));
		assertEquals("red", RootUtil.manageNumberColor("amount", "-5", formats));
		assertEquals("black", RootUtil.manageNumberColor("amount", "50", formats));
		// A blank value and an unknown format both give an empty colour, not a default.
		assertEquals("", RootUtil.manageNumberColor("amount", " ", formats));
		assertEquals("", RootUtil.manageNumberColor("unknown", "5", formats));
		// Codes 1, 5, 13 and 14 each match their own value. For code 5 the value "10!20" holds two
		// numbers split by '!', and 20 matches.
		formats.put("codes", format("0", "grey", condition("1", "7", "blue"), condition("5", "10!20", "orange"),
				condition("13", "30", "pink"), condition("14", "-1", "brown")));
		assertEquals("blue", RootUtil.manageNumberColor("codes", "7", formats));
		assertEquals("orange", RootUtil.manageNumberColor("codes", "20", formats));
		assertEquals("pink", RootUtil.manageNumberColor("codes", "30", formats));
		assertEquals("brown", RootUtil.manageNumberColor("codes", "-1", formats));
		assertEquals("grey", RootUtil.manageNumberColor("codes", "25", formats));
		formats.put("other", format("0", "grey", condition("3", "0", "green"), condition("99", "", "x")));
		// Here 5 gets grey even though a code 3 condition is present, next to a code 99 condition
		// with an empty value.
		assertEquals("grey", RootUtil.manageNumberColor("other", "5", formats));
	}

	@Test
	public void dateMaskFromAttributeThenFromUserFormats()
	{
		// An explicit mask wins. Otherwise the "dateMask" entry of the user formats is used, and a
		// missing entry or a null map gives an empty string.
		assertEquals("MM/yyyy", RootUtil.manageDateMask("MM/yyyy", formats()));
		assertEquals("dd/MM/yyyy", RootUtil.manageDateMask(null, formats()));
		assertEquals("", RootUtil.manageDateMask(null, new HashMap<String, CommonFormatCO>()));
		assertEquals("", RootUtil.manageDateMask(null, null));
	}
}
