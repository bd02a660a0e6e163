/*
 * Backs a page that lists the audit rules of one function, whose id is the first init parameter.
 * initForm loads the function into div_1 and its rules into div_2. clickForm adds and removes rows
 * and opens the area popup for a saved rule. doSave deletes stored rules missing from the grid,
 * together with their conditions and levels, unless they still have unfinished work; it then
 * inserts new rows under fresh sequence ids and updates the rest. Effective dates are kept as
 * yyyyMMdd numbers, and 99999999 is written when no date is given.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.AuditBean;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.sys.audit.intelligent.dto.OpauditRuleDTO;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditRule;
import com.nordano.odin.framework.sys.audit.intelligent.util.OpauditUtil;
import com.nordano.odin.framework.util.DateUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.util.Date;

public class CmRuleConfigBS extends SsBusinessBSSupport  implements ISiCommForm, IMultilevelAudit{


	public void initForm() throws AppException {
		String functionid = this.commParams.getInitParams()[0];
		StringBuffer sb=new StringBuffer();
		// The function id is placed inside the quoted literals of both queries, so its single
		// quotes are doubled first.
		String functionidLiteral=escapeLiteral(functionid);
		// An atime of 99999999 is shown as null. Each button column joins a label, a 1, the action
		// name and the rule id. Rows come sorted by priority.
		sb.append("select (case when b.atime=99999999 then null else b.atime end) atime,b.priority,a.title,b.functionid,b.ruleid,b.oplevel,b.rulename,b.CONFIGURTOR,b.CONFIGUTEDATE,'条件配置,1,tjpz,'||b.ruleid tjpz ,'审核配置,1,shpz,'||b.ruleid shpz,'删除'||',1,delrow,'||b.ruleid delrow,b.validflag,'区域配置,1,qypz,'||b.ruleid qypz,F_GET_OpauditAreas(b.ruleid) areas from smt_function a,smt_au_opauditrule b where a.functionid=b.functionid and b.functionid='"+functionidLiteral+"' order by b.priority");
		String div_1sql="select functionid,title from smt_function where functionid='"+functionidLiteral+"'";
		this.div_1.set("functionid", functionid);
		this.div_2.setSql(sb.toString());
		this.div_1.retrieve(div_1sql);
		this.div_2.retrieve();
	}

	/**
	 * Doubles each single quote, so O'Neil becomes O''Neil and stays one literal; null is returned
	 * unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}


	@Override
	public void clickForm() throws AppException {
		String clickflag=this.commParams.getCurrentValue().toString();
		int rowindex=this.commParams.getCurrentRow();
		if(ObjectUtil.equals("addrow",this.commParams.getCurrentValue())){
			// A new row is valid by default and gets button cells with no rule id, and its
			// function id is copied from div_1.
			this.hl.set("delrow", "删除,1,delrow,");
			this.hl.set("validflag", "1");
			this.hl.set("qypz", "区域配置,1,qypz,");
			this.hl.set("tjpz", "条件配置,1,tjpz,");
			this.hl.set("shpz", "审核配置,1,shpz,");
			this.hl.set("functionid", this.div_1.getString("functionid"));
			this.div_2.add(hl);
		}else if(ObjectUtil.equals(clickflag, "delrow")){
				this.div_2.removeRow(rowindex);
		}else if(ObjectUtil.equals(clickflag, "qypz")){
				// An empty first click parameter means the row has no stored rule yet, so the area
				// popup, which needs the rule id, is refused.
				String ruleid=this.commParams.getClickParams()[0];
				if(ruleid==null||ruleid.equals("")){
					throw new AppException("第"+(rowindex+1)+"行,还未保存，请保存后再区域配置！");
				}
				// Opens the area configuration page in a popup, passing the rule id.
				this.form.setDoOpenPupWin("/radowAction.do?method=doEvent&pageModel=cm&bs=intelligent.CmAeraConfig", "区域配置", 0.5, 0.8, ruleid.toString());
		}
	}
	/**
	 * Performs no checks before saving.
	 */
	public void doCheck() throws AppException {}
	public void doSave() throws AppException {
		String getfunid=this.div_1.getString("functionid");


		HList hllistOld = new HList("select * from smt_au_opauditrule where functionid=:functionid")
		.setSqlParam("functionid", getfunid)
		.retrieve();
		for(int i=0; i<hllistOld.getRowCount(); i++){
			//--与表格中ruleid比较，表格中已不存在的规则做删除
			int index=0;
			String ruleid_db=hllistOld.get("ruleid", i).toString();
			for(int j=0;j<this.div_2.getRowCount(); j++){
				if(div_2.getString("ruleid",j)!=null && !"".equals(div_2.getString("ruleid",j))){
					if(ruleid_db.equals(div_2.getString("ruleid",j))){
						index++;
					}
				}
			}
			// A rule gone from the grid is deleted with its conditions and levels only when it has
			// no work with endflag 0; otherwise the whole save stops, naming the rule and the open
			// count.
			if(index==0){

				HList hl_work=new HList("select * from smt_au_opauditwork where endflag='0' and ruleid="+ruleid_db).retrieve();

				if(hl_work.getRowCount()>=1){
					throw new AppException("规则["+hllistOld.get("rulename", i)+"]还有"+hl_work.getRowCount()+"笔业务未审核完成,请审核完毕后再做删除！");
				}else{
					SQLUtil.execute(" delete smt_au_opauditrule  t where  t.ruleid="+ruleid_db +"");
					SQLUtil.execute(" delete smt_au_opauditcondition  t where  t.ruleid="+ruleid_db +"");
					SQLUtil.execute(" delete smt_au_opauditlevel  t where  t.ruleid="+ruleid_db +"");

				}
			}
		}
		for(int i=0;i<this.div_2.getRowCount();i++){
			int jc=i;
			String rule=this.div_2.getString("ruleid", jc);
			// Rows without a rule id are new: they take an id from the SB_RULEID sequence and are
			// saved with oplevel as typed in the grid.
			if(rule==null||"".equals(rule)){
				String ruleid=HBUtil.getSequence("SB_RULEID");
				OpauditRuleDTO sbrule=new OpauditRuleDTO();
				sbrule.setFunctionid(this.div_1.getString("functionid"));
				sbrule.setRulename(this.div_2.getString("rulename", jc));
				sbrule.setOplevel(this.div_2.getString("oplevel", jc));
				sbrule.setPriority(this.div_2.getString("priority", jc));
				sbrule.setValidflag(this.div_2.getString("validflag", jc));
				//获取生效日期
				Date getdate=this.div_2.getDate("atime", jc);
				// An empty date is written as 99999999, which is larger than any eight-digit
				// yyyyMMdd value; a given date becomes its yyyyMMdd number.
				Long atime_cxk=99999999L;
				if(getdate!=null){
					String atime= DateUtil.dateToString(getdate, "yyyyMMdd");
					atime_cxk=Long.parseLong(atime);
				}
				sbrule.setAtime(atime_cxk);
				OpauditUtil.saveOpRule(sbrule,ruleid);

			}else{

				// Existing rules keep their function id and oplevel; only the name, priority,
				// valid flag and effective date are taken from the grid.
				OpauditRule  sbrule=OpauditUtil.getRule(Long.parseLong(this.div_2.getString("ruleid", jc)));
				sbrule.setRulename(this.div_2.getString("rulename", jc));
				sbrule.setPriority(this.div_2.getString("priority", jc));
				sbrule.setValidflag(this.div_2.getString("validflag", jc));
				Date getdate=this.div_2.getDate("atime", jc);
				Long atime_cxk=99999999L;
				if(getdate!=null){
					String atime= DateUtil.dateToString(getdate, "yyyyMMdd");
					atime_cxk=Long.parseLong(atime);
				}
				sbrule.setAtime(atime_cxk);
				OpauditUtil.updateOpRule(sbrule);
			}
		}
		// The business log is written last, after all rules are stored.
		BusinessLog.save(form, null, null);
	}


	  /**
	   * Delegates grid paging to the superclass unchanged.
	   */
	  public void dogridquery(PageModel pageModel, int start, int limit)
	    throws AppException, RadowException
	  {
		  super.dogridquery(pageModel, start, limit);
	  }

	  /**
	   * Delegates auditing to the superclass unchanged.
	   */
	  public Long audit(AuditBean bean)
	    throws AppException
	  {
		  return super.audit(bean);
	  }

}
