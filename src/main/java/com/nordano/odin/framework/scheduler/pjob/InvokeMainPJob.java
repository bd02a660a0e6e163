/*
 * Parses a scheduled job's $-separated execute parameter, records a new run of the named parallel
 * job, and starts one PJobThread per requested thread. Each thread is given its index, the thread
 * total, the job name, the target name and the optional parameter. The run record's transaction is
 * committed after the last thread starts and is rolled back on any exception.
 */
package com.nordano.odin.framework.scheduler.pjob;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.scheduler.BaseTimingJob;
import com.nordano.odin.framework.scheduler.JobBean;
import com.nordano.odin.framework.scheduler.pjob.manage.PJobManage;

import org.apache.log4j.Logger;
import org.hibernate.Transaction;

/**
 * 启动并发任务真正执行的主任务，调用各个线程实现并发操作。
 */
public class InvokeMainPJob extends BaseTimingJob {

	private static Logger logger = Logger.getLogger(InvokeMainPJob.class);

	//执行参数以$分隔
	//第一个参数是任务类型，1为存储过程，2为调用java类进行并发操作
	//第二个参数是线程数
	//第三个参数是当任务类型为存储过程时为存储过程的全名称，
	//否则为调用类的全名称
	//第四个参数是用户登录名
	//第五个参数（可选）是运行参数
	@Override
	public void run(JobBean job) {
		// split takes a regex, so the $ is escaped; trailing empty fields are dropped, so
		// "1$4$pkg.proc$admin$" yields four elements and param stays empty.
		String[] params = job.getExecuteParam().split("\\$");
		String jobType = params[0];
		int pCount = Integer.parseInt(params[1]);
		String jobContent = params[2];
		String loginName = params[3];
		String param = "";
		if(params.length > 4){
			param = params[4];
		}
		String pjobName = (String)job.getOtherParam("name");
		logger.info("任务名："+pjobName+"；执行对象名："+jobContent+"；并发线程数："+pCount+";参数："+param);
		
		PJobThread pJobThread = null;
		
		Transaction tran = null;
		try {
			tran = HBUtil.getHBSession().getSession().beginTransaction();
			PJobManage.getInstance().addPJobRunning(pjobName, loginName);
			for(int i=1;i<=pCount;i++){
				pJobThread = null;
				if("1".equals(jobType)){//通过存储过程并发提交
					pJobThread = new ProcPJobThread();
				}else if("2".equals(jobType)){//通过class并发提交
					// The named class must subclass PJobThread and have a no-argument constructor;
					// otherwise the exception is caught below and the transaction is rolled back.
					pJobThread = (PJobThread)Class.forName(jobContent).newInstance();
				}else{//默认通过存储过程提交
					pJobThread = new ProcPJobThread();
				}
				pJobThread.setParam(param);
				pJobThread.setCueIndex(i);
				pJobThread.setPjobName(pjobName);
				pJobThread.setProcName(jobContent);
				pJobThread.setTotalCount(pCount);
				pJobThread.start();
			}
			tran.commit();
		} catch (AppException e) {
			e.printStackTrace();
			if(tran!=null&&tran.isActive()){
				tran.rollback();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(tran!=null&&tran.isActive()){
				tran.rollback();
			}
		}
	}
}
