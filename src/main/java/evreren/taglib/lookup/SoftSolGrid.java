/*
 * A JSP tag nested inside a SoftSolLookup tag that, when it starts, copies its grid attributes
 * into that enclosing lookup. doStartTag also reads session values: form positioning (falling back
 * to the configured default), the translation dictionary and the user's number formats. It loads
 * security for the lookup id, which sets the parent's canAdd flag. initFormats then copies any
 * non-empty separators and the date mask onto the parent. setHeads writes through the parent field
 * that doStartTag assigns.
 */
package evreren.taglib.lookup;

import com.evreren.common.util.CBCHelper;
import com.evreren.common.vo.CommonFormatCO;
import com.evreren.common.vo.SecurityVO;
import com.evreren.tns.bo.util.DictionaryMgrBO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.TagSupport;

import evreren.common.CommonParam;
import evreren.common.RootUtil;
import evreren.taglib.grid.GridCommon;
import evreren.util.StringUtil;
import evreren.util.logging.Log;

/**
 * 
 * This class takes grid specific parameters from user and sets
 * inComponent tag in parent class i.e.SoftSolLookup.
 */
public class SoftSolGrid extends TagSupport implements GridCommon {
	static Log log=Log.getInstance();
	protected String idProperty;
	protected String allowContext;
	protected String allowFlip;
	protected String allowRowHilite;
	/**
	 * Defaults to "0", so the parent gets this value when the attribute is omitted; other unset
	 * attributes reach the parent as null.
	 */
	protected String gridStyle="0";
	protected String dataActionType;
	/**
	 * Assigned in doStartTag; every write to the enclosing lookup goes through this reference.
	 */
	private SoftSolLookup parent = null;
	
	protected String xHeads = null;
	
	protected DictionaryMgrBO dict = null;
	private Map<String, CommonFormatCO> numberFormats = null;
	
	private String legend;
	/**
	 * Keyed by menu variable; canShow treats a non-null entry as permission.
	 */
	private HashMap secMap=null;
	protected SecurityVO secVO=null;
	/**
	 * This method takes the attributes of Grid tag,
	 *  id property of item to display and passes them to the
	 *  parent Lookup tag.
	 */
	public int doStartTag() {
		//getting inComponent tag's parent i.e. Lookup tag.
		parent = (SoftSolLookup) super.getParent();
	        // Marks the lookup as holding a grid component before the attributes are copied across
	        // unchanged.
	        parent.inComponentObject = "grid";
	        parent.idProperty=idProperty;
	        parent.allowContext = allowContext;
	        parent.allowFlip = allowFlip;
	        parent.legend=legend;
	        parent.gridStyle=gridStyle;
	        parent.allowRowHilite = allowRowHilite;
	        parent.dataActionType=dataActionType;
	        //setting form positioning
	        if(pageContext.getSession().getAttribute("5_430_17") != null ){
	          String frmPositioning = (String)pageContext.getSession().getAttribute("5_430_17");
	          parent.frmPositioning = frmPositioning;
	        }else{
	        	  String frmPositioning = String.valueOf(CommonParam.getOpenFormPosition());
	        	  parent.frmPositioning = frmPositioning;
		       }
	        // The security map for the lookup id feeds getSecurityVO for the parent's menu
	        // variable; its canDisplay result later becomes the parent's canAdd flag.
	        secMap = CBCHelper.getSecurity(parent.lookupId,pageContext.getRequest());
			secVO = RootUtil.getSecurityVO(secMap,parent.menuVar);
 					
	        // If no dictionary is in the session, translate returns labels unchanged.
	        dict = (DictionaryMgrBO) pageContext.getSession().getAttribute("dictTNS");
	        parent.lookupTitle=translate(parent.lookupTitle,parent.menuVar);
	        
	        // The formats must be loaded before initFormats reads them.
	        numberFormats = this.getFormats();	        
			initFormats();
	        parent.canAdd=secVO.canDisplay();          
	       	// EVAL_BODY_INCLUDE lets body content run after the parent has been populated.
	       	return EVAL_BODY_INCLUDE;
	}
	
