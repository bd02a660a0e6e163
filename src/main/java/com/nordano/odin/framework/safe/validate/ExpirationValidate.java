/*
 * Checks the current date passed in obj against the expiration date in the license for
 * componentName. A null or never-expires value passes. Otherwise the yyyy-MM-dd value is parsed,
 * and the method throws SysSafeException once that date is no longer after obj. It prints a
 * repeated warning when few days remain and returns true.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.license.License;
import com.nordano.odin.framework.safe.license.LicenseManager;
import com.nordano.odin.framework.safe.util.SafeConst;
import com.nordano.odin.framework.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：有效期校验器
 */
public class ExpirationValidate implements IValidate {

	public boolean validate(Object obj, String componentName) throws SysSafeException {
		boolean isValidate = false;
		
		//得到当前的许可证
		License license = LicenseManager.getInstance().getLicenseByComponentName(componentName);
		if(null != license){
			String lexpirDate = license.getExpiration();
			
			if(lexpirDate == null || lexpirDate.equals(SafeConst.NEVER)){
				return true;
			}
			
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			try {
				//有效期边界时间
				Date edate = ft.parse(lexpirDate);

				//当前时间 
				Date cdate = (Date)obj;
				// The parsed expiration is midnight at the start of its day, so the license is
				// already rejected during that day, not only after it.
				if(!edate.after(cdate)){
					throw new SysSafeException("您的核心配置文件已经失效！请及时更换。" +
							"Your core config have expired! Please update it!");
				}
				
				int days = DateUtil.getDaysBetween(cdate, edate);
				// When the days left are at or below SafeConst.BEFORE_OUT_DAYNUM, the same warning
				// goes to standard output ten times on each call.
				if(days <= SafeConst.BEFORE_OUT_DAYNUM){
					for (int i = 0; i < 10; i++) {
						System.out.println(ft.format(cdate)+"："+"您的核心配置文件将在"
								+ days
								+ "天后"
								+ lexpirDate
								+ "失效！请及时更新。"+
								"this coreconfig.xml  is due to expire in "+days+" days!");
					}
				}
				
				isValidate = true;
			} catch (ParseException e) {
				throw new SysSafeException("有效期校验时，时间类型转换异常",e);
			} catch (AppException e) {
				// An AppException from DateUtil is only printed and leaves isValidate false, so
				// the method returns false without throwing, and ValidateThread then calls the
				// failure hook.
				e.printStackTrace();
			} 
		}
		return isValidate;
	}
}
