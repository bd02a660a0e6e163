/*
 * Scheduled job that logs its execute parameter with a run counter, then looks up the job record
 * named by the "name" other-param and, inside a transaction on the session from HBUtil, sets its
 * end date to now and its status to "9" before saving it.
 */
package com.nordano.odin.framework.scheduler.test;

import com.nordano.odin.framework.comm.entity.SjJob;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.scheduler.BaseTimingJob;
import com.nordano.odin.framework.scheduler.JobBean;
import com.nordano.odin.framework.scheduler.manage.JobManageFactory;

import java.util.Date;

import org.apache.log4j.Logger;

//定时任务Job
public class TestJob2 extends BaseTimingJob{
	private static Logger logger = Logger.getLogger(TestJob2.class);
	private static int count = 1;
	//任务		 
	public void run(JobBean job){
		HBSession hbSession = HBUtil.getHBSession();
		
		try{
			//简单打印下job相关信息
			logger.info(job.getExecuteParam()+"_"+count++);
			String name = (String)job.getOtherParam("name");
			hbSession.beginTransaction();
			SjJob sjjob = JobManageFactory.getInstance().getIJobManage().getSjjobByName(name);
			sjjob.setEnddate(new Date());
			sjjob.setStatus("9");
			hbSession.save(sjjob);
			
			hbSession.getTransaction().commit();
		}catch (Exception e) {
			e.printStackTrace();
			// Any exception, including the one thrown when no record matches the name, is printed
			// and the transaction rolled back; nothing is rethrown to the scheduler.
			hbSession.getTransaction().rollback();
		}
	}
}
