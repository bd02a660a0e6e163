/*
 * Handles the page events of a form page by building a business object for each event and then
 * calling the matching hook on it. createBusinessBS turns the event's JSON and the request into a
 * CommForm, checks whether the action is allowed, and creates the class named by the "bs" request
 * parameter. Most handlers then run beginTransaction, the business hook timed by DiaPmBsUtil,
 * commit and addSuccessCode; on failure they call rollback and then handleException. The commForm
 * and transaction fields carry state between these calls on one instance, and the static OPLOGFLAG
 * cache is shared by all instances.
 */
package com.nordano.odin.framework.radow.adapter;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.annotation.NoRequiredValidate;
import com.nordano.odin.framework.radow.annotation.OpLog;
import com.nordano.odin.framework.radow.annotation.PageEvent;
import com.nordano.odin.framework.radow.annotation.Synchronous;
import com.nordano.odin.framework.radow.event.EventRtnType;
import com.nordano.odin.framework.radow.util.BrowserUtil;
import com.nordano.odin.framework.radow.util.PathMappingUtil;
import com.nordano.odin.framework.ss.datasafe.DataSafeManager;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.audit.AuditManager;
import com.nordano.odin.framework.sys.oplog.OpLogManager;
import com.nordano.odin.framework.util.DiaPmBsUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.comm.BusinessBSSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class CmPageModel extends PageModel{
	
	/**
	 * When set, createBusinessBS returns this object at once, before any parsing, permission guard
	 * or class loading, so every event on this page model reuses it.
	 */
	private Object mybs = null;
	
	/**
	 * Filled lazily by isCmOplogFlag on its first successful read and shared by all instances;
	 * setting it back to null makes the next call read the table again.
	 */
	public static Boolean  OPLOGFLAG = null;
	
	/**
	 * 打印功能
	 * @param data
	 * @return
	 * @throws RadowException
	 * @throws AppException
	 */
	@PageEvent(value="doPrint")
	@NoRequiredValidate
	@Synchronous(true)
	public int doPrint(String data) throws RadowException, AppException {
		// Used only as the label for the timing record written by bsEnd.
		String methodName = "printForm";
		DiaPmBsUtil dpbu = new DiaPmBsUtil();
		// No transaction is opened, so printing writes no operation log and is never audited; the
		// cast relies on createBusinessBS accepting only BusinessBSSupport subclasses unless mybs
		// was set.
		Object busiBS = createBusinessBS(data);
		//运行时间统计开始
		dpbu.bsStart();
		((BusinessBSSupport) busiBS).printForm();
		dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
		addSuccessCode(((BusinessBSSupport) busiBS));
		return EventRtnType.NORMAL_SUCCESS;
	}

	/**
	 * 对外自定义公共事件方法
	 * 
	 * @param data
	 * @return
	 * @throws RadowException
	 * @throws AppException
	 */
	@PageEvent(value="saveCommScenForm")
	@NoRequiredValidate
	@Synchronous(true)
	public int saveCommScenForm(String data) throws RadowException, AppException {
		try {
			String methodName = "saveCommScenForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			Object busiBS = createBusinessBS(data);
			//运行时间统计开始
			dpbu.bsStart();
			if(busiBS instanceof BusinessBSSupport){
				// Points the shared field at the business object's form, so beginTransaction logs
				// that form and handleException writes warnings onto it.
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			// false means no operation log is written, unlike doCommImp and beforeImp, which pass
			// true.
			beginTransaction(false, commForm);
			((BusinessBSSupport) busiBS).saveCommScenForm();
			dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			// false skips the auto-audit step in commit.
			commit(false);
			addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			// Rolling back before handleException means that a warning, which handleException does
			// not rethrow, still leaves no partial writes.
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	@PageEvent(value="doCommImp")
	@NoRequiredValidate
	@Synchronous(true)
	public int doCommImp(String data) throws RadowException, AppException {
		try {
			String methodName = "getSimpleName";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			// Reset first, so that a failure inside createBusinessBS is reported on an empty form
			// rather than on the previous event's form.
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);

			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(true, commForm);
			//运行时间统计开始
			dpbu.bsStart();

			((BusinessBSSupport) busiBS).commImpForm();

			dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			commit(false);
			addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	
	@PageEvent(value="beforeImp")
	@NoRequiredValidate
	@Synchronous(true)
	public int beforeImp(String data) throws RadowException, AppException {
		try {
			String methodName = "beforeImpForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);
			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(true, commForm);
			//运行时间统计开始
			dpbu.bsStart();
			((BusinessBSSupport) busiBS).beforeImpForm();
			dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			commit(false);
			addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	@PageEvent(value="doAfterImpForm")
	@NoRequiredValidate
	@Synchronous(true)
	public int doAfterImpForm(String data) throws RadowException, AppException {
		String methodName = "afterImpForm";
		DiaPmBsUtil dpbu = new DiaPmBsUtil();
		commForm = new CommForm();	
		// createBusinessBS runs outside the try here, so its exceptions reach the caller without
		// going through rollback or handleException.
		Object busiBS = createBusinessBS(data);
		if(busiBS instanceof BusinessBSSupport){
			commForm = ((BusinessBSSupport)busiBS).getForm();
		}
		try {
		beginTransaction(false, commForm);
		//运行时间统计开始
		dpbu.bsStart();
		((BusinessBSSupport) busiBS).afterImpForm();
		dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
		commit(false);
		addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	@PageEvent(value="updateProgressbar")
	@NoRequiredValidate
	@Synchronous(true)
	public int doUdateProgressbar(String data) throws RadowException, AppException {
		String methodName = "updateProgressbar";
		DiaPmBsUtil dpbu = new DiaPmBsUtil();
		commForm = new CommForm();	
		Object busiBS = createBusinessBS(data);
		if(busiBS instanceof BusinessBSSupport){
			commForm = ((BusinessBSSupport)busiBS).getForm();
		}
		try {
		beginTransaction(false, commForm);
		//运行时间统计开始
		dpbu.bsStart();
		((BusinessBSSupport) busiBS).updateProgressbar();
		dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
		commit(false);
		addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	
	
	@PageEvent(value="doBeforeCommImpForm")
	@NoRequiredValidate
	@Synchronous(true)
	public int doBeforeCommImpForm(String data) throws RadowException, AppException {
		String methodName = "beforeCommImpForm";
		DiaPmBsUtil dpbu = new DiaPmBsUtil();
		Object busiBS = createBusinessBS(data);

		//运行时间统计开始
		dpbu.bsStart();
		((BusinessBSSupport) busiBS).beforeCommImpForm();
		dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
		
		// Queued before addSuccessCode, so the browser runs the open-window script ahead of
		// doSuccess.
		getExecuteSG().addExecuteCode("radow.cm.doOpenCommImpWin();");
		addSuccessCode(((BusinessBSSupport) busiBS));
		return EventRtnType.NORMAL_SUCCESS;
	}
	@PageEvent(value="doExp")
	@NoRequiredValidate
	@Synchronous(true)
	public int doExp(String data) throws RadowException, AppException {
		String methodName = "expForm";
		DiaPmBsUtil dpbu = new DiaPmBsUtil();
		commForm = new CommForm();
		Object busiBS = createBusinessBS(data);
		if(busiBS instanceof BusinessBSSupport){
			commForm = ((BusinessBSSupport)busiBS).getForm();
		}
		try {
		beginTransaction(false, commForm);
		//运行时间统计开始
		dpbu.bsStart();
		((BusinessBSSupport) busiBS).expForm();
		dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
		commit(false);
		addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	

	public int doInit() throws RadowException {
		try {
			String methodName = "initForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			
			// A fixed event of 'init' lets the disabled-action and opseno guards in
			// createBusinessBS let initialisation through.
			Object busiBS = createBusinessBS("{'currentEvent':'init'}");
			// The data-safe setup is applied to the form before initForm fills it.
			DataSafeManager.doSafeInit(((BusinessBSSupport) busiBS).getForm());
			//运行时间统计开始
			dpbu.bsStart();
			((BusinessBSSupport) busiBS).initForm();
			dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			addSuccessCode(((BusinessBSSupport) busiBS));
			// The logPrint item is made visible when ObjectUtil.equals reports that the session's
			// opseno differs from the empty string.
			if( !ObjectUtil.equals(this.request.getSession().getAttribute("opseno"), "") ){
				((BusinessBSSupport) busiBS).getForm().setOpItem("logPrint","visible","true");
			}
			// Queued after doSuccess, so the browser first receives the form data and then runs
			// its own init and setFormData.
			getExecuteSG().addExecuteCode("radow.cm.doInit();"
							+ "radow.cm.setFormData();");
		} catch (AppException e) {
			// Only AppException is converted; runtime exceptions go out unchanged.
			throw new RadowException(e.getMessage(), e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}

	
	/**
	 * 表格查询
	 * @param cellIndex
	 * @param rowIndex
	 * @return
	 * @throws RadowException
	 */
	@PageEvent(value="dogridquery")
	@NoRequiredValidate
	public int doGridQuery(int cellIndex, int rowIndex) throws RadowException {
		try {
			String methodName = "dogridquery";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			
			String cueGridId = this.getParameter("cueGridId");
			// This is the column that createBusinessBS stored in the session during the previous
			// event, so a grid query reuses the column of the last event.
			String cueGridColIndex =  (String)this.request.getSession().getAttribute("currentColumn");
			
			String data = "{'currentEvent':'dogridquery','currentDiv':'"+cueGridId+"',"+"'currentColumn':'"+cueGridColIndex+"'}";
			
			Object busiBS = createBusinessBS(data);
			
			// Business objects that do not implement ISiCommForm get no call, yet the event still
			// returns SPE_SUCCESS; no doSuccess script is queued in either case.
			if(busiBS instanceof ISiCommForm){
				//运行时间统计开始
				dpbu.bsStart();
				((ISiCommForm)busiBS).dogridquery(this,cellIndex,rowIndex);
				dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			}
		} catch (AppException e) {
			e.printStackTrace();
			// The new exception carries only the message, not the cause.
			throw new RadowException(e.getMessage());
		}
		return EventRtnType.SPE_SUCCESS;
	}

	//数据验证
	@PageEvent(value="doCheck")
	@NoRequiredValidate
	@Synchronous(true)
	public int doCheck(String data) throws RadowException, AppException {
		try {
			String methodName = "doCheck";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);
			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(true, commForm);
			// Runs after the operation log is written and before the business check.
			DataSafeManager.doSafeChange(commForm);
			if(busiBS instanceof ISiCommForm){
				//运行时间统计开始
				dpbu.bsStart();
				((ISiCommForm)busiBS).doCheck();
				dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			}
			// Success data is queued before the commit here, whereas doSave queues it after the
			// commit.
			addSuccessCode(((BusinessBSSupport) busiBS));
			commit(false);
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	
	//添加单击Button时操作
	@PageEvent(value="doClick")
	@Synchronous(true)
	@NoRequiredValidate
	public int clickForm(String data) throws RadowException, AppException {
		try {
			String methodName = "clickForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);
			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(true, commForm);
			if(busiBS instanceof ISiCommForm){
				//运行时间统计开始
				dpbu.bsStart();
				((ISiCommForm)busiBS).clickForm();
				dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			}
			addSuccessCode(((BusinessBSSupport) busiBS));
			commit(false);
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	//添加双击table表格某行时操作
	@PageEvent(value="rowDbClick")
	@Synchronous(true)
	@NoRequiredValidate
	public int rowDbClickForm(String data) throws RadowException, AppException {
		try {
			String methodName = "rowDbClickForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);
			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(false, commForm);
			if(busiBS instanceof BusinessBSSupport){
				//运行时间统计开始
				dpbu.bsStart();
				((BusinessBSSupport) busiBS).rowDbClickForm();
				dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			}
			addSuccessCode(((BusinessBSSupport) busiBS));
			commit(false);
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	//添加单击table表格某行时操作
	@PageEvent(value="rowClick")
	@Synchronous(true)
	@NoRequiredValidate
	public int rowClickForm(String data) throws RadowException, AppException {
		try {
			String methodName = "rowClickForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);
			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(false, commForm);
			if(busiBS instanceof BusinessBSSupport){
				//运行时间统计开始
				dpbu.bsStart();
				((BusinessBSSupport) busiBS).rowClickForm();
				dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
			}
			addSuccessCode(((BusinessBSSupport) busiBS));
			commit(false);
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	/**
	 * 对Exception exp 进行处理
	 * 
	 * @param exp
	 * @throws RadowException
	 * @throws AppException 
	 */
	private void handleException(Exception exp) throws RadowException, AppException {
		 // RadowException and error-level AppException are rethrown as they are. A warning-level
		 // AppException is not rethrown: unless its message starts with "doConfirm", it is shown
		 // as an error message box, and for save events the refresh after saving is turned off.
		 // Any other exception is wrapped in a RadowException; if its message is null, its
		 // toString is used instead, which for a bare NullPointerException is
		 // "java.lang.NullPointerException".
		 if(exp instanceof RadowException){
			throw (RadowException)exp;
		}else if(exp instanceof AppException){
			if(((AppException)exp).isError()){
				//出错
				throw (AppException)exp;
			}else{
				//警告
				String msg = exp.getMessage();
				if(msg.startsWith("doConfirm")){
					
				}else{
					//没有'doConfirm'标识
					commForm.setMsgBox(msg, "error");
					if (commForm.getCommParams().isEventOfSaves())
						commForm.setReflushAfterSave(false);
				}
			}
		}else{
			String message="";
			if(exp.getMessage()!=null) message=exp.getMessage();
            else message=exp.toString();
            throw new RadowException(message,exp);
		}
	}
	/**
	 * 保存
	 */
	@PageEvent(value="doSave")
	@OpLog
	@Synchronous(true)
	public int doSave(String data) throws RadowException, AppException {
		try {
			String methodName = "saveForm";
			DiaPmBsUtil dpbu = new DiaPmBsUtil();
			commForm = new CommForm();	
			Object busiBS = createBusinessBS(data);
			if(busiBS instanceof BusinessBSSupport){
				commForm = ((BusinessBSSupport)busiBS).getForm();
			}
			beginTransaction(true, commForm);
			
			
			//保存前校验是否有修改权限
			BrowserUtil.checkByAa01(this.request, BrowserUtil.checksavetype);
			
			// A business object without ISiCommForm saves nothing, but the transaction is still
			// committed with audit.
			if(busiBS instanceof ISiCommForm){
				// With the shared operation-log mode on, saveForm alone does the work; otherwise
				// the interface's doCheck runs first, and its failure stops doSave from running.
				if(this.isCmOplogFlag()){
					//运行时间统计开始
					dpbu.bsStart();
					((BusinessBSSupport) busiBS).saveForm();
					dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
				}else{
					//运行时间统计开始
					dpbu.bsStart();
					((ISiCommForm)busiBS).doCheck();//验证数据
					((ISiCommForm)busiBS).doSave();//保存
					dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
				}
			}
			// true allows auto-audit, which commit performs only when the shared log mode is off.
			commit(true);
			addSuccessCode(((BusinessBSSupport) busiBS));
		} catch (Exception e) {
			rollback();
			handleException(e);
		}
		return EventRtnType.NORMAL_SUCCESS;
	}
	/**
	 * 查询
	 */
	@PageEvent(value="doQuery")
	@Synchronous(true)
	@NoRequiredValidate
	public int doQuery(String data) throws RadowException, AppException {
		// Queries run without a transaction or the try/rollback wrapper, so exceptions reach the
		// caller directly.
		String methodName = "queryForm";
		DiaPmBsUtil dpbu = new DiaPmBsUtil();
		Object busiBS = createBusinessBS(data);
		if(busiBS instanceof BusinessBSSupport){
			//运行时间统计开始
			dpbu.bsStart();
			((BusinessBSSupport) busiBS).queryForm();
			dpbu.bsEnd(methodName, busiBS.getClass().getName());//运行时间统计结束
		}
		addSuccessCode(((BusinessBSSupport) busiBS));
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	/**
	 * 把CommForm当前数据交给前台的 radow.cm.doSuccess
	 */
	private void addSuccessCode(BusinessBSSupport busiBS) throws AppException {
		// Turns the form's string map, which getStringHashMapWithSQLDes builds, into a JSON
		// literal placed inside a radow.cm.doSuccess(...) call for the browser.
		JSONObject jobj = JSONObject.fromObject(busiBS.getForm().getStringHashMapWithSQLDes());
		getExecuteSG().addExecuteCode("radow.cm.doSuccess("+jobj.toString()+");");
	}
	
	/**
	 * 创建业务实现类BS
	 */
	private Object createBusinessBS(String data) throws RadowException, AppException {
		// This local variable hides the commForm field, so this method never changes the field;
		// callers copy the result from busiBS.getForm().
		CommForm commForm = new CommForm();
		if(this.mybs!=null) return this.mybs;//如果直接setBs,则直接返回
		Object busiBS = null;
		JSONObject jobj = JSONObject.fromObject(data);
		//页面参数解析
		getPageModelParser().parse();
		HList commParams = new HList();
		commParams.setId("commParams");
		Iterator it = jobj.keys();
		String key = null;
		// Copies each top-level key of the event JSON into commParams, so keys such as
		// currentEvent and currentOpseno are read from there below.
		while(it.hasNext()){
			key = (String)it.next();
			commParams.set(key, jobj.get(key));
		}
		String params = (String)this.request.getSession().getAttribute("currentFilePath");
		if(params!=null){
			commParams.set("currentFilePath",params);
			// Removed once used, so only the first event after the path is stored sees
			// currentFilePath.
			this.request.getSession().removeAttribute("currentFilePath");
		}
		
		params =this.getParameter("initParams");
		if(params!=null&&!params.equals("")){
			//截去 btn_calc= 及其后的部分
			if(params.indexOf("btn_calc=")>=0){
				// For example, "a,b,btn_calc=1" becomes "a,b,", and the split below gives
				// ["a","b"] because Java's split drops trailing empty strings.
				params=params.substring(0,params.indexOf("btn_calc="));
			}
			commParams.set("initParams",params.split(","));
		}
		//页面参数转换成CommForm框架
		commForm = PMToCommFormAdapter.pmToCommformTrans(this,commParams);
		commForm.setDiv("commParams",commParams);
		//页面当前操作是否可编辑判断
		if(ObjectUtil.equals(commParams.getString("currentActionDisabled"), "true") && 
				!ObjectUtil.equals(commParams.getString("currentEvent"), "init") && 
				!ObjectUtil.equals(commParams.getString("currentEvent"), "print")){
			throw new RadowException("该页面不允许进行本操作！");
		}
		//若包含OPSENO，判断对应功能是否允许修改
		Long lOpseno = commParams.getLong("currentOpseno");
		// When an operation sequence number is present, import events are refused outright, and
		// other events other than init are refused when the linked function's draftflag is "1".
		if(null!=lOpseno){
			String currentEvent = commParams.getString("currentEvent");
			if(!currentEvent.equals("init")){
				if(currentEvent.equals("beforeImp") || currentEvent.equals("beforeCommImp")){
					throw new RadowException("该页面不允许进行导入操作！若要导入请到业务操作具体功能里进行！");
				}
				
				//查询功能是否允许修改
				Query sqlQuery= HUtil.getHSession().createSQLQuery("select draftflag from smt_function where functionid = (select functionid from sbds_userlog where opseno=:opseno)");
				sqlQuery.setLong("opseno", lOpseno);
				List list=sqlQuery.list();
				if(!list.isEmpty()&&list.get(0)!=null&&String.valueOf(list.get(0)).equals("1")){
					throw new RadowException("该页面不允许修改，如要重新申报，请先删除再在原功能进行申报！");
				}
				
			}
		}
		
		// Saved for doGridQuery, which rebuilds its event JSON from this session value.
		this.request.getSession().setAttribute("currentColumn", commForm.getCommParams().getCurrentColumn());
		//取得当前功能模块参数
		HList MDParams = new HList();
		ArrayList funlist = new ArrayList();
		funlist.add(SysfunctionManager.getModuleSysfunction());
		// The module function is wrapped in a one-element JSON array, so that HList.fromObject can
		// read its fields, including the functionid set below.
		MDParams = MDParams.fromObject(JSONArray.fromObject(funlist));
		commForm.setFunctionid(MDParams.getString("functionid"));
		commForm.setDiv("MDParams", MDParams);
		//设置PageModel给commForm
		commForm.setPm(this);
		//添加传入页面传入的HttpServletRequest
		commForm.setHttpServletRequest(this.request);
		String bsName = this.getParameter("bs");
		// The "bs" parameter is mapped to a class name before loading.
		bsName = PathMappingUtil.getRealBSPath(bsName);
		try {
			// Loading without initialising means static initialisers of a class that fails the
			// type check below never run.
			Class bsClass = Class.forName(bsName, false, CmPageModel.class.getClassLoader());
			if(!BusinessBSSupport.class.isAssignableFrom(bsClass)){
				throw new RadowException("无效的业务类！");
			}
			// Requires a no-argument constructor that can be reached; the page model and the form
			// are injected after construction.
			busiBS = bsClass.newInstance();
			BusinessBSSupport businessBS = ((BusinessBSSupport)busiBS);
			businessBS.pm = this;
			businessBS.setForm(commForm);
		} catch (Exception e) {
			// Every failure here, including the "invalid business class" exception above, is
			// wrapped again in a new RadowException with the same message.
			throw new RadowException(e.getMessage(), e);
		}
		return busiBS;
	}
	
	/**
	 * 开启事务
	 * @throws AppException 
	 */
	private Transaction transaction;
	/**
	 * If a transaction is already active, the call returns without writing a log, so nested calls
	 * join the outer transaction. Otherwise it starts a transaction, calls OpLogManager.cutab, and
	 * when isOperLog is true and the shared log mode is off, it saves the user log and, for a
	 * non-null form, the form log. Any failure, including in beginTransaction itself, becomes an
	 * AppException.
	 */
	public void beginTransaction(boolean isOperLog,CommForm form) throws AppException{
		Session session = HBUtil.getHBSession().getSession();
		if(transaction != null && transaction.isActive()) return;//事务已经开启
		try {
			transaction = session.beginTransaction();
			 OpLogManager.cutab();
			 if(isOperLog){
			 	//不走公共区域日志模式时保存操作日志
				if(!this.isCmOplogFlag() ){
					if(OpLogManager.getUserlog()!=null){
						OpLogManager.saveOpLog();
						if(form!=null){
							OpLogManager.getOplogHelp().saveOpLog(form);
						}
					}

				}
			 }

			
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("处理操作日志时发生异常！",e);
		}
	}
	
	/**
	 * 提交事务
	 * @throws AppException 
	 */
	public void commit(boolean isAudit) throws AppException{
		// Takes the transaction from the current Hibernate session rather than from the field, so
		// it commits whatever transaction that session holds.
		transaction = HBUtil.getHBSession().getSession().getTransaction();
		if(transaction == null) throw new AppException("事务尚未初始化");
		
		// Auto-audit runs only when asked for, when the shared log mode is off and when the module
		// function is marked for auto-audit; it uses the current operation sequence number.
		if(isAudit&&!this.isCmOplogFlag()){
			FunctionVO func =SysfunctionManager.getModuleSysfunction();
			//功能是自动审核功能时进行自动审核
			if(AuditManager.isAutoAudit(func)){
				AuditManager.audit(func.getFunctionid(), new Long(OpLogManager.getOpseno()));
			}
		}
		// Called on every commit, before the transaction is committed, and it pairs with the cutab
		// call in beginTransaction.
		OpLogManager.dutab();
		
		if(transaction.isActive()){
			transaction.commit();
		}
	}
	
	/**
	 * 撤销事务
	 * @throws AppException 
	 */
	public void rollback() throws AppException{
		// Uses the field, so it does nothing if no transaction was ever begun on this instance.
		if(transaction == null) return;
		
		if(transaction.isActive()){
			transaction.rollback();
		}
	}

	public Object getMybs() {
		return mybs;
	}

	public void setMybs(Object mybs) {
		this.mybs = mybs;
	}
	/**
	 * 初始化日志标识
	 * @return
	 */
	public boolean isCmOplogFlag(){
		// Reads aa01 from aaa005 for the OPLOGFLAG row, where "1" means true and anything else
		// false. A read failure returns false without caching, so the next call tries again.
		try {
			
			if(OPLOGFLAG==null){
				String flag=HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='OPLOGFLAG'");
				if("1".equals(flag)){
					OPLOGFLAG=Boolean.TRUE;
				}else{
					OPLOGFLAG=Boolean.FALSE;
				}
				
			}
		} catch (AppException e) {
			e.printStackTrace();
			return false;
		}
		return OPLOGFLAG; 
	}
	/**
	 * One form per page-model instance; most event handlers replace it before handling, and
	 * handleException writes to it.
	 */
	private CommForm commForm = new CommForm();
	
}
