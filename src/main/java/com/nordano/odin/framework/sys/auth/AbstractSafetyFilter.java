/*
 * Base servlet filter that holds shared setup for screening requests. init reads the verify-code
 * flag and a comma-separated ignore list, sorting each entry into prefix, suffix or exact arrays
 * that isUrlShouldIgnore then checks. isFreeRequests matches a URL against
 * GlobalNames.FREE_REQUESTS and records per thread whether the match was half-public, so callers
 * read isHalfPub only after calling it.
 */
package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * <p>标题: 基础安全过滤器</p>
 * <p>描述: 提供拦截功能</p>
 */

public abstract class AbstractSafetyFilter implements Filter {
	protected static final Logger logger = Logger
			.getLogger(AbstractSafetyFilter.class);

	protected static LogHelper sysLog = LogHelper
			.getLogger(AbstractSafetyFilter.class);

	protected ServletContext servCtx;
	protected boolean logonVerfycodeRequired;

	private String[] prefixIgnoreUrls;
	private String[] suffixIgnoreUrls;
	private String[] exactIgnoreUrls;

	/**
	 * 表示此登录为半公开（按请求的线程保存，过滤器实例为各请求共用）
	 */
	public final ThreadLocal<Boolean> isHalfPub = new ThreadLocal<Boolean>();


	public void init(FilterConfig filterConfig) throws ServletException {

		try {
			servCtx = filterConfig.getServletContext();
			String tmp = filterConfig.getInitParameter("logonVerifyCodeValidate");
			// Any value except "false" in any case, including a missing parameter, turns the
			// requirement on.
			logonVerfycodeRequired = !"false".equalsIgnoreCase(tmp);
			// 忽略的url: "xxx*" 为前缀匹配, "*xxx" 为后缀匹配, 其余为完全匹配
			tmp = filterConfig.getInitParameter("ignoreUrlPattens");
			// Without this parameter the three arrays stay null, and isUrlShouldIgnore then
			// returns false for every URL.
			if (tmp != null) {
				String tmps[] = tmp.split(",");
				List list1 = new ArrayList();
				List list2 = new ArrayList();
				List list3 = new ArrayList();
				String splitstr = "*";
				for (int i = 0; i < tmps.length; i++) {
					if (tmps[i].endsWith(splitstr)) {
						list1.add(tmps[i].substring(0, tmps[i].length() - 1));
					}
					else if (tmps[i].startsWith(splitstr)) {
						list2.add(tmps[i].substring(1));
					}
					else {
						list3.add(tmps[i]);
					}
				}
				prefixIgnoreUrls = new String[list1.size()];
				list1.toArray(prefixIgnoreUrls);

				suffixIgnoreUrls = new String[list2.size()];
				list2.toArray(suffixIgnoreUrls);

				exactIgnoreUrls = new String[list3.size()];
				list3.toArray(exactIgnoreUrls);
			}

		}
		catch (Throwable t) {
		}
	}

	/**
	 * Returns true on the first match, trying prefixes, then suffixes, then exact entries.
	 */
	protected boolean isUrlShouldIgnore(String url) {
		if (prefixIgnoreUrls != null) {
			for (int i = 0; i < prefixIgnoreUrls.length; i++) {
				if (url.startsWith(prefixIgnoreUrls[i]))
					return true;
			}
		}
		if (suffixIgnoreUrls != null) {
			for (int i = 0; i < suffixIgnoreUrls.length; i++) {
				if (url.endsWith(suffixIgnoreUrls[i]))
					return true;
			}
		}
		if (exactIgnoreUrls != null) {
			for (int i = 0; i < exactIgnoreUrls.length; i++) {
				if (url.equals(exactIgnoreUrls[i]))
					return true;
			}
		}
		return false;
	}

	protected void doError(HttpServletRequest request, String desc) {
		logger.error(desc);
		// getSession() creates a session if none exists; the message is stored as a one-element
		// array.
		request.getSession().setAttribute(GlobalNames.EXCEPTION_KEY,
				new String[] { desc });
	}

	/**
	 * 判断url是否为免验证请求,并且判断该url的登陆模式
	 */
	protected boolean isFreeRequests(String url) {
		// Reset first because the shared instance serves pooled threads, so an earlier request's
		// TRUE would otherwise remain.
		isHalfPub.set(Boolean.FALSE);
		if (GlobalNames.FREE_REQUESTS != null) {
			for (int i = 0; i < GlobalNames.FREE_REQUESTS.length; i++) {
				String str = GlobalNames.FREE_REQUESTS[i];
				boolean halfpub = false;
				// For example, "@/a.do" matches url "/a.do" and marks it half-public.
				if (str != null && str.startsWith("@")) {
					halfpub = true;
					str = str.substring(1);
				}
				if (url.equals(str)) {
					if (halfpub) {
						isHalfPub.set(Boolean.TRUE);
					}
					return true;
				}
			}
		}
		return false;
	}

	public void destroy() {
		servCtx = null;
		logonVerfycodeRequired = false;
		prefixIgnoreUrls = null;
		suffixIgnoreUrls = null;
		exactIgnoreUrls = null;
	}


}
