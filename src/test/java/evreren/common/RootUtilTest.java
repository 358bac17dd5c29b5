package evreren.common;

import static org.junit.Assert.assertEquals;

import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.CommonFormatVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RootUtilTest
{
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
		assertEquals("amount~black~3:100:green&4:0:red&", f.get("formatMap"));
	}

	@Test
	public void numberFormatFallsBackToDefaultThenToHashes()
	{
		HashMap<String, String> f = RootUtil.manageNumberFormat("empty", "true", formats());
		assertEquals("#,##0", f.get("nbFormat"));
		assertEquals("default", f.get("nbFormatType"));
		assertEquals("true", f.get("noFormat"));
		assertEquals("default", RootUtil.manageNumberFormat(null, null, formats()).get("nbFormatType"));
		f = RootUtil.manageNumberFormat("unknown", null, formats());
		assertEquals("#####", f.get("nbFormat"));
		assertEquals("undefined", f.get("nbFormatType"));
		assertEquals("", f.get("formatMap"));
	}

	@Test
	public void literalPatternAndMissingFormatsStayAsGiven()
	{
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
		assertEquals("", RootUtil.manageNumberColor("amount", " ", formats));
		assertEquals("", RootUtil.manageNumberColor("unknown", "5", formats));
		formats.put("codes", format("0", "grey", condition("1", "7", "blue"), condition("5", "10!20", "orange"),
				condition("13", "30", "pink"), condition("14", "-1", "brown")));
		assertEquals("blue", RootUtil.manageNumberColor("codes", "7", formats));
		assertEquals("orange", RootUtil.manageNumberColor("codes", "20", formats));
		assertEquals("pink", RootUtil.manageNumberColor("codes", "30", formats));
		assertEquals("brown", RootUtil.manageNumberColor("codes", "-1", formats));
		assertEquals("grey", RootUtil.manageNumberColor("codes", "25", formats));
		formats.put("other", format("0", "grey", condition("3", "0", "green"), condition("99", "", "x")));
		assertEquals("grey", RootUtil.manageNumberColor("other", "5", formats));
	}

	@Test
	public void dateMaskFromAttributeThenFromUserFormats()
	{
		assertEquals("MM/yyyy", RootUtil.manageDateMask("MM/yyyy", formats()));
		assertEquals("dd/MM/yyyy", RootUtil.manageDateMask(null, formats()));
		assertEquals("", RootUtil.manageDateMask(null, new HashMap<String, CommonFormatCO>()));
		assertEquals("", RootUtil.manageDateMask(null, null));
	}
}
