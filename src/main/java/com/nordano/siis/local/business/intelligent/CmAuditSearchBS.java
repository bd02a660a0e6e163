/*
 * Searches approval work for the query page: pending items come from the work and level tables,
 * and finished items come from the action records. The results fill grid div_2. initForm presets
 * the filter fields in div_1, either to the current user or from an init string that
 * CmAuditStatisBS.clickForm builds. queryForm turns those fields into SQL with quoted literals.
 * clickForm opens the source view of a row when its link cell is clicked.
 */
package com.nordano.siis.local.business.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.commform.local.sys.LoginManager;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.util.DefaultPermission;
import com.nordano.odin.framework.privilege.vo.UserVO;
import com.nordano.odin.framework.radow.adapter.ISiCommForm;
import com.nordano.odin.framework.radow.adapter.SsBusinessBSSupport;
import com.nordano.odin.framework.radow.util.ObjectUtil;
import com.nordano.odin.framework.sys.audit.IMultilevelAudit;
import com.nordano.odin.framework.util.SysUtil;
import com.nordano.siis.local.business.SourceCK;

public class CmAuditSearchBS extends SsBusinessBSSupport implements ISiCommForm,IMultilevelAudit{

	//初始化
	public void initForm() throws AppException {		
		// Only a super manager sees the approver field and can change it; other users keep the
		// value preset below.
		if(new DefaultPermission().isSuperManager(PrivilegeManager.getInstance().getCueLoginUser())){
			div_1.setOpItem("suser", "visible", "true");
		}else{
			div_1.setOpItem("suser", "visible", "false");
		}
		String[] initParams = commParams.getInitParams();
		// An init string starting with appid=cmauditstatic comes from the statistics page; any
		// other init string, or none, leaves the filter on the logged-in user.
		if(initParams == null || initParams[0] == null || !initParams[0].startsWith("appid=cmauditstatic")){
			/** 默认审批用户为当前登录用户 */ 
			div_1.set("suser", SysUtil.getCacheCurrentUser().getLoginname());
		}else{
			// The string is split into key=value pairs. A pair that splits into anything other
			// than two parts is skipped, and unknown keys are ignored.
			String[] split = initParams[0].split("&");
			Object obj = null;
			for(int i=0;i<split.length;i++){
				String[] strsplit = split[i].split("=");
				if(strsplit.length == 2){
					if(strsplit[0].equals("ywmk")){
						div_1.set("ywmk",strsplit[1]);
					}else if(strsplit[0].equals("time_beg")){
						div_1.set("time_beg",strsplit[1]);
					}else if(strsplit[0].equals("time_end")){
						div_1.set("time_end",strsplit[1]);
					}else if(strsplit[0].equals("suser")){
						// The suser key from the statistics page carries the handler's login name,
						// so it fills jbrid (handler), not the approver field.
						div_1.set("jbrid",strsplit[1]);
					}else if(strsplit[0].equals("digest")){
						div_1.set("digest",strsplit[1]);
					}
				}
			}
			// Queues a page script that runs the query once the page loads, so the grid opens
			// already filtered.
			form.setOpPage("radow.cm.doQuery(Ext.getCmp('QueryBtn'),'doQuery');");
		}
	}

	//冗余
	public void doSave() throws AppException  {}

