/*
 * Adds no-cache response headers to each request whose servlet path does not end in one of the
 * extensions from the CachedFileExtension init parameter. The request is then always passed on.
 * init builds the extension list that doFilter reads, so init must have run first.
 */
package com.nordano.odin.framework.webcontroller;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DisableHttpCacheFilter implements Filter{
	private ArrayList<String> cachedExtensions;

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// Lowercased to match the lowercased suffixes built in init, so "/app/Main.JS" matches an
		// entry "js".
		String requestPath=((HttpServletRequest)request).getServletPath().toLowerCase();
		boolean cached=false;
		if(null!=requestPath){			
			for(int i=0;i<cachedExtensions.size();i++){				
				if(requestPath.endsWith(cachedExtensions.get(i))){
					cached=true;
					break;
				}
			}			
		}
		if(!cached){//不在cached的extension里			
			setNoCacheHeaders((HttpServletResponse) response);	
		}
		chain.doFilter(request, response);	
	}

	public void init(FilterConfig config) throws ServletException {
		String extensionList=config.getInitParameter("CachedFileExtension");		
		cachedExtensions=new ArrayList<String>();
		if(null!=extensionList){			
			// Entries are split on commas and not trimmed. For example, "js,css" gives ".js" and
			// ".css", while an empty parameter gives the single suffix ".".
			String[] names=extensionList.split(",");			
			for(int i=0;i<names.length;i++){				
				cachedExtensions.add("."+names[i].toLowerCase());
			}
		}
	}

	private void setNoCacheHeaders(HttpServletResponse response) {
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		response.setHeader("Pragma", "No-cache");
	}
}
