/*
 * Extends the Struts text field tag with extra attributes such as colspan, label, mask, required
 * and isFontRed, each held only in this class's private fields. Where a superclass declares a
 * getter or setter with the same signature, the one here overrides it, so values set through it
 * stay here rather than in the superclass fields.
 */
package com.nordano.odin.taglib.commform.util;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.html.TextTag;

public class BaseTextTag extends TextTag {

	private static final Logger logger=Logger.getLogger(BaseTextTag.class);
	
	private String accesskey;

	private String alt;
	
	private String altKey;

	/**
	 * Defaults to "1" when the attribute is not given.
	 */
	private String colspan = "1";

	/**
	 * Hides the id field that TagSupport declares, and getId and setId here read and write this
	 * field instead.
	 */
	private String id;

	private String isFontRed;

	private String label;

	private String mask;

	private String maxlength;

	private String name;

	/**
	 * This class has no accessor for property, so the attribute goes through the inherited
	 * setProperty.
	 */
	private String property;

	private String required;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAccesskey() {
		return accesskey;
	}

	public void setAccesskey(String accesskey) {
		this.accesskey = accesskey;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getAltKey() {
		return altKey;
	}

	public void setAltKey(String altKey) {
		this.altKey = altKey;
	}

	public String getColspan() {
		return colspan;
	}

	public void setColspan(String colspan) {
		this.colspan = colspan;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsFontRed() {
		return isFontRed;
	}

	public void setIsFontRed(String isFontRed) {
		this.isFontRed = isFontRed;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

}
