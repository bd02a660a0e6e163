/*
 * Reads the image-service base address and business code from table AA01, keyed by AAA001, and
 * builds service URLs from that address. When no row matches, the getters return null, and each
 * URL builder then starts with the text "null".
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.persistence.HBUtil;

import java.util.List;

/**
 * 获取影像数据工具类
 */
public class ImageUtil {
	
	public static String getImageAddress(){
		String imageAddress=null;
		List list = HBUtil.getHBSession().createSQLQuery("select a.AAA005 from AA01 a where a.AAA001='IMAGE_ADDR'").list();
		if(!list.isEmpty()){
			// Only the first row is used if the key matches more than one.
			imageAddress = (String)list.get(0);
		}
		return imageAddress;
	}
	
	public static String getImageUrl(){
		return getImageAddress() + "/bizimg/face/AuditServlet.srv";
	}
	
	public static String getImageBizCode(){
		String bizcode = null;
		List list = HBUtil.getHBSession().createSQLQuery("select a.aaa005 from aa01 a where a.aaa001='BIZCODE'").list();

		if(!list.isEmpty()){
			bizcode = list.get(0).toString();
		}
		return bizcode;
	}
	
	public static String getImgFunJS(){
	    return getImageAddress() + "/bizimg/basejs/imgfun.js";
	}
	
	public static String putStatus(){
	    // Result is the audit servlet URL with "?method=putStatus" appended.
	    return ImageUtil.getImageUrl()+  "?method=putStatus";
	}
}
