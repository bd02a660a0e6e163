/*
 * Reports the versions of three odin components by reading a text file from the classpath for
 * each. Each getter loads the file's lines through readResourceLinesDataToList, scans from the
 * last line upward and takes the first word after the component name on the first matching line,
 * so the lowest matching line wins. When no line names the component the result is the empty
 * string.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.AppException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * @Description : 获取odin各组件的版本号
 */
public class VersionUtil {
	
	private static Logger logger = Logger.getLogger(VersionUtil.class);

	//防止实例化
	private VersionUtil(){
	}
	 
	
	//获取当前类路径下的odin_framework_desc.txt文件，返回版本号
	public static String getFrameworkVersion() throws AppException{	
		List descList = new ArrayList();	
		String version = "";		
		//读取odin_framework_desc.txt文件，获取版本号
		descList = VersionUtil.readResourceLinesDataToList("odin_framework_desc.txt");		
		for(int i=descList.size();i>0;i--){
			String s = (String)descList.get(i - 1);
			if(s.indexOf("odin_framework")>=0){
				// For a line "odin_framework abc def" the text after the name is trimmed and split
				// on single spaces, giving "abc"; a tab in place of the space would stay inside
				// the word.
				version = s.substring(s.indexOf("odin_framework")+"odin_framework".length()).trim().split(" ")[0];
				break;
			}
		}	
		logger.info(version);
		return version;
	}
	
	
	//获取当前类路径下的odin_taglib_desc.txt文件，返回版本号
	public static String getTaglibVersion() throws AppException{	
		List descList = new ArrayList();	
		String version = "";		
		//读取odin_taglib_desc.txt文件，获取版本号
		descList = VersionUtil.readResourceLinesDataToList("odin_taglib_desc.txt");		
		for(int i=descList.size();i>0;i--){
			String s = (String)descList.get(i - 1);
			if(s.indexOf("odin_taglib")>=0){
				version = s.substring(s.indexOf("odin_taglib")+"odin_taglib".length()).trim().split(" ")[0];
				break;
			}
		}	
		logger.info(version);
		return version;
	}
	
	
	//获取当前类路径下的odin_radow_desc.txt文件，返回版本号
	public static String getRadowVersion() throws AppException{	
		List descList = new ArrayList();	
		String version = "";		
		//读取odin_radow_desc.txt文件，获取版本号
		descList = VersionUtil.readResourceLinesDataToList("odin_radow_desc.txt");		
		for(int i=descList.size();i>0;i--){
			String s = (String)descList.get(i - 1);
			if(s.indexOf("odin_radow")>=0){
				version = s.substring(s.indexOf("odin_radow")+"odin_radow".length()).trim().split(" ")[0];
				break;
			}
		}	
		logger.info(version);
		return version;
	}
		
	//读取资源
	public static List<String> readResourceLinesDataToList(String resourceString) throws AppException{
		List lines = new ArrayList();
		try {			
			// Found through the class loader that loaded this class, so the file must sit at a classpath root that
			// loader sees. The reader uses the platform default charset.
			InputStream is = VersionUtil.class.getClassLoader().getResourceAsStream(resourceString);     		
			InputStreamReader ins = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(ins);
			List buffer = new ArrayList();
			String data = null;
			// All lines are collected before lines is set, so a read failure never yields a
			// partial list.
			while((data = br.readLine()) != null){
				buffer.add(data);				
			}			
			is.close();
			lines = buffer;
		}catch (IOException e) {
			// Any IOException while reading becomes an AppException with one fixed message,
			// whichever resource was being read.
			throw new AppException("\u83b7\u53d6odin-framework\u7248\u672c\u53f7\u65f6\u53d1\u751f\u4e86IO\u5f02\u5e38\uff01");
		}
		return lines;
	}	
}
