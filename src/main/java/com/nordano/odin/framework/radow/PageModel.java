package com.nordano.odin.framework.radow;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.radow.bean.EventResBean;
import com.nordano.odin.framework.radow.bean.SQLInfo;
import com.nordano.odin.framework.radow.data.IDataStore;
import com.nordano.odin.framework.radow.element.PageElement;
import com.nordano.odin.framework.radow.element.WebPage;
import com.nordano.odin.framework.radow.event.EventRtnType;
import com.nordano.odin.framework.radow.event.NextEvent;
import com.nordano.odin.framework.radow.util.PmHListUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.print.PrintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 页面模型基类。
 * 每个请求由PageModelEngine新建一个页面模型，设置contextPath、request、执行序列生成器、
 * 页面模型解析器、数据存储器和请求参数后，打开页面或调用@PageEvent标注的事件方法；
 * 事件方法通过页面元素和本类的方法生成返回页面的脚本、消息、后续事件和数据，
 * 最后由generateEventRes生成EventResBean返回页面。
 */
public class PageModel {

	/** session中父页面传给子窗口的数据 */
	private static final String RADOW_PARENT_DATA = "radow_parent_data";

	/** 应用上下文路径 */
	public String contextPath;

	/** 当前请求 */
	public HttpServletRequest request;

	/** 执行序列生成器 */
	private IExecuteSeqGenerator executeSG;

	/** 页面模型解析器 */
	private IPageModelParser pageModelParser;

	/** 数据存储和获取器 */
	private IDataStore dataStore;

	/** 请求参数 */
	private HashMap<String, String> requestParamer = new HashMap<String, String>();

	/** 请求中的页面内容(rc) */
	private String reqJSONContent;

	/** 当前事件名，如 grid1.dogridquery */
	private String cueEventName;

	/** 页面元素树 */
	private WebPage webPage;

	/** 自定义返回数据 */
	private Object selfDefResData;

	/** 主要提示信息 */
	private String mainMessage;

	/** 后续事件 */
	private List<NextEvent> nextEvents = new ArrayList<NextEvent>();

	/** 本次请求中单据打印的顺序号 */
	private int billPrintOrd = 0;

	/**
	 * 页面初始化，子类覆盖
	 */
	public int doInit() throws RadowException {
		return EventRtnType.NORMAL_SUCCESS;
	}

	public IExecuteSeqGenerator getExecuteSG() {
		return executeSG;
	}

	public void setExecuteSG(IExecuteSeqGenerator executeSG) {
		this.executeSG = executeSG;
	}

	public IPageModelParser getPageModelParser() {
		return pageModelParser;
	}

	public void setPageModelParser(IPageModelParser pageModelParser) {
		this.pageModelParser = pageModelParser;
	}

	public void setDataStore(IDataStore dataStore) {
		this.dataStore = dataStore;
	}

	/**
	 * 放入一个请求参数
	 */
	public void putParameter(String name, String value) {
		requestParamer.put(name, value);
	}

	/**
	 * 取请求参数
	 */
	public String getParameter(String name) {
		return requestParamer.get(name);
	}

	/**
	 * 全部请求参数
	 */
	public HashMap<String, String> getRequestParamer() {
		return requestParamer;
	}

	public String getReqJSONContent() {
		return reqJSONContent;
	}

	public void setReqJSONContent(String reqJSONContent) {
		this.reqJSONContent = reqJSONContent;
	}

	public void setCueEventName(String cueEventName) {
		this.cueEventName = cueEventName;
	}

	/**
	 * 当前事件所属元素名，即事件名最后一个"."之前的部分，
	 * 如 grid1.dogridquery 为 grid1；事件名中没有"."时为空串
	 */
	public String getCueEventElementName() {
		if (cueEventName == null) {
			return "";
		}
		int idx = cueEventName.lastIndexOf(".");
		if (idx < 0) {
			return "";
		}
		return cueEventName.substring(0, idx);
	}

	public WebPage getWebPage() {
		return webPage;
	}

	public void setWebPage(WebPage webPage) {
		this.webPage = webPage;
	}

	/**
	 * 取页面元素，id可写为 div_1.aac001
	 */
	public PageElement getPageElement(String id) throws RadowException {
		return pageModelParser.parseElement(id);
	}

	public Object getSelfDefResData() {
		return selfDefResData;
	}

	public void setSelfDefResData(Object selfDefResData) {
		this.selfDefResData = selfDefResData;
	}

