/*
 * Renders a numeric input inside an enclosing SoftSolForm, formatting its displayed value with the
 * form's number settings. doStartTag must run first: it resolves the format attributes through
 * RootUtil from the form's number formats, copies the group and decimal separators into the tag
 * and the form, and registers a text-align style. prepareValue then builds the value attribute,
 * either as a '+'-prefixed phone number or through formatNumber. formatNumber rounds and formats
 * with one shared DecimalFormat and hands long values to a BigDecimal path. renderInputElement
 * appends the mode and format attributes to the generated tag.
 */
package evreren.taglib.form;

import com.evreren.common.vo.CommonFormatCO;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.apache.struts.taglib.TagUtils;

import evreren.common.RootUtil;
import evreren.util.StringUtil;

public class SoftSolNumber extends SoftSolBaseTag {

    /**  Attributes  **/
    private String isAutoNum; 
    private String roundNumber;
    private String noFormat;
    private String allowZero;
    private String nbFormat;
    private String nbFormatType;
    private String formatMap;
    private String maxValue;
    private String minValue;
    private String multiValue;
    private String align;
    private String plcHolder = "";
    /**
     * Only the exact text "true" turns on phone mode.
     */
    private String isPhone = "";
    private String allowNegative;
    private Map<String, CommonFormatCO> numberFormats=null;

    /**  parent form for this tag   **/
    private SoftSolForm parent=null;

    /**
     * Shared by every instance and thread; formatNumber is synchronized because it reconfigures
     * this one object on each call.
     */
    private static DecimalFormat decimalFormat=null;
    public static final int ROUND_NUM = 1;
    public static final int CEILLING_NUM = 2;
    public static final int FLOOR_NUM = 3;
    public static final int TRUNCATE_NUM = 4;
    /**
     * Defaults used when the allowZero or noFormat attributes are absent; once prepareValue sets
     * them they stay on the instance.
     */
    private boolean allowZeroVal = true;
    private boolean noFormatVal = false;
    /**
     * Fallback separators used when the form supplies no number formats.
     */
    private String groupSepa = ",";
	private String decimalSepa = ".";
     
  	 public SoftSolNumber() {
  		super.setComplexType( 1 );
  	 }

	/** Methods  **/
  	public void setIsAutoNum(String isAutoNum) {
  		this.isAutoNum = isAutoNum;
  	}

	public void setNbFormat(String nbFormat) {
	    this.nbFormat = nbFormat;
	}
    
    public void setRoundNumber(String roundNumber) {
        this.roundNumber = roundNumber;           
	}

    public void setNoFormat(String noFormat){
        this.noFormat = noFormat;                    
  	}
    
    public void setAllowZero(String allowZero){
        this.allowZero = allowZero;                    
    	}
    
    public void setAllowNegative(String allowNegative){
        this.allowNegative = allowNegative;                    
    	}
    
    public void setMaxValue(String maxValue){
        this.maxValue = maxValue;                    
    	}
    
    public void setMinValue(String minValue){
        this.minValue = minValue;                    
    	}
    public void setAlign(String align){
        this.align = align;                    
    	}
    
	public String getIsAutoNum() {
		return isAutoNum;
	}


	public String getNbFormat() {
		return nbFormat;
	}

	public String getRoundNumber() {
		return roundNumber;
	}
    
    
    public String getNoFormat(){
        return noFormat;                    
  	}
    
    public String getAllowZero(){
        return allowZero;                    
    	}
    
    public String getAllowNegative(){
        return allowNegative;                    
    	}
    
    public String getMaxValue(){
        return maxValue;                    
    	}
    
    public String getMinValue(){
        return minValue;                    
    	}
    
