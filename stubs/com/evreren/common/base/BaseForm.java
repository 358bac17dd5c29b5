// Stand-in for SoftSuite's BaseForm: a Struts DynaActionForm with the external fields, screen events and alerts that the action fills.
package com.evreren.common.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.struts.action.DynaActionForm;

public class BaseForm extends DynaActionForm
{
	public HashMap extScreenEvts = new HashMap(), externalGrps = new HashMap(), externalElts = new HashMap();
	public List alerts = new ArrayList(), errAlerts = new ArrayList(), infoAlerts = new ArrayList();
	public String notification;
	public int notWidth, notHeight;

	public HashMap getExtScreenEvts()
	{
		return extScreenEvts;
	}

	public HashMap getExternalGrps()
	{
		return externalGrps;
	}

	public HashMap getExternalElts()
	{
		return externalElts;
	}

	public Iterator getAlert()
	{
		return alerts.iterator();
	}

	public Iterator getErrAlerts()
	{
		return errAlerts.iterator();
	}

	public Iterator getInfoAlerts()
	{
		return infoAlerts.iterator();
	}

	public String getNotification()
	{
		return notification;
	}

	public int getNotWidth()
	{
		return notWidth;
	}

	public int getNotHeight()
	{
		return notHeight;
	}
}
