package com.nordano.odin.framework.scheduler.manage;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.SjJob;

/**
 * 定时任务管理类接口，可实现本接口，也可继承JobManage。<br>
 */

public interface IJobManage {

	/**
	 * 任务组名
	 */
	public static final String TASK_GROUP_NAME = "G1";

	/**
	 * 添加一个按分钟间隔执行的定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 * @param minutes
	 *            间隔时间
	 * @param job
	 *            任务信息
	 * @return 是否成功
	 */
	public boolean addJobByIntervalMinutes(int minutes, SjJob job)
			throws AppException;

	/**
	 * 添加一个按秒间隔执行的定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 * @param seconds
	 *            间隔时间
	 * @param job
	 *            任务信息
	 * @return 是否成功
	 */
	public boolean addJobByIntervalSeconds(int seconds, SjJob job)
			throws AppException;

	/**
	 * 添加一个按小时间隔执行的定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 * @param hours
	 *            间隔时间
	 * @param job
	 *            任务信息
	 * @return 是否成功
	 */
	public boolean addJobByIntervalHours(int hours, SjJob job)
			throws AppException;

	/**
	 * 添加一个立即执行的定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 * @param job
	 *            任务信息
	 * @return 是否成功
	 */
	public boolean fireNowJob(SjJob job) throws AppException;

	/**
	 * 添加一个定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 * @param cron
	 *            时间设置，参考quartz说明文档
	 * @param job
	 *            任务信息
	 * @return 是否成功
	 */
	public boolean addComplexJob(String cron, SjJob job) throws AppException;

	/**
	 * 根据名字获取Job
	 * 
	 * @param name
	 * @return
	 */
	public SjJob getSjjobByName(String name) throws AppException;

	/**
	 * 删除一个任务
	 * 
	 * @param id
	 *            任务ID
	 */
	public boolean deleteJobById(String id) throws AppException;

	/**
	 * 
	 * 每天某时刻执行
	 * 
	 * @param time
	 *            格式：21:01:23
	 * @return
	 */

	public boolean addEveryDaySomeTimeJob(String time, SjJob job)
			throws AppException;

	/**
	 * 
	 * 每周某天某时刻执行
	 * 
	 * @param day
	 *            cron表达式的星期字段
	 * @param time
	 *            格式 21:01:23
	 * @return
	 */

	public boolean addWeekDaySomeTimeJob(String day, String time, SjJob job)
			throws AppException;

	/**
	 * 
	 * 每月最后某天某时刻执行
	 * 
	 * @param day
	 *            1-31,1表示最后一天
	 * @param time
	 *            格式 21:01:23
	 * @return
	 */

	public boolean addLastDaySomeTimeJob(String day, String time, SjJob job)
			throws AppException;

	/**
	 * 
	 * 暂停一个任务
	 * 
	 * @param id
	 *            任务ID
	 */

	public boolean pauseJobById(String id) throws AppException;

	/**
	 * 重启暂停的一个任务
	 * 
	 * @param id
	 *            任务ID
	 */
	public boolean restartJobById(String id) throws AppException;

	/**
	 * 设置JOB的进度值
	 * 
	 * @param jobName
	 * @param progress
	 * @return
	 */
	public boolean updateJObProgress(String jobName, String progress)
			throws AppException;

	/**
	 * 设置JOB的状态值
	 * 
	 * @param jobName
	 *            job名称
	 * @param status
	 * @return
	 * @throws AppException
	 */
	public boolean updateJobStatus(String jobName, String status)
			throws AppException;

}
