/*
 * Lists the pending audit work the current user may act on, and approves or sends back those
 * items. getAuditSql builds the pending-work query from the filters in div_1, the page parameter
 * model and the config flags. dogridquery pages that query into div_2, and both initForm and
 * queryForm chain to it. doSave either approves every row the query returns, or only the ticked
 * div_2 rows, sending a row back instead when its tbgbz is '1'. For each item it calls
 * OpauditUtil.audit, then auditInvoke, then updates the matching SbdsUserlog row, writes a
 * business log and calls GLog.reOpseno.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.hibernate.HUtil;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.radow.util.ObjectUtil;
import com.nordano.odin.framework.sys.SysfunctionManager;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.sys.audit.intelligent.util.AuditBeans;
import com.nordano.odin.framework.sys.audit.intelligent.util.OpauditUtil;
import com.nordano.odin.framework.sys.entity.SbdsUserlog;
import com.nordano.odin.framework.sys.oplog.commform.GLog;
import com.nordano.odin.framework.util.DateUtil;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.siis.comm.CommForm;
import com.nordano.siis.local.business.SourceCK;

import net.sf.json.JSONArray;

/**
 * 审核入口
 */
public class CmAuditBS extends SsBusinessBSSupport implements ISiCommForm,IMultilevelAudit{
	/**
	 * 初始化
	 * @throws AppException AppException异常
	 */
	@Override
	public void initForm() throws AppException {
		String buttonoplog = GlobalNames.sysConfig.get("BUTTONOPLOG");
		// The oplog button is hidden only when BUTTONOPLOG is set to some value other than 'true';
		// when the setting is absent, the button stays visible.
		if(buttonoplog!=null&&!"true".equals(buttonoplog)){
			form.setOpItem("mySsOplogBtn","visible","false");
		}
		// Chains the grid query so the list loads right after initialization.
		pm.setNextEventName("div_2.dogridquery");
	}

