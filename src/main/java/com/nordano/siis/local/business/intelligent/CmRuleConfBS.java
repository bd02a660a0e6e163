/*
 * Backs a page that edits the filter conditions of one audit rule, whose id is the first init
 * parameter. initForm loads the stored conditions into div_2, and clickForm adds or removes grid
 * rows. doSave makes the stored set match the grid, validates and stores each row, then records on
 * the rule the highest opseno of the function's user log.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditCondition;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditRule;
import com.nordano.odin.framework.sys.audit.intelligent.util.OpauditUtil;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;

import java.util.List;

public class CmRuleConfBS extends SsBusinessBSSupport  implements ISiCommForm, IMultilevelAudit{


	public void initForm() throws AppException {
		this.pm.getExecuteSG().addExecuteCode("init()");
		String ruleid = this.commParams.getInitParams()[0];
		StringBuffer sb=new StringBuffer();
		if(ruleid!=null&&!"".equals(ruleid)){
		      // The delrow column carries the condition id after the action name.
		      sb.append("select a.conditionid,a.conditionname,a.target,a.operater,a.condition,a.conditiondesc,'删除'||',1,delrow,'||a.conditionid delrow from smt_au_opauditcondition a where a.ruleid="+Long.parseLong(ruleid));
		      div_2.setSql(sb.toString());
		      div_2.retrieve();
		}
	}
	@Override
	public void doSave() throws AppException {
		String ruleid=this.commParams.getInitParams()[0];

		// Stored conditions whose id matches no grid row are deleted; unlike level or rule
		// removal, no unfinished-work check applies here.
		List li=OpauditUtil.getConditionid(Long.parseLong(ruleid));
		for(int i=0;i<li.size();i++){
			int index=0;
			for(int j=0;j<div_2.getRowCount();j++ ){
					if(div_2.getString("conditionid",j)!=null&&!"".equals(div_2.getString("conditionid",j))){
						long conditionid=Long.parseLong(div_2.getString("conditionid",j));
						if(((Long)li.get(i)).longValue()==conditionid){
							index++;
						}
					}
			}
			if(index==0){
				SQLUtil.execute(" delete smt_au_opauditcondition  t where  t.conditionid="+li.get(i) +"");
			}
		}


		for(int i=0;i<div_2.getRowCount();i++){
			int index=0;
			// Rows are checked in order, and the message gives a 1-based row number, so the first
			// bad row stops the save after earlier rows were already stored.
			boolean ischeck1=ObjectUtil.equals("", div_2.getString("target", i));
			boolean ischeck=ObjectUtil.equals("", div_2.getString("operater", i));
			if(ischeck1){
				 throw form.appException("第"+(i+1)+"行，字段为空，请确认！");
			}
			if(ischeck){
				 throw form.appException("第"+(i+1)+"行，运算符为空，请确认！");
			}
		    OpauditCondition opauditCondition=null;
			String flag="";
			String cmd="";
			// The flag is 1 for an existing condition loaded by id and 0 for a new one; it is
			// passed to saveConditon along with the filled entity.
			if(div_2.getString("conditionid",i)!=null&&!"".equals(div_2.getString("conditionid",i))){
					opauditCondition=OpauditUtil.getCondition(Long.parseLong(div_2.getString("conditionid",i)));
					flag="1";
			}else{
				 opauditCondition=new OpauditCondition();
				 flag="0";
			}
			opauditCondition.setRuleid(Long.parseLong(ruleid));
			opauditCondition.setConditionname(div_2.getString("conditionname", i));
			opauditCondition.setCondition(div_2.getString("condition", i));
			opauditCondition.setOperater(div_2.getString("operater", i));
			opauditCondition.setTarget(div_2.getString("target", i));
			OpauditUtil.saveConditon(opauditCondition,flag);
		}
		// The log is written first, and the highest opseno for this function id is read after it.
		BusinessLog.save(this.form, null, null);
		String funid = this.form.getMDParams().getFunctionid();
		String userlogid="select max(opseno) from SbdsUserlog where functionid='"+funid+"'";
		HBSession session=HBUtil.getHBSession();
		String maxseno=session.createQuery(userlogid).uniqueResult().toString();
		OpauditRule rule=OpauditUtil.getRule(Long.parseLong(ruleid));
		if(maxseno!=null&&!"".equals(maxseno)){
			// The rule stores that value in ruleopseno.
			rule.setRuleopseno(Long.parseLong(maxseno));
		}
		session.update(rule);
		session.flush();
	}
   @Override
public void clickForm() throws AppException {
	String clickflag=this.commParams.getCurrentValue().toString();
	int rowindex=this.commParams.getCurrentRow();
	if(ObjectUtil.equals("addrow",this.commParams.getCurrentValue())){
		// New rows get a delete button with nothing after the action name, because they have no
		// stored condition id yet.
		this.hl.set("delrow", "删除,1,delrow,");
		this.div_2.add(hl);
	}else if(ObjectUtil.equals(clickflag, "delrow")){
		// The row is removed from the grid only; doSave deletes the stored condition.
		this.div_2.removeRow(rowindex);
	}
}

}
