/*
 * Holds one test unit of a scene: the request sent (URL and content), the response returned, how
 * that response is to be matched, and the outcome of running it. testsceneid ties the unit to its
 * scene, and deleteScene selects units by that property. AutoTestManager creates a unit with
 * requrl, reqcont and testsceneid and adds reqresponse afterwards. It changes the other text
 * fields one at a time through updateUnit.
 */
package com.nordano.odin.framework.sys.autotest.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 测试单元类
 *
 */
public class SmtTestunit implements Serializable {
	private String unitid;         //单元id
	private String unitname;       //单元名称
	private String unitdesc;       //单元描述
	private String reqcont;        //请求内容
	/**
	 * Text returned by the request, written by saveTestReqResponse or by updateUnit with field
	 * reqresponse.
	 */
	private String reqresponse ;
	private String reqresult;      //请求的结果
	private String matchtype;      // 匹配方式
	private String matchcont;      // 匹配的内容
	private String matchfunction;  // 匹配的方法
	/**
	 * Set through updateUnit, which stamps testdate with the current time at the same moment.
	 */
	private String testresult;     // 调试结果
	private Date testdate;     // 调试时间
	private String testsceneid;//场景id
	/**
	 * URL the request goes to, taken from the request when saveTestUnit runs; updateUnit has no
	 * branch that changes it.
	 */
	private String requrl;
	
	private String runorder;
	/**
	 * Stamped by saveTestUnit with the current time; queryUnit lists units by the createdate
	 * column, oldest first.
	 */
	private Date createdate;
	
	public SmtTestunit()
	{
		
	}
	
	/**
	 * Fills every field except unitid, runorder and createdate.
	 */
	public SmtTestunit(String unitname,String unitdesc,String reqcont,String reqresponse,String reqresult,
			String matchtype,String matchcont,String matchfunction,String testresult,Date testdate,String testsceneid,String requrl)
	{
		this.unitname = unitname;
		this.unitdesc = unitdesc;
		this.reqcont = reqcont;
		this.reqresponse = reqresponse;
		this.reqresult = reqresult;
		this.matchtype = matchtype;
		this.matchcont = matchcont;
		this.matchfunction = matchfunction;
		this.testresult = testresult;
		this.testdate = testdate;
		this.testsceneid=testsceneid;
		this.requrl=requrl;
	}
	
	public String getRequrl() {
		return requrl;
	}

	public void setRequrl(String requrl) {
		this.requrl = requrl;
	}

	public String getTestsceneid() {
		return testsceneid;
	}

	public void setTestsceneid(String testsceneid) {
		this.testsceneid = testsceneid;
	}

	public String getUnitid() {
		return unitid;
	}
	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public String getUnitdesc() {
		return unitdesc;
	}
	public void setUnitdesc(String unitdesc) {
		this.unitdesc = unitdesc;
	}
	public String getReqcont() {
		return reqcont;
	}
	public void setReqcont(String reqcont) {
		this.reqcont = reqcont;
	}
	public String getReqresponse() {
		return reqresponse;
	}
	public void setReqresponse(String reqresponse) {
		this.reqresponse = reqresponse;
	}
	public String getReqresult() {
		return reqresult;
	}
	public void setReqresult(String reqresult) {
		this.reqresult = reqresult;
	}
	public String getMatchtype() {
		return matchtype;
	}
	public void setMatchtype(String matchtype) {
		this.matchtype = matchtype;
	}
	public String getMatchcont() {
		return matchcont;
	}
	public void setMatchcont(String matchcont) {
		this.matchcont = matchcont;
	}
	public String getMatchfunction() {
		return matchfunction;
	}
	public void setMatchfunction(String matchfunction) {
		this.matchfunction = matchfunction;
	}
	public String getTestresult() {
		return testresult;
	}
	public void setTestresult(String testresult) {
		this.testresult = testresult;
	}
	public Date getTestdate() {
		return testdate;
	}
	public void setTestdate(Date testdate) {
		this.testdate = testdate;
	}
	public String getRunorder() {
		return runorder;
	}
	public void setRunorder(String runorder) {
		this.runorder = runorder;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
	
}
