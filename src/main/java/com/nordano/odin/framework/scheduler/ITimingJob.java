package com.nordano.odin.framework.scheduler;

import org.quartz.StatefulJob;

/**
 * 定时任务类的接口，定时任务类可实现本类，也可继承BaseTimingJob类。<br>
 * 本类提供的两个方法beginJob()和endJob()会在执行定时任务的run()方法的前后自动调用。
 * 
 */
public interface ITimingJob extends StatefulJob {
	/**
	 * 定时任务启动后会自动调用本方法，在调用run()方法之前。
	 * 
	 * @param jobBean
	 *            此对象用于获取任务执行时传递的参数。
	 */
	public void beginJob(JobBean jobBean);

	/**
	 * 定时任务结束后会自动调用本方法，在调用run()方法之后。
	 * 
	 * @param jobBean
	 *            此对象用于获取任务执行时传递的参数。
	 */
	public void endJob(JobBean jobBean);

}
