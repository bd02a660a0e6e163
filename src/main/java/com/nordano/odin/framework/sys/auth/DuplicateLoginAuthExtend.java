/*
 * Blocks a second concurrent login. It fetches the user's logon history newest first and looks
 * only at the latest record. If that record has no logoff time and is under one day old, it stores
 * an error on the request and fails. An older open record counts as an abnormal exit: it is closed
 * with the current time and the login is allowed.
 */
package com.nordano.odin.framework.sys.auth;

import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.util.DateUtil;
import com.lbs.cp.sysmanager.entity.LogonHistory;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DuplicateLoginAuthExtend extends AuthAbstract{

	/*
	 * 同时登录的人数只能有一个，防止重复登录
	 */
	@Override
	protected boolean validate(AuthParamConfig paramConfig) throws Exception {
		//取用户登陆名
		String username = paramConfig.getParamValueByName("username");
		
		HBSession hbsession = HBUtil.getHBSession();
		
		//查询出最近一次的登陆记录
		List liLogonHist = hbsession.createQuery("from LogonHistory s where s.userid=:userid order by to_date(s.logontime,'yyyy-MM-dd HH24:mi:ss') desc")
								.setParameter("userid", username).list();
		//存在这次登陆之前的登陆记录
		if(liLogonHist.size() > 0){
			LogonHistory lgh = (LogonHistory)liLogonHist.get(0);//取上次的登陆记录 
			//如果没有记录登陆-退出-注销，考虑session过期情况 
			if(lgh.getLogofftime() == null || "".equals(lgh.getLogofftime().trim())){
				//取此用户上次登陆的时间
				Date lastLogonTime = DateUtil.parseDateTime(lgh.getLogontime()) ;
				Date now = Calendar.getInstance().getTime();
				//登陆时间在一天之内，阻止登陆：
				if(now.before(DateUtil.addDays(lastLogonTime, 1))){
					this.doError(paramConfig.getRequest(), "登录名为【"+username+"】的用户已经在"+
									com.nordano.odin.framework.radow.util.DateUtil.toString(lastLogonTime,"yyyy年MM月dd日 HH点mm分")+
									"登录了，您不能再使用该用户进行登录！");
					return false;
				}else{//超过一天之后，认为该用户已经异常退出，修正登陆日志:记录退出操作
					// The stale record's logoff time is saved in its own transaction before the
					// login is allowed.
					hbsession.beginTransaction();
					lgh.setLogofftime(DateUtil.formatDateTime(now));
					hbsession.update(lgh);
					hbsession.getTransaction().commit();
					return true;
				}
			}
		}
		return true;
	}
}