    public int doStartTag() throws JspException{
    	parent=(SoftSolForm) findAncestorWithClass( this, SoftSolForm.class );
    	if (parent == null) {
            throw new JspTagException("null parent form for SoftSolNumber");
        }
        numberFormats = parent.getNumberFormats();
		// The tag's own attributes are replaced by the resolved values, so later rendering uses
		// the resolved format rather than the attribute as written.
		HashMap<String, String> formats = RootUtil.manageNumberFormat(nbFormat, noFormat, numberFormats);
	    nbFormat = formats.get("nbFormat");
	    noFormat = formats.get("noFormat");
	    nbFormatType = formats.get("nbFormatType");
	    formatMap = formats.get("formatMap");
	    
	    
	  //get the group and decimal separators from the number formats
	    if (numberFormats != null) {
	    	CommonFormatCO formatCO = null;
	    	formatCO = numberFormats.get("groupsepa");
	    	groupSepa = StringUtil.nullToEmpty(formatCO.getFormatValue());
	    	// The separators are pushed to the parent form too, so the form holds the same ones as
	    	// this field.
	    	parent.setGroupSepa(groupSepa);
	    	formatCO = numberFormats.get("decimalsepa");
	    	decimalSepa = StringUtil.nullToEmpty(formatCO.getFormatValue());
	    	parent.setDecimalSepa(decimalSepa);
	    }
	    
	    String textAlign = "text-align:";
	    // Only "left" or "right" in any letter case survive, keeping the given spelling; blank,
	    // missing or other values give right, e.g. "center" becomes "text-align:right" and "Left"
	    // stays "text-align:Left".
	    textAlign += ((align==null || align.trim().length() == 0) ? "right" : (!"RIGHT".equals(align.toUpperCase()) && !"LEFT".equals(align.toUpperCase())) ? "right":align);
		parent.addStyleValue(this, textAlign);
		return super.doStartTag();
	}

	protected void prepareValue(StringBuffer results) throws JspException
    {
        // With neither a property nor an explicit value, an empty value attribute is written and
        // no formatting happens.
        if( (this.property == null) && (this.value == null) ){
        	results.append(" value=\"\" ");
            return;
        }
        String formatedVal = null;
        results.append(" value=\"");
		// An explicit value wins; otherwise the bean property is looked up, except for a
		// password-type field that is not redisplayed, which leaves the value null.
		if( this.value != null ){
			formatedVal = this.value;
		}
		else {
			if( this.redisplay || !"password".equals(this.type) ){
				Object value = TagUtils.getInstance().lookup(this.pageContext, this.name, this.property, null);
				formatedVal = (value != null) ? value.toString() : null;		
			}
		}
		// origData keeps the unformatted text for colour selection and for the fallback output if
		// formatting fails.
		String origData = formatedVal;
		// Phone mode only adds a leading plus when it is missing, e.g. "33123" becomes "+33123",
		// and marks the parent form as holding a phone field; null becomes empty.
		if("true".equals(isPhone)){
        	 parent.isPhone = "true";
        	 
        	 if (formatedVal == null || formatedVal.equals("")) {
        		 formatedVal = "";
        	 }
        	 else {
        		 if (formatedVal.length() > 0 && formatedVal.charAt(0) != '+') {
    				 formatedVal = "+".concat(formatedVal);
    			 }
        	 }
        	 origData = formatedVal;
        	 results.append(TagUtils.getInstance().filter(formatedVal));
        }else if ((nbFormat != null) && formatedVal != null && (noFormat.equals("false"))) {
		    // Remembers where the formatted text starts, so the catch block can tell whether
		    // anything was already written and avoid appending the value twice.
		    int valueStart = results.length();
		    try{        		       		
        		if (allowZero != null) {
        			allowZeroVal = allowZero.equals("true");
        		}        		
        		if (noFormat != null) {
        			noFormatVal = noFormat.equals("true");	
        		}
        		
        		/* replacing the decimal separator to '.' as parsing
        		 * is implemented using '.' 
        		 */        		
        		String strSep = (decimalSepa != null && !decimalSepa.trim().equals(""))? decimalSepa : ",";        		
        		// The decimal separator is turned into '.' before parsing, e.g. with "," the value
        		// "1234,5" becomes "1234.5"; a blank decimal separator is treated as ",".
        		if (!".".equals(strSep) && formatedVal != null && !"".equals(formatedVal)) {
        			formatedVal = formatedVal.replace(strSep.charAt(0), ".".charAt(0));
        		}        
					            			                    	 
				formatedVal = formatNumber(nbFormat, formatedVal, groupSepa, decimalSepa, roundNumber, allowZeroVal, noFormatVal);
								
				results.append(formatedVal);						
			   String nbColor = null;
			   // The colour is chosen from the unformatted value, so the colour rule sees the
			   // stored number rather than the display string.
			   nbColor = RootUtil.manageNumberColor(nbFormatType, origData, numberFormats);
			   String color = "color:";
			   color += nbColor+";";
			   parent.addStyleValue(this, color);
		    }
		    catch(Exception ex){
                log.error(ex,"Error in formating number of value ["+formatedVal+"]");
                if (results.length() == valueStart)
                    results.append(formatValue(origData));
            }
        }else{
		
			results.append(formatValue(formatedVal));
		}
        
        results.append('\"');
    }
	
