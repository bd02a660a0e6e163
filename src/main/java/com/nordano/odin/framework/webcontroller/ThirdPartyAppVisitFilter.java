/*
 * Lets an external application open pages by passing a vid parameter. The value is RSA-decrypted
 * to JSON, and its loginname is either logged in automatically or checked against the user already
 * in the session. Automatic login goes through a class chosen by the LOGIN_CLASS init parameter.
 * The requested function address must then appear in the session's function list. Requests without
 * vid pass through untouched. A SysSafeException or a missing permission redirects to
 * /error/notAllowVisit.jsp, and any other exception writes its message to the response; in each of
 * these cases the chain is not continued.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.privilege.vo.FunctionVO;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.util.RsaUtil;
import com.nordano.odin.framework.sys.cap.businesssys.ICommLoginBusinessSys;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.IDUtil;
import com.lbs.leaf.util.LeafHttpUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * 第三方接入应用验证过滤器
 * 
 * @version 1.0
 */
public class ThirdPartyAppVisitFilter implements Filter {

	private static String VID_PARAM = "vid";

	private static String LOGIN_NAME_KEY = "loginname";

	/**
	 * Instantiated by reflection through its no-argument constructor and cast to
	 * ICommLoginBusinessSys. The field is static, so an init call from any instance replaces it
	 * for all.
	 */
	private static String loginClassName = "com.nordano.odin.framework.sys.cap.businesssys.InsiisCommBusinessSys6";

	@SuppressWarnings("unchecked")
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException,
			ServletException {

		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;

		// 获取传入参数
		String vid = request.getParameter(VID_PARAM);

		try {
			if (vid != null) {
				// 解密
				String params = RsaUtil.deciphering(vid);
				// 获取身份信息
				String loginName = JSONObject.fromObject(params).getString(LOGIN_NAME_KEY);
				// 当前的登录用户
				CurrentUser cUser = (CurrentUser) request.getSession().getAttribute(GlobalNames.CURRENT_USER);
				// With no user in the session, autoLogin must return a map whose "rtn" is a
				// Boolean. A missing "rtn" makes the unboxing throw NullPointerException, which
				// the generic catch writes to the response.
				if (cUser == null) {
					// 通过登录接口自动登录
					ICommLoginBusinessSys iCommLoginBusinessSys = (ICommLoginBusinessSys) (Class
							.forName(loginClassName).newInstance());
					Map<String, Object> retMap = iCommLoginBusinessSys.autoLogin(loginName, request, "sce");
					if ((Boolean) retMap.get("rtn")) {
						// get login info
						try {
							// Any failure here is swallowed, and the request still goes on to the
							// permission check.
							LoginManager.initLoginInfo(loginName);
						} catch (Exception e) {
							// 初始化登录信息失败时忽略
						}
					} else {
						throw new AppException((String) retMap.get("msg"));
					}
				} else {
					String currentLoginName = cUser.getLoginname();
					// A session user whose login name is null is not compared, so that user passes
					// this check.
					if (currentLoginName != null && !currentLoginName.equals(loginName)) {
						throw new AppException("传入的用户身份信息和当前系统已经登录的用户身份信息不匹配，传入的为“" + loginName + "”，而当前用户信息为“"
								+ currentLoginName + "”！");
					}
				}
				// 当前访问的url
				String calcReqUrl = LeafHttpUtil.calcReqFunction(request);
				// indexOf greater than 0 requires the name to appear after the first character of
				// the address.
				if (calcReqUrl.indexOf("radowAction.do") > 0) {
					// 当前访问的是一个radow请求，如果是公共的弹出页面，就加上其他信息来确定是否有权限
					String pageModel = request.getParameter("pageModel");
					String model = request.getParameter("model");
					String bs = request.getParameter("bs");
					// model and bs are appended only when pageModel is present. For example,
					// pageModel=p with bs=b and no model yields the address plus
					// "&pageModel=p&bs=b".
					if (pageModel != null) {
						calcReqUrl += "&pageModel=" + pageModel;
						if (model != null) {
							calcReqUrl += "&model=" + model;
						}
						if (bs != null) {
							calcReqUrl += "&bs=" + bs;
						}
					}
				}
				// 用户访问允许的动作列表
				List<FunctionVO> functionVOList = (List<FunctionVO>) request.getSession().getAttribute(
						GlobalNames.FUNCTION_LIST);
				boolean visitFlag = false;
				// If FUNCTION_LIST is absent from the session, iterating over null throws
				// NullPointerException, which lands in the generic catch below.
				for (FunctionVO functionVO : functionVOList) {
					// Matching is exact string equality against the built address, so the
					// parameter order above must match the stored locations.
					if (functionVO.getLocation() != null && functionVO.getLocation().equals(calcReqUrl)) {
						// 允许访问的地址
						visitFlag = true;
						break;
					}
				}
				if (!visitFlag) {
					// 不允许访问
					System.out.println("用户没有访问该“" + calcReqUrl + "”功能的权力！");
					response.sendRedirect(response.encodeRedirectURL(request.getContextPath() + "/error/notAllowVisit.jsp"));
					return;
				}
			}
		} catch (SysSafeException e) {
			e.printStackTrace();
			response.sendRedirect(response.encodeRedirectURL(request.getContextPath() + "/error/notAllowVisit.jsp"));
			return;
		} catch (Exception e) {
			resp.getWriter().write(e.getMessage() != null ? e.getMessage() : e.toString());
			e.printStackTrace();
			return;
		}

		chain.doFilter(req, resp);
	}

	/**
	 * The default login class is overridden only by a non-blank LOGIN_CLASS value.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
		String loginClass = filterConfig.getInitParameter("LOGIN_CLASS");
		if (loginClass != null && !loginClass.trim().equals("")) {
			loginClassName = loginClass;
		}
	}

	public void destroy() {

	}

	/**
	 * Prints a sample identity JSON with loginname "admin" and a random UUID, followed by its
	 * RSA-encrypted form. This is the shape the filter expects after decrypting vid.
	 */
	public static void main(String[] args) throws SysSafeException {
		JSONObject json = new JSONObject();
		json.put(LOGIN_NAME_KEY, "admin");
		json.put("rand", IDUtil.generateUUID());

		System.out.println("身份信息：" + json.toString());
		System.out.println("加密后身份信息：" + RsaUtil.encryption(json.toString()));
	}
}
