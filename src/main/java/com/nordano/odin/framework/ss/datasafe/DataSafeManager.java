/*
 * Static entry point for data-permission handling. Each call builds a fresh IDataSafe and
 * delegates doSafeInit or doSafeChange to it. That implementation is the class named by the
 * SYS_DATASAFE_CLASS system setting, or DefaultDataSafe when the setting is missing or blank.
 */
package com.nordano.odin.framework.ss.datasafe;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.siis.comm.CommForm;

/***
 * <b>数据权限控制管理器</b>
 * <pre>
 * 方法列表：
 * 1、doSafeInit(CommForm)：		数据权限初始化
 * 2、doSafeChange(CommForm)：		数据权限变更处理
 * </pre>
 */
public class DataSafeManager {

	/**
	 * Not instantiable; all use goes through the static methods.
	 */
	private DataSafeManager(){
	}


	/**
	 * <b>数据权限初始化</b>
	 * <p>
	 * 将数据权限与commForm(pm.form)配合使用。
	 * @param commForm	--	commForm框架核心类
	 */
	public static void doSafeInit(CommForm commForm) throws AppException {
		createDataSafe().doSafeInit(commForm);
	}
	
	public static void doSafeChange(CommForm form) throws AppException{
		createDataSafe().doSafeChange(form);
	}
	
	/**
	 * The named class needs a public no-argument constructor and must implement IDataSafe. A load,
	 * construction or cast failure is wrapped in AppException.
	 */
	private static IDataSafe createDataSafe() throws AppException {
		IDataSafe ds = new DefaultDataSafe();
		String className = GlobalNames.sysConfig.get("SYS_DATASAFE_CLASS");
		if(className!=null && !className.trim().equals("")){
			try {
				Class<?> c = Class.forName(className);
				ds = (IDataSafe)c.newInstance();
			} catch (Exception e) {
				throw new AppException("数据权限初始化控制类实例化时发生异常！",e);
			}
		}
		
		return ds;
	}
	

}
