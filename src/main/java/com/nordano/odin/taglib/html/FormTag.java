/*
 * Subclasses the Struts form tag without changing any of its behaviour.
 */
package com.nordano.odin.taglib.html;

public class FormTag extends org.apache.struts.taglib.html.FormTag {
}
