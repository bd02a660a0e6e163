/*
 * Holds server-wide settings in static fields: init reads attributes of server.xml under a given
 * root path and of ver.xml on the classpath, and the getters return the results. Until init runs,
 * or for any attribute it cannot read, each getter returns the field's initial value. Each
 * server.xml attribute is read in its own try block, so one bad attribute leaves the others set.
 * getHasInited reports that init was called, even if reading failed, and setServerShowSql changes
 * showSql only when called straight from a method named main.
 */
package com.nordano.odin.framework.util.commform;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class  SysConst {
	//通用菜单配置文件路径
	public static String SYS_COMMMENUXMLPATH="/commonMenu.xml";
	public static boolean SYS_MAC_ISVALIDATE=false;
	private static boolean initedFlag=false;
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getServerShowSql替代
	 */
	private static boolean showSql=false;
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getServerNumber替代
	 */
	private static String serverNumber="";
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getServerSystype替代
	 */
	private static String systype="";
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getServerTitle替代
	 */
	private static String title="";
	private static boolean isNeedSign=false;
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getBusinessXt替代
	 */
	private static String businessXt="";
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getFrontVer替代
	 */
	private static int frontVer=0;
	/**
	 * 只允许在此类内部方法使用，请外部调用者用getBuildTime替代
	 */
	private static String buildTime="自行编译";
	public static void init(String realRootPath){
		initedFlag=true;
		try {
			SAXReader saxReader = new SAXReader();
			//禁止加载外部DTD和外部实体
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = saxReader.read(new File(realRootPath+System.getProperty("file.separator")+"server.xml"));
			PrintUtil.sysprint("读取配置文件:"+realRootPath+System.getProperty("file.separator")+"server.xml");
			Element root = document.getRootElement();
			try {
				serverNumber=ObjectUtil.nvl(root.attributeValue("number"),"");
			} catch (Exception ex) {
			}
			try {
				isNeedSign=Boolean.valueOf(ObjectUtil.nvl(root.attributeValue("isNeedSign"),"false"));
			} catch (Exception ex) {
			}
			try {
				showSql=Boolean.valueOf(ObjectUtil.nvl(root.attributeValue("show_sql"),"false"));
			} catch (Exception ex) {
			}
			try {
				systype=ObjectUtil.nvl(root.attributeValue("systype"),"");
			} catch (Exception ex) {
			}
			try {
				title=ObjectUtil.nvl(root.attributeValue("title"),"");
			} catch (Exception ex) {
			}
			try {
				businessXt=ObjectUtil.nvl(root.attributeValue("business_xt"),"");
			} catch (Exception ex) {
			}
		} catch(Exception e){
			// A missing server.xml stays silent; only a file that exists but fails to load is
			// reported.
			if (new File(realRootPath+System.getProperty("file.separator")+"server.xml").exists()){
				PrintUtil.sysprint("读取配置文件出错:"+realRootPath+System.getProperty("file.separator")+"server.xml "+e);
			}
		} finally {
			// Runs in finally, so the hint appears whenever show_sql did not end up true,
			// including when server.xml is absent.
			if (!showSql){
				PrintUtil.sysprint("提示：如果希望打印出CommForm开发方式下的每句sql语句，请在以下目录:\n"
				+realRootPath+"\n建一个文件server.xml并在里面加上以下内容:\n"
				+"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+"<Server show_sql=\"true\">\n</Server>\n"
				+"注意：服务重启后生效。");
			}
		}
		// ver.xml
		try {
			SAXReader saxReader = new SAXReader();
			//禁止加载外部DTD和外部实体
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If ver.xml cannot be read, the outer catch leaves frontVer at 0 and buildTime at its
			// initial text.
			Document document = saxReader.read(new SysConst().getClass().getResourceAsStream("/ver.xml"));
			Element root = document.getRootElement();
			try {
				// A missing or non-numeric frontver makes Integer.valueOf throw, which keeps
				// frontVer at 0.
				frontVer=ObjectUtil.nvl(Integer.valueOf(root.attributeValue("frontver")),Integer.valueOf(0));
			} catch (Exception ex) {
			}
			try {
				buildTime=ObjectUtil.nvl(root.attributeValue("buildtime"),"");
			} catch (Exception ex) {
			}
		} catch(Exception e){
		}
	}
	public static boolean getHasInited(){
		return initedFlag;
	}
	public static String getServerNumber(){
		return serverNumber;
	}
	public static boolean getServerISNeedSign(){
		return isNeedSign;
	}
	public static boolean getServerShowSql(){
		return showSql;
	}
	public static void setServerShowSql(boolean show){
        // Index 0 of the trace is this method and index 1 is its caller; only the caller's method
        // name is checked, so any method called main can set the flag.
        StackTraceElement[] stackElements = new Throwable().getStackTrace();
        if (ObjectUtil.equals(stackElements[1].getMethodName(), "main")){
        	showSql=show;
        } else {
        	PrintUtil.sysprint("SysConst.setServerShowSql方法只能在main函数里调试使用，其他方法不允许调用。请修改调用此方法的函数：\n"+stackElements[1].toString());
        }
	}
	public static String getServerSystype(){
		return systype;
	}
	public static String getServerTitle(){
		return title;
	}
	public static String getBusinessXt(){
		return businessXt;
	}
	/**
	 * 前端版本号(ver.xml中的frontver)
	 */
	public static int getFrontVer(){
		return frontVer;
	}
	public static String getBuildTime(){
		return buildTime;
	}
}