	/**
	 * 设置要提示的主要信息
	 */
	public void setMainMessage(String mainMessage) {
		this.mainMessage = mainMessage;
	}

	/**
	 * 本次事件处理完后页面接着触发的事件，可多次调用，依次触发
	 */
	public void setNextEventName(String nextEventName) {
		NextEvent ne = new NextEvent();
		ne.setNextEventName(nextEventName);
		nextEvents.add(ne);
	}

	/**
	 * 提示框回答为answer(见NextEventValue)时页面执行的脚本
	 */
	public void addNextBackFunc(String answer, String js) {
		NextEvent ne = new NextEvent();
		ne.setNextEventValue(answer);
		ne.setNextBackFunc(js);
		nextEvents.add(ne);
	}

	/**
	 * 打开弹出窗口win（页面上的odin窗口），窗口中加载页面模型pmUrl，
	 * pmUrl形如 pages.intelligent.usertree&levelid=1
	 */
	public void openWindow(String win, String pmUrl) {
		String url = contextPath + "/radowAction.do?method=doEvent&pageModel=" + pmUrl;
		executeSG.addExecuteCode("odin.ext.getCmp('" + jsString(win) + "').show();"
				+ "document.getElementById('iframe_" + jsString(win) + "').src='"
				+ jsString(url) + "';");
	}

	/**
	 * 关闭当前页面所在的弹出窗口（窗口的iframe名为 iframe_窗口id）
	 */
	public void closeCueWindow() {
		executeSG.addExecuteCode("parent.odin.ext.getCmp(window.name.replace('iframe_','')).hide();");
	}

	/**
	 * 取父页面传给本窗口的数据
	 */
	public String getRadow_parent_data() throws RadowException {
		return (String) request.getSession().getAttribute(RADOW_PARENT_DATA);
	}

	/**
	 * 设置传给将打开的子窗口的数据
	 */
	public void setRadow_parent_data(String data) throws RadowException {
		request.getSession().setAttribute(RADOW_PARENT_DATA, data);
	}

	/**
	 * 登记单据打印（记入当前操作的打印日志，按调用顺序排列）
	 * @param repid 报表号
	 * @param queryName 查询名
	 * @param param 参数
	 * @param preview 是否预览
	 */
	public void billPrint(String repid, String queryName, String param,
			boolean preview) throws AppException {
		PrintManager.addBillPrint(repid, queryName, param, preview, billPrintOrd++);
	}

	/**
	 * 表格分页查询：查询语句记入session（键为 功能id@表格名，翻页时由PageModelEngine直接取用），
	 * 查询结果作为自定义返回数据
	 */
	public void pageQuery(String sql, String sqlType, int start, int limit)
			throws RadowException {
		try {
			String functionId = SysfunctionManager.getCurrentSysfunction()
					.getFunctionid();
			SQLInfo sqlInfo = new SQLInfo();
			sqlInfo.setSql(sql);
			sqlInfo.setSqlType(sqlType);
			request.getSession().setAttribute(
					functionId + "@" + getCueEventElementName(), sqlInfo);
			setSelfDefResData(PmHListUtil.pageQuery(this, sql, sqlType, start, limit));
		} catch (AppException e) {
			throw new RadowException(e.getMessage(), e);
		}
	}

	/**
	 * 生成返回页面的EventResBean
	 * @param rtnType 事件方法的返回值，见EventRtnType：
	 * SPE_SUCCESS返回自定义数据(JSON)，XML_SUCCESS返回自定义数据(文本)，其余返回整个EventResBean
	 */
	public EventResBean generateEventRes(int rtnType) {
		EventResBean erb = new EventResBean();
		if (rtnType == EventRtnType.SPE_SUCCESS || rtnType == EventRtnType.XML_SUCCESS) {
			erb.setResType(rtnType);
		} else {
			erb.setResType(EventRtnType.NORMAL_SUCCESS);
		}
		if (executeSG != null) {
			erb.setElementsScript(executeSG.getExecuteSeq());
		}
		if (selfDefResData != null) {
			erb.setData(selfDefResData);
		}
		erb.setNextEvents(nextEvents);
		//处理成功为"0"，出错时由ActionSupport.doRadowError置为"1"
		erb.setMessageCode("0");
		//设置了主要信息时才弹出提示
		if (mainMessage != null) {
			erb.setMainMessage(mainMessage);
		} else {
			erb.setShowMsg(false);
		}
		return erb;
	}

	private static String jsString(String s) {
		if (s == null) return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
