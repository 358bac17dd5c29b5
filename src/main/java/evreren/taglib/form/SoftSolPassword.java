/*
 * A password-type input tag built on the shared base tag.
 */
package evreren.taglib.form;

public class SoftSolPassword extends SoftSolBaseTag {

	public SoftSolPassword() {
		super.type = "password";		
	}
}
