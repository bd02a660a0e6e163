package com.nordano.odin.framework.radow.util;

import com.nordano.odin.framework.AppException;

/**
 * 类或JSP路径映射工具
 *
 * 
 */
public class PathMappingUtil {
	
	public static int PATH_NOMAL  = 0;//根据路径映射
	public static int PATH_SYS    = 1;//系统预留
	public static int PATH_SAMPLE = 2;//系统预留
	
	private PathMappingUtil() {}
	
	/**
	 * 根据页面pagename映射出jsp名称
	 * @param pageName
	 * @param type
	 * @param pageModelName
	 * @return
	 */
	public static String getJSPPathByModel(String pageName, int type, String pageModelName) {
    	String jspPath = "";
    	if (type == PathMappingUtil.PATH_NOMAL) {
    		// The brackets make the dot literal, so "pages.sys.Foo" becomes "/pages/sys/Foo.jsp".
    		jspPath = '/' + pageName.replaceAll("[.]", "/") + ".jsp";
    		if (pageName.equals("cm") && pageModelName!=null) {//公共组件
    			jspPath = "/pages/" + pageModelName.replaceAll("[.]", "/") + ".jsp";
    		}
    	} else if (type == PathMappingUtil.PATH_SYS) {
    		
    	} else if (type == PathMappingUtil.PATH_SAMPLE) {
    		
    	}
    	// PATH_SYS, PATH_SAMPLE and any other type return the empty string.
    	return jspPath;
    }
	
	
	/**
	 * 根据页面的pagename映射出实际页面model名称
	 * @param pageName
	 * @param type
	 * @return
	 */
	public static String getRealModelPath(String pageName, int type) {
		String pageModel = "";
		if (type == PathMappingUtil.PATH_NOMAL) {
			// Only the first "pages" is replaced, wherever it occurs, so "pages.sys.Foo" becomes
			// "com.nordano.siis.local.pagemodel.sys.FooPageModel".
			pageModel = pageName.replaceFirst("pages", "com.nordano.siis.local.pagemodel");
			pageModel = pageModel + "PageModel";
			if (pageName.equals("cm")) {//公共组件
				pageModel = "com.nordano.odin.framework.radow.adapter.CmPageModel";
			}
		} else if (type == PathMappingUtil.PATH_SYS) {
			
		} else if (type == PathMappingUtil.PATH_SAMPLE) {
			
		}
		return pageModel;
	}
	
	
	/**
	 * 根据页面的serviceName映射出实际的bS名称
	 * @param serviceName
	 * @return
	 */
	public static String getRealBSPath(String serviceName) throws AppException {
		String path = "";
		if (serviceName!=null && !serviceName.equals("")) {
			// "sys.Foo" maps to "com.nordano.siis.local.business.sys.FooBS". A null or empty name
			// falls back to the support class.
			path = "com.nordano.siis.local.business." + serviceName + "BS";
		} else {
			path = "com.nordano.siis.local.comm.BusinessBSSupport";
		}
		return path;
	}
}
