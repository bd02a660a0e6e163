/*
 * Stands in for the user's frequently used menus: getCommonMenuList returns a new, empty list on
 * every call.
 */
package com.nordano.odin.framework.util.commform;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 解析用户常用菜单的通用方法
 * 
 * */ 
public class CommonMenuXmlParse {
	
	/**
	 * One static log4j logger shared by all instances of the class.
	 */
	public static Logger log  = Logger.getLogger(CommonMenuXmlParse.class);
	/**
	 * 获取常用菜单对象列表（当前返回空列表）
	 * 
	 * */ 
	public List getCommonMenuList(){
		//--用户常用菜单信息
		return new ArrayList();
	}
}
