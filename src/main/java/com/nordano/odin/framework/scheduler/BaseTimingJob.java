/*
 * Adapts a Quartz firing to the JobBean model. execute copies the job's description, the "param"
 * entry of its data map, the refire count and the job key's name into a new JobBean, then calls
 * beginJob, run and endJob on that same bean in that order. Subclasses supply run; the two hooks
 * here only log the title.
 */
package com.nordano.odin.framework.scheduler;

import org.apache.log4j.Logger;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 定时任务类的抽象类，定时任务类需继承本类。<br>
 * 本类提供的两个方法beginJob()和endJob()会在执行定时任务的run()方法的前后自动调用。
 * 
 */
public abstract class BaseTimingJob implements ITimingJob {

	/**
	 * 日志对象
	 */
	private static Logger logger = Logger.getLogger(BaseTimingJob.class);

	/**
	 * 启动后会自动调用本方法，BaseTimingJob的子类可以重写本方法，但必须先调用父类的该方法。
	 * 
	 * @param jobBean
	 *            JobBean类，包含了任务启动的必要相关参数。
	 */
	public void beginJob(JobBean jobBean) {
		logger.info("开始执行“" + jobBean.getJobTilte() + "”定时任务！");
	}

	/**
	 * 结束后会自动调用本方法，BaseTimingJob的子类可以重写本方法。
	 * 
	 * @param jobBean
	 */
	public void endJob(JobBean jobBean) {
		logger.info("结束执行“" + jobBean.getJobTilte() + "”定时任务！");
	}

	/**
	 * 此处定义的为抽象方法，因此子类必须实现本方法。
	 * 
	 * @param jobBean
	 */
	public abstract void run(JobBean jobBean);

	/**
	 * 此处为开始执行run()方法。
	 * 
	 * @param jobExecutionContext
	 * @exception JobExecutionException
	 *                if there is an exception while executing the job
	 */
	public void execute(JobExecutionContext jobExecutionContext)
			throws JobExecutionException {
		JobDetail jobDetail = jobExecutionContext.getJobDetail();
		JobBean jobBean = new JobBean();

		String jobTitle = jobDetail.getDescription();
		jobBean.setJobTilte(jobTitle);
		String executeParam = jobDetail.getJobDataMap().getString("param");
		jobBean.setExecuteParam(executeParam);
		jobBean.setOtherParam("count", jobExecutionContext.getRefireCount());
		jobBean.setOtherParam("name", jobDetail.getKey().getName());

		// endJob runs only when run returns normally; an exception from run passes out of execute
		// with no end log.
		beginJob(jobBean);
		run(jobBean);
		endJob(jobBean);
	}
}
