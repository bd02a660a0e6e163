/*
 * Adds extra attribute fields to the Struts text input tag. In this class they are only stored by
 * their setters and returned by their getters, so whatever uses them lies outside it.
 */
package com.nordano.odin.taglib.util;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.html.TextTag;

/**
 * 专修组件标签基类。
 * 
 */

public class BaseTextTag extends TextTag {

	private static final Logger logger = Logger.getLogger(BaseTextTag.class);

	private String required;
	private String id;
	private String isFontRed;
	private String mask;
	/**
	 * colspan is the only field with a default, "1"; every other field stays null until its setter
	 * is called.
	 */
	private String colspan = "1";
	private String label;
	private String accesskey;
	private String alt;
	private String altKey;
	private String reserved;
	private String maxlength;
	/**
	 * Where TextTag has a getter or setter with the same name, as for name, value and maxlength,
	 * the versions here override it. Calls through them then read and write only the private
	 * fields of this class.
	 */
	private String name;
    private String  value;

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

	public void setIsFontRed(String isfontred) {
		this.isFontRed = isfontred;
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
