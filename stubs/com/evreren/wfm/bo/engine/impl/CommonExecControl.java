// Stand-in for SoftSuite's workflow engine: the pending alert, inbox and to-do counts per user code.
package com.evreren.wfm.bo.engine.impl;

import com.evreren.wfm.vo.common.BpActInstanceRcpVO;
import com.evreren.wfm.vo.viewlogs.ToDoMsgPerformerVO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonExecControl
{
	public static final Map<String, BpActInstanceRcpVO> alertUserCountMap = new ConcurrentHashMap<String, BpActInstanceRcpVO>();
	public static final Map<String, BpActInstanceRcpVO> inboxUserCountMap = new ConcurrentHashMap<String, BpActInstanceRcpVO>();
	public static final Map<String, ToDoMsgPerformerVO> toDoUserCountMap = new ConcurrentHashMap<String, ToDoMsgPerformerVO>();
}
