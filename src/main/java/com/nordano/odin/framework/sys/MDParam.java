package com.nordano.odin.framework.sys;

/**
 * 当前模块功能参数（页面脚本变量MDParam的内容），取自模块功能FunctionVO的同名属性。
 */
public class MDParam {

	private String functionid;
	private String title;
	private String auflag;
	private String rpflag;
	private String uptype;
	private String publicflag;
	private String prsource;
	private String rbflag;
	private String param1;
	private String param2;
	private String location;
	private String log;
	private String zyxx;
	private String ywlx;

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
	public String getAuflag() {
		return auflag;
	}
	public void setAuflag(String auflag) {
		this.auflag = auflag;
	}
	public String getRpflag() {
		return rpflag;
	}
	public void setRpflag(String rpflag) {
		this.rpflag = rpflag;
	}
	public String getUptype() {
		return uptype;
	}
	public void setUptype(String uptype) {
		this.uptype = uptype;
	}
	public String getPublicflag() {
		return publicflag;
	}
	public void setPublicflag(String publicflag) {
		this.publicflag = publicflag;
	}
	public String getPrsource() {
		return prsource;
	}
	public void setPrsource(String prsource) {
		this.prsource = prsource;
	}
	public String getRbflag() {
		return rbflag;
	}
	public void setRbflag(String rbflag) {
		this.rbflag = rbflag;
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
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLog() {
		return log;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public String getZyxx() {
		return zyxx;
	}
	public void setZyxx(String zyxx) {
		this.zyxx = zyxx;
	}
	public String getYwlx() {
		return ywlx;
	}
	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}
}
