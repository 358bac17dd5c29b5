// Stand-in for SoftSuite's workflow to-do count of one user.
package com.evreren.wfm.vo.viewlogs;

public class ToDoMsgPerformerVO
{
	public String toDoType, toDoCount, action;

	public String getToDoType()
	{
		return toDoType;
	}

	public String getToDoCount()
	{
		return toDoCount;
	}

	public String getAction()
	{
		return action;
	}
}
