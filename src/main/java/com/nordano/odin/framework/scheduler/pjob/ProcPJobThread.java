/*
 * Runs one slice of a parallel job by calling a stored procedure with the job name, total thread
 * count, this thread's index and the parameter, and reads back a return code and message. Any code
 * other than "0", including one set after an exception, marks the job's latest run record as
 * failed in a separate transaction. The Hibernate session is closed at the end in every case.
 */
package com.nordano.odin.framework.scheduler.pjob;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.scheduler.pjob.manage.PJobManage;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.sql.Types;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.hibernate.Transaction;

/**
 * 通过存储过程通告实现多个线程执行并发任务
 */
public class ProcPJobThread extends PJobThread {
	
	private static Logger logger = Logger.getLogger(ProcPJobThread.class);

	@Override
	public void run() {

		String retType = "0";
		String retMsg = "";
		HashMap<String, Object> inParam = new HashMap<String, Object>();
		inParam.put("pjobName", this.getPjobName());
		inParam.put("totalCount", new Integer(this.getTotalCount()));
		inParam.put("cueIndex", new Integer(this.getCueIndex()));
		inParam.put("param", this.getParam());

		HashMap<String, Integer> outParam = new HashMap<String, Integer>();
		outParam.put("retType", new Integer(Types.VARCHAR));
		outParam.put("retMsg", new Integer(Types.VARCHAR));

		logger.info("任务名："+this.getPjobName()+"；当前执行第几个线程："+this.getCueIndex()+"；并发线程数："+this.getTotalCount()+";参数："+this.getParam());
		try {
			// A bare procedure name gets the named parameter list appended, e.g. "pkg.proc"
			// becomes "pkg.proc(:pjobName,:totalCount,:cueIndex,:param,:retType,:retMsg)"; text
			// containing "call" or "{" is passed through as written.
			if (this.getProcName().indexOf("call") < 0
					&& this.getProcName().indexOf("{") < 0) {
				this.setProcName(this.getProcName()
						+ "(:pjobName,:totalCount,:cueIndex,:param,:retType,:retMsg)");
			}
			HashMap<String, Object> result = SQLUtil.callProcedure(this
					.getProcName(), inParam, outParam);
			// A null retType from the procedure also counts as failure in the finally block.
			retType = (String) result.get("retType");
			retMsg = (String) result.get("retMsg");
		} catch (AppException e) {
			e.printStackTrace();
			retType = "-1";
			retMsg = e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			retType = "-1";
			retMsg = e.getMessage();
		} finally {
			if (!"0".equals(retType)) {
				Transaction tran = null;
				try {
					tran = HBUtil.getHBSession().getSession()
							.beginTransaction();
					PJobManage.getInstance().doPJobRunFail(this.getPjobName(),
							retType, retMsg);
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
			HBUtil.getHBSession().closeSession();
		}
	}
}
