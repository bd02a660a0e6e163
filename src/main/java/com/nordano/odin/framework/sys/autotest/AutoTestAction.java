/*
 * Struts action methods for managing automated test scenes and the test units inside them, each
 * answering an ajax request. The write methods read request parameters, then run an
 * AutoTestManager call inside the ICommand passed to TransactionManager.trans. They report the
 * outcome through doSuccess or doError, then return ajaxResponse. The query methods build SQL text
 * for CommQueryBS and pass its paged result straight back. A unit is recorded in two steps:
 * saveTestUnit stores the request, then saveTestReqResponse adds the response by unitid.
 */
package com.nordano.odin.framework.sys.autotest;

import com.nordano.odin.framework.ActionSupport;
import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.ICommand;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.persistence.TransactionManager;
import com.nordano.odin.framework.sys.autotest.entity.SmtTestscene;
import com.nordano.odin.framework.sys.autotest.entity.SmtTestunit;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.GlobalNames;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AutoTestAction extends ActionSupport{
	
	
	/**
	 * 保存自动化测试的单元
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward saveTestUnit(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			// reqcont, requrl and testsceneid are copied as given; a missing parameter leaves the
			// matching property null.
			final String reqcont=request.getParameter("reqcont");
			final String requrl=request.getParameter("requrl");
			final String testsceneid=request.getParameter("testsceneid");
			
			final SmtTestunit testunit=new SmtTestunit();
			testunit.setReqcont(reqcont);
			testunit.setRequrl(requrl);
			testunit.setTestsceneid(testsceneid);
			// The manager is created inside the command, so its save runs in whatever context
			// TransactionManager.trans sets up; the unit it returns, now with createdate stamped,
			// is what is reported back.
			SmtTestunit testunit1=(SmtTestunit) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.saveTestUnit(testunit);
				}
			});
			doSuccess(request, testunit1);
		} catch (Exception e) {
			// Any exception, including one thrown from the command, goes to doError instead of
			// propagating, so the method still returns an ajax response.
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 保存测试单元请求后返回的内容
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward saveTestReqResponse(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			// unitid must name a unit already saved by saveTestUnit; reqresponse overwrites
			// whatever response text it held.
			final String unitid=request.getParameter("unitid");
			final String reqresponse=request.getParameter("reqresponse");
			
			Boolean b=(Boolean) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.saveTestReqResponse(unitid,reqresponse);
				}
			});
			
			doSuccess(request, b);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 保存测试场景
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward saveScene(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			// name becomes the scene's scenename; no description is set here, and updateScene can
			// add one later.
			final String name=request.getParameter("name");
			final String functionid=request.getParameter("functionid");
			SmtTestscene testscene=(SmtTestscene) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.saveScene(name,functionid);
				}
			});
			doSuccess(request, testscene);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 查询测试单元
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward queryUnit(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		PageQueryData data=null;
		try {
			// start and limit are optional: missing values become 0 and GlobalNames.PAGE_SIZE, and
			// both are passed unchanged to CommQueryBS.query. A value that is not an int makes
			// Integer.parseInt throw, doError records it, and data stays null.
			String start = request.getParameter("start");
			String limit = request.getParameter("limit");
			int startNum = 0, limitNum = 0;
			String sceneid=request.getParameter("sceneid");
			if (start == null) {
				startNum = 0;
			} else {
				startNum = Integer.parseInt(start);
			}
			if (limit == null) {
				limitNum = GlobalNames.PAGE_SIZE;
			} else {
				limitNum = Integer.parseInt(limit);
			}
			CommQueryBS queryBS = new CommQueryBS();
			// The scene id is quoted into the SQL after escapeSql doubles its quotes. A missing
			// sceneid is concatenated as the text null, giving where s.testsceneid='null'.
			final String sql = "select s.* from smt_testunit s" + " where s.testsceneid='"+escapeSql(sceneid)+"'";
			// Units come back oldest first, in the order they were saved.
			String orderby = " order by s.createdate asc ";
			data = queryBS.query(sql + orderby, "SQL", startNum, limitNum);
			doSuccess(request, data);
		} catch (Exception e) {
			doError(request, e);
		}
		// Unlike the write methods, the page object itself is handed to ajaxResponse; after an
		// error it is null.
		return ajaxResponse(response, data);
	}
	
	/**
	 * 查询测试场景
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward queryScene(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		PageQueryData data=null;
		try {
			String start = request.getParameter("start");
			String limit = request.getParameter("limit");
			int startNum = 0, limitNum = 0;
			// Both filters are trimmed before use, so the request must carry functionid and
			// scenename. If one is absent, trim throws inside the try and the error goes through
			// doError.
			String functionid=request.getParameter("functionid");
			String scenename=request.getParameter("scenename");
			if (start == null) {
				startNum = 0;
			} else {
				startNum = Integer.parseInt(start);
			}
			if (limit == null) {
				limitNum = GlobalNames.PAGE_SIZE;
			} else {
				limitNum = Integer.parseInt(limit);
			}
			CommQueryBS queryBS = new CommQueryBS();
			// The inner join to smt_function supplies the function title as functionname, so a
			// scene whose functionid has no smt_function row is not listed; createdate is returned
			// as yyyy-mm-dd text.
			String sql = "select s.sceneid,s.scenename,s.scenedesc,f.title as functionname,to_char(s.createdate,'yyyy-mm-dd') createdate from smt_testscene s,smt_function f " +
			             "where s.functionid = f.functionid ";
			// A blank filter adds no condition. Example: functionid F1 and scenename log append
			// and s.functionid='F1' and s.scenename like '%log%'.
			if(!functionid.trim().equals(""))
			{
				sql+=" and s.functionid='"+escapeSql(functionid)+"'";
			}
			if(!scenename.trim().equals(""))
			{
				sql+=" and s.scenename like '%"+escapeSql(scenename)+"%'";
			}
			// Newest scenes first, the reverse of queryUnit's order.
			String orderby = " order by s.createdate desc";
			data = queryBS.query(sql + orderby, "SQL", startNum, limitNum);
			doSuccess(request, data);
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(response, data);
	}
	
	/**
	 * 删除测试场景，同时删除这个测试场景下的所有单元
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward deleteScene(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			// Removing the units and removing the scene both happen inside the one command passed
			// to TransactionManager.trans.
			final String sceneid=request.getParameter("sceneid");
			Boolean b=(Boolean) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.deleteScene(sceneid);
				}
			});
			// The manager's deleteScene returns true whenever it finishes, so a failure surfaces
			// only as an exception handled by doError.
			doSuccess(request, b.booleanValue());
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 删除单元
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward deleteUnit(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			final String unitid=request.getParameter("unitid");
			Boolean b=(Boolean) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.deleteUnit(unitid);
				}
			});
			doSuccess(request, b.booleanValue());
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 修改测试场景
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward updateScene(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			final String sceneid=request.getParameter("sceneid");
			// field picks the property to change and value is its new text. A field name the
			// manager does not recognise still reports success without changing anything.
			final String field=request.getParameter("field");
			final String value=request.getParameter("value");
			Boolean b=(Boolean) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.updateScene(sceneid,field,value);
				}
			});
			doSuccess(request, b.booleanValue());
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 修改单元
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws AppException
	 */
	public ActionForward updateUnit(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws AppException{
		try {
			final String unitid=request.getParameter("unitid");
			// field takes one of the unit property names checked in AutoTestManager.updateUnit;
			// setting testresult also stamps the test date.
			final String field=request.getParameter("field");
			final String value=request.getParameter("value");
			Boolean b=(Boolean) TransactionManager.trans(new ICommand() {
				public Object execute() throws AppException {
					AutoTestManager atm=new AutoTestManager();
					return atm.updateUnit(unitid,field,value);
				}
			});
			doSuccess(request, b.booleanValue());
		} catch (Exception e) {
			doError(request, e);
		}
		return ajaxResponse(request,response);
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 * @param value
	 * @return
	 */
	private static String escapeSql(String value)
	{
		// Doubles each single quote, so O'Neil becomes O''Neil and the value stays inside one SQL
		// string literal; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
}