    /**
     *  Renders all The html code for input element type text
     */
    protected String renderInputElement() throws JspException 
    {
       String baseElt = super.renderInputElement();
       baseElt= baseElt.substring(0,baseElt.length()-1);
       StringBuffer number = new StringBuffer(128);
       number.append(baseElt);
       // Phone fields carry only mode and isPhone; format, range and rounding attributes are
       // emitted only for ordinary numbers.
       if("true".equals(isPhone)){
    	   prepareAttribute(number,"mode", "number");
    	   prepareAttribute(number,"isPhone", isPhone);
    	   
       }else{
       prepareAttribute(number,"mode", "number");         
       prepareAttribute(number,"isAutoNum", isAutoNum);
       prepareAttribute(number,"roundNumber", roundNumber);
       prepareAttribute(number,"allowNegative", allowNegative);
       prepareAttribute(number,"noFormat", noFormat);
       prepareAttribute(number,"allowZero", allowZero);
       prepareAttribute(number,"nbFormat", nbFormat);
       prepareAttribute(number,"multiValue", multiValue);
       prepareAttribute(number, "disptxt", "true");
       prepareAttribute(number, "plcHolder", this.plcHolder);
       prepareAttribute(number, "maxValue", maxValue);
       prepareAttribute(number, "minValue", minValue);
       prepareAttribute(number, "nbFormatType", nbFormatType);
       try {
		// formatMap is URL-encoded as UTF-8 so its contents fit inside one attribute value.
		prepareAttribute(number, "formatMap", URLEncoder.encode(formatMap, "utf-8"));
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
       }
       number.append(">");
       return number.toString();
    }

    /**  Private methods  **/
private static synchronized String formatNumber(String nbFormat, String zData,  
						String groupSepa, String decimalSepa, String round, boolean allowZero, boolean noFormat) throws ParseException {		    
	    
	   			// Null, blank or the literal text "null" yield an empty display value.
	   			if(zData == null || "".equals(zData.trim()) || "null".equals(zData))
	       			return "";
		        
   				if (nbFormat == null) {
   					nbFormat = "0.00";
   				} 
   								
		        if (decimalFormat == null) {
		        	decimalFormat = new DecimalFormat();
		        }

		        // Separators and pattern are reapplied on every call because the formatter is
		        // shared; only the first character of each separator is used, so both must be
		        // non-empty.
		        DecimalFormatSymbols dfs = decimalFormat.getDecimalFormatSymbols();
		        dfs.setGroupingSeparator(groupSepa.charAt(0));
		        dfs.setDecimalSeparator(decimalSepa.charAt(0));
				decimalFormat.setDecimalFormatSymbols(dfs);
			    decimalFormat.applyPattern(nbFormat);
			    
			    	    				    				    			
			    // Strings longer than 16 characters, sign and separator included, go through
			    // BigDecimal, since a double cannot hold that many significant digits exactly,
			    // e.g. "12345678901234567.25".
			    if (zData.length() > 16) {
			    	return formatBigNumber(nbFormat, zData, groupSepa, decimalSepa, round, allowZero, noFormat);
			    }
			    else {
			    	// With noFormat the value is formatted as it is, skipping rounding and the
			    	// zero rule.
			    	if (noFormat) {
			    		zData = decimalFormat.format(Double.parseDouble(zData));
			    		return zData;		    	   		
			    	}
			    	
	    			double doubleValue = Double.parseDouble(zData);	    		    	
		    	
	    			// Fraction digits of the pattern, e.g. 2 for "#,##0.00"; rounding works at
	    			// that scale.
	    			int mDeciDegit = decimalFormat.getMaximumFractionDigits();
	    					    			    			    	
					    		
		    		if (round != null) {
		    			// trunc cuts the decimal text instead of using arithmetic: 12.3456 with
		    			// "#,##0.00" gives "12" plus ".3456" padded with zeros, cut to the length
		    			// of ".00", so "12.34". The padding keeps the cut in range when the value
		    			// has fewer decimals than the pattern.
		    			if (round.equals("trunc")) {	    						    			
		    				String strValue = BigDecimal.valueOf(doubleValue).toPlainString();	    			
		    				int decPos = strValue.indexOf(".");
		    				if (decPos > -1) {
		    					String rndNbre = strValue.substring(0, decPos);
		    					String decVal = strValue.substring(decPos);		    			
		    					decVal = decVal.concat("0000000000");
		    					String postDecimal = nbFormat.indexOf(".") > -1 ? nbFormat.substring(nbFormat.indexOf(".")) : "";
		    					strValue = rndNbre + decVal.substring(0, postDecimal.length()); 
		    				}		    				
							doubleValue = Double.parseDouble(strValue);							
		    			}
		    			else {
		    				// Other modes shift the value by the fraction digits, apply the mode
		    				// and shift back, e.g. 7.125 with two digits becomes 712.5, round
		    				// gives 713 and the result is 7.13; an unrecognised mode leaves the
		    				// value unchanged.
		    				doubleValue *= Math.pow(10, mDeciDegit);
		    				if (round.equals("round")) {					
		    					doubleValue = Math.round(doubleValue);
		    				}
		    				else if (round.equals("ceil")) {
		    					doubleValue = Math.ceil(doubleValue);
		    				}	
		    				else if (round.equals("floor")) {						
		    					doubleValue = Math.floor(doubleValue);
		    				}				
		    				doubleValue /= Math.pow(10, mDeciDegit);
		    			}
		    		}
    								
				    zData = decimalFormat.format(doubleValue);
	    			
				    //if parsed string is zero then set it as zero or blank based on Allow zero property
				    double nbAfterFormat = decimalFormat.parse(zData).doubleValue();
				    if (nbAfterFormat == 0 && allowZero) {
				    	zData = decimalFormat.format(0.0);
				    }
				    else if(nbAfterFormat == 0 && !allowZero) {
                        zData = "";
				    }
			    }

	    			return zData;
	    		}
	    
	    /**
	     * Called only from formatNumber, so it runs under that method's lock and uses the
	     * formatter already configured there.
	     */
	    private static String formatBigNumber(String nbFormat, String zData, 
						String groupSepa, String decimalSepa, String round, boolean allowZero, boolean noFormat) throws ParseException {
	    
			 	BigDecimal dZdata = new BigDecimal(zData);
			    	    			    	
				if (noFormat) {
					zData = decimalFormat.format(dZdata);
		    		return zData;
				}
				
	    		// Rounding sets the BigDecimal scale to the pattern's fraction digits; "trunc" and
	    		// any unknown mode use ROUND_DOWN, e.g. "12345678901234567.891" with two digits
	    		// gives 12345678901234567.89.
	    		if (round != null) {
	    			int mDeciDegit = decimalFormat.getMaximumFractionDigits();
	    			int rounding; 
	    			if ("round".equals(round)) {					
	    				rounding = BigDecimal.ROUND_HALF_UP;
	    			} 
	    			else if ("ceil".equals(round)) {
	    				rounding = BigDecimal.ROUND_CEILING;
	    			}	
	    			else if ("floor".equals(round)) {						
	    				rounding = BigDecimal.ROUND_FLOOR;
	    			}
	    			else {
	    				rounding = BigDecimal.ROUND_DOWN;
	    			}
	    			dZdata = dZdata.setScale(mDeciDegit, rounding);  
	    		}
	    			   								
			    zData = decimalFormat.format(dZdata);
    			
			    //if parsed string is zero then set it as zero or blank based on Allow zero property
			    double nbAfterFormat = decimalFormat.parse(zData).doubleValue();
			    if (nbAfterFormat == 0 && allowZero) {
			    	zData = decimalFormat.format(0.0);
			    }
			    else if(nbAfterFormat == 0 && !allowZero) {
                    zData = "";
			    }

    			return zData;
    		}


	public String getMultiValue() {
		return multiValue;
	}

	public void setMultiValue(String multiValue) {
		this.multiValue = multiValue;
	}
    
	public void setPlcHolder(String plcHolder){
		this.plcHolder = plcHolder;
	}

	public String getPlcHolder() {
		return plcHolder;
	}

	public void setIsPhone(String isPhone) {
		
		this.isPhone = isPhone;
	}

	public String getIsPhone() {
		return isPhone;
	}

	public void setNbFormatType(String nbFormatType) {
		this.nbFormatType = nbFormatType;
	}

	public String getNbFormatType() {
		return nbFormatType;
	}

	public void setFormatMap(String formatMap) {
		this.formatMap = formatMap;
	}

	public String getFormatMap() {
		return formatMap;
	}
   
}
