/*
 * Runs an expiration check through SafeControlCenter on every request, then passes the request
 * down the chain. It closes the Hibernate session held by HibernateHelper once the request
 * finishes. The finally block runs whether the check or the downstream chain throws, so the
 * session is closed on success and failure alike.
 */
package com.nordano.odin.framework.webcontroller;

import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.util.SafeConst;
import com.lbs.commons.IPublished;
import com.lbs.leaf.persistence.HibernateHelper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class SlHibernateFilter implements Filter, IPublished {

	protected FilterConfig config;
	
	public SlHibernateFilter() {

	}
	
	/* 
	 * (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig config) throws ServletException {
		this.config = config;
	}
	
	
	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
		
	}


	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// The check sits inside the try so that an exception from it still reaches the finally and
		// the session is closed even though the chain never ran.
		try {
			// 授权到期校验
			SafeControlCenter safeControlCenter=SafeControlCenter.getInstance(SafeConst.PDT_INSIIS);
			safeControlCenter.safeValidate(SafeConst.VT_EXPIRATION, SafeConst.PDT_INSIIS_COMP_ODIN);
			chain.doFilter(request, response);
		} finally {
			//chain.doFilter 的位置不可变
			HibernateHelper.closeSession();
		}

	}
	

}
