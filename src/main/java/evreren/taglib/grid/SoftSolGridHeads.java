/*
 * Collects head objects that child tags register through addHead, then hands them to the enclosing
 * grid tag as one string. doStartTag casts the direct parent tag to GridCommon, and the body is
 * buffered so child tags run first. doAfterBody joins each head's string value inside LstHeads
 * markers, passes the result to setHeads and empties the list. mgtAttributesFromDynObj lets a
 * head's String properties be filled from the current element of a SoftSolDynHead loop.
 */
package evreren.taglib.grid;

import com.evreren.common.beantransform.NestedPropertyUtils;

import java.beans.PropertyDescriptor;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.PropertyUtils;

import evreren.util.logging.Log;

public class SoftSolGridHeads extends BodyTagSupport implements HeadCommon
{
	GridCommon parent = null;
	private ArrayList lstHeads = new ArrayList();
	protected static NestedPropertyUtils nestedBeanUtil = new NestedPropertyUtils();
	protected Log log =  Log.getInstance();
	
	public int doStartTag() throws JspTagException
	{
		Object o = getParent();
		if(o == null)
			throw new JspTagException("SoftSolHeads must be included in SoftSolGrid or SoftSolLookup");
		// Any non-null parent that does not implement GridCommon fails here with a
		// ClassCastException rather than the JspTagException above.
		parent = (GridCommon) o;
		return (EVAL_BODY_BUFFERED);
	}
	public int doAfterBody()throws JspTagException
	{
		if(parent == null)
			throw new JspTagException("SoftSolHeads Tag not included in SoftSolGrid");
		String s = constructXHeads();
		parent.setHeads(s);
		// The list is cleared after each build, so a reused tag instance does not carry earlier
		// heads into the next grid.
		lstHeads.clear();
		return (SKIP_BODY);
	}
	protected String constructXHeads()
	{
		if(log.isLoggable(5))
			log.entering(new Object[0]);
		StringBuffer sb = new StringBuffer(4096);
		Iterator iter = lstHeads.iterator();
		sb.append("<LstHeads>");
		while(iter.hasNext())
		{
			// Every added object must implement HeadLabelCommon. A head whose value throws
			// UnsupportedEncodingException is logged and left out, and the rest are still
			// appended.
			HeadLabelCommon head = (HeadLabelCommon) iter.next();
			try
			{
				sb.append(head.getStringValue());
			}
			catch (UnsupportedEncodingException ex)
			{
				log.error(ex, "");
			}
		}
		sb.append("</LstHeads>");
		if(log.isLoggable(5))
			log.exiting(sb.toString());
		return sb.toString();
	}//end of constructXHeads()
	public void addHead(Object oHead)
	{
		lstHeads.add(oHead);
	}
	/**
	 * Set GridHead/HeadLabel Attributes using Dynamic object
	 * If attribute value start with '[' and end with ']', Dynamic object property value will be used
	 */
	protected void mgtAttributesFromDynObj(SoftSolDynHead dynHeadItrator, Object obj)
	{
		// skip if no dynamicObj
		if(dynHeadItrator == null || dynHeadItrator.getNextIteration() == null)
			return;
		PropertyDescriptor[] descriptor = PropertyUtils.getPropertyDescriptors(obj);
		String pName = null, pStrValue = null, pNewValue= null;
		Object pValue = null;
		try
		{
			for(int i=0; i<descriptor.length;i++)
			{
				pName = descriptor[i].getName();
				if(!PropertyUtils.isReadable(obj, pName))
					continue;
				// Only properties whose declared type can hold a String are looked at, so numeric
				// or boolean attributes are never rewritten.
				if(!PropertyUtils.getPropertyType(obj, pName).isAssignableFrom(String.class))
					continue;
				pValue = PropertyUtils.getProperty(obj, pName);
				if(pValue == null || !(pValue instanceof String))
					continue;
				pStrValue = (String) pValue;
				// The value inside the brackets names a property of the current loop element. For
				// example, a label of "[title]" becomes "title", and if that element has a
				// readable title property, its value replaces the label.
				if(pStrValue.startsWith("[") && pStrValue.endsWith("]"))
				{
					pStrValue = pStrValue.substring(1,pStrValue.length()-1);
					if(PropertyUtils.isReadable(dynHeadItrator.getNextIteration(), pStrValue))
					{
						pNewValue = (String) nestedBeanUtil.getProperty(dynHeadItrator.getNextIteration(), pStrValue);
						PropertyUtils.setProperty(obj, pName, pNewValue);
					}
				}
			}
		}
		catch (Exception ex)
		{
			// One exception ends the whole loop, so properties after the failing one keep their
			// bracketed values.
			log.error(ex, "");
		}
	}

}//end of class
