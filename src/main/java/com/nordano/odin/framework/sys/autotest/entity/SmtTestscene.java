/*
 * Holds one test scene: its id, name, description, type, linked function id and creation date, as
 * a serializable bean with plain getters and setters. AutoTestManager builds one through the
 * no-arg constructor and setters, stamps createdate and saves it. Later it loads the scene by
 * sceneid to change scenename or scenedesc, or to delete it.
 */
package com.nordano.odin.framework.sys.autotest.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 测试场景类
 *
 */
public class SmtTestscene implements Serializable {
	private String sceneid;            //场景id
	private String scenename;          //场景名称
	private String scenedesc;          //场景描述
	private String scenetype;          //场景类型
	private String functionid;         //连接的功能
	private Date createdate;           //创建日期
	
	public SmtTestscene()
	{
		
	}
	
	/**
	 * Fills every field except sceneid, which stays null.
	 */
	public SmtTestscene(String scenename,String scenedesc,String scenetype,String functionid,Date createdate)
	{
		this.scenename = scenename;
		this.scenedesc = scenedesc;
		this.scenetype = scenetype;
		this.functionid = functionid;
		this.createdate = createdate;
	}
	
	public String getSceneid() {
		return sceneid;
	}
	public void setSceneid(String sceneid) {
		this.sceneid = sceneid;
	}
	public String getScenename() {
		return scenename;
	}
	public void setScenename(String scenename) {
		this.scenename = scenename;
	}
	public String getScenedesc() {
		return scenedesc;
	}
	public void setScenedesc(String scenedesc) {
		this.scenedesc = scenedesc;
	}
	public String getScenetype() {
		return scenetype;
	}
	public void setScenetype(String scenetype) {
		this.scenetype = scenetype;
	}
	public String getFunctionid() {
		return functionid;
	}
	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}
	public Date getCreatedate() {
		return createdate;
	}
	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
