/*
 * Iterates a JSP tag body once per element of a java.util.Collection stored as a request
 * attribute, whose name is given by the collection attribute. doStartTag looks the collection up,
 * takes its iterator and loads the first element, and doAfterBody advances it. Nested code reads
 * the current element through getNextIteration.
 */
package evreren.taglib.grid;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SoftSolDynHead extends BodyTagSupport
{

	private Collection headVoCollection = null;
	private String collection = null;
	private Iterator headVoItr = null;
	private Object nextItr = null;
	public int doStartTag() throws JspTagException
	{	
		// When no collection name is set, the iterator keeps whatever value it already had, and a
		// null iterator skips the body.
		if(collection != null)
		{
			Object collFromReq = pageContext.getRequest().getAttribute(collection);
			if(collFromReq == null || !(collFromReq instanceof Collection))
			{
				//No collection Found in Request scope with getAttribute(collection) 
				throw new JspTagException("\"collection\" attribute mut be of type java.util.Collection in ServletRequest. found["+collFromReq+"]");
			}
			headVoCollection = (Collection) collFromReq;
			headVoItr = headVoCollection.iterator();
		}
		if(headVoItr == null)
			return(SKIP_BODY);
		if(headVoItr.hasNext())
		{
			nextItr = headVoItr.next();
			return(EVAL_BODY_AGAIN);
		}
		return(SKIP_BODY);
	}
	public int doAfterBody()
	{
		// Only reached after doStartTag returned EVAL_BODY_AGAIN, so the iterator is already
		// non-null here.
		if(headVoItr.hasNext())
		{
			nextItr = headVoItr.next();
			return(EVAL_BODY_AGAIN);
		}
		return(SKIP_BODY);
	}
	public Object getNextIteration()
	{
		return nextItr;
	}
	public void setCollection(String collection)
	{
		this.collection = collection;
	}
	public Collection getHeadVoCollection()
	{
		return headVoCollection;
	}
	public String getCollection()
	{
		return collection;
	}
}
