// Stand-in for SoftSuite's field security: field rights (property -> SecurityVO) registered by menuVar.
package com.evreren.usm.vo.util;

import com.evreren.common.vo.SecurityVO;

import java.util.HashMap;
import java.util.Map;

public class CommonFieldSecurityVO
{
	public static final Map<String, Map<String, SecurityVO>> fieldRights = new HashMap<String, Map<String, SecurityVO>>();

	public static Map<String, SecurityVO> getFieldSecurityMap(String menuVar, String userCode)
	{
		Map<String, SecurityVO> rights = fieldRights.get(menuVar);
		return rights == null ? new HashMap<String, SecurityVO>() : rights;
	}
}
