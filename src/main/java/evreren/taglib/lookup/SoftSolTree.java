package evreren.taglib.lookup;

import com.evreren.tns.bo.util.DictionaryMgrBO;

import javax.servlet.jsp.tagext.TagSupport;

import evreren.util.logging.Log;

/**
 * This class takes tree specific parameters from user 
 * and sets them in inComponent tag
 */
public class SoftSolTree extends TagSupport {
	static Log log=Log.getInstance();
	private SoftSolLookup parent = null;
	//attributes for tree
	/**
	 * setting value of attribute startWithCode
	 */
	protected String startWithCode;
	/**
	 * setting value of attribute recursive
	 */
	protected String recursive;
	/**
	 * setting value of attribute selectFoundNode
	 */
	protected String selectFoundNode;
	/**
	 * setting value of attribute property
	 */
	protected String property;
	/**
	 * setting value of attribute idProperty
	 */
	protected String idProperty;
	/**
	 * setting value of attribute parentIdProperty
	 */
	protected String parentIdProperty;
	/**
	 * setting value of attribute sizeProperty
	 */
	protected String sizeProperty;
	/**
	 * setting value of attribute multiSelection
	 */
	protected String multiSelection;
	
	protected String allowFrontSearch;
	/**
	 * setting value of attribute searchDataSource
	 */
	protected String searchDataSource;
	/**
	 *setting value of attribute onOpenClose
	 */
	protected String onOpenClose;
	/**
	 * setting value of attribute onNodeClick
	 */
	protected String onNodeClick;
	/**
	 * setting value of attribute onNodeDbClick
	 */
	protected String onNodeDbClick;
	/**
	 * setting value of attribute onChkClick
	 */
	protected String onChkClick;
	/**
	 * setting value of attribute enableAlertPopup
	 */
	protected String enableAlertPopup = "true";
	
	protected String treeStyle;
	
	protected String onBeforeOpenClose;
	
	protected DictionaryMgrBO dict = null;
	
	public int doStartTag() {
		//getting inComponent tag's parent i.e. Lookup tag.
		parent = (SoftSolLookup) super.getParent();
		parent.inComponentObject = "tree";
		parent.startWithCode=startWithCode;
		parent.recursive=recursive;
		parent.selectFoundNode=selectFoundNode;
		parent.property=property;
		parent.idProperty=idProperty;
		parent.pIdProperty=parentIdProperty;
		parent.sizeProperty=sizeProperty;
		parent.multiSelection=multiSelection;
		parent.searchDataSource=searchDataSource;
		parent.onOpenClose=onOpenClose;
		parent.onBeforeOpenClose = onBeforeOpenClose;
		parent.onNodeClick=onNodeClick;
		parent.treeStyle=treeStyle;
		parent.onNodeDbClick=onNodeDbClick;
		parent.onChkClick=onChkClick;
		parent.enableAlertPopup=enableAlertPopup;
		parent.allowFrontSearch=allowFrontSearch;
		dict = (DictionaryMgrBO) pageContext.getSession().getAttribute("dictTNS");
        parent.lookupTitle=translate(parent.lookupTitle,parent.menuVar);
		return EVAL_BODY_INCLUDE;
	}
	public String translate(String label,String menuVar)
	{
		if (dict != null && label != null && menuVar != null)
		{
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
	 public void setStartWithCode(String startWithCode){
			this.startWithCode = startWithCode;
		}
		public void setRecursive(String recursive) {
			this.recursive = recursive;
		}
		public void setSelectFoundNode(String selectFoundNode) {
			this.selectFoundNode = selectFoundNode;
		}
		
		public void setProperty(String property) {
			this.property = property;
		}
		public void setIdProperty(String idProperty) {
			this.idProperty = idProperty;
		}
		public void setParentIdProperty(String parentIdProperty) {
			this.parentIdProperty = parentIdProperty;
		}
		public void setSizeProperty(String sizeProperty) {
			this.sizeProperty = sizeProperty;
		}
		public void setMultiSelection(String multiSelection) {
			this.multiSelection = multiSelection;
		}
		public void setSearchDataSource(String searchDataSource) {
			this.searchDataSource = searchDataSource;
		}
		public void setOnOpenClose(String onOpenClose) {
			this.onOpenClose = onOpenClose;
		}
		/**
	     * @param onChkClick The onChkClick to set.
	     */
	    public void setOnChkClick(String onChkClick) {
	        this.onChkClick = onChkClick;
	    }
		public void setOnNodeClick(String onNodeClick) {
			this.onNodeClick = onNodeClick;
		}
		public void setOnNodeDbClick(String onNodeDbClick) {
			this.onNodeDbClick = onNodeDbClick;
		}
		public String getEnableAlertPopup() {
			return this.enableAlertPopup;
		}
		public void setEnableAlertPopup(String enableAlertPopup) {
			this.enableAlertPopup = enableAlertPopup;
		}
		/**
	     * @return Returns the allowFrontSearch.
	     */
	    public String getAllowFrontSearch() {
	        return allowFrontSearch;
	    }
	    /**
	     * @param allowFrontSearch The allowFrontSearch to set.
	     */
	    public void setAllowFrontSearch(String allowFrontSearch) {
	        this.allowFrontSearch = allowFrontSearch;
	    } 
	    /**
	     * @return Returns the treeStyle.
	     */
	    public String getTreeStyle() {
	        return treeStyle;
	    }
	    /**
	     * @param treeStyle The treeStyle to set.
	     */
	    public void setTreeStyle(String treeStyle) {
	        this.treeStyle = treeStyle;
	    } 
	    
	    /**
	     * @return Returns the onBeforeOpenClose.
	     */
	    public String getOnBeforeOpenClose() {
	        return onBeforeOpenClose;
	    }
	    /**
	     * @param onBeforeOpenClose The onBeforeOpenClose to set.
	     */
	    public void setOnBeforeOpenClose(String onBeforeOpenClose) {
	        this.onBeforeOpenClose = onBeforeOpenClose;
	    }
	   
}
