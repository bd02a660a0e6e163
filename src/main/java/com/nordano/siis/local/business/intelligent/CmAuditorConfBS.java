/*
 * Backs a page that edits the ordered audit levels of one rule, whose id arrives as the first init
 * parameter. initForm loads the rule name into div_1 and the levels into div_2. clickForm then
 * adds, removes and reorders rows in the grid only, renumbering aulevel to match row position.
 * Nothing reaches the database until doSave, which deletes stored levels missing from the grid,
 * stores or renumbers the rest, and writes the final level count back onto the rule. Levels added
 * in the grid carry a sequence id drawn at click time, which doSave reuses when it stores them.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.hibernate.HList;
import com.nordano.odin.framework.commform.local.sys.BusinessLog;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.util.DefaultPermission;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditLevel;
import com.nordano.odin.framework.sys.audit.intelligent.entity.OpauditRule;
import com.nordano.odin.framework.sys.audit.intelligent.util.OpauditUtil;
import com.nordano.odin.framework.util.GlobalNames;
import com.nordano.odin.framework.util.commform.ObjectUtil;
import com.nordano.odin.framework.util.commform.SQLUtil;
import com.nordano.siis.local.pagemodel.intelligent.usertreePageModel;

import java.util.Hashtable;

public class CmAuditorConfBS extends SsBusinessBSSupport  implements ISiCommForm, IMultilevelAudit{


	public void initForm() throws AppException {
		String ruleid = this.commParams.getInitParams()[0];
		StringBuffer sb=new StringBuffer();
		// A null or empty rule id loads nothing and leaves both grids empty; a non-numeric one
		// makes Long.parseLong throw before any query runs.
		if(ruleid!=null&&!"".equals(ruleid)){
		      long ruleidValue=Long.parseLong(ruleid);
		      // Each button column is a comma-joined string of a label, a 1 and the action name
		      // that clickForm later receives as the current value; grant1 also appends the level
		      // id. Ordering by aulevel makes grid row i hold level i+1.
		      sb.append("select F_GET_Opauditors(a.levelid) userinfos,a.levelid,a.levelname,a.aulevel,'配置'||',1,grant1,'||a.levelid grant1,'上移'||',1,uprow' uprow,'下移'||',1,downrow' downrow,'删除'||',1,delrow' delrow from smt_au_opauditlevel a where  a.ruleid="+ruleidValue+" order by aulevel");
		      String div_1sql="select rulename from smt_au_opauditrule where ruleid="+ruleidValue;
		      div_1.set("ruleid", ruleid);
		      div_2.setSql(sb.toString());
		      div_1.retrieve(div_1sql);
		      div_2.retrieve();
		}
	}
	@Override
	public void doSave() throws AppException {
		// The business log is written before any of the checks below run.
		BusinessLog.save(this.form, null, null);
		String ruleid = this.commParams.getInitParams()[0];
		HList hlp=new HList("select * from smt_au_opauditlevel where ruleid=:ruleid").setSqlParam("ruleid", ruleid).retrieve();
		// First pass: a stored level is deleted only if no grid row carries its levelid.
		for(int i=0; i<hlp.getRowCount(); i++){
			int index=0;
			String levelid_db=hlp.get("levelid", i).toString();
			for(int j=0;j<this.div_2.getRowCount(); j++){
				if(div_2.getString("levelid",j)!=null && !"".equals(div_2.getString("levelid",j))){
					String levelid=div_2.getString("levelid",j);
					if(levelid_db.equals(levelid)){
						index++;
					}
				}
			}
			if(index==0){
				//进行删除判断
				HList hl_work=new HList("select * from smt_au_opauditwork where endflag='0' and ruleid=:ruleid").setSqlParam("ruleid", ruleid).retrieve();
				if(hl_work.getRowCount()>=1){
					throw new AppException("当前规则下还有"+hl_work.getRowCount()+"笔业务未审核完成,请审核完毕后再做删除！");
				}else{
					// Deletes the level row and then the auditor rows attached to it.
					SQLUtil.execute(" delete smt_au_opauditlevel t where  t.levelid="+levelid_db+"");
					SQLUtil.execute(" delete smt_au_opauditor t where  t.levelid="+levelid_db+"");
				}
			}
		}

		// Second pass: row position decides the level number, so grid row i is stored as aulevel
		// i+1; for rows L7 then L3, L7 becomes level 1 and L3 level 2.
		for(int i=0;i<div_2.getRowCount();i++){
			String levelid=div_2.getString("levelid",i);
			// A row with no levelid is stored as a brand-new level with no auditors attached.
			if(levelid==null || "".equals(levelid)){
				OpauditLevel opauditLevel=new OpauditLevel();
				opauditLevel.setRuleid(Long.parseLong(ruleid));
				opauditLevel.setAulevel(new Long(i+1));
				OpauditUtil.saveOpLevel(opauditLevel);
			}
			if(levelid!=null&&!"".equals(levelid)){
				String userinfos=div_2.getString("userinfos",i);
				// Every row that has a levelid must have auditors assigned; rows handled earlier
				// in this loop have already been written when this rejects.
				if(userinfos==null||"".equals(userinfos)){
					 throw form.appException("审核级"+div_2.getString("aulevel",i)+"没有配置审核人员，无法保存！");

				}
				OpauditLevel opauditLevel=OpauditUtil.getLevel(Long.parseLong(levelid));
				// Null here means the row was added by clickForm with a pre-drawn sequence id that
				// is not stored yet, so the level is saved under that id.
				if(opauditLevel==null){
				     opauditLevel=new OpauditLevel();
				     opauditLevel.setRuleid(Long.parseLong(ruleid));
				     opauditLevel.setAulevel(new Long(i+1));
				     OpauditUtil.saveOpLevel(opauditLevel,levelid);

				}else{
					 opauditLevel.setAulevel( new Long(i+1));
				    OpauditUtil.updateOpLevel(opauditLevel);
				}
			}
		}
		// Final step: the rule's oplevel is set to the count of stored levels, as text.
		int oplevel=OpauditUtil.getLevelCout(Long.parseLong(ruleid));
		OpauditRule rule=OpauditUtil.getRule(Long.parseLong(ruleid));
		rule.setOplevel(String.valueOf(oplevel));
		OpauditUtil.updateOpRule(rule);

	}
    @Override
	public void clickForm() throws AppException {
		int rowindex=this.commParams.getCurrentRow();
		if(ObjectUtil.equals("addrow", this.commParams.getCurrentValue())){
			// The sequence value is drawn now and kept in the levelid cell, so the new row already
			// has an id that grant1 can pass to the user tree before any save.
			String levelid=HBUtil.getSequence("SB_LEVEL");
			// The row count before adding is the index the new row takes: with 3 rows, the new row
			// lands at index 3 as aulevel 4.
			int oplevel=this.div_2.getRowCount();
			hl.set("aulevel",oplevel+1);
			hl.set("grant1", "配置,1,grant1");
			hl.set("uprow", "上移,1,uprow");
			hl.set("downrow", "下移,1,downrow");
			hl.set("delrow", "删除,1,delrow");
			this.div_2.add(hl);
			div_2.set("grant1", "配置,1,grant1",oplevel);
			div_2.set("delrow", "删除,1,delrow",oplevel);
			div_2.set("levelid",levelid,oplevel);

		}else if(ObjectUtil.equals("grant1", this.commParams.getCurrentValue())){
	        try {
					//打开人员配置界面弹出窗口
			        pm.setRadow_parent_data("0");
			        // The area id comes from getAreaParams and may be missing if that lookup
			        // failed, because that method swallows its exceptions.
			        String areacode=(String) getAreaParams().get("areaid");
					String levelid=this.div_2.getString("levelid", rowindex);
					// The popup receives the level id, the clicked row and the pre-checked tree
					// state that usertreePageModel.query returns for this area and level.
					pm.openWindow("grantWindow", new StringBuilder()
					.append("pages.intelligent.usertree")
					.append("&levelid="+levelid)
					.append("&isdesign="+0)
					.append("&curRow="+rowindex)
					.append("&rootchecked="+(new usertreePageModel().query(areacode, levelid, null)))
					.toString());
			} catch (RadowException e) {
				// A failure to open the window is printed and otherwise ignored, so the click
				// still ends normally.
				e.printStackTrace();
			}

		}else if(ObjectUtil.equals("delrow", this.commParams.getCurrentValue())){
			String levelid=this.div_2.getString("levelid", rowindex);
			// The row is removed from the grid only; doSave deletes the stored level once it no
			// longer finds this levelid.
			this.div_2.removeRow(rowindex);
			// Renumbering keeps aulevel equal to row position plus one after the gap closes.
			for(int i = this.div_2.getRowCount() -1; i>=0; i--){
				Integer aulevel = Integer.valueOf(i+1);
				this.div_2.set("aulevel", aulevel, i);
			}
		}else if(ObjectUtil.equals("uprow", this.commParams.getCurrentValue())){
			// The first row cannot move up and the last row cannot move down; both cases reject
			// the click with a message.
			if(rowindex == 0 ){
				throw form.appException("已移到第一行，不能再上移！！");
			}
			// A row moves by being taken out and reinserted one place away; every row is then
			// renumbered so aulevel follows the new order.
			this.hl = this.div_2.getRowHList(rowindex);
			this.div_2.removeRow(rowindex);
			this.div_2.add(this.hl, rowindex-1);
			this.div_2.setScrollToRow(rowindex-1);
			for(int i = 0; i<this.div_2.getRowCount();i++){
				Integer aulevel = Integer.valueOf(i+1);
				this.div_2.set("aulevel", aulevel, i);
			}
		}else if(ObjectUtil.equals("downrow", this.commParams.getCurrentValue())){
			if(rowindex == this.div_2.getRowCount()-1){
				throw form.appException("已移到最后一行，不能再下移！");
			}
			this.hl = this.div_2.getRowHList(rowindex);
			this.div_2.removeRow(rowindex);
			this.div_2.add(this.hl, rowindex+1);
			this.div_2.setScrollToRow(rowindex+1);
			for(int i = 0; i<this.div_2.getRowCount();i++){
				Integer aulevel = Integer.valueOf(i+1);
				this.div_2.set("aulevel", aulevel, i);
			}
		}
	}




    /**
     * Builds the area name and id for the user tree. When the GROUP setting equals Smt_Group, the
     * fixed group G001 is used. Otherwise the area comes from the AREA_ID parameter joined with
     * AA26, falling back to G001 when that query finds no row. Any exception is printed and the
     * map is returned as filled so far, possibly empty.
     */
    private Hashtable<String, Object> getAreaParams(){
        Hashtable<String, Object> areaparams = new Hashtable();
        try{
	        HBSession sess = HBUtil .getHBSession();
	        String context_jsp_property_LINUX="Smt_Group";
	        Object[] obj;
	        if(context_jsp_property_LINUX.equals(GlobalNames.sysConfig.get("GROUP"))){
	            String hql="SELECT a.NAME FROM SMT_GROUP a WHERE a.GROUPID='G001'";
	            // uniqueResult allows at most one row, and Hashtable rejects null values, so a
	            // missing group name ends in the catch block.
	            areaparams.put("areaname", (String) sess.createSQLQuery(hql).uniqueResult());
	            areaparams.put("areaid", "G001");
	        }else{
	            String sql1="SELECT b.AAA146,a.AAA005 FROM AA01 a,AA26 b WHERE a.AAA001='AREA_ID' and a.AAA005=b.AAB301 ";
	            obj = (Object[])sess.createSQLQuery(sql1).uniqueResult();
	            if(obj!=null){

	                areaparams.put("areaname", obj[0]);
	                areaparams.put("areaid", obj[1]);
	            }else{
	                String hql="SELECT a.NAME FROM SMT_GROUP a WHERE a.GROUPID='G001'";
	                areaparams.put("areaname", (String) sess.createSQLQuery(hql).uniqueResult());
	                areaparams.put("areaid", "G001");
	            }
	        }
	        String userid=PrivilegeManager.getInstance().getCueLoginUser().getId();
	        PrivilegeManager.getInstance().getIGroupControl().findGroupByUserId(userid);
	        UserVO userinfo = PrivilegeManager.getInstance().getIUserControl().findUserByUserId(userid);//用户信息
	        DefaultPermission permission=new DefaultPermission(); 
	        permission.isSuperManager(userinfo);
	        areaparams.put("manager","true");
        }catch(Exception e){
            e.printStackTrace();
        }
        return areaparams;
    }


}
