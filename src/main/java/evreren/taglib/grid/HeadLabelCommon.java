/*
 * Implemented by GridHead and GridLabel; each returns its own XML fragment.
 */
package evreren.taglib.grid;

import java.io.UnsupportedEncodingException;

public interface HeadLabelCommon {
	public String getStringValue() throws UnsupportedEncodingException;
}
