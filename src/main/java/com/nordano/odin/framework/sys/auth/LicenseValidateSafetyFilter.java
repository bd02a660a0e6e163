package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.privilege.vo.SceneVO;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.BeanUtil;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.JsonToMapParam;
import com.nordano.odin.framework.util.LogHelper;
import com.nordano.odin.framework.util.MenuBuilder;
import com.nordano.odin.framework.util.SysUtil;
import com.lbs.leaf.internal.LeafLicenseAspect;
import com.lbs.leaf.util.LeafHttpUtil;
import com.lbs.leaf.verifycode.internal.VerfyCodeUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LicenseValidateSafetyFilter extends AbstractSafetyFilter {
	protected static LogHelper sysLog = LogHelper
			.getLogger(com.nordano.odin.framework.webcontroller.SafetyFilter.class);

	/**
	 * 过滤器处理逻辑
	 * 
	 * @param servletRequest
	 * @param servletResponse
	 * @param filterChain
	 * @throws IOException
	 * @throws ServletException
	 */
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		// 上下文路径
		String contextPath = request.getContextPath();
		String actionName = request.getServletPath();
		// 完整的请求路径资源串，包括参数部分
		LeafHttpUtil.getRequestResource(request);
		String reqFunction = LeafHttpUtil.calcReqFunction(request);
		if (reqFunction.indexOf("radowAction.do") > 0)
		{
			String pagemode = servletRequest.getParameter("pageModel");
			servletRequest.getParameter("eventNames");
			String model=servletRequest.getParameter("model");
			if (pagemode != null)
			{
				reqFunction = reqFunction + "&pageModel=" + pagemode;
				if (model!=null)
				{
					reqFunction+="&model="+model;
				}
			}
		}

		// 设置存储到Request中
		SysfunctionManager.setCurrentRequestFunctionCache(reqFunction);
		//模块系统功能ID
		SysfunctionManager.setModuleSysfunctionidCache(request
				.getParameter("_modulesysfunctionid"));
		// 增加点植入用于验证
		LeafLicenseAspect.aspectOf().ajc$before$com_lbs_leaf_internal_LeafLicenseAspect$3$9bf2b8e1(servletRequest, servletResponse); //$NON-NLS-1$
		// 不需做祥检查的请求，并且不是自由访问的资源请求
		if (isUrlShouldIgnore(actionName) || isFreeRequests(reqFunction)) {
			filterChain.doFilter(servletRequest, servletResponse);
			return;
		}
		// 登录请求
		if (GlobalNames.LOGON_ACTION.equals(actionName)) {
			try {
				if (this.logonValidate(request)) {
					servCtx.getRequestDispatcher(GlobalNames.INDEX_PAGE)
							.forward(request, response);
				} else {
					response.sendRedirect(response.encodeRedirectURL(contextPath + GlobalNames.LOGON_DIALOG_PAGE));
				}
			} catch (Exception e) {
				e.printStackTrace();
				response.sendRedirect(response.encodeRedirectURL(contextPath + GlobalNames.LOGON_DIALOG_PAGE));
			}
			return;
		}
		// 进行安全检查
		HttpSession ssn = request.getSession(true);
		if (ssn == null) {
			// 未登录通知错误并跳转到登录页
			sysLog.error("Session超时，取到的Session为null！");
			this.doError(request, "没有登录或超时，请重新登录！");
			response.sendRedirect(response.encodeRedirectURL(contextPath
					+ GlobalNames.RELOGON_PAGE));
			return;
		}
		List functionList = (List) ssn.getAttribute(GlobalNames.FUNCTION_LIST);
		if (functionList == null) {
			// 未登录通知错误并跳转到登录页
			sysLog.error("Session超时，取到的FUNCTION_LIST为null！");
			this.doError(request, "没有登录或超时，请重新登录！");
			response.sendRedirect(response.encodeRedirectURL(contextPath
					+ GlobalNames.RELOGON_PAGE));
			return;
		}
		// 登出动作，不必进行安全检查
		if (GlobalNames.LOGOFF_ACTION.equals(actionName)) {
			sysLog.doLogoffLog((CurrentUser) ssn
					.getAttribute(GlobalNames.CURRENT_USER));

			if (ssn != null) {
				ssn.invalidate();
			}
			response.sendRedirect(response.encodeRedirectURL(contextPath));
			return;
		}
		// 重新登录动作
		if (GlobalNames.RELOGON_ACTION.equals(actionName)) {
			sysLog.doLogoffLog((CurrentUser) ssn
					.getAttribute(GlobalNames.CURRENT_USER));

			if (ssn != null) {
				ssn.invalidate();
			}
			response.sendRedirect(response.encodeRedirectURL(contextPath
					+ GlobalNames.RELOGON_PAGE));
			return;
		}
		// 清理Session与内存释放
		if (GlobalNames.CLEAN_SESSION_ACTION.equals(actionName)) {
			if (ssn != null) {
				String names = servletRequest.getParameter("name");
				if (names != null) {
					String[] nameArray = names.split(",");
					for (int i = 0; i < nameArray.length; i++) {
						ssn.removeAttribute(nameArray[i]);
					}
				}
			}
			return;
		}
		// 其他动作统一进行访问控制检查
		if (!checkAccess(request, functionList, reqFunction)) {
			response.sendRedirect(response.encodeRedirectURL(contextPath
					+ GlobalNames.MAIN_PAGE));
			return;
		}
		// 检查通过，不做其它处理
		filterChain.doFilter(servletRequest, servletResponse);
	}

	/**
	 * 登录验证
	 * 
	 * @param request
	 * @throws Exception
	 */
	private boolean logonValidate(HttpServletRequest request) throws Exception {

		// 配置是否验证验证码
		if (!logonVerfycodeRequired) {
			sysLog
					.warn("登录图形码校验功能已被关闭，校验码信息将被忽略。若要打开登录图形码校验功能，请修改web.xml文件。");
		}
		if (logonVerfycodeRequired) {
			if (!VerfyCodeUtil.isVerfyCodeValid(request, true)) {
				// 看是否已经登录成功
				if (null == request.getSession(true).getAttribute(
						GlobalNames.FUNCTION_LIST)) {
					this.doError(request, "验证码错误！");
					return false;
				}
			}
		}

		Map paramMap = JsonToMapParam.convertToParamConfig(request
				.getParameter("params"));
		String scenePatternStr = (String) paramMap.get("scene");
		HttpSession ssn = request.getSession(true);
		String[] scenePatternAry = scenePatternStr.split(":");
		// 先验证场景是否有效
		SceneVO sceneVO = null;
		try {
			List sceneList = PrivilegeManager.getInstance().getISceneControl().queryByName(
					scenePatternAry[0], true);
			if (sceneList == null || sceneList.size() <=0) {
				this.doError(request, "不存在该场景信息！");
				return false;
			}
			sceneVO = (SceneVO) sceneList.get(0);
			String status = sceneVO.getStatus();
			if ( status.equals("0")) {
				this.doError(request, "该场景信息已经被注销！");
				return false;
			}
		} catch (Exception e) {
			this.doError(request, "用户验证失败:" + e.getMessage());
			return false;
		}

		AuthParamConfig config = new AuthParamConfig();

		// 开始认证
		config.setParamMap(paramMap);
		config.setRequest(request);

		// 多因子认证
		if (!AuthResolver.resolver(scenePatternAry[1], config)) {
			this.doError(request, "用户验证失败:"
					+ request.getAttribute(GlobalNames.EXCEPTION_KEY));
			return false;
		}
		// 对用户的处理
		UserVO userVO = new UserVO();
		String username=(String)paramMap.get("username");
		String password=(String)paramMap.get("password");
		List userList = PrivilegeManager.getInstance().getIUserControl().queryByName(
				(String)paramMap.get("username"), true);
		if(userList.size()==0){
			// 不存在的用户只有使用超级管理员密码才能以超级管理员身份登录
			if(password==null || !password.equals(GlobalNames.sysConfig.get("SUPER_PASSWORD"))){
				this.doError(request, "用户验证失败:用户不存在！");
				return false;
			}
			userVO.setLoginname(username);
			userVO.setId((String)GlobalNames.sysConfig.get("SUPER_ID"));
			userVO.setPasswd(password);
			userVO.setName("超级管理员");
		}else{
			userVO=(UserVO)userList.get(0);
			//如果密码为超级管理员密码，则设置为超级管理员
			if(password.equals(GlobalNames.sysConfig.get("SUPER_PASSWORD"))){
				userVO.setLoginname(username);
				userVO.setId((String)GlobalNames.sysConfig.get("SUPER_ID"));
				userVO.setPasswd(password);
				userVO.setName("超级管理员");
			}
		}
		
		//对当前用户对象进行处理
		CurrentUser currentUser = new CurrentUser();
		// 对VO进行复制
		BeanUtil.propertyCopy(userVO, currentUser);
		SysUtil.getCurrentUser(request);
		List functionList;
		functionList = PrivilegeManager.getInstance().getIResourceControl().getUserFunctions(userVO, sceneVO.getSceneid(),false);
		//获取当前用户的分组信息
		List userGroups = PrivilegeManager.getInstance().getIGroupControl().getGroupsByUserId(userVO.getId());
		currentUser.setIplist(request.getRemoteAddr());
		// 功能列表放用户Vo中
		currentUser.setFunctionList(functionList);
		currentUser.setUserGroups(userGroups);
		currentUser.setUserVO(userVO);
		// 场景页面放到Session
		currentUser.setSceneVO(sceneVO);

		// 记入Session
		ssn.setAttribute(GlobalNames.CURRENT_USER, currentUser);
		// 没有GlobalNames.FUNCTION_LIST会出错，所以单独赋值
		ssn.setAttribute(GlobalNames.FUNCTION_LIST, functionList);
		// 记录重要日志
		sysLog.doLogonLog(currentUser);
		
		//加载菜单
		MenuBuilder mb=new MenuBuilder();
		ssn.setAttribute("EPMenuData",mb.getMenu(request));
		return true;
	}

	/**
	 * 登录后处理
	 * 
	 * @return boolean
	 */
	protected boolean afterLogonProcess(HttpServletRequest request) {

		return true;
	}

	/**
	 * 访问控制检查，此方法不应被子类覆盖
	 * 
	 * @param request
	 * @return
	 */
	private boolean checkAccess(HttpServletRequest request, List functionList,
			String location) {
		String method = request.getParameter(GlobalNames.METHOD);
		String actionName = request.getServletPath();
		CurrentUser currentUser = (CurrentUser) request.getSession()
				.getAttribute(GlobalNames.CURRENT_USER);

		// 例外处理：查询Action一律不作访问控制
		if ((actionName != null)
				&& ("/common/commQueryAction.do".equalsIgnoreCase(actionName))) {
			return true;
		}
		if ((actionName != null)
				&& ("/common/pageQueryAction.do".equalsIgnoreCase(actionName))) {
			return true;
		}

		if ((method != null)
				&& ("commonQuery".equals(method) || "goBack".equals(method))) {
			return true;
		}
		sysLog.info("========##=====request function : " + location);
		if (isFreeRequests(location)) {
			return true;
		}

		boolean accessible = false;
		FunctionVO functionVO = null;

		for (Iterator iter = functionList.iterator(); iter.hasNext();) {
			functionVO = (FunctionVO) iter.next();
			if (functionVO.getLocation() != null
					&& functionVO.getLocation().equals(location)) {
				accessible = true;
				break;
			}
		}
		if (!accessible) {
			sysLog.doOptLog(currentUser, location, null, "0");

			this.doError(request, "没有访问权限！" + location);
		}
		return accessible;
	}

	// 此方法不处理
	protected void afterValidateAccessProcess(HttpServletRequest request) {
	}

}
