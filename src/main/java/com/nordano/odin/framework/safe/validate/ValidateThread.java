/*
 * Runs the expiration check in an endless loop for the component given through setComponentName,
 * which is read on every pass, so set it before start. Each pass fetches the validator from
 * SafeControlCenter and calls it with the current date. A false result or a SysSafeException
 * triggers doValidateFail, and the thread then sleeps for SafeConst.VAL_THREAD_SLEEPDATE.
 */
package com.nordano.odin.framework.safe.validate;

import com.nordano.odin.framework.safe.SafeControlCenter;
import com.nordano.odin.framework.safe.SysSafeException;
import com.nordano.odin.framework.safe.util.SafeConst;

import java.util.Date;

/**
 * 功能：校验线程
 */
public class ValidateThread extends Thread {

	//组件名称
	private String componentName = null;
	
	/**
	 * 功能：校验线程实现
	 */
	@Override
	public void run() {
		while(true){
			super.run();
	
			try{
				//调用过期日期校验
				IValidate iValidate = SafeControlCenter.getInstance().getIValidate(SafeConst.VT_EXPIRATION);
				//受控校验：如果校验失败，启动hook函数
				if(!iValidate.validate(new Date(), componentName)){
					SafeControlCenter.getInstance().doValidateFail();
				}
			}catch(SysSafeException se){
				SafeControlCenter.getInstance().error(se);
				SafeControlCenter.getInstance().doValidateFail();
			}finally{
				try {
					// An interrupt only cuts the current sleep short and is printed; the loop
					// continues.
					sleep(SafeConst.VAL_THREAD_SLEEPDATE);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

}
