// Stand-in for SoftSuite's workflow alert/inbox count of one user.
package com.evreren.wfm.vo.common;

public class BpActInstanceRcpVO
{
	public String alertType, alertCount, action;

	public String getAlertType()
	{
		return alertType;
	}

	public String getAlertCount()
	{
		return alertCount;
	}

	public String getAction()
	{
		return action;
	}
}
