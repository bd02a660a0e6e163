/*
 * Struts form bean for one area: name, code, parent code and flag. AbsOverallArea fills it from an
 * Aa26 row, and the actions store it on the current user.
 */
package com.nordano.siis.local.comm.planarea;

import org.apache.struts.action.ActionForm;

/**
 * 统筹区bean
 *
 */
public class OverallAreaBean extends ActionForm{
	private String name;//区域名称
	private String areaCode;//区域编码
	private String parentCode;//上级区域编码
	/**
	 * Copied from eae037 in AbsOverallArea, so it matches the "1" check there.
	 */
	private String isOverallArea;//是否是统筹区，1-是，0-不是

	public String getIsOverallArea() {
		return isOverallArea;
	}

	public void setIsOverallArea(String isOverallArea) {
		this.isOverallArea = isOverallArea;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	
}
