/*
 * A plain serializable holder for a stored registration code record. It holds the code text, area
 * code, type, day count, version, creation and expiry dates, a description and three generic
 * string parameters. It has no logic: each field is read and written only through its getter and
 * setter.
 */
package com.nordano.odin.framework.his.entity;

import java.io.Serializable;
import java.util.Date;

public class HisRegcode implements Serializable {

	// Fields
	private String id;

	private String regcode;

	/**
	 * areacode and daycount are Long objects, so unlike the int dayCount in OrganInfoBean they can
	 * be null.
	 */
	private Long areacode;

	private String type;

	private Long daycount;

	private String version;

	private Date createdate;

	private String description;

	private String param1;

	private String param2;

	private String param3;

    /**
     * No constructor sets this field, so it stays null until setExpireDate is called.
     */
    private Date expireDate;

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public HisRegcode() {
	}

	/**
	 * Fills only the four core fields; id, version, both dates, description and the three params
	 * stay null.
	 */
	public HisRegcode(String regcode, Long areacode, String type, Long daycount) {
		this.regcode = regcode;
		this.areacode = areacode;
		this.type = type;
		this.daycount = daycount;
	}

	/**
	 * Fills every field except id and expireDate, which stay null.
	 */
	public HisRegcode(String regcode, Long areacode, String type, Long daycount,
			String version, Date createdate, String description,
			String param1, String param2, String param3) {
		this.regcode = regcode;
		this.areacode = areacode;
		this.type = type;
		this.daycount = daycount;
		this.version = version;
		this.createdate = createdate;
		this.description = description;
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRegcode() {
		return regcode;
	}

	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}

	public Long getAreacode() {
		return areacode;
	}

	public void setAreacode(Long areacode) {
		this.areacode = areacode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getDaycount() {
		return daycount;
	}

	public void setDaycount(Long daycount) {
		this.daycount = daycount;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}
}