	private void initFormats() {
		// With no map in the session, the parent keeps its own separators and mask, and
		// springNumberFormat is left untouched.
		if(numberFormats != null){
			parent.springNumberFormat = true;
			CommonFormatCO number_formatCO = numberFormats.get("groupsepa");
			String str = StringUtil.nullToEmpty(number_formatCO.getFormatValue());
			// Null or empty values keep the parent's current setting; e.g. groupsepa "" changes
			// nothing, while "," replaces it.
			if(!"".equals(str)){
				parent.groupSepa = str;
			}
			number_formatCO = numberFormats.get("decimalsepa");
			str = StringUtil.nullToEmpty(number_formatCO.getFormatValue());
			if(!"".equals(str)){
				parent.decimalSepa = str;
			}

			number_formatCO = numberFormats.get("dateMask");
			str = StringUtil.nullToEmpty(number_formatCO.getFormatValue());
			if(!"".equals(str)){
				parent.dateMask = str;
			}	
		}//else working with default values
    }  
	public Map<String, CommonFormatCO> getFormats() {
		Map<String, CommonFormatCO> numFormatObj = (Map)pageContext.getSession().getAttribute("userNbFormats");
		if (log.isLoggable(2)){
			log.info(numFormatObj + " value loaded from USM in Lookup");
		}
		// Returns the session attribute as it is, null included.
		return numFormatObj != null ? numFormatObj : null;
    }  
	 public boolean canShow(String menuVar)
	 {		
			// Allows by default when there is no security map or no menuVar.
			boolean ok=true;
			if (secMap != null && menuVar!= null)
				ok= (secMap.get(menuVar) != null);
			return ok;		
    }
    public String translate(String label,String menuVar)
	{
		if (dict != null && label != null && menuVar != null)
		{
			// On failure the error is logged and the untranslated label is returned.
			try
			{
				label=dict.translate(label,menuVar);
			}
			catch(Exception e)
			{
				log.error("Error in translating text of menuvar="+ menuVar);
			}	
		}	
		return label;
	}
	// Escapes quotes and strips line breaks before passing the heads to the lookup
	public void setHeads(String xHeadsIn)
	{                              
		if (log.isLoggable(5)) log.entering(            
				new Object[]{"Lookup heads",xHeadsIn});
		// Quotes become backslash-quote, \n becomes a space and \r is dropped, e.g. Name
		// "x"\r\nAge becomes Name \"x\" Age.
		xHeads=xHeadsIn.replaceAll("\"","\\\\\"" ).replaceAll("\n"," ").replaceAll("\r","") ;
		parent.xHeads = xHeads;
		if (log.isLoggable(5)) log.exiting(xHeads);                    
	}
	/**
	 * Always returns false.
	 */
	public boolean cancelFixed(){return false;}
	 public void setIdProperty(String idProperty){
			this.idProperty = idProperty;
		}
		public void setAllowContext(String allowContext) {
			this.allowContext = allowContext;
		}
		public void setAllowFlip(String allowFlip) {
			this.allowFlip = allowFlip;
		}
		public void setLegend(String legend) {
			this.legend = legend;
		}
		 /**
		     * @return Returns the legend.
		     */
		    public String getLegend() {
		        return legend;
		    }
		      /**
		     * @return Returns the allowRowHilite.
		     */
		    public String getAllowRowHilite() {
		        return allowRowHilite;
		    }
		    /**
		     * @param allowRowHilite The allowRowHilite to set.
		     */
		    public void setAllowRowHilite(String allowRowHilite) {
		        this.allowRowHilite = allowRowHilite;
		    }
		    /**
			 * @return Returns the gridStyle.
			 */
			    public String getGridStyle() {
			        return gridStyle;
			    }
			    /**
			     * @param gridStyle The gridStyle to set.
			     */
			    public void setGridStyle(String gridStyle) {
			        this.gridStyle = gridStyle;
			    }   
	    public void setDataActionType(String dataActionType){
	    	this.dataActionType = dataActionType;
	    }
	   
}
