/*
 * Builds a Label XML group once, in the constructor, from a SoftSolGridLabel. Its id, value and
 * width become attributes, and each entry of the label's head list is serialized via
 * HeadLabelCommon and appended inside. getStringValue returns only that cached string, so changes
 * made later to the source label or its heads are not reflected.
 */
package evreren.taglib.grid;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import evreren.util.logging.Log;

public class GridLabel implements HeadLabelCommon {
	private String labelId;
	private String value;
	private String childrenXml;
	protected Log log = null;
	
	public GridLabel(SoftSolGridLabel label){
		this.log = Log.getInstance();
		this.labelId = label.getLabelId();
		this.value = label.getValue();
		// Must run after labelId and value are set, because the builder reads those fields.
		this.childrenXml = getChildHeadXmlString(label);
	}
	
	private String getChildHeadXmlString(SoftSolGridLabel label){
		StringBuffer sb = new StringBuffer(1024);
		Iterator headItr = label.getLstHeads().iterator();
		sb.append("<Label")
		.append(" id='").append(labelId).append("'")
		.append(" value='").append(value!=null ? value : "").append("'")
		.append(" ")
		.append(" width='").append(label.getWidth()).append("'")
		.append(" ").append(">");
		
		while(headItr.hasNext()){
			HeadLabelCommon head = (HeadLabelCommon) headItr.next();
			try{
				sb.append(head.getStringValue());				
			}catch (UnsupportedEncodingException ex) {
				// A head that fails to encode is logged and left out; the rest of the label is
				// still built.
				log.error(ex, "");
			}
		}
		
		sb.append("</Label>");
		return  sb.toString();		
	}
	
	
	
	public String getStringValue() throws UnsupportedEncodingException{
		return childrenXml;
	}

}
