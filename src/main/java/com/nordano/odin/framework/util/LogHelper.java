/*
 * Pairs a log4j logger for one class with the platform persistence store. Error and fatal messages
 * also go to the log at info level and to a saved SystemLog row. doLogonLog saves a LogonHistory
 * row and stores its id on the user; doLogoffLog then finds that row by the id to set the logoff
 * time, so logon must be logged first for the same user.
 */
package com.nordano.odin.framework.util;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.privilege.entity.SmtOplog;
import com.lbs.commons.IPublished;
import com.lbs.cp.sysmanager.entity.LogonHistory;
import com.lbs.cp.sysmanager.entity.SystemLog;
import com.lbs.leaf.IPersistence;
import com.lbs.leaf.Platform;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 *  日志功能类
 */
public class LogHelper implements IPublished,Serializable{
	private static final long serialVersionUID = 1L;
	private Logger logger;
	private IPersistence persistence = null;

	/**
	 * Persistence is fetched once per instance; getLogger makes a new instance on every call.
	 */
	protected LogHelper(Class clazz) {
		logger = Logger.getLogger(clazz);
		persistence = Platform.getPersistence();
	}
	
	public static LogHelper getLogger(Class clazz){
		return new LogHelper(clazz);
	}
	
	public void debug(String debugMsg) {
		logger.debug(debugMsg);
	}
	
	public void info(String infoMsg) {
		logger.info(infoMsg);
	}
	
	public void warn(String warnMsg) {
		logger.warn(warnMsg);
	}
	
	public void error(String errorMsg) {
		logger.error(errorMsg);
		// Through logToSystem the message is logged again at info, then logged at warn and saved
		// by doLog, with no user attached.
		logToSystem(errorMsg);
	}
	
	public void fatal(String fatalMsg) {
		logger.fatal(fatalMsg);
		logToSystem(fatalMsg);
	}
	
	private void logToSystem(String msg){
		info(msg);
		doLog(null, msg);
	}

	/**
	 * Saves one SmtOplog row with the user's IP list, login name, id, the resource name and URL,
	 * the flag and the current time.
	 */
	public void doOptLog(CurrentUser user2, String url, String resourceName,String flag) {
		java.util.Date dd = new Date(System.currentTimeMillis());
		SmtOplog oplogit = new SmtOplog();
		oplogit.setIp(user2.getIplist());
		oplogit.setOptdate(dd);
		oplogit.setResourcename(resourceName);
		oplogit.setResourceurl(url);
		oplogit.setLogonname(user2.getLoginname());
		oplogit.setUserid(user2.getId());
		oplogit.setFlag(flag);
		
		persistence.saveObj(oplogit);
	}
	
	
	public void doLogonLog(CurrentUser user){
		info("========##======登录");
		//获取执行时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Times are stored as text in the form yyyy-MM-dd HH:mm:ss.
		String logontime = sdf.format(new Date(System.currentTimeMillis()));
System.out.println("***********************" + logontime);		
		LogonHistory logonhistory = new LogonHistory();
		logonhistory.setUserid(user.getLoginname());
		logonhistory.setUseruuid(user.getId());
		logonhistory.setIp(user.getIplist());
		logonhistory.setLogontime(logontime);
		
		persistence.saveObj(logonhistory);
		//更新 user 信息 ，缓存  LogonTime  or  LogId :便于下线修改  LOGOFF_TIME
		user.setLogonTime(logontime);
		// The id is read after saveObj, so the value cached on the user is whatever the row holds
		// once saved; doLogoffLog looks the row up by it.
		user.setLogId(logonhistory.getId());
	}
	/**
	 * 下线日志
	 * @param user
	 */
	public void doLogoffLog(CurrentUser user){
		info("========##======下线");
		// A null user gets only the info line and no database work.
		if(user != null ){
			String logId = user.getLogId();
			LogonHistory logonHistory = null; 
			if(logId != null){
				logonHistory = (LogonHistory)persistence.retrieveObj(LogonHistory.class,logId);
			}
			// When no id or row is found, the exception is printed but not thrown, and the method
			// returns without any update.
			if(logonHistory == null){
				try {
					throw new AppException("未找到当前登录用户的登录日志信息，无法更新下线信息");
				} catch (AppException e) {
					e.printStackTrace();
				}
				return;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String logofftime = sdf.format(new Date(System.currentTimeMillis()));
			logonHistory.setLogofftime(logofftime);
System.out.println("###################" + logofftime);
			persistence.updateObj(logonHistory);
		}
	}
	
	/**
	 * 记录系统日志
	 */
	public void doLog(CurrentUser user, String message){
		
		logger.warn("\n==##==log error info: "+message);
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String msgDate = sdf.format(new Date(System.currentTimeMillis()));
		SystemLog systemlog = new SystemLog();
		
		// A null user is allowed; the row is then saved without user id or IP.
		if(user!=null){
			systemlog.setUserid(user.getLoginname());
			systemlog.setIp(user.getIplist());
		}
		systemlog.setMessage(message);
		systemlog.setMsgdate(msgDate);
		
		persistence.saveObj(systemlog);
	}
	
}
