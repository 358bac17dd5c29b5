/*
 * Lets a container accept heads, passed as plain Objects, one at a time.
 */
package evreren.taglib.grid;

public interface HeadCommon {	
	public void addHead(Object head);
}
