package com.nordano.siis.comm;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.util.SQLUtil;
import com.nordano.odin.framework.util.commform.BuildUtil.Div;
import com.nordano.siis.local.comm.CommParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;
import net.sf.json.util.JSONUtils;

/**
 * commform业务表单：页面各数据岛(HList)按名称存放，业务类(BS)读写数据岛，
 * 处理完后整个表单交给页面的 radow.cm.doSuccess 回填页面。
 * <pre>
 * 数据岛：
 *   div_名称                 页面上的div或grid的数据（见PMToCommFormAdapter），
 *                            及 types_、labels_、REDH_、xh_、selectall_ 开头的附属数据岛
 *   divpagetypes             各div的类型：0表格 1分页表格 2其它
 *   commParams               当前事件参数（见CommParams）
 *   MDParams                 当前功能模块参数（见MDParams）
 *   opPage                   setOpPage登记的页面脚本（JSON数组，按登记顺序执行）
 *   expParams                导出请求（type为text或excel，querySQL为查询语句）
 *   buildForm                buildForm中生成的页面布局（type为toolbar、table、grid或html，config为配置）
 * 返回页面时另有 opItem_、opPage_、scrollToRow_ 加数据岛名：各数据岛(HList)登记的页面元素操作。
 * 立即返回页面的脚本（事件以提示或确认中止时也要到达页面）：
 *   radow.cm.setOpItem(元素,属性,值)   设置页面元素属性
 *   odin.类型(信息)                    提示框，类型为 alert、error、warning 等
 *   radow.cm.doConfirm(信息)            确认框，确认后页面重发当前事件，
 *                                      事件数据的confirmMsgs中带上已确认的信息
 * </pre>
 */
public class CommForm {

	private static final String DIV_COMMPARAMS = "commParams";
	private static final String DIV_MDPARAMS = "MDParams";
	private static final String DIV_PAGETYPES = "divpagetypes";
	private static final String DIV_OPPAGE = "opPage";
	private static final String DIV_EXP = "expParams";
	private static final String DIV_BUILD = "buildForm";

	/** 确认中止事件时异常信息的前缀（CmPageModel据此不再提示） */
	private static final String CONFIRM_PREFIX = "doConfirm";

	/** 数据岛(HList)中登记页面元素操作的缓冲区 */
	private static final String[] PAGE_BUFFERS = {"opItem", "opPage", "scrollToRow"};

	/** 返回页面时加密的查询语句列名 */
	private static final String QUERY_SQL = "querySQL";

	private Map<String, HList> divs = new LinkedHashMap<String, HList>();

	private String functionid;

	private PageModel pm;

	private HttpServletRequest request;

	/**
	 * 新表单带空的opPage数据岛（保存到操作日志的表单还原后也有）
	 */
	public CommForm() {
		setDiv(DIV_OPPAGE, new HList());
	}

