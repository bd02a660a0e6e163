/*
 * Builds URL text: toURLEncoding turns backslashes into slashes and percent-encodes, as UTF-8,
 * each Chinese character in the U+4E00 to U+9FA5 range, leaving everything else as it is.
 * getFunctionNameByHttpRequest extends the function name of radowAction.do requests with the
 * pageModel, model, bs and eventNames parameters, in the &name=value form that
 * StringUtil.getPageModeFromLocation and getBSFromLocation read back.
 */
package com.nordano.odin.framework.util;

import com.lbs.leaf.util.LeafHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class URLTools {
	public static String toURLEncoding(String str){
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<str.length();i++){
			if(str.charAt(i) == '\\'){
				sb.append('/');
			}else if(Pattern.matches("[\u4E00-\u9FA5]", str.charAt(i)+"")){
				try {
					sb.append(URLEncoder.encode(str.charAt(i)+"","UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else{
				sb.append(str.charAt(i));
			}
		}
		return sb.toString();
	}
	
	/**
	 * 目的：从http请求中获得功能代码
	 * @param request HttpServletRequest
	 * @return String functionName
	 */
	public static String getFunctionNameByHttpRequest(
			HttpServletRequest request) {
		// 从request中取得访问的功能
		String functionName = LeafHttpUtil.calcReqFunction(request);
		if ( functionName.indexOf("radowAction.do") > 0 ) {
			String pageModel = request.getParameter("pageModel");
			String eventNames = request.getParameter("eventNames");
			String model = request.getParameter("model");
			String bs = request.getParameter("bs");
			// Nothing is appended unless pageModel is present, and the values go in unencoded.
			if(pageModel!=null){
				functionName = functionName + "&pageModel=" + pageModel;
				if(model!=null)
				{
					functionName=functionName+"&model="+model;
				}
				if(bs!=null)
				{
					functionName=functionName+"&bs="+bs;
				}
				if(eventNames!=null)
				{
					functionName=functionName+"&eventNames="+eventNames;
				}
				
			}				
		}
		
		return functionName;
	}
}