	//列表查询
	public void queryForm() throws AppException {
		String endFlag = div_1.getString("endflag");//审批状态
		String suser = div_1.getString("suser");//审批用户
		String timeBeg = div_1.getString("time_beg");//事件起始时间
		String timeEnd = div_1.getString("time_end");//事件终止时间
		String digest = div_1.getString("digest");//摘要信息
		String jbrid = div_1.getString("jbrid");//经办人
		// An empty approver field means that no approver restriction is applied.
		if(suser.equals("")){
			suser="all";
		}
		String loginname="";
		String userid="";
		if(!suser.equals("all")){
			loginname=suser;   //登录名为审批用户名称
			try{
				// Takes the first user that queryByName returns. Only a PrivilegeException is
				// turned into an AppException naming the login.
				userid = ((UserVO)PrivilegeManager.getInstance().getIUserControl().queryByName(suser, true).get(0)).getId();   //suser如果是登录名，将用户名称换成用户的id 
			}catch(PrivilegeException e){
				throw new AppException("查询人员出错，loginname:"+suser);
			}
		}
		String connector = "";
		//SMT_AU_OPAUDITWORK  业务审批工作表 SMT_AU_OPAUDITLEVEL 业务审批级次表 SMT_AU_OPAUDITACTION 业务审批行为表
		String workSql = "select distinct c.opseno||',0,opseno,'||"
				+"c.opseno||','||c.ruleid opseno,'业务界面,1,source1click,'||c.opseno opseno1,'数据界面,1,source2click,'"
				+" || c.Opseno Opseno2,"
				+"c.ruleid,c.levelcount,c.aulevel,c.auflag,c.endflag,c.enddate,c.enddesc,"
				+"b.funtitle,b.functionid,F_GET_Opauditors(a.levelid) usersinfo,a.levelid levelid,e.aae036,f.username,e.digest "
				+ "from smt_au_opauditlevel a,smt_au_opauditrule b,smt_au_opauditwork c,"
				+ "smt_au_opauditor d,sbds_userlog e,smt_user f,smt_function g where "
				+ "a.aulevel=c.aulevel and a.ruleid=b.ruleid and b.ruleid=c.ruleid and "
				+ "a.levelid=d.levelid and c.opseno=e.opseno and e.functionid=g.functionid and "
				+ "e.aae011=f.loginname and c.endflag='0' and e.eae024='0' "
				+ "and e.sbzt<>'41' and d.isdesign<>'2' and g.auflag in ('0','1') ";
		// Keeps levels where the user is an auditor directly, through a user group or through a
		// role, unless an isdesign='2' entry for that level names the same user.
		if(!suser.equals("all")){
			workSql += " and (d.auditid='"+userid+"' or '"+userid+"' in (select userid from smt_usergroupref where groupid=d.auditid)"
			+" or '"+userid+"' in (select objectid from smt_act where roleid=d.auditid))"
			+" and " 
			+" Not Exists(Select 1 From smt_au_Opauditor x Where x.levelid=d.levelid And x.Auditid='"+userid+"' And x.isdesign='2')";
		}
		if(div_1.get("ywmk")!=null && !"".equals(div_1.get("ywmk"))){
		workSql+=" and b.functionid = '"+escapeSql(div_1.get("ywmk"))+"'";
		}
		if(jbrid!=null && !"".equals(jbrid)){
		workSql+=" and f.loginname = '"+escapeSql(jbrid)+"'";
		}
		String aaa005 = HBUtil.getValueFromTab("aaa005", "aa01", "aaa001='AREA_ID'");//获取当前业务点id
		String aab301 = LoginManager.getCurrentAab301();//获取当前单位id
		// Applies only when aa01 holds 330200 for AREA_ID. Rows are then limited to the current
		// unit, unless the unit is also 330200, and rows handled by the current user are dropped.
		if("330200".equals(aaa005)){
				if(!aab301.equals("330200")){//如果当前单位id非330200
					workSql+=" and c.aab301='"+aab301+"'";
				}
			workSql+=" and f.userid<>'"+SysUtil.getCacheCurrentUser().getId()+"'";
		}
		if(!timeBeg.equals("")){
			workSql+=" and e.aae036>=to_date('"+escapeSql(timeBeg)+"','yyyy-mm-dd')";
		}
		if(!timeEnd.equals("")){
			// Adding one day to the end date includes every record up to the end of that day.
			workSql+=" and e.aae036<to_date('"+escapeSql(timeEnd)+"','yyyy-mm-dd')+1";
		}

		
		// Finished items come from action records. endflag is fixed to '1' and levelid to 0, and
		// usersinfo holds the acting user's name. The select has the same 17 columns in the same
		// order as workSql, so the two can be combined with union all.
		String logSql = "select distinct a.opseno||',0,opseno,'||"
			+"a.opseno||','||a.ruleid opseno, '业务界面,1,source1click,'||a.opseno"
			+" opseno1,'数据界面,1,source2click,'"
			+" || c.Opseno Opseno2,"
			+"a.ruleid,a.levelcount,c.aulevel,c.auflag,'1' endflag,"
			+"c.aae036 enddate,a.enddesc,b.title funtitle,b.functionid,d.username usersinfo,0"
			+ " levelid,e.aae036,(select y.username from smt_user y where"
			+" y.loginname=e.aae011 ) username,"
			+"e.digest from smt_au_opauditwork a,smt_function b,smt_au_opauditaction"
			+" c,smt_user d,sbds_userlog e where a.opseno=e.opseno and"
			+" b.functionid=e.functionid and a.opseno=c.opseno and c.aae011=d.loginname ";
		if(!suser.equals("all")){
			logSql+=" and c.aae011='"+escapeSql(loginname)+"'";
		}
		if(jbrid!=null && !"".equals(jbrid)){
		logSql+=" and e.aae011 ='"+escapeSql(jbrid)+"'";
		}
		if(div_1.get("ywmk")!=null && !"".equals(div_1.get("ywmk"))){
		logSql+=" and b.functionid = '"+escapeSql(div_1.get("ywmk"))+"'";
		}

		if(!timeBeg.equals("")){
			logSql+=" and e.aae036>=to_date('"+escapeSql(timeBeg)+"','yyyy-mm-dd')";
		}
		if(!timeEnd.equals("")){
			logSql+=" and e.aae036<to_date('"+escapeSql(timeEnd)+"','yyyy-mm-dd')+1";
		}

		String sql = "";
		// endflag '0' gives pending work, '1' gives finished work, and any other value gives both.
		if(endFlag.equals("0")){   
			sql=workSql;  //未审批
		}else if(endFlag.equals("1")){ 
			sql=logSql;   //已审批
		}else{
			sql=workSql+" union all "+logSql; //全部
		}
		
		if(div_1.get("ywmk")!=null && !"".equals(div_1.get("ywmk"))){
			sql+=" and b.functionid = '"+escapeSql(div_1.get("ywmk"))+"'";
		}
		
		// Wrapping the whole query in an outer select makes the digest filter cover both halves of
		// a union.
		if(!digest.equals("")){
			sql = "select * from ("+sql+") c where c.digest like '%"+escapeSql(digest)+"%'";
		}
		
		div_2.setSql(sql);
		div_2.retrieve();
	}

	//转义SQL字符串常量中的单引号
	private static String escapeSql(Object value) {
		// Doubles each single quote so the value can sit inside a SQL string literal; null is
		// returned as null.
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * Handles only the two source link events. The operation number arrives as the first click
	 * parameter, and the function id and title come from the clicked grid row.
	 */
	@Override
	public void clickForm() throws AppException {
		if(ObjectUtil.equals("source1click", this.commParams.getCurrentValue())
			|| ObjectUtil.equals("source2click", this.commParams.getCurrentValue())){
			int currentRow =this.commParams.getCurrentRow();
			// Without an operation number the source cannot be restored, so the click raises an
			// error.
			if(commParams.getClickParams().length == 0 || commParams.getClickParams()[0] == null || "".equals(commParams.getClickParams()[0])){  //未传入opseno时无法还原
				throw form.appException("没记录此业务操作日志，无法还原！");
			}
			Long opseno = Long.parseLong(commParams.getClickParams()[0]);
			String functionId=div_2.getString("functionid", currentRow);
			SourceCK.openWindow(form,this.commParams.getCurrentValue().toString(),opseno,functionId,div_2.getString("funtitle", currentRow));
		}
	}

}
