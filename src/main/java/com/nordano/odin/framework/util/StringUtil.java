/*
 * Static string helpers that share no state: percent-encoding characters above 255, splitting on a
 * literal delimiter, stripping zeros, shortening six-digit area codes, pulling pageModel and bs
 * values out of a location string, and capping length at 1000 characters.
 */
package com.nordano.odin.framework.util;

import java.util.ArrayList;

/**
 * 面对一个字符串的处理工具类.
 * 
 * 只要你不敢怀疑,你就接着往下看吧!
 */
public class StringUtil {
	
	public static String toUtf8String(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Chars 0 to 255 pass through as they are; any other char is written as its UTF-8
			// bytes, each as % and uppercase hex, with negative signed bytes first lifted by 256
			// into 0 to 255.
			if (c >= 0 && c <= 255) {
				sb.append(c); 
			} else {
				byte[] b;
				try {
					b = Character.toString(c).getBytes("utf-8"); 
				}
				catch (Exception ex) {
					System.out.println(ex);
					b = new byte[0];
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0) k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}
	
	public static String[] split(String src, String delim){
		java.util.List list = new ArrayList();
		int i = 0;
		int index = src.indexOf(delim,i);
		// The delimiter is matched literally, not as a regex, and empty pieces are kept:
		// split("a,,b,", ",") gives a, empty, b, empty.
		while(index != -1){
			list.add(src.substring(i, index));
			i = index + delim.length();
			index = src.indexOf(delim, i);
		}
		list.add(src.substring(i));
		String[] ret = new String[1];
		ret = (String[])list.toArray(ret);
		return ret;
	}

	public static String trimRightZero(String src) {
		return trimZero(src, true);
	}

	public static String trimLeftZero(String src) {
		return trimZero(src, false);
	}
	
	//去掉尾部(rightZero为true)或首部的零
	public static String trimZero(String src, boolean rightZero) {
		String ret = null;
		if(rightZero){
			while(src.endsWith("0")){
				src = src.substring(0, src.length()-1);
			}
		}
		else{
			while(src.startsWith("0")){
				src = src.substring(1);
			}				
		}		
		return src;
	}
	
	/**
	 * 对6位代码进行处理，尽可能的使用常用或上级行政区划
	 * @param str 源字符串
	 * @return
	 */
	public static String trimAreaCode(String str) {
		String ret = null;
		// Only six-character input is changed, and zeros are stripped in pairs: "110100" becomes
		// "1101" and "110000" becomes "11".
		if(str!=null && str.length()==6)
		{
			while(str.endsWith("00"))
			{
				str = str.substring(0,str.length()-2);
			}
		}
		return str;
	}
	
	/**
	 * 从location中获取pageModel
	 * @param location
	 * @return
	 */
	public static String getPageModeFromLocation(String location)
	{
		String temp_pagemode = null;
		// The marker must sit after position 0. For "a.do?x=1&pageModel=p1&bs=2" the text from the
		// marker on has the marker removed and is cut at the next &, giving "p1".
		if(location!=null&&location.indexOf("&pageModel=")>0) 
		{
			location=location.substring(location.indexOf("&pageModel="));
			temp_pagemode=location.replaceAll("&pageModel=","");
			if(temp_pagemode.indexOf("&")>=0) temp_pagemode=temp_pagemode.substring(0,temp_pagemode.indexOf("&"));
		}
		return temp_pagemode;
	}
	
	/**
	 * 从location中获取到资源编号
	 * @param location
	 * @return
	 */
	public static String getBSFromLocation(String location)
	{
		String bs = null;
		//如果是后台访问的链接，则查找传递参数区
		if(location!=null&&location.indexOf("&bs=")>0) 
		{
			location=location.substring(location.indexOf("&bs="));
			//再拆分
			bs=location.replaceAll("&bs=","");
			if(bs.indexOf("&")>0) bs=bs.substring(0,bs.indexOf("&")); 
		}
		else if(location!=null&&location.indexOf("/pages/comm")>=0)
		{
			// For /pages/comm locations the value is everything after the first =.
			location=location.substring(location.indexOf("=")+1);
			bs = location;
		}
		return bs;
	}
	
	/**
	 * 取字符串的前1000个字符，以防超长
	 * @param value 需要截串的源字符串
	 * @return String
	 */
	public static String substr(String value)
	{
		if(value==null) return null;
		if(value.length()>1000)
		{
			return value.substring(0,1000);
		}
		else
		{
			return value;
		}
	}
}
