package com.nordano.odin.framework.scheduler.manage;

/**
 * <p>
 * Title: JobManageFactory.java
 * </p>
 * 
 * <p>
 * 任务管理工厂
 * </p>
 * 
 */
public class JobManageFactory {
	// 本类唯一实例的引用
	private static JobManageFactory instance = null;

	/**
	 * 私有构造函数阻止外部实例化本工厂
	 * 
	 */
	private JobManageFactory() {

	}

	/**
	 * 取得本工厂类的实例。供外界取得本类实例。
	 * 
	 * @return 本工厂类的实例
	 */
	public static JobManageFactory getInstance() {
		// Created on first call and reused afterwards.
		if (instance == null) {
			instance = new JobManageFactory();
		}
		return instance;
	}

	/**
	 * 返回Job管理对象
	 * 
	 * @return
	 */
	public IJobManage getIJobManage() {
		// JobManage holds no fields, so each call returns a new but interchangeable instance.
		return new JobManage();
	}
}
