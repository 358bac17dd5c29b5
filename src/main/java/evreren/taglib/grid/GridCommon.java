/*
 * Contract for a grid: set up heads, check visibility, translate keys, look up formats, cancel
 * fixed columns.
 */
package evreren.taglib.grid;

import com.evreren.common.vo.CommonFormatCO;

import java.util.Map;

public interface GridCommon {  
	public void setHeads(String s);
	public boolean canShow(String s);
	public String translate(String key, String param);
	public Map<String, CommonFormatCO> getFormats();
	public boolean cancelFixed();
	
}
