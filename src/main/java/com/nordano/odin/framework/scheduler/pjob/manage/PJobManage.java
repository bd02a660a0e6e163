/*
 * Manages parallel jobs: each is stored as an SjPjob definition and scheduled through the serial
 * job manager as a job run by InvokeMainPJob, with its settings packed into the first parameter.
 * Run records (SjPjobRunning) track each launch, with status 1 pending and 3 ended abnormally or
 * cancelled, and are read newest first by start date. Methods work in the current Hibernate
 * session without opening transactions, so callers supply them, as InvokeMainPJob and
 * ProcPJobThread do.
 */
package com.nordano.odin.framework.scheduler.pjob.manage;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.comm.entity.SjJob;
import com.nordano.odin.framework.comm.entity.SjPjob;
import com.nordano.odin.framework.comm.entity.SjPjobRunning;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.scheduler.manage.IJobManage;
import com.nordano.odin.framework.scheduler.manage.JobManageFactory;
import com.nordano.odin.framework.util.StopWatch;
import com.nordano.odin.framework.util.SysUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 并发任务管理功能实现类。
 */
public class PJobManage implements IPJobManage {
	
	/**
	 * Serial scheduler that the add, delete and fire-now calls delegate to; it is fetched when
	 * each instance is built.
	 */
	private IJobManage jobManage = JobManageFactory.getInstance().getIJobManage();
	
	private PJobManage() {}

	/**
	 * Builds a new instance on each call; instances hold no state besides jobManage.
	 */
	public static IPJobManage getInstance() {
		return new PJobManage();
	}
	
	/**
	 * Converts a definition into a serial job record with status 9, run by InvokeMainPJob. param1
	 * uses the layout InvokeMainPJob.run splits: jobtype 1, pcount 4, jobcontent pkg.proc and
	 * login admin give "1$4$pkg.proc$admin". Jobtype 2 appends "$" and the stored param, and any
	 * other jobtype leaves param1 unset.
	 */
	private SjJob toSjJob(SjPjob fireJob){
		SjJob job = new SjJob();
		job.setStatus("9");
		job.setTitle(fireJob.getTitle());
		job.setName(fireJob.getName());
		job.setStartdate(new Date());
		job.setClassname("com.nordano.odin.framework.scheduler.pjob.InvokeMainPJob");
		if("1".equals(fireJob.getJobtype())){//通过存储过程并发提交
			job.setParam1(fireJob.getJobtype()+"$"+fireJob.getPcount().toString()+"$"+fireJob.getJobcontent()+"$"+SysUtil.getCacheCurrentUser().getLoginname());
		}else if("2".equals(fireJob.getJobtype())){//通过class并发提交
			job.setParam1(fireJob.getJobtype()+"$"+fireJob.getPcount().toString()+"$"+fireJob.getJobcontent()+"$"+SysUtil.getCacheCurrentUser().getLoginname()+"$"+fireJob.getParam());
		}
		return job;
	}
	
	/**
	 * 按照每天的某个时间点执行fireJob。(分秒不需要传入，默认为0)。
	 * @param time 每天的某个时间点，使用符合标准要求的字符串类型，hh24:mi。如14:30。
	 * @param fireJob 按照每天的某个时间点执行的JobBean
	 * @return true为添加成功，false为添失败。
	 */
	public boolean addEveryDaySomeTimeJob(String time, SjPjob fireJob) throws AppException{
		// The definition is saved first; a duplicate name throws there, so nothing is scheduled.
		addParallelJob(fireJob);
		return jobManage.addEveryDaySomeTimeJob(time, toSjJob(fireJob));
	}

	/**
	 * 按照每月的哪一天的某个时间点执行fireJob。(分秒不需要传入，默认为0)。
	 * @param day 每月的哪一天,时间可以是小于当月实际天数(如2月30号也通过设定)
	 * @param time 每月的哪一天的时间点，格式为hh24:mi,如14:30
	 * @param fireJob 每月的哪一天的时间点执行的Job
	 * @return true为添加成功，false为添失败。
	 */
	public boolean addLastDaySomeTimeJob(String day, String time, SjPjob fireJob) throws AppException{
		addParallelJob(fireJob);
		return jobManage.addLastDaySomeTimeJob(day, time, toSjJob(fireJob));
	}