	/**
	 * 保存数据
	 * @throws AppException AppException异常
	 */
	@Override
	public void doSave() throws AppException{
		// The auditall checkbox switches between approving every pending item the query finds and
		// handling only the ticked grid rows.
		if (div_1.getBoolean("auditall")) {

			String userId = SysUtil.getCacheCurrentUser().getId();
			// Runs the same query as the grid but without paging, so approve-all also covers items
			// not on the visible page.
			String sql = getAuditSql();
			HList hl = new HList();
			hl.setSql(sql);
			hl.retrieve();
			if (hl.getRowCount() == 0) {
				throw new AppException("未检索到任何需要审核的数据！");
			}
			// The prompt shows the total count, and nothing is audited unless the user confirms.
			if (form.confirm("您即将审核所有当前未审核数据，共" + hl.getRowCount() + "条，是否继续？", true)) {
				for (int i = 0; i < hl.getRowCount(); i++) {
					AuditBeans auditBeans = new AuditBeans();
					hl.getString("tbgbz", i);
					//获取用户的levelid等信息
					OpauditUtil.getUserInfo(Long.parseLong(hl.get("levelid", i).toString()), userId);
					auditBeans.setOpseno(hl.getString("opseno", i));
					auditBeans.setRuleid(hl.getString("ruleid", i));
					auditBeans.setDesc(hl.getString("desc", i));
					// Approve-all always uses flag '1'; only the per-row branch below can send an
					// item back with '-1'.
					auditBeans.setAuFlag("1");
					// Each item gets a cloned form whose div_2 holds only this row. That clone is
					// what BusinessLog.saveAudit receives, together with the row's aaz001 and
					// aac001.
					CommForm newform=  form.clone();
					JSONArray jarr = JSONArray.fromObject(hl.getJSONArray().getJSONObject(i));
					HList newHL = new HList(jarr);
					newform.setDiv("div_2", new HList(jarr));
					Long aaz001 = newHL.getLong("aaz001");
					Long aac001 = newHL.getLong("aac001");
					// The returned status is written into the user log's sbzt after auditInvoke.
					String status = OpauditUtil.audit(auditBeans);

					String opseno = hl.getString("opseno", i);
					AuditBean beans = new AuditBean();
					beans.setOpseno(opseno);
					beans.setTotalLevel(hl.getString("levelcount", i));
					beans.setLevel(hl.getString("aulevel", i));
					beans.setPm(pm);
					beans.setForm(form);
					
					// 判断业务办理是否结束
					String islast = OpauditUtil.getOtherWork(opseno,auditBeans.getRuleid());
					// Only when getOtherWork returns '0' is the invoke bean given status '1';
					// otherwise its status stays unset.
					if ("0".equals(islast)) {// 业务结束了
						beans.setStatus("1");
					}
					OpauditUtil.auditInvoke(opseno, beans);

					HBSession sess = HBUtil.getHBSession();
					// Takes the first user-log row with this serial number; get(0) throws if no
					// row exists.
					SbdsUserlog sbdsUserlog = (SbdsUserlog)sess.createQuery("from SbdsUserlog where opseno=:opseno").setString("opseno", opseno).list().get(0);
					// 完成后更新业务状态
					sbdsUserlog.setCzcode(LoginManager.getCurrentLoginName());
					sbdsUserlog.setCzdate(HUtil.getSysdate());
					sbdsUserlog.setSbzt(status);
					// shpch receives the current GLog serial number, and GLog.reOpseno is called
					// after the log is saved, before the next item.
					sbdsUserlog.setShpch(GLog.getOpseno());
					sess.update(sbdsUserlog);
					sess.flush();
					// Log type '41' is used for approvals; the send-back branch writes '42'.
					BusinessLog.saveAudit(newform, aaz001, aac001, "41");
					
					GLog.reOpseno();
				}
			}

		}else {
		// count tallies the processed rows and is also passed to each bean as its rowcount, so the
		// first processed row carries 1.
		int count = 0;
		if(form.confirm("确定要审核吗？",true)){
			for(int i=0;i< div_2.getRowCount(); i++){
				AuditBeans auditBeans = new AuditBeans();
				if("1".equals(div_2.get("checked", i)) || "true".equals(div_2.get("checked", i))){
					//先判断打回按钮是否被点击
					
					if(div_2.getString("tbgbz", i).equals("1")){
						String userId= SysUtil.getCacheCurrentUser().getId();//得到当前用户的全局Id
						
						OpauditUtil.getUserInfo(Long.parseLong(div_2.get("levelid", i).toString()), userId);
						auditBeans.setOpseno(div_2.getString("opseno", i));
						auditBeans.setRuleid(div_2.getString("ruleid", i));
						auditBeans.setDesc(div_2.getString("desc", i));
						// '-1' sends the item back instead of approving it.
						auditBeans.setAuFlag("-1");
						String status = OpauditUtil.audit(auditBeans);
						
						count ++;
						String opseno = div_2.getString("opseno", i); 
						AuditBean beans = new AuditBean();
						beans.setOpseno(opseno);
						beans.setTotalLevel(div_2.getString("levelcount", i));
						beans.setLevel(div_2.getString("aulevel", i));
						// A send-back always sets status '-1' and never consults getOtherWork.
						beans.setStatus("-1");
						beans.setPm(pm);
						CommForm newform=  form.clone();
						JSONArray jarr = JSONArray.fromObject(div_2.getJSONArray().getJSONObject(i));
						HList newHL = new HList(jarr);
						newform.setDiv("div_2", new HList(jarr));
						Long aaz001 = newHL.getLong("aaz001");
						Long aac001 = newHL.getLong("aac001");
						beans.setForm(form);
						beans.setRowcount(count);
						OpauditUtil.auditInvoke(opseno, beans);
						HBSession sess = HBUtil.getHBSession();
						SbdsUserlog sbdsUserlog = (SbdsUserlog)sess.createQuery("from SbdsUserlog where opseno=:opseno").setString("opseno", opseno).list().get(0);
						// 完成后更新业务状态
						sbdsUserlog.setCzcode(LoginManager.getCurrentLoginName());
						sbdsUserlog.setCzdate(HUtil.getSysdate());
						sbdsUserlog.setSbzt(status);
						sbdsUserlog.setShpch(GLog.getOpseno());
						sess.update(sbdsUserlog);
						sess.flush();
						BusinessLog.saveAudit(newform, aaz001, aac001, "42");
						
						GLog.reOpseno();
					}else{
					String userId= SysUtil.getCacheCurrentUser().getId();//得到当前用户的全局Id
					
					OpauditUtil.getUserInfo(Long.parseLong(div_2.get("levelid", i).toString()), userId);
				
					auditBeans.setOpseno(div_2.getString("opseno", i));
					auditBeans.setRuleid(div_2.getString("ruleid", i));
					auditBeans.setDesc(div_2.getString("desc", i));
					auditBeans.setAuFlag("1");
					CommForm newform=  form.clone();
					JSONArray jarr = JSONArray.fromObject(div_2.getJSONArray().getJSONObject(i));
					HList newHL = new HList(jarr);
					newform.setDiv("div_2", new HList(jarr));
					Long aaz001 = newHL.getLong("aaz001");
					Long aac001 = newHL.getLong("aac001");
					
					String status = OpauditUtil.audit(auditBeans);
					count ++;
					String opseno = div_2.getString("opseno", i);
					AuditBean beans = new AuditBean();
					beans.setOpseno(opseno);
					beans.setTotalLevel(div_2.getString("levelcount", i));
					beans.setLevel(div_2.getString("aulevel", i));
					
					beans.setPm(pm);
					// 判断业务办理是否结束
					String islast = OpauditUtil.getOtherWork(opseno,auditBeans.getRuleid());
					if ("0".equals(islast)) {// 业务结束了
						beans.setStatus("1");
					}
					beans.setForm(form);
					beans.setRowcount(count);
					OpauditUtil.auditInvoke(opseno, beans);

					HBSession sess = HBUtil.getHBSession();
					SbdsUserlog sbdsUserlog = (SbdsUserlog)sess.createQuery("from SbdsUserlog where opseno=:opseno").setString("opseno", opseno).list().get(0);
					// 完成后更新业务状态
					sbdsUserlog.setCzcode(LoginManager.getCurrentLoginName());
					sbdsUserlog.setCzdate(HUtil.getSysdate());
					sbdsUserlog.setSbzt(status);
					sbdsUserlog.setShpch(GLog.getOpseno());
					sess.update(sbdsUserlog);
					sess.flush();
					BusinessLog.saveAudit(newform, aaz001, aac001, "41");
					
					GLog.reOpseno();
					}
					
				}
			}
			
			// Raised only after the user confirmed and no ticked row was processed.
			if(count==0){
				throw form.appException("请选择保存的数据！");
			}
			
		}
		}
	}

