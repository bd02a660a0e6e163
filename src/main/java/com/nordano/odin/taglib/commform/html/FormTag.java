/*
 * Subclasses the Struts form tag without changing any of its behaviour.
 */
package com.nordano.odin.taglib.commform.html;

public class FormTag extends org.apache.struts.taglib.html.FormTag {

	public FormTag() {
	}
	
}
