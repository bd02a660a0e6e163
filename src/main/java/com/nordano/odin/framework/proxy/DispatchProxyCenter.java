/*
 * Hands a signed ProxyTransObject from a main application to a local application and turns it back
 * into a logged-in user there. On the sending side, doProxyReqAccess builds the object from the
 * current user and function, hashes it with the main app's random code, and stores its JSON in a
 * request attribute. On the receiving side, doProxyResAccess parses that JSON, keeps it in a
 * per-thread slot and validates it. doLoginAccess must then run on the same thread, because it
 * reads that slot to build the session user with area, scene, groups and functions.
 */
package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.query.PageQueryData;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.util.HashCodeUtil;
import com.nordano.odin.framework.privilege.vo.AppVO;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.SceneVO;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.comm.CommQueryBS;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.OdinHttpUtil;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.siis.local.comm.planarea.OverallAreaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

/**
 * 代理调度中心
 */
public class DispatchProxyCenter {

	/**
	 * Created lazily in getInstance. The shared instance keeps per-request data only in the
	 * ThreadLocal below.
	 */
	private static DispatchProxyCenter instance = null;

	private DispatchProxyCenter() {

	}

	/**
	 * Used both as the request attribute that holds the outgoing JSON and as the incoming query
	 * parameter name; ProxyResFilter reads the same literal "pto".
	 */
	public static String PROXY_MAIN_PARAMENAME = "pto";

	/**
	 * 解析参数
	 */
	private IProxyParser createProxyParser() {
		return new ProxyParser();
	}

	/**
	 * Holds the object for the request being handled on this thread, so one singleton can serve
	 * concurrent requests. doProxyReqAccess and doProxyResAccess set it; getProxyTransObject and
	 * doLoginAccess read it.
	 */
	private final ThreadLocal<ProxyTransObject> proxyTransObject = new ThreadLocal<ProxyTransObject>();

	public ProxyTransObject getProxyTransObject() {
		return proxyTransObject.get();
	}

	/**
	 * 验证参数
	 */
	private IProxyReqValidate createProxyReqValidate() {
		return new ProxyReqValidate();
	}

	public static synchronized DispatchProxyCenter getInstance() {
		if (instance == null) {
			instance = new DispatchProxyCenter();
		}
		return instance;
	}

	/**
	 * 代理请求接入,主要用于接入发出请求时
	 * 
	 * @param request
	 * @param response
	 */
	public boolean doProxyReqAccess(HttpServletRequest request,
			HttpServletResponse response) throws AppException {
		// 获取当前的应用
		String uri = request.getContextPath();
		// Strips the leading slash of the context path. For example, "/odin" gives indexOf 0 and
		// substring(1, 5) = "odin", while a root context "" gives indexOf -1 and an empty name.
		String appName = uri.substring(uri.indexOf("/") + 1, uri.length());
		// 主应用
		AppVO mainApp = null;
		// 本地应用
		AppVO localApp = null;
		// 当前请求的功能
		FunctionVO cueReqFunction = SysfunctionManager.getCurrentSysfunction();
		try {
			List applist = PrivilegeManager.getInstance().getIAppControl()
					.query(appName, null);
			// The application named like this web context is taken as the main app, and only the
			// first match is used.
			if (applist.isEmpty()) {
				throw new AppException("找不到“" + appName + "”应用");
			}
			mainApp = (AppVO) applist.get(0);
			// The local app is the one that owns the requested function, found by that function's
			// app id.
			localApp = PrivilegeManager.getInstance().getIAppControl()
					.queryById(cueReqFunction.getAppid());
			// The main app record is checked against its stored hash before its random code is
			// used to sign the object.
			boolean isvalidate = HashCodeUtil.validateHashCode(mainApp,
					mainApp.getHashCode());// 验证
			if (!isvalidate)
				throw new AppException("主应用的hashcode验证不通过");
		} catch (PrivilegeException e) {
			throw new AppException(e.getMessage());
		}
		// 把参数都放到Map中，用于生成传输对象
		Map map = new HashMap();
		// 请求的Url
		String cueUrl = cueReqFunction.getLocation();
		map.put("cueUrl", cueUrl);
		// 本地应用编码
		map.put("local_app_code", localApp.getAppCode());
		// 本地应用名称
		map.put("local_app_name", localApp.getAppName());
		// 主应用编码
		map.put("main_app_code", mainApp.getAppCode());
		// 主应用名称
		map.put("main_app_name", mainApp.getAppName());
		// 获取传输对象
		ProxyTransObject pto = createProxyParser().generatePTO(map);
		pto.setCueOverareaCode(pto.getCueOverareaCode());
		// 设置为主应用的随机码
		pto.setRandom(mainApp.getReqrandom());

		// The hash is taken while otherInfo is still the empty default map, random holds the main
		// app's code and cueUrl is unescaped. ProxyReqValidate recreates the empty otherInfo and
		// the main-app random before it checks.
		Map otherInfo = new HashMap();
		// 现在再设置为那个哈希值
		try {
			otherInfo.put("hashcode", HashCodeUtil.getBeanHashCode(pto));
			pto.setOtherInfo(otherInfo);
			// Stored per thread so that DispatchProxyFilter can read the local app name right
			// after this call returns.
			this.proxyTransObject.set(pto);
			// 替换那个转意符号
			cueUrl = cueUrl.replaceAll("&", "%26");
			pto.setCueUrl(cueUrl);
		} catch (PrivilegeException e) {
			throw new AppException(e.getMessage());
		}

		// 传输前清除random
		pto.setRandom(null);

		// Random was cleared just before this, so the main app's code is not carried in the JSON;
		// the receiver looks it up again by main app name.
		JSONObject jsonobj = JSONObject.fromObject(pto);
		// 放到属性中
		request.setAttribute(PROXY_MAIN_PARAMENAME, jsonobj.toString());
		return true;
	}