	/**
	 * 单据审核
	 * @param auditBean AuditBean对象
	 * @return Long long类型
	 * @throws AppException AppException异常
	 */
	@Override
	public Long audit(AuditBean auditBean) throws AppException {
		return super.audit(auditBean);
	}
	


	/**
	 * 查询
	 * @throws AppException AppException异常
	 */
	@Override
	public void queryForm() throws AppException {
		pm.setNextEventName("div_2.dogridquery");
	}

	/**
	 * 页面检查
	 * @throws AppException AppException异常
	 */
	@Override
	public void doCheck() throws AppException{}

	/**
	 *  列表查询
	 * @param pageModel 分页信息model
	 * @param pageSize  分页参数
	 * @param currentPage 分页参数
	 * @throws AppException AppException异常
	 * @throws RadowException RadowException异常
	 */
	@Override
	public void dogridquery(PageModel pageModel, int pageSize, int currentPage) throws AppException, RadowException {
		String sql = getAuditSql();
		pageModel.pageQuery(sql,"SQL",pageSize,currentPage);
	}

	/**
	 * 页面事件
	 * @throws AppException AppException异常
	 */
	@Override
	public void clickForm() throws AppException {
		// Both source events carry the serial number as their first click parameter. If it is
		// missing or empty, there is no log to restore from and the handler throws.
		if(ObjectUtil.equals("source1click", commParams.getCurrentValue())||ObjectUtil.equals("source2click", commParams.getCurrentValue())){
			int currentRow=commParams.getCurrentRow();
			if(commParams.getClickParams().length==0 || commParams.getClickParams()[0] == null 
					|| "".equals(commParams.getClickParams()[0])){
				throw form.appException("没记录此业务操作日志，无法还原！");
			}
			Long opseno = Long.parseLong(commParams.getClickParams()[0]);
			String functionId = div_2.getString("functionid",currentRow);
			// Passes the clicked event name on with the row's function id and title, so both
			// source events open through the same call.
			SourceCK.openWindow(form, commParams.getCurrentValue().toString(), opseno, functionId, div_2.getString("funtitle",currentRow));
		}else if(ObjectUtil.equals("ruleid1", commParams.getCurrentValue())){
			int currentRow=commParams.getCurrentRow();
			// Opens the rule view as a source1click, using the row's ruleopseno rather than a
			// click parameter.
			Long ruleopseno = Long.parseLong(div_2.getString("ruleopseno",currentRow));
			SourceCK.openWindow(form, "source1click", ruleopseno, div_2.getString("functionid",currentRow), div_2.getString("funtitle",currentRow));
		}else if(ObjectUtil.equals("zhipai", commParams.getCurrentValue())){
			int currentRow=commParams.getCurrentRow();
			try {
				// A RadowException here is only printed, and the window still opens.
				pm.setRadow_parent_data("1");
			} catch (RadowException e) {
				e.printStackTrace();
			}
			// Opens the user tree window with the row's levelid and isdesign=1.
			pm.openWindow("grantWindow", "pages.intelligent.usertree&levelid="+div_2.getString("levelid", currentRow)+"&isdesign=1");
		}else if(ObjectUtil.equals("auditall", commParams.getCurrentValue())){
			String sFunctionId = pm.getParameter("model");// 传入参数
			String suser = div_1.getString("suser");
			if ("all".equals(suser)) {
				suser = "";
			}
			String userId = SysUtil.getCacheCurrentUser().getId();

			String sql = "select distinct(c.ruleopseno) ruleopseno,'0' tbgbz,e.digest,f.username,c.opseno,c.ruleid,'规则条件,1,ruleid1,'||c.opseno ruleid1,'指派,1,zhipai,'||a.levelid zhipai,"
					+ "c.seno,c.levelcount,c.aulevel,c.endflag,a.levelid,b.funtitle,b.functionid,c.opseno||',1,source1click,'||c.opseno opseno1,'数据界面,1,source2click,'||c.opseno opseno2,e.aae036,e.aac001,e.aaz001"
					+ " from smt_au_opauditlevel a,smt_au_opauditrule b,smt_au_opauditwork c,smt_au_opauditor d,sbds_userlog e,smt_user f "
					+ "where a.aulevel=c.aulevel and a.ruleid=b.ruleid and b.ruleid=c.ruleid and a.levelid=d.levelid and c.opseno=e.opseno and e.aae011=f.loginname and c.endflag='0' and e.eae024='0' and e.sbzt<>'41'"
					+ " and (d.auditid='"
					+ userId
					+ "' or '"
					+ userId
					+ "' in (select userid from smt_usergroupref where groupid=d.auditid))"
					+ " and  Not Exists(Select 1 From smt_au_Opauditor x Where x.levelid=d.levelid And x.Auditid='"
					+ userId + "' And x.isdesign='2')";

			if (sFunctionId != null && !"".equals(sFunctionId)) {
				sql += " and b.functionid='" + quoteSqlText(sFunctionId) + "'";
			}
			if (div_1.get("ywmk") != null && !"".equals(div_1.get("ywmk"))) {
				sql += " and b.funtitle like '%" + quoteSqlText(String.valueOf(div_1.get("ywmk"))) + "%'";
			}
			if (suser != null && !"".equals(suser)) {
				sql += " and f.loginname='" + quoteSqlText(suser) + "'";
			}

			sql += " order by c.opseno desc";
			HList hl = new HList();
			hl.setSql(sql);
			hl.retrieve();
			if (hl.getRowCount() == 0) {
				throw new AppException("未检索到任何需要审核的数据！");
			}

			// The answer is not used here; doSave runs its own query and asks again before
			// auditing anything.
			this.form.confirm("您即将审核" + hl.getRowCount() + "条数据，是否继续？", true);
		}
	}
    
    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example, a'b
     * becomes a''b. Null is returned as null.
     */
    private static String quoteSqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * Builds the query shared by the grid and by approve-all. It selects work rows with endflag
     * '0' at a level the user audits directly or through a group, joined to user-log rows whose
     * eae024 is '0' and whose sbzt is not '41'.
     */
    private String getAuditSql()throws AppException{
		String sFunctionId = pm.getParameter("model");// 传入参数
		String suser = div_1.getString("suser");
		String opaudit_flag = GlobalNames.sysConfig.get("OPAUDITFLAG");
		// 'all' in the submitter field means no submitter filter.
		if ("all".equals(suser)) {
			suser = "";
		}
		String begtime = div_1.getString("begtime");
		String endtime = div_1.getString("endtime");
		String ywmk = div_1.getString("digest");
		String userId = SysUtil.getCacheCurrentUser().getId();
		SysfunctionManager.getCurrentSysfunction().getParam1();

		String sql = "select distinct(c.ruleopseno) ruleopseno,'0' tbgbz,e.digest,f.username,c.opseno,c.ruleid,'规则条件,1,ruleid1,'||c.opseno ruleid1,'指派,1,zhipai,'||a.levelid zhipai,"
				+ "c.seno,c.levelcount,c.aulevel,c.endflag,a.levelid,b.funtitle,b.functionid,c.opseno||',1,source1click,'||c.opseno opseno1,'数据界面,1,source2click,'||c.opseno opseno2,e.aae036,e.aac001,e.aaz001"
				+ " from smt_au_opauditlevel a,smt_au_opauditrule b,smt_au_opauditwork c,smt_au_opauditor d,sbds_userlog e,smt_user f "
				+ "where a.aulevel=c.aulevel and a.ruleid=b.ruleid and b.ruleid=c.ruleid and a.levelid=d.levelid and c.opseno=e.opseno and e.aae011=f.loginname and c.endflag='0' and e.eae024='0' and e.sbzt<>'41'"
				+ " and (d.auditid='"
				+ userId
				+ "' or '"
				+ userId
				+ "' in "
				+ "(select userid from smt_usergroupref where groupid=d.auditid)) ";
		
		// 未配置为true时，排除当前用户自己提交的业务
		if(opaudit_flag!=null&&!opaudit_flag.equals("true")){
			sql +=" and f.userid<>'"+userId+"'";
		}
		// Keeps only work whose actime, read as a number, is at least today's date in yyyymmdd
		// form as a number.
		sql +=" and c.actime>=to_number(to_char(sysdate,'yyyymmdd'))";

		if (sFunctionId != null && !"".equals(sFunctionId)) {
			sql += " and b.functionid='" + quoteSqlText(sFunctionId) + "'";
		}
		// ywmk filters on the function title, while the separate digest field filters on the user
		// log's digest further down.
		if (div_1.get("ywmk") != null && !"".equals(div_1.get("ywmk"))) {

			sql += " and b.funtitle like '%" + quoteSqlText(String.valueOf(div_1.get("ywmk"))) + "%'";
		}
		if (suser != null && !"".equals(suser)) {

			sql += " and f.loginname='" + quoteSqlText(suser) + "'";
		}
		if (begtime != null && !"".equals(begtime)) {

			// The bounds are inclusive and both sides are compared as yyyymmdd numbers, with the
			// page values converted by DateUtil.strDateToNum.
			sql += " and to_number(to_char(e.aae036,'yyyymmdd'))>="
					+ DateUtil.strDateToNum(begtime);
		}
		if (endtime != null && !"".equals(endtime)) {
			sql += " and to_number(to_char(e.aae036,'yyyymmdd'))<="
					+ DateUtil.strDateToNum(endtime);
		}

		if (ywmk != null && !"".equals(ywmk)) {

			sql += " and e.digest like '%" + quoteSqlText(ywmk) + "%'";
		}

		// Highest serial numbers come first.
		sql += " order by c.opseno desc";
    	
    	return sql;
    }
}
