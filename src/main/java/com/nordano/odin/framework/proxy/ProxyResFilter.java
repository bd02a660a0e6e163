/*
 * Filter on the local application that admits requests either from a session user or through a
 * proxy hand-off. With a session user, a supplied pto is validated, and its login name and area
 * code must match that user's. Without one, a pto is required: it is validated, its URL must equal
 * the requested function, and doLoginAccess then builds the session user. Any exception ends the
 * request with its message; otherwise the function and module id are cached per thread and the
 * chain continues.
 */
package com.nordano.odin.framework.proxy;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.util.CurrentUser;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.OdinHttpUtil;
import com.nordano.siis.local.comm.planarea.OverallAreaBean;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProxyResFilter implements Filter {

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse rep,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) rep;
		response.setContentType("text/html");
		response.setCharacterEncoding("GBK");

		// 用于验证是不是能访问这个应用
		// 请求的url地址,为了跟那个url地址进行验证
		String cueReqFunction = OdinHttpUtil.getCueReqFunction(request);
		//代理的值
		String ptovalue=request.getParameter("pto");
			try {
			// 取得session中的当前用户
			CurrentUser currentuser = (CurrentUser) request.getSession()
					.getAttribute(GlobalNames.CURRENT_USER);
			// 这个用户存在的情况下，验证就行了
			if (currentuser != null) {
				String cueUserLoginName = currentuser.getLoginname();
				HashMap otherinfo = currentuser.getUserOtherInfo();
				String cueOverareaCode = null;
				// An empty other-info map leaves the session area code null, so any non-null area
				// code in the object fails the comparison below.
				if (!otherinfo.isEmpty()) {
					OverallAreaBean overallAreaBean = (OverallAreaBean) otherinfo
							.get("userOverallArea");
					if (overallAreaBean != null)
						cueOverareaCode = overallAreaBean.getAreaCode();
				}
				if(ptovalue!=null&&!ptovalue.trim().equals("")){
					DispatchProxyCenter.getInstance().doProxyResAccess(request,
							response);
					ProxyTransObject proxyTransObject = DispatchProxyCenter
							.getInstance().getProxyTransObject();
					String ptoLoginName = proxyTransObject.getCueUserLoginName();
					String ptoAreaCode = proxyTransObject.getCueOverareaCode();
					// A null login name or area code in the object skips that comparison; only a
					// differing non-null value is rejected.
					if (ptoLoginName != null && !ptoLoginName.equals(cueUserLoginName)) {
						throw new AppException("登录名不一致");
					}
					if (ptoAreaCode != null
							&& !ptoAreaCode.equals(cueOverareaCode)) {
						throw new AppException("统筹区不一样");
					}
				}
			}
			// 用户不存在，那么就得走验证流程了
			else {
				// A blank or whitespace-only pto counts as absent, so a request with no session
				// user and no pto is refused.
				if (ptovalue == null||ptovalue.trim().equals(""))
					throw new AppException("请登录");
				// 进行验证
				DispatchProxyCenter.getInstance().doProxyResAccess(
						request, response);
				// The sender encoded '&' as "%26", and decoding it here allows a comparison with
				// the requested function; for example, "/x.do?a=1%26b=2" becomes "/x.do?a=1&b=2".
				if(!DispatchProxyCenter.getInstance().getProxyTransObject().getCueUrl().replaceAll("%26", "&").equals(cueReqFunction))
					throw new AppException("请求的Url错误");
				//处理登陆事务
				DispatchProxyCenter.getInstance().doLoginAccess(request, response);
			}
		} catch (Exception e) {
			// Catches every exception, including PrivilegeException and runtime ones, writes its
			// message and stops without calling the chain.
			response.getWriter().write(e.getMessage() != null ? e.getMessage() : e.toString());
			e.printStackTrace();
			return;
		}

		
		// Runs for both branches, so the per-thread function cache is set even when the session
		// user already existed.
		SysfunctionManager.setCurrentRequestFunctionCache(cueReqFunction);// 保持在线程中
		SysfunctionManager.setModuleSysfunctionidCache(request
				.getParameter("_modulesysfunctionid"));
		// 最后放行
		chain.doFilter(req, rep);

	}

	/**
	 * @see javax.servlet.Filter#init(FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
