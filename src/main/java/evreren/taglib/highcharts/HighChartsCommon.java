/*
 * Declares what an implementing class must supply: an id, a two-argument translate lookup,
 * getMenuVar, two StringBuffer values, and a count with its increment method.
 */
package evreren.taglib.highcharts;

public interface HighChartsCommon {
    public String getId();
    public String translate(String p_key, String p_context);
    public String getMenuVar();
    
	public StringBuffer getYAxis();
	public StringBuffer getYAxisArr();
	public int getCount();
	public void incrementCount();

}
