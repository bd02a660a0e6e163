/*
 * Works out the request's function identifier from LeafHttpUtil and, for radowAction.do requests,
 * appends the pageModel parameter and, only when pageModel is present, model and bs. For example
 * pageModel=a and bs=b add "&pageModel=a&bs=b".
 */
package com.nordano.odin.framework.util;

import com.lbs.leaf.util.LeafHttpUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 类名 : OdinHttpUtil.java
 */
public class OdinHttpUtil {
	
	public static String getCueReqFunction(HttpServletRequest request){
		String reqCue = "";
		reqCue = LeafHttpUtil.calcReqFunction(request);
		//对于radowAction请求，更改<功能标识> 
		if(reqCue.indexOf("radowAction.do")>0){
			String pageModel = request.getParameter("pageModel");
			String model = request.getParameter("model");
			String bs = request.getParameter("bs");
			if(pageModel!=null){				
				reqCue+="&pageModel="+pageModel;
				if(model!=null){
					reqCue+="&model="+model;
				}
				if(bs!=null){
					reqCue+="&bs="+bs;
				}
			}			
		}		
		return reqCue;
	}
}
