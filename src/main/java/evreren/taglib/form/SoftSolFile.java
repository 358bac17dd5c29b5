/*
 * Input tag whose inherited type is set to "file".
 */
package evreren.taglib.form;

public class SoftSolFile extends SoftSolBaseTag{
        public SoftSolFile() {
            super.type = "file";
        }
}
