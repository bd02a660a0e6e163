/*
 * Manages Quartz jobs and their SjJob rows in the Hibernate session. Each add method turns its
 * arguments into a schedule builder, the time-of-day variants by composing a cron string for
 * addComplexJob, and passes it to addJob. addJob rejects a name already saved, builds the job from
 * the row's class name, schedules it in group G1 under a trigger named "T_" plus the job name,
 * starts the scheduler and saves the row. Delete, pause and resume address the Quartz job by the
 * row's name, or by the given id when no row is found. Progress and status go to stored procedures
 * on the session's connection.
 */
package com.nordano.odin.framework.scheduler.manage;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.SjJob;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.quartz.CronScheduleBuilder;
import org.quartz.DateBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.ScheduleBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 
 * 定时任务管理类
 */
public class JobManage implements IJobManage {

	/**
	 * 添加任务
	 * 
	 * @param builder
	 * @throws AppException
	 * @return 是否成功
	 */
	private boolean addJob(SjJob job, ScheduleBuilder builder)
			throws AppException {
		// The method either returns true or throws; result is never set to false.
		boolean result = true;
		// The duplicate check looks only at saved rows with the same name, and it throws before
		// anything is scheduled, so a rejected name leaves Quartz untouched.
		try {
			HBSession hbSession = HBUtil.getHBSession();
			// 先去验证任务名是否已存在。
			List<Object> listjobs = (List<Object>) hbSession
					.createQuery("from SjJob j where j.name=:name")
					.setParameter("name", job.getName()).list();
			if (listjobs != null && listjobs.size() > 0) {
				throw new AppException("您的定时任务名" + job.getName()
						+ "已经存在了！请换个名字。");
			}

			// StdSchedulerFactory returns the scheduler already registered under the configured
			// name, so each new factory here hands back the same shared scheduler after the first
			// call.
			Scheduler scheduler = new StdSchedulerFactory().getScheduler();
			// The named class needs a public no-argument constructor and must implement Job; the
			// instance made here is used only for its class. param1 is stored under "param", the
			// key BaseTimingJob.execute copies into JobBean.
			JobDetail jobDetail = JobBuilder
					.newJob(
							((Job) Class.forName(job.getClassname())
									.newInstance()).getClass())
					.withIdentity(job.getName(), TASK_GROUP_NAME)
					.withDescription(job.getTitle()).usingJobData("param",
							job.getParam1()).build();
			Date startdate = job.getStartdate();
			// Without a start date the trigger first fires one minute after this call, e.g. a call
			// at 10:00:30 starts at 10:01:30.
			if (startdate == null) {
				startdate = DateBuilder.futureDate(1,
						DateBuilder.IntervalUnit.MINUTE);// 设置一分钟后启动
			}

			// Scheduling comes before saving the row, so if Quartz rejects the job nothing is
			// saved.
			scheduler.scheduleJob(jobDetail, TriggerBuilder.newTrigger()
					.startAt(startdate).withIdentity("T_" + job.getName(),
							TASK_GROUP_NAME).withSchedule(builder).build());
			scheduler.start();
			if (!"9".equals(job.getStatus())) {// 如果为9，那么不需要保存成SJJOB。
				// The saved row gets the same start date the trigger was built with.
				if (job.getStartdate() == null) {
					job.setStartdate(startdate);
				}
				// A missing or empty status is saved as "0"; other values are kept as given.
				if (job.getStatus() == null || job.getStatus().equals("")) {
					job.setStatus("0");
				}
				hbSession.save(job);
			}
		} catch (SchedulerException e) {
			// The cause is printed, and the new AppException carries only its message.
			e.printStackTrace();
			throw new AppException("增加定时任务时发生了异常！" + e.getMessage());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new AppException("增加定时任务时发生了异常！" + e.getMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new AppException("增加定时任务时发生了异常！" + e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new AppException("增加定时任务时发生了异常！" + e.getMessage());
		}
		return result;
	}

	// 设置执行的重复次数，0表示一直重复
	private void applyRepeatCount(SimpleScheduleBuilder builder, SjJob job) {
		// A count above zero adds that many repeats after the first firing, so 3 fires four times;
		// zero repeats forever; a negative count sets nothing, leaving Quartz's default of a
		// single firing.
		if (job.getCount() > 0) {
			builder.withRepeatCount(job.getCount());
		} else if (job.getCount() == 0) {
			builder.repeatForever();
		}
	}

	/**
	 * 添加一个定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 */
	@Override
	public boolean addJobByIntervalMinutes(int minutes, SjJob job)
			throws AppException {
		SimpleScheduleBuilder builder = SimpleScheduleBuilder.simpleSchedule()
				.withIntervalInMinutes(minutes);
		applyRepeatCount(builder, job);
		return addJob(job, builder);
	}

	/**
	 * 添加一个定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 */
	@Override
	public boolean addJobByIntervalHours(int hours, SjJob job)
			throws AppException {
		SimpleScheduleBuilder builder = SimpleScheduleBuilder.simpleSchedule()
				.withIntervalInHours(hours);
		applyRepeatCount(builder, job);
		return addJob(job, builder);
	}

	/**
	 * 添加一个定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 */
	@Override
	public boolean addJobByIntervalSeconds(int seconds, SjJob job)
			throws AppException {
		SimpleScheduleBuilder builder = SimpleScheduleBuilder.simpleSchedule()
				.withIntervalInSeconds(seconds);
		applyRepeatCount(builder, job);
		return addJob(job, builder);
	}

	/**
	 * 添加一个定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 */
	@Override
	public boolean fireNowJob(SjJob job) throws AppException {
		// No interval or repeat count is set, so the trigger fires once, at the job's start date
		// or one minute ahead when that is empty; a late firing runs as soon as the scheduler
		// notices it.
		SimpleScheduleBuilder builder = SimpleScheduleBuilder.simpleSchedule()
				.withMisfireHandlingInstructionFireNow();
		return addJob(job, builder);
	}

	/**
	 * 添加一个定时任务，使用默认的任务组名，触发器名等信息
	 * 
	 */
	@Override
	public boolean addComplexJob(String cron, SjJob job) throws AppException {
		CronScheduleBuilder builder = null;
		try {
			// An invalid expression makes cronSchedule throw, which becomes an AppException before
			// addJob is reached.
			builder = CronScheduleBuilder.cronSchedule(cron);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("您的定时触发规则表达式无法解析！" + e.getMessage());
		}
		return addJob(job, builder);
	}

	/**
	 * If several rows share the name, ordering by start date descending returns the
	 * latest-starting one; no match returns null.
	 */
	public SjJob getSjjobByName(String name) throws AppException {
		SjJob rs = null;
		List<Object> lst = (List<Object>) HBUtil
				.getHBSession()
				.createQuery(
						"from SjJob j where j.name=:name "
								+ "order by j.startdate desc").setParameter(
						"name", name).list();
		if (lst != null && lst.size() > 0) {
			rs = (SjJob) lst.get(0);
		}
		return rs;
	}

	/**
	 * 删除一个任务
	 * 
	 * @param id
	 *            任务ID
	 */
	public boolean deleteJobById(String id) throws AppException {
		try {
			HBSession hbSession = HBUtil.getHBSession();
			SjJob job = null;
			List<Object> lst = (List<Object>) hbSession.createQuery(
					"from SjJob j where j.id=:id").setParameter("id", id)
					.list();
			if (lst.size() > 0) {
				job = (SjJob) lst.get(0);
			}

			Scheduler scheduler = new StdSchedulerFactory().getScheduler();
			// When no row has this id, the id itself is tried as the Quartz job name.
			String name = job == null ? id : job.getName();
			JobKey jk = new JobKey(name, TASK_GROUP_NAME);

			// A job missing from Quartz is not an error, so a row whose job was already removed
			// can still be deleted.
			if (scheduler.checkExists(jk)) {
				boolean b = scheduler.deleteJob(jk);
				if (!b) {
					throw new AppException("删除定时任务没有成功！");
				}
			}
			// 更新数据库
			if (job != null) {
				hbSession.delete(job);
			}
			return true;
		} catch (Exception e) {
			// Every failure, including the AppException thrown above, is rewrapped with the delete
			// prefix and kept as cause.
			throw new AppException("删除任务时发生了异常！" + e.getMessage(), e);
		}
	}

	/**
	 * 
	 * 每天某时刻执行
	 * 
	 * @param time
	 *            格式：21:01:23
	 * @return
	 */

	public boolean addEveryDaySomeTimeJob(String time, SjJob job)
			throws AppException {
		String cmd = "";
		// "21:01:23" gives "23 01 21 * * ?", which is seconds, minutes and hours, then every day;
		// time needs at least three colon-separated parts or the indexing fails.
		String dstime[] = time.split(":");
		cmd = cmd + dstime[2] + " " + dstime[1] + " " + dstime[0] + " * * ?";
		return addComplexJob(cmd, job);
	}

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
			throws AppException {
		String cmd = "";
		String dstime[] = time.split(":");
		// Day "MON" with "21:01:23" gives "23 01 21 ? * MON"; day-of-month is "?" because Quartz
		// does not accept both day fields set.
		cmd = cmd + dstime[2] + " " + dstime[1] + " " + dstime[0] + " ? * "
				+ day;
		return addComplexJob(cmd, job);
	}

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
			throws AppException {
		// A non-numeric day throws NumberFormatException here, not wrapped in AppException.
		int idays = Integer.parseInt(day);
		String cmd = "";
		String dstime[] = time.split(":");
		cmd = cmd + dstime[2] + " " + dstime[1] + " " + dstime[0] + " ";
		// Day "1" with "21:01:23" gives "23 01 21 L * ?", the last day of each month. Other values
		// give an offset from the last day, e.g. "2" gives "L-1".
		if (idays == 1) {
			cmd = cmd + "L";
		} else {
			cmd = cmd + "L-" + (idays - 1);
		}
		cmd = cmd + " * ?";
		return addComplexJob(cmd, job);
	}

	/**
	 * 
	 * 暂停一个任务
	 * 
	 * @param id
	 *            任务ID
	 */

	public boolean pauseJobById(String id) throws AppException {
		try {
			HBSession hbSession = HBUtil.getHBSession();
			SjJob job = (SjJob) hbSession.get(SjJob.class, id);
			Scheduler scheduler = new StdSchedulerFactory().getScheduler();
			String name = job == null ? id : job.getName();
			JobKey jk = new JobKey(name, TASK_GROUP_NAME);
			scheduler.pauseJob(jk);
			if (job != null) {
				// The row is marked "2" only after Quartz pauses the job; an exception from
				// pauseJob leaves the row unchanged.
				job.setStatus("2");
				hbSession.update(job);
			}
			return true;
		} catch (Exception e) {
			throw new AppException("暂停任务时发生了异常！" + e.getMessage(), e);
		}
	}

	/**
	 * 重启暂停的一个任务
	 * 
	 * @param id
	 *            任务ID
	 */
	public boolean restartJobById(String id) throws AppException {
		try {
			HBSession hbSession = HBUtil.getHBSession();
			SjJob job = (SjJob) hbSession.get(SjJob.class, id);
			Scheduler scheduler = new StdSchedulerFactory().getScheduler();
			String name = job == null ? id : job.getName();
			JobKey jk = new JobKey(name, TASK_GROUP_NAME);
			scheduler.resumeJob(jk);
			if (job != null) {
				job.setStatus("1");
				hbSession.update(job);
			}
			return true;
		} catch (Exception e) {
			throw new AppException("暂停任务时发生了异常！" + e.getMessage(), e);
		}
	}

	/**
	 * 设置JOB的进度值
	 * 
	 * @param jobName
	 * @param progress
	 * @return
	 */
	public boolean updateJObProgress(String jobName, String progress)
			throws AppException {
		HBSession hbs = HBUtil.getHBSession();
		Connection conn;
		// The connection belongs to the Hibernate session, so only the statement is closed here.
		conn = hbs.getSession().connection();
		CallableStatement cstmt = null;
		try {
			// 调用保存进度的存储过程
			cstmt = conn
					.prepareCall("{call sj_save_jobprogress(?,?)}");
			// 第一个参数：job名称
			cstmt.setString(1, jobName);
			// 第二个参数：进度值
			cstmt.setString(2, progress);
			// 执行
			cstmt.execute();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is printed and its text appended to the message; it is not attached
			// as cause.
			throw new AppException("保存定时任务" + jobName + "的进度时发生了错误！" + e);
		} finally {
			if (cstmt != null) {
				try {
					cstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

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
			throws AppException {
		HBSession hbs = HBUtil.getHBSession();
		Connection conn;
		conn = hbs.getSession().connection();
		CallableStatement cstmt = null;
		try {
			// 调用更新状态的存储过程
			cstmt = conn
					.prepareCall("{call sj_update_jobstatus(?,?)}");
			// 第一个参数：job名称
			cstmt.setString(1, jobName);
			// 第二个参数：状态值
			cstmt.setString(2, status);
			// 执行
			cstmt.execute();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException("保存定时任务" + jobName + "的状态时发生了错误！" + e);
		} finally {
			if (cstmt != null) {
				try {
					cstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
