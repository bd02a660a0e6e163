/*
 * Carries the fields that are encoded into a registration code: version, validity days, area,
 * role, and an optional map of extra values that the version 2 generator reads. The generators
 * parse the area and role strings as integers, so the empty defaults must be replaced with numbers
 * before a code is generated.
 */
package com.nordano.odin.framework.his;

import java.util.Map;

/**
 * 
 * 注册码的信息JAVA_BEAN
 * 
 */
public class OrganInfoBean {
	// 区域
	private String areaCode = "";

	// 版本号
	private String version = "1";

	// 机构编码
	private String organCode = "";

	// 权限角色名称
	private String roleName = "";

	// 有效天数
	private int dayCount = 0;

	// 其它信息
	private Map<String, Object> other;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String orgaBiz) {
		this.organCode = orgaBiz;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public Map<String, Object> getOther() {
		return other;
	}

	public void setOther(Map<String, Object> other) {
		this.other = other;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