	/**
	 * 代理请求接入,主要用于接入得到响应时
	 * 
	 * @param request
	 * @param response
	 * @return 返回是否成功
	 */
	public boolean doProxyResAccess(HttpServletRequest request,
			HttpServletResponse response) throws AppException,
			PrivilegeException {
		// Reads the JSON that DispatchProxyFilter appended to the redirect URL.
		String ptovalue = request.getParameter(PROXY_MAIN_PARAMENAME);
		ProxyTransObject pto = createProxyParser().parse(ptovalue);
		// Stored before the checks so that doLoginAccess can read it later on this thread.
		this.proxyTransObject.set(pto);
		String uri = request.getContextPath();
		String app = uri.substring(uri.indexOf("/") + 1, uri.length());

		// The receiving web context must be the local app named in the object; for example, an
		// object for local app "a" that arrives at context "/b" is rejected.
		if (!app.equals(pto.getLocal_app_name()))
			throw new AppException("本地应用和工程上下文路径不一致");
		return createProxyReqValidate().valiateReq(pto);
	}

	/**
	 * @param request
	 * @param response
	 * @throws PrivilegeException
	 */
	public boolean doLoginAccess(HttpServletRequest request,
			HttpServletResponse response) throws PrivilegeException,
			AppException {
		// Relies on doProxyResAccess having stored the object on this thread first.
		ProxyTransObject pto = proxyTransObject.get();
		String cueUserLoginName = pto.getCueUserLoginName();
		UserVO user = new UserVO();// 内存中的用户对象
		// 按照用户名进行查询
		List userlist = PrivilegeManager.getInstance().getIUserControl()
				.queryByName(cueUserLoginName, true);
		// If no user matches the login name, the blank UserVO is copied, so CurrentUser gets empty
		// properties.
		if (!userlist.isEmpty()) {
			// 取第一个用户
			user = (UserVO) userlist.get(0);
		}
		// 把内存中的用户转成CurrentUser
		CurrentUser currentuser = new CurrentUser();// 当前用户
		BeanUtil.propertyCopy(user, currentuser);
		// 下面是设置当前用户所处的区域对象
		OverallAreaBean overallAreaBean = new OverallAreaBean();
		// The area code comes from the object. Quotes are doubled before it is placed in the SQL,
		// so a'b becomes a''b.
		String aab301 = pto.getCueOverareaCode();
		// 转义单引号，防止SQL注入
		String sql = "select a.aaa146,a.eae037,a.aaa148 from Aa26 a where a.aab301='"
				+ (aab301 == null ? null : aab301.replace("'", "''")) + "'";
		PageQueryData data = null;
		// 查询当前用户所处的区域
		data = new CommQueryBS().query(sql, "SQL", -1, 2);
		// If the query returns no data object, the area bean stays unset. An empty row list still
		// records the code, with a blank name, parent and flag.
		if (data != null) {
			List list = (List) data.getData();
			if (!list.isEmpty()) {
				HashMap mapdata = (HashMap) list.get(0);
				// The row gives the name (aaa146), the overall-area flag (eae037) and the parent
				// code (aaa148).
				overallAreaBean.setName((String) mapdata.get("aaa146"));
				overallAreaBean.setAreaCode(aab301);
				overallAreaBean.setIsOverallArea((String) mapdata
						.get("eae037"));
				overallAreaBean.setParentCode((String) mapdata.get("aaa148"));
			} else {
				overallAreaBean.setAreaCode(aab301);
				overallAreaBean.setParentCode("");
				overallAreaBean.setIsOverallArea("");
				overallAreaBean.setName("");
			}
		}
		currentuser.putUserOtherInfo("userOverallArea", overallAreaBean);
		SceneVO sce = new SceneVO();
		// 按名称获取场景
		List scelist = PrivilegeManager.getInstance().getISceneControl()
				.queryByName("sce", true);
		// The scene is always the first one named "sce", and its id selects the functions fetched
		// for the user below.
		sce = (SceneVO) scelist.get(0);

		// 把范围设置了
		currentuser.setSceneVO(sce);
		// 把用户对应的组设置到其中
		currentuser.setUserGroups(PrivilegeManager.getInstance()
				.getIGroupControl().getGroupsByUserId(currentuser.getId()));
		// 取得用户对应的功能
		List list = PrivilegeManager.getInstance().getIResourceControl()
				.getUserFunctions(user, sce.getSceneid(), false);
		// The user is cached and then stored in the session together with the function list, so
		// later requests take ProxyResFilter's logged-in branch.
		currentuser.setFunctionList(list);
		// 放到缓存当前用户中了
		SysUtil.setCacheCurrentUser(currentuser);
		HttpSession session = request.getSession();
		// 功能树放到会话的是一个List
		session.setAttribute(GlobalNames.CURRENT_USER, currentuser);
		session.setAttribute(GlobalNames.FUNCTION_LIST, list);

		// Caches the current function and module id for this thread, in the same way
		// ProxyResFilter does before passing the request on.
		SysfunctionManager.setCurrentRequestFunctionCache(OdinHttpUtil
				.getCueReqFunction(request));// 保持在线程中
		SysfunctionManager.setModuleSysfunctionidCache(request
				.getParameter("_modulesysfunctionid"));
		return true;
	}

	/**
	 * 产生一个唯一值
	 */
	private String randomUuid() {
		return UUID.randomUUID().toString();
	}
}
