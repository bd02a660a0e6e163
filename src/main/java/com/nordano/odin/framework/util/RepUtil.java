/*
 * Reads report service settings from table aa01, column aaa005, keyed by aaa001, and returns the
 * server address, server name and control address in a map.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 类名 : RepUtil.java
 */
public class RepUtil {

	private RepUtil(){}
	
	@SuppressWarnings("deprecation")
	public static Map<String,String> getRepSysParames(HttpServletRequest request) throws AppException{
		String REP_SRV_ADDR = HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='REP_SRV_ADDR'");
		String REP_SRV_NAME = HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='REP_SRV_NAME'");
		String REP_OCX_ADDR = HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='REP_OCX_ADDR'");
		String REP_PROXY_WAY = HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='REP_PROXY_WAY'");
		if(REP_PROXY_WAY != null && !REP_PROXY_WAY.equals("0")){
			String REP_PROXY_PORT = HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='REP_PROXY_PORT'");
			if(REP_PROXY_WAY.equals("1")){
				REP_OCX_ADDR = "http://"+request.getLocalAddr()+":"+REP_PROXY_PORT;
			}
			REP_OCX_ADDR = REP_SRV_ADDR = REP_OCX_ADDR;
			
			// The debug switch is read from column aaa105 of the REP_PROXY_PORT row; "1" prints
			// the three values.
			String debug = HBUtil.getValueFromTab("aaa105", "aa01", "aaa001='REP_PROXY_PORT'");
			if(debug !=null && debug.equals("1")){
				System.out.println("REP_SRV_ADDR："+REP_SRV_ADDR);
				System.out.println("REP_SRV_NAME："+REP_SRV_NAME);
				System.out.println("REP_OCX_ADDR："+REP_OCX_ADDR);
			}
		}
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("REP_SRV_ADDR", REP_SRV_ADDR);
		map.put("REP_SRV_NAME", REP_SRV_NAME);
		map.put("REP_OCX_ADDR", REP_OCX_ADDR);
		return map;
	}
}