	/**
	 * 复制表单：数据岛各自复制，页面模型和请求共用
	 */
	public CommForm clone() {
		CommForm form = new CommForm();
		Iterator<Map.Entry<String, HList>> it = divs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, HList> e = it.next();
			form.divs.put(e.getKey(), e.getValue().clone());
		}
		form.functionid = functionid;
		form.pm = pm;
		form.request = request;
		return form;
	}

	/**
	 * 取数据岛，不存在时返回null
	 */
	public HList getDiv(String name) {
		return divs.get(name);
	}

	public void setDiv(String name, HList div) {
		div.setId(name);
		divs.put(name, div);
	}

	public CommParams getCommParams() {
		return new CommParams(getDiv(DIV_COMMPARAMS));
	}

	public MDParams getMDParams() throws AppException {
		return new MDParams(getDiv(DIV_MDPARAMS));
	}

	public String getFunctionid() {
		return functionid;
	}

	public void setFunctionid(String functionid) {
		this.functionid = functionid;
	}

	public void setPm(PageModel pm) {
		this.pm = pm;
	}

	public void setHttpServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public Object getHttpSessionAttribute(String name) {
		return request.getSession().getAttribute(name);
	}

	public void setHttpSessionAttribute(String name, Object value) {
		request.getSession().setAttribute(name, value);
	}

	/**
	 * 第一个含以column开头的列、且不是分页表格的页面div的名称，没有时返回""
	 */
	public String getColumnDivStartWith_WithoutPageGrid(String column) throws AppException {
		HList pageTypes = getDiv(DIV_PAGETYPES);
		if (pageTypes == null) {
			return "";
		}
		Iterator<Map.Entry<String, HList>> it = divs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, HList> e = it.next();
			String type = pageTypes.getString(e.getKey());
			if (type == null || type.equals("") || type.equals("1")) {
				continue;	// 不是页面div，或是分页表格
			}
			HList div = e.getValue();
			if (div.getRowCount() == 0) {
				continue;
			}
			String col = div.getColumnStartWith(column);
			if (col != null && !col.equals("")) {
				return e.getKey();
			}
		}
		return "";
	}

	/**
	 * 当前是否为对column的数据检查（doCheck），保存时的检查不算
	 */
	public boolean paramsCheckWithoutSave(String column) throws AppException {
		CommParams params = getCommParams();
		return !params.isEventOfSaves() && column.equals(params.getCurrentColumn());
	}

	/**
	 * 生成提示性异常：抛出后事件中止、回滚，页面提示msg
	 */
	public AppException appException(String msg) {
		return new AppException(msg, false);
	}

	public boolean confirm(String msg) throws AppException {
		return confirm(msg, true);
	}

	/**
	 * 请用户确认msg。已确认过（本次事件数据的confirmMsgs中有msg）时返回true；
	 * 否则页面弹出确认框，breakEvent为true时中止本次事件，为false时返回false继续处理。
	 * 确认后页面重发本次事件。
	 */
	public boolean confirm(String msg, boolean breakEvent) throws AppException {
		HList params = getDiv(DIV_COMMPARAMS);
		Object confirmed = params == null ? null : params.get("confirmMsgs");
		if (confirmed instanceof List) {
			List list = (List) confirmed;
			for (int i = 0; i < list.size(); i++) {
				if (msg.equals(String.valueOf(list.get(i)))) {
					return true;
				}
			}
		} else if (confirmed != null && msg.equals(confirmed.toString())) {
			return true;
		}
		addExecuteCode("radow.cm.doConfirm(" + JSONUtils.quote(msg) + ");");
		if (breakEvent) {
			throw new AppException(CONFIRM_PREFIX + ":" + msg, false);
		}
		return false;
	}

	/**
	 * 提示框，type为提示类型：alert、error、warning、question
	 */
	public void setMsgBox(String msg, String type) {
		addExecuteCode("odin." + type + "(" + JSONUtils.quote(msg) + ");");
	}

	/**
	 * 设置页面元素（如工具栏按钮）的属性，如 setOpItem("logPrint","visible","true")
	 */
	public void setOpItem(String item, String attribute, String value) {
		addExecuteCode("radow.cm.setOpItem(" + JSONUtils.quote(item) + "," + JSONUtils.quote(attribute)
				+ "," + JSONUtils.quote(value) + ");");
	}

	/**
	 * 登记回填页面后执行的脚本
	 */
	public void setOpPage(String script) {
		JSONArray scripts = getDiv(DIV_OPPAGE).getJSONArray();
		scripts.add(script);
		setDiv(DIV_OPPAGE, new HList(scripts));
	}

	/**
	 * 保存成功后是否刷新页面
	 */
	public void setReflushAfterSave(boolean reflush) {
		setOpPage("reflushAfterSave=" + reflush + ";");
	}

	/**
	 * 弹出窗口打开url（相对于应用上下文），宽高为像素
	 */
	public void setDoOpenPupWin(String url, String title, int width, int height, String param) {
		doOpenPupWin(url, title, String.valueOf(width), String.valueOf(height), param);
	}

	/**
	 * 弹出窗口打开url（相对于应用上下文），宽高为占页面的比例，如0.5
	 */
	public void setDoOpenPupWin(String url, String title, double width, double height, String param) {
		doOpenPupWin(url, title, String.valueOf(width), String.valueOf(height), param);
	}

	private void doOpenPupWin(String url, String title, String width, String height, String param) {
		setOpPage("radow.cm.doOpenPupWin(" + JSONUtils.quote(url) + "," + JSONUtils.quote(title) + ","
				+ width + "," + height + "," + JSONUtils.quote(param) + ");");
	}

	/**
	 * 以新的initParams重新打开本页面，params的各列作为事件参数一并带回
	 */
	public void setDoReloadThis(HList params, String initParams) throws AppException {
		String paramsJson = params.getRowCount() == 0 ? "{}" : params.getJSONArray().getJSONObject(0).toString();
		setOpPage("radow.cm.doReloadThis(" + paramsJson + "," + JSONUtils.quote(initParams) + ");");
	}

	/**
	 * 关闭本弹出页面，并触发父页面批处理之后的事件
	 */
	public void setDoHiddenThisPupWinAndTriggerParentAfterBatchEvent() {
		setOpPage("radow.cm.doHiddenThisPupWinAndTriggerParentAfterBatchEvent();");
	}

	/**
	 * 按查询语句导出文本文件
	 */
	public void setExpText(String sql) throws AppException {
		addExp("text", sql);
	}

	/**
	 * 按查询语句导出Excel文件
	 */
	public void setExpExcel(String sql) throws AppException {
		addExp("excel", sql);
	}

	private void addExp(String type, String sql) throws AppException {
		HList exp = new HList();
		exp.set("type", type);
		exp.set(QUERY_SQL, sql);
		HList exps = getDiv(DIV_EXP);
		if (exps == null) {
			exps = new HList();
			setDiv(DIV_EXP, exps);
		}
		exps.add(exp);
	}

	public void newToolBar(Div div) throws AppException {
		addBuildItem("toolbar", div.config().toString());
	}

	public void newTable(Div div) throws AppException {
		addBuildItem("table", div.config().toString());
	}

	public void newGrid(Div div) throws AppException {
		addBuildItem("grid", div.config().toString());
	}

	public void newHtml(String html) throws AppException {
		addBuildItem("html", html);
	}

	private void addBuildItem(String type, String config) throws AppException {
		HList item = new HList();
		item.set("type", type);
		item.set("config", config);
		HList items = getDiv(DIV_BUILD);
		if (items == null) {
			items = new HList();
			setDiv(DIV_BUILD, items);
		}
		items.add(item);
	}

	/**
	 * 整个表单的JSON串（各数据岛的数据），用于保存操作日志
	 */
	public String toJSONString() throws AppException {
		JSONObject jo = new JSONObject();
		Iterator<Map.Entry<String, HList>> it = divs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, HList> e = it.next();
			jo.put(e.getKey(), e.getValue().getJSONArray());
		}
		return jo.toString();
	}

	/**
	 * 由toJSONString生成的串还原各数据岛
	 */
	public void fromJSONString(String json) throws AppException {
		JSONObject jo = JSONObject.fromObject(json);
		Iterator it = jo.keys();
		while (it.hasNext()) {
			String name = (String) it.next();
			Object value = jo.get(name);
			JSONArray data = value instanceof JSONArray ? (JSONArray) value : JSONArray.fromObject(value);
			setDiv(name, new HList(data));
		}
	}

	/**
	 * 各数据岛的串（数据岛名-数据的JSON串），数据岛登记的页面元素操作另以
	 * opItem_、opPage_、scrollToRow_加数据岛名为键；其中的查询语句(querySQL)加密。交给页面回填
	 */
	public HashMap<String, String> getStringHashMapWithSQLDes() throws AppException {
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<Map.Entry<String, HList>> it = divs.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, HList> e = it.next();
			HList div = e.getValue();
			map.put(e.getKey(), encryptSQL(div.toString()));
			for (int i = 0; i < PAGE_BUFFERS.length; i++) {
				JSONArray ops = div.getBufferJSONArray(PAGE_BUFFERS[i]);
				if (ops != null) {
					map.put(PAGE_BUFFERS[i] + "_" + e.getKey(), encryptSQL(ops.toString()));
				}
			}
		}
		return map;
	}

	/**
	 * JSON串中各querySQL的值加密
	 */
	private static String encryptSQL(String str) throws AppException {
		if (str == null || !JSONUtils.mayBeJSON(str)) {
			return str;
		}
		return encryptSQL(JSONSerializer.toJSON(str)).toString();
	}

	/**
	 * 加密JSON中各querySQL的值（已加密的不再加密）
	 */
	private static Object encryptSQL(Object json) throws AppException {
		if (json instanceof JSONObject) {
			JSONObject jo = (JSONObject) json;
			List<String> keys = new ArrayList<String>();
			Iterator it = jo.keys();
			while (it.hasNext()) {
				keys.add((String) it.next());
			}
			for (String key : keys) {
				Object value = jo.get(key);
				if (QUERY_SQL.equals(key) && value instanceof String) {
					String sql = (String) value;
					if (!(sql.startsWith("@_") && sql.endsWith("_@"))) {
						jo.put(key, SQLUtil.encrypt(sql));
					}
				} else {
					encryptSQL(value);
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray ja = (JSONArray) json;
			for (int i = 0; i < ja.size(); i++) {
				encryptSQL(ja.get(i));
			}
		}
		return json;
	}

	/**
	 * 脚本直接加入页面模型的执行序列；由日志还原、没有页面的表单不返回页面
	 */
	private void addExecuteCode(String script) {
		if (pm != null) {
			pm.getExecuteSG().addExecuteCode(script);
		}
	}
}
