/*
 * A plain serializable holder for an area record: a string id, a numeric area code, a name and a
 * description, with only getters and setters.
 */
package com.nordano.odin.framework.his.entity;

import java.io.Serializable;

public class HisArea implements Serializable {

	private String id;

	private Long areacode;

	private String areaname;

	private String description;

	public HisArea() {
	}

	/**
	 * Leaves id null; callers that need an id set it through setId.
	 */
	public HisArea(Long areacode, String areaname, String description) {
		this.areacode = areacode;
		this.areaname = areaname;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getAreacode() {
		return areacode;
	}

	public void setAreacode(Long areacode) {
		this.areacode = areacode;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