	/**
	 * 按照每周的哪一天的某个时间点执行fireJob。(分秒不需要传入，默认为0)。
	 * @param weekDay 每周的哪一天，使用规定的数字描述。1至6分别是星期一至星期六,7是星期日
	 * @param time 每周的哪一天的时间点，格式为hh24:mi,如14:30
	 * @param fireJob 每周的哪一天的时间点执行的JobBean
	 * @return true为添加成功，false为添失败。
	 */
	public boolean addWeekDaySomeTimeJob(String weekDay, String time, SjPjob fireJob) throws AppException{
		addParallelJob(fireJob);
		return jobManage.addWeekDaySomeTimeJob(weekDay, time, toSjJob(fireJob));
	}
	
	/**
	 * Rejects a name already in use, stamps the creation date and saves the definition in the
	 * caller's session.
	 */
	public boolean addParallelJob(SjPjob pjob)throws AppException{
		boolean result = true;
		HBSession hs = HBUtil.getHBSession();
		List<SjPjob> list = hs.createQuery("from SjPjob j where j.name=:name").setParameter("name", pjob.getName()).list();
		if(list!=null&&list.size()>0){
			throw new AppException("您的并发任务名"+pjob.getName()+"已经存在了！请换个名字。");
		}
		if("1".equals(pjob.getJobtype())){//通过存储过程并发提交
			
		}
		pjob.setCreatedate(new Date());
		hs.save(pjob);
		return result;
	}
	
	/**
	 * No match deletes nothing and still returns true; one match removes the scheduled job,
	 * passing the name as its id, and then the definition; two or more matches throw.
	 */
	public boolean deleteParallelJob(String pjobName) throws AppException{
		boolean result = true;
		HBSession hs = HBUtil.getHBSession();
		List<SjPjob> list = hs.createQuery("from SjPjob j where j.name=:name").setParameter("name", pjobName).list();
		if(list.size()==1){
			SjPjob pjob = list.get(0);
			jobManage.deleteJobById(pjobName);
			hs.delete(pjob);
		}else if(list.size()>1){
			throw new AppException("系统中存在多条同名的并发任务，请联系维护人员处理！");
		}
		return result;
	}
	
	public boolean addComplexJob(String cron, SjPjob fireJob) throws AppException{
		addParallelJob(fireJob);
		return jobManage.addComplexJob(cron, toSjJob(fireJob));
	}

	/**
	 * Only with exactly one matching definition is the record filled and saved, with status 1,
	 * progress 0 and a start at database time; no match returns an empty unsaved record, and
	 * duplicates throw.
	 */
	public SjPjobRunning addPJobRunning(String pjobName,String loginName) throws AppException {
		HBSession hs = HBUtil.getHBSession();
		SjPjobRunning running = new SjPjobRunning();
		List<SjPjob> list = hs.createQuery("from SjPjob j where j.name=:name").setParameter("name", pjobName).list();
		if(list.size()==1){
			running.setPjobid(list.get(0).getId());
			running.setLoginname(loginName);
			running.setProgress(0.0);
			running.setStartdate(HBUtil.getSysdate());			
			running.setStatus("1");//1、待启动运行；2、执行中；3、执行异常结束；
			hs.save(running);
		}else if(list.size()>1){
			throw new AppException("系统中存在多条同名的并发任务，请联系维护人员处理！");
		}
		return running;
	}
	
	/**
	 * Marks the newest run record, by start date, as status 3; if none exists nothing changes and
	 * the result is still true.
	 */
	public boolean doPJobRunFail(String pjobName, String retType, String retMsg)throws AppException {
		HBSession hs = HBUtil.getHBSession();
		SjPjob pJob = this.getSjPjobByName(pjobName);
		if(pJob==null){
			throw new AppException("找不到名称为”"+pjobName+"“对应的并发任务信息！");
		}else{
			List<SjPjobRunning> list = hs.createQuery("from SjPjobRunning r where r.pjobid=:pjobid order by r.startdate desc").setParameter("pjobid", pJob.getId()).list();
			if(list.size()>0){
				SjPjobRunning running = list.get(0);
				running.setStatus("3");
				// A blank or null code leaves only the message as the reason; otherwise code and
				// message are combined.
				if(retType!=null&&!"".equals(retType.trim())){
					running.setChangereason("返回编码为："+retType+"，错误信息："+retMsg);
				}else{
					running.setChangereason(retMsg);
				}
				hs.update(running);
			}
		}
		
		return true;
	}
	
