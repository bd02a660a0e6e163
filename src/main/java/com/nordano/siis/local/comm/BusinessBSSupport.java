package com.nordano.siis.local.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.event.NextEventValue;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.comm.MDParams;

/**
 * commform业务类(BS)的基类。
 * pageModel=cm 的页面事件由CmPageModel建立BS（bs参数为空时即本类），设置pm和form后调用对应的方法：
 * 页面初始化initForm，查询queryForm，保存saveForm或doCheck+doSave，数据检查doCheck，
 * 按钮点击clickForm，行单击rowClickForm，行双击rowDbClickForm，打印printForm，导出expForm，
 * 导入beforeCommImpForm、beforeImpForm、commImpForm、afterImpForm、updateProgressbar，
 * 自定义公共事件saveCommScenForm；审核通过后执行doAudit。各方法缺省什么也不做，由业务类覆盖。
 */
public class BusinessBSSupport implements ISiCommForm {

	/** 当前页面模型 */
	public PageModel pm;

	/** 业务表单 */
	protected CommForm form;

	/** 当前事件参数 */
	protected CommParams commParams;

	/** 当前功能模块参数 */
	protected MDParams mdParams;

	/** 供业务类临时使用的HList */
	protected HList hl = new HList();

	/** 表单中同名的数据岛，页面上没有时为null */
	protected HList div_1;
	protected HList div_2;
	protected HList div_3;
	protected HList div_4;
	protected HList div_5;
	protected HList div_6;
	protected HList div_7;
	protected HList div_8;
	protected HList div_9;

	/** 供业务类拼接语句使用，newSb()清空 */
	protected StringBuffer sb = new StringBuffer();

	protected void newSb() {
		sb = new StringBuffer();
	}

	/**
	 * 设置业务表单，并取出事件参数、模块参数和数据岛div_1至div_9
	 */
	public void setForm(CommForm form) throws AppException {
		this.form = form;
		this.commParams = form.getCommParams();
		this.mdParams = form.getMDParams();
		this.div_1 = form.getDiv("div_1");
		this.div_2 = form.getDiv("div_2");
		this.div_3 = form.getDiv("div_3");
		this.div_4 = form.getDiv("div_4");
		this.div_5 = form.getDiv("div_5");
		this.div_6 = form.getDiv("div_6");
		this.div_7 = form.getDiv("div_7");
		this.div_8 = form.getDiv("div_8");
		this.div_9 = form.getDiv("div_9");
	}

	public CommForm getForm() {
		return form;
	}

	/**
	 * 设置页面模型（审核时由OpauditUtil在setForm之后调用），表单的提示、确认随之返回该页面
	 */
	public void setPm(PageModel pm) {
		this.pm = pm;
		if (form != null) {
			form.setPm(pm);
		}
	}

	/**
	 * 提示信息
	 */
	public void setMsgBox(String msg) {
		form.setMsgBox(msg, "alert");
	}

	/**
	 * 提示信息，用户确认后刷新页面（保存后不再自动刷新）
	 */
	public void setMsgBoxAndReloadByYes(String msg) {
		form.setReflushAfterSave(false);
		pm.setMainMessage(msg);
		pm.addNextBackFunc(NextEventValue.YES, "radow.cm.pagesRoload();");
	}

	/** 由配置生成页面（form.newTable、newGrid等） */
	public void buildForm() throws AppException {
	}

	/** 页面初始化 */
	public void initForm() throws AppException {
	}

	/** 查询 */
	public void queryForm() throws AppException {
	}

	/** 保存（公共区域日志模式）：检查后保存 */
	public void saveForm() throws AppException {
		doCheck();
		doSave();
	}

	/** 保存 */
	public void doSave() throws AppException {
	}

	/** 数据检查 */
	public void doCheck() throws AppException {
	}

	/** 按钮、单元格点击 */
	public void clickForm() throws AppException {
	}

	/** 表格分页查询 */
	public void dogridquery(PageModel pm, int start, int limit) throws AppException, RadowException {
	}

	/** 审核通过后执行的业务 */
	public void doAudit() throws AppException {
	}

	/** 打印 */
	public void printForm() throws AppException {
	}

	/** 导出 */
	public void expForm() throws AppException {
	}

	/** 通用导入 */
	public void commImpForm() throws AppException {
	}

	/** 导入前 */
	public void beforeImpForm() throws AppException {
	}

	/** 导入后 */
	public void afterImpForm() throws AppException {
	}

	/** 打开通用导入窗口前 */
	public void beforeCommImpForm() throws AppException {
	}

	/** 导入进度 */
	public void updateProgressbar() throws AppException {
	}

	/** 自定义公共事件 */
	public void saveCommScenForm() throws AppException {
	}

	/** 表格行单击 */
	public void rowClickForm() throws AppException {
	}

	/** 表格行双击 */
	public void rowDbClickForm() throws AppException {
	}
}
