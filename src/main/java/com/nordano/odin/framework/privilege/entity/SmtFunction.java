package com.nordano.odin.framework.privilege.entity;

import java.util.Date;

/**
 * 系统功能（资源），表SMT_FUNCTION
 */
public class SmtFunction implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** 功能ID */
	private String functionid;
	/** 访问路径 */
	private String location;
	/** 标题 */
	private String title;
	/** 上级功能ID */
	private String parent;
	/** 排序号 */
	private Short orderno;
	/** 类型：0功能（模块），1目录，2根模块 */
	private String type;
	private String description;
	private String log;
	private String developer;
	private String active;
	private String functiondesc;
	/** 审核标志 */
	private String auflag;
	private String rpflag;
	private String uptype;
	/** 公共标志：1公共资源，2半公共资源 */
	private String publicflag;
	private String prsource;
	/** 回退标志 */
	private String rbflag;
	private String param1;
	private String param2;
	/** 业务处理类 */
	private String vsclass;
	/** 所属系统 */
	private String sysid;
	private String firstopen;
	private String focanclose;
	private String reauflag;
	private Date createdate;
	private String owner;
	private String resourceid;
	/** 所属应用ID */
	private String appid;
	/** 是否代理功能：1是 */
	private String isproxy;
	/** 业务类型 */
	private String ywlx;
	private String cprate;
	private String opctrl;
	private String zyxx;
	/** 模块处理参数 */
	private String proc;
	/** 功能编码 */
	private String functioncode;
	private String bdyy;
	private String param3;
	private String param4;
	/** 草稿标志 */
	private String draftflag;

	public SmtFunction() {
	}

	public String getFunctionid() {
		return functionid;
	}

	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getActive() {
		return active;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getFunctiondesc() {
		return functiondesc;
	}

	public void setFunctiondesc(String functiondesc) {
		this.functiondesc = functiondesc;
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

	public String getVsclass() {
		return vsclass;
	}

	public void setVsclass(String vsclass) {
		this.vsclass = vsclass;
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getFirstopen() {
		return firstopen;
	}

	public void setFirstopen(String firstopen) {
		this.firstopen = firstopen;
	}

	public String getFocanclose() {
		return focanclose;
	}

	public void setFocanclose(String focanclose) {
		this.focanclose = focanclose;
	}

	public String getReauflag() {
		return reauflag;
	}

	public void setReauflag(String reauflag) {
		this.reauflag = reauflag;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getResourceid() {
		return resourceid;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getIsproxy() {
		return isproxy;
	}

	public void setIsproxy(String isproxy) {
		this.isproxy = isproxy;
	}

	public String getYwlx() {
		return ywlx;
	}

	public void setYwlx(String ywlx) {
		this.ywlx = ywlx;
	}

	public String getCprate() {
		return cprate;
	}

	public void setCprate(String cprate) {
		this.cprate = cprate;
	}

	public String getOpctrl() {
		return opctrl;
	}

	public void setOpctrl(String opctrl) {
		this.opctrl = opctrl;
	}

	public String getZyxx() {
		return zyxx;
	}

	public void setZyxx(String zyxx) {
		this.zyxx = zyxx;
	}

	public String getProc() {
		return proc;
	}

	public void setProc(String proc) {
		this.proc = proc;
	}

	public String getFunctioncode() {
		return functioncode;
	}

	public void setFunctioncode(String functioncode) {
		this.functioncode = functioncode;
	}

	public String getBdyy() {
		return bdyy;
	}

	public void setBdyy(String bdyy) {
		this.bdyy = bdyy;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getParam4() {
		return param4;
	}

	public void setParam4(String param4) {
		this.param4 = param4;
	}

	public String getDraftflag() {
		return draftflag;
	}

	public void setDraftflag(String draftflag) {
		this.draftflag = draftflag;
	}
}