	public SjPjob getSjPjobByName(String pjobName) throws AppException{
		HBSession hs = HBUtil.getHBSession();		
		List<SjPjob> list = hs.createQuery("from SjPjob j where j.name=:name").setParameter("name", pjobName).list();
		if(list.size()>0){
			return list.get(0); 
		}
		return null;
	}
	
	/**
	 * Only status 1 records count, newest first; startRunNowPJob uses this to refuse a second
	 * launch.
	 */
	public List<SjPjobRunning> queryPjobIsRunning(String pjobName) throws AppException {
		HBSession hs = HBUtil.getHBSession();
		return hs.createQuery("select r from SjPjobRunning r,SjPjob j where j.id=r.pjobid and j.name=:pjobName and r.status='1' order by r.startdate desc").setParameter("pjobName", pjobName).list();
	}
	
	public boolean startRunNowPJob(String pjobName,String param) throws AppException{
		List<SjPjobRunning> list = queryPjobIsRunning(pjobName);
		if(list.size()>0){
			throw new AppException("待启动运行的任务已经有一个及以上处于运行状态，请确定执行完毕后再启动运行！");
		}else{
			SjPjob pJob = this.getSjPjobByName(pjobName);
			if(pJob==null){
				throw new AppException("找不到名称为”"+pjobName+"“对应的并发任务信息！");
			}
			SjJob job = toSjJob(pJob);
			job.setStatus("9");
			job.setStartdate(new Date());
			job.setClassname("com.nordano.odin.framework.scheduler.pjob.InvokeMainPJob");
			// A non-blank argument overrides the stored parameter on the loaded definition before
			// packing.
			if(param!=null&&!"".equals(param.trim())){
				pJob.setParam(param);
			}
			// Unlike toSjJob, this always adds the fifth field for both job types, empty when no
			// parameter is set; e.g. "2$3$pkg.MyThread$admin$" still parses, because split drops
			// trailing empty fields.
			job.setParam1(pJob.getJobtype()+"$"+pJob.getPcount().toString()+"$"+pJob.getJobcontent()+"$"+SysUtil.getCacheCurrentUser().getLoginname()+"$"+(pJob.getParam()==null?"":pJob.getParam()));			
			jobManage.fireNowJob(job);
		}
		
		return true;
	}

	/**
	 * Uses the newest run record: elapsed time runs from its start to database time now, and
	 * status 3 reports progress 100.0 instead of the stored value; no record throws.
	 */
	public HashMap<String, Object> getPJobProgress(String pjobName)throws AppException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<SjPjobRunning> list = getPJobRunning(pjobName);
		if (list.size() > 0) {
			SjPjobRunning running = list.get(0);
			StopWatch sw = new StopWatch();
			sw.setStartDate(running.getStartdate());
			sw.setStopDate(HBUtil.getSysdate());
			map.put("timeMsg", sw.elapsedTime());
			if ("3".equals(running.getStatus())) {
				map.put("progress", 100.0);
			} else {
				map.put("progress", running.getProgress());
			}
		} else {
			throw new AppException("没有对应的并发任务名为" + pjobName + "的执行记录！");
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public List<SjPjobRunning> getPJobRunning(String pjobName)throws AppException{
		HBSession hs = HBUtil.getHBSession();		
		return hs.createQuery("select r from SjPjobRunning r,SjPjob j where r.pjobid=j.id and j.name=:pjobName order by r.startdate desc").setParameter("pjobName", pjobName).list();
	}
	
	public boolean cacelPJobRun(String pjobRunningId,String reason)throws AppException{
		HBSession hs = HBUtil.getHBSession();
		// load returns a proxy, so an unknown id fails only when the fields below are set.
		SjPjobRunning running = (SjPjobRunning)hs.load(SjPjobRunning.class, pjobRunningId);
		running.setEnddate(HBUtil.getSysdate());
		running.setStatus("3");
		// A null reason gets a default text; an empty one is stored as is.
		if(reason!=null){
			running.setChangereason(reason);
		}else{
			running.setChangereason("任务被取消执行了！");
		}
		hs.update(running);		
		return true;
	}
}
