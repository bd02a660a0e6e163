package com.lbs.cp.sysmanager.function.bp;

import java.io.Serializable;

/**
 * Stand-in for the CP platform's com.lbs.cp.sysmanager.function.bp.FunctionDTO (outside code, not
 * served by any registry). 系统功能（表SYSFUNCTION的一行）：type为"0"叶子功能、"1"功能目录。
 */
public class FunctionDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String functionid;
	private String title;
	private String location;
	private String parent;
	private Short orderno;
	private String type;

	public String getFunctionid() {
		return functionid;
	}

	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Short getOrderno() {
		return orderno;
	}

	public void setOrderno(Short orderno) {
		this.orderno = orderno;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
