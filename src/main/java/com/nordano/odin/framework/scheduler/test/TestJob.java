/*
 * Scheduled job whose run prints the job's execute parameter followed by a fixed suffix to
 * standard output.
 */
package com.nordano.odin.framework.scheduler.test;

import com.nordano.odin.framework.scheduler.BaseTimingJob;
import com.nordano.odin.framework.scheduler.JobBean;

//定时任务Job
public class TestJob extends BaseTimingJob{
	private static int count = 0;
	//任务		 
	public void run(JobBean job){
		//简单打印下job相关信息
		System.out.println(job.getExecuteParam()+"aaaaa");
	}
}
