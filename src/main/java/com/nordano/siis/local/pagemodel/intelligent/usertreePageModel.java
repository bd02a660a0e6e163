/*
 * Lets a page assign users and roles to an audit level. grid1 lists users with a logchecked flag,
 * and grid6 lists active roles with a checked flag. The orgTreeJsonData event returns organization
 * children as JSON nodes whose checked flag comes from query(). doInit copies the parent page's
 * value into the "id" element and chains to one grid query, and the search and change events
 * rechain to them. The "dogrant" event turns the edited selections into Opauditor writes and
 * deletes through OpauditUtil and updateOpauditor, then asks the client to refresh. levelid is
 * read by both grid queries and the save, and id by grid1 and the save.
 */
package com.nordano.siis.local.pagemodel.intelligent;

import com.nordano.odin.framework.AppException;
import com.nordano.odin.framework.persistence.HBSession;
import com.nordano.odin.framework.persistence.HBUtil;
import com.nordano.odin.framework.privilege.IRoleControl;
import com.nordano.odin.framework.privilege.PrivilegeException;
import com.nordano.odin.framework.privilege.PrivilegeManager;
import com.nordano.odin.framework.privilege.entity.SmtGroup;
import com.nordano.odin.framework.privilege.util.DefaultPermission;
import com.nordano.odin.framework.radow.PageModel;
import com.nordano.odin.framework.radow.RadowException;
import com.nordano.odin.framework.radow.annotation.NoRequiredValidate;
import com.nordano.odin.framework.radow.annotation.PageEvent;
import com.nordano.odin.framework.radow.annotation.Transaction;
import com.nordano.odin.framework.radow.element.PageElement;
import com.nordano.odin.framework.radow.event.EventRtnType;
import com.nordano.odin.framework.radow.event.NextEventValue;
import com.nordano.odin.framework.sys.audit.intelligent.entity.Opauditor;
import com.nordano.odin.framework.sys.audit.intelligent.util.OpauditUtil;
import com.nordano.odin.framework.util.SysUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class usertreePageModel extends PageModel {

	private IRoleControl iRoleControl = PrivilegeManager.getInstance()
	.getIRoleControl();
    
    /**
     * Cache for query(). The first call fills it using that call's levelid and it is never reset,
     * so later calls on the same instance reuse it whatever levelid they pass.
     */
    private List auditIds=null;
	public int doInit() throws RadowException {

		// equals is called on this value, so the parent page must supply it. It is also kept in
		// "id", which grid1quey and save read later.
		String parentPage = this.getRadow_parent_data();
		this.getPageElement("id").setValue(parentPage);
	
		
		this.setNextEventName("grid1.dogridquery");
		// For "1" the third tab is hidden and grid1 is queried; any other value sets
		// grid6.dogridquery as the next event instead.
		if(parentPage.equals("1")){		
			this.getExecuteSG().addExecuteCode("Ext.getCmp('tab').hideTabStripItem('tab3')");
		}else{	
			this.setNextEventName("grid6.dogridquery");
		}

		return EventRtnType.NORMAL_SUCCESS;
	}
	
	@PageEvent("orgTreeJsonData")
	public int getOrgTreeJsonData() throws RadowException, PrivilegeException {
		
		// The expanded tree node's id is used as the parent id, so each request returns only that
		// node's direct children with status '1'.
		String orgId = this.getParameter("node");
		String levelid=this.getParameter("levelid");
		String isdesign=this.getParameter("isdesign");
		List orgList = HBUtil.getHBSession().createQuery(
				"from SmtGroup where status='1' and parentid=:parentid")
				.setString("parentid", orgId).list();
		List organizationList = new ArrayList();
		for (int i = 0; i < orgList.size(); i++) {
			SmtGroup organization = (SmtGroup) orgList.get(i);
			if (organization.getId() == null
					|| !organization.getParentid().equals(orgId)) {
				continue;
			}
			organizationList.add(organization);

		}
		Collections.sort(organizationList, new Comparator() {
			public int compare(Object o1, Object o2) {
				if (o1 instanceof SmtGroup && o2 instanceof SmtGroup) {
					SmtGroup org1 = (SmtGroup) o1;
					SmtGroup org2 = (SmtGroup) o2;
					return 1;
				} else {
					return 0;
				}
			}
		});
		StringBuffer xmlData = new StringBuffer();
		// With no children the reply is "{}" rather than an empty array.
		if (organizationList == null || organizationList.isEmpty()) {
			xmlData.append("{}");
		} else {
			int i = 0;
			int k = organizationList.size();
			for (Object aOrganizationList : organizationList) {
				SmtGroup organization = (SmtGroup) aOrganizationList;

				
				// The first node opens the array with "[" and the last closes it with "]", and a
				// lone node does both; with three groups the pieces are "[{..}", ",{..}" and
				// ",{..}]".
				if (i == 0 && k == 1) {

					xmlData.append("[{\"text\" :\"" + jsonEscape(organization.getName())
						     + "\" ,\"id\" :\"" + organization.getId() + "\" ,\"cls\" :\"folder\",");
					
					// checked is true or false from query(), that is, whether the group id is
					// among the audit ids cached for the level.
					xmlData.append("\"checked\":"+this.query(organization.getId(), levelid, isdesign));
					xmlData.append("}]");
					
				} else if (i == 0) {
					xmlData.append("[{\"text\" :\"" + jsonEscape(organization.getName())
						     + "\" ,\"id\" :\"" + organization.getId() + "\" ,\"cls\" :\"folder\",");
					
				
					xmlData.append("\"checked\":"+this.query(organization.getId(), levelid, isdesign));
					xmlData.append("}");
					
				} else if (i == k - 1) {
				
					xmlData.append(",{\"text\" :\"" + jsonEscape(organization.getName())
							     + "\" ,\"id\" :\"" + organization.getId() + "\" ,\"cls\" :\"folder\",");
					
					xmlData.append("\"checked\":"+this.query(organization.getId(), levelid, isdesign));
					xmlData.append("}]");
										
				} else {
					xmlData.append(",{\"text\" :\"" + jsonEscape(organization.getName())
						     + "\" ,\"id\" :\"" + organization.getId() + "\" ,\"cls\" :\"folder\",");
					
					xmlData.append("\"checked\":"+this.query(organization.getId(), levelid, isdesign));
					xmlData.append("}");
					
				}
				i++;
			}

		}
		this.setSelfDefResData(xmlData.toString());
		return EventRtnType.XML_SUCCESS;
	}
	
	
	/**
	 * Returns true when autoid equals one of the cached audit ids; the scan stops at the first
	 * match.
	 */
	public boolean query(String autoid,String levelid,String isDesign)throws RadowException{
		List ids;
		String id=autoid;
		boolean flag=false;
			if(auditIds==null){
				auditIds=HBUtil.getHBSession().createSQLQuery("select auditid from smt_au_Opauditor where leibie='1'  and levelid=:levelid").setString("levelid", levelid).list(); 
			}			
			ids=this.auditIds;
			for(int i=0;i<ids.size();i++){
				if(id.equals(ids.get(i))){
					flag=true;
					break;
			}
		}
		return flag;
		
	}
	
	@PageEvent("grid1.dogridquery")
	@NoRequiredValidate
	public int grid1quey(int start,int limit) throws RadowException{
		
		String id = this.getPageElement("id").getValue();
		String levelid = this.getPageElement("levelid").getValue();
		// A missing levelid becomes the SQL word null; otherwise it is quoted with apostrophes
		// doubled, so 7 gives '7' and O'Neil gives 'O''Neil'.
		String levelValue = levelid == null ? "null" : "'" + levelid.replace("'", "''") + "'";
		String userid = SysUtil.getCacheCurrentUser().getId();
		String sql="";
		// id "0" lists users already assigned to the level (isDesign other than '2') with
		// logchecked '1', unioned with the rest marked '0'. Any other id lists only unassigned
		// users, all marked '0'. Super managers see every smt_user row, while others see only
		// users reached from themselves through owner links in the CONNECT BY hierarchy.
		if(id.equals("0")){
			//全局用户分配
			if(new DefaultPermission().isSuperManager(PrivilegeManager.getInstance()
					.getCueLoginUser())){
				//超级管理员查询
				sql="select * from (select * from (select '1' logchecked,a.loginname,a.userid,a.username from smt_user a ) b where b.userid in (select auditid from smt_au_opauditor where isDesign<>'2' and levelid="+levelValue+") union select * from (select '0' logchecked,a.loginname,a.userid,a.username from smt_user a ) b where b.userid not in (select auditid from smt_au_opauditor where isDesign<>'2' and levelid="+levelValue+"))";
			}else{
				//当前登录用户的管理用户
				sql="select * from (select * from (select '1' logchecked,a.loginname,a.userid,a.username from smt_user a start with owner='"+userid+"' CONNECT BY PRIOR userid=owner order by a.userid) b where b.userid in (select auditid from smt_au_opauditor where isDesign<>'2' and levelid="+levelValue+") union select * from (select '0' logchecked,a.loginname,a.userid,a.username from smt_user a start with owner='"+userid+"' CONNECT BY PRIOR userid=owner order by a.userid) b where b.userid not in (select auditid from smt_au_opauditor where isDesign<>'2' and levelid="+levelValue+"))";
			}
			
		}else{		
			//单位用户分配
			if(new DefaultPermission().isSuperManager(PrivilegeManager.getInstance()
					.getCueLoginUser())){
				//超级管理员查询
				sql="select * from (select * from (select '0' logchecked,a.loginname,a.userid,a.username from smt_user a ) b where b.userid not in (select auditid from smt_au_opauditor where isDesign<>'2' and levelid="+levelValue+"))";
			}else{
				sql="select * from (select * from (select '0' logchecked,a.loginname,a.userid,a.username from smt_user a start with owner='"+userid+"' CONNECT BY PRIOR userid=owner order by a.userid) b where b.userid not in (select auditid from smt_au_opauditor where isDesign<>'2' and levelid="+levelValue+"))";
			}
		}
		
		String userNo=null;
		if(this.getPageElement("user") != null){
			userNo=this.getPageElement("user").getValue();
		}
		
		// The whole statement is wrapped in select * from (...), so the login name filter can be
		// appended as a plain where clause.
		if(userNo!=null && !userNo.equals("")){
			sql=sql+" where loginname='"+userNo.replace("'", "''")+"'";
		}
		//排序
		sql=sql+" order by logchecked desc";
		// Descending logchecked puts assigned '1' rows ahead of '0' rows before pageQuery applies
		// start and limit.
		this.pageQuery(sql,"SQL",start,limit);

		return EventRtnType.SPE_SUCCESS;

	}
	
	//保存
	@Transaction
	@PageEvent("dogrant")
	public void save(String gridStr) throws RadowException, AppException{
		
		String levelid = this.getPageElement("levelid").getValue();
		String id = this.getPageElement("id").getValue();
		String currow = this.getPageElement("currow").getValue();
		
		List<HashMap<String, String>> list_value=null;
		Map<String,String> map = new HashMap<String,String>();//用户IDs
	
	    // gridStr is expected as "userid:true,userid:false". An entry without a colon makes the
	    // [1] index throw, and a repeated user id keeps its last value.
	    if (gridStr != null) {
			String[] gridlist = gridStr.split(",");
			for (int i = 0; i < gridlist.length; i++) {
				map.put(gridlist[i].split(":")[0], gridlist[i].split(":")[1]);			
				}
		  }
	    StringBuffer ids =new StringBuffer();
	    StringBuffer ids_n=new StringBuffer();
	    // Values other than "true" and "false" are dropped, so those users are neither granted nor
	    // removed.
	    for(String key:map.keySet()) {	    					
			if((map.get(key)).equals("true")){
				ids.append(key+",");		
			}else if((map.get(key)).equals("false")){
				ids_n.append(key+",");		
		 }
		}
	 
	    // split drops trailing empty strings, but an empty buffer still gives one "" element,
	    // which the blank checks below skip.
	    String[] user_id = ids.toString().split(",");
	    String[] user_id_n=ids_n.toString().split(",");

   //将选中的用户保存到opauditor
		
		 
		 for(int j=0;j<user_id.length;j++) {			 	 
				 if (null != user_id[j] && !"".equals(user_id[j])){
					 // Users set true are saved for the level with "1" and the page id; those set
					 // false are removed for the same level and id below.
					 OpauditUtil.saveOpGruop(user_id[j], levelid, "1", id);
				 }
		}  
		 
		
		 for(int i=0;i<user_id_n.length;i++){
			 if (null != user_id_n[i] && !"".equals(user_id_n[i])){
				 OpauditUtil.deleteOpGroup(user_id_n[i], levelid, id);
			 }
		 }
		
		
		 
		 // Each row in grid1's value list is then passed on with its own logchecked value and "0".
		 List<HashMap<String, String>> list = this.getPageElement("grid1").getStringValueList();
		 for(int i=0;i<list.size();i++){
			 OpauditUtil.saveOpAuditor_users((String)((HashMap)list.get(i)).get("logchecked"),(String)((HashMap)list.get(i)).get("userid"),levelid,"0",id);
			 
		}

                PageElement grid6 = this.getPageElement("grid6");
                if(grid6 != null){
                	list_value = grid6.getStringValueList();
                }
                
                // Each row in grid6's value list is synced through updateOpauditor with leibie
                // "2", and the page id is passed in the isDesign position.
                if(list_value != null){
                	for (int i = 0; i < list_value.size(); i++) {
                    	updateOpauditor((String)((HashMap)list_value.get(i)).get("checked"), (String)((HashMap)list_value.get(i)).get("id"),levelid,"2",id);
                    }
                }
                
                
                
		 
                this.setMainMessage("配置成功！");	
		
		// With a usable row index the client updates just that row from OpauditUtil.getUserInfo;
		// otherwise it reloads. levelid must be numeric here, or Long.parseLong throws.
		if(currow!=null && !"".equals(currow) && !"undefined".equals(currow)){
			//更新修改后的数据到这行
			String msg=OpauditUtil.getUserInfo(Long.parseLong(levelid), null);
			this.addNextBackFunc(NextEventValue.YES, "preflush('"+msg+"',"+currow+");");
		}else{
			this.addNextBackFunc(NextEventValue.YES, "reflush();");
		}
		closeCueWindow();
		
	}
	
	@PageEvent("grid6.dogridquery")
	public int dogrid6Query(int start,int limit) throws RadowException{
		
		HashMap selfParams = new HashMap();
		//角色名称
		Object roleQNameObj = this.getPageElement("roleQName")==null?null:this.getPageElement("roleQName").getValue();
		//角色拥有者
		Object roleQOwnerObj = this.getPageElement("roleOwner")==null?null:this.getPageElement("roleOwner").getValue();
		//角色描述
		Object roleQDescObj = this.getPageElement("roleQDesc")==null?null:this.getPageElement("roleQDesc").getValue();
		
		String levelid = this.getPageElement("levelid").getValue();
		
		if (roleQNameObj!=null) {
			String roleQName = roleQNameObj.toString();
			if(roleQName!=null&&!roleQName.equals(""))
			{
				selfParams.put("name", roleQName);
			}
		}
		if (roleQOwnerObj!=null) {
			String roleQOwner = roleQOwnerObj.toString();
			if(roleQOwner!=null&&!roleQOwner.equals(""))
			{
				selfParams.put("owner", roleQOwner);
			}

		}
		String safeLevelid = levelid == null ? null : levelid.replace("'", "''");
		// checked is 1 when smt_au_opauditor has a row for this role at the level and null
		// otherwise; only roles with status '1' are listed.
		String strList = "select roleid id,rolename name,roledesc \"desc\",(select 1 from smt_au_opauditor b where b.levelid='"+safeLevelid+"' and auditid=a.roleid) checked from Smt_Role a where status='1'";
		if (roleQDescObj!=null) {
			String roleQDesc = roleQDescObj.toString();
			if(roleQDesc!=null&&!roleQDesc.equals(""))
			{
				selfParams.put("desc", roleQDesc);
			}
		}
		// The name and description filters are substring LIKE matches and the owner filter is
		// exact; each value has its apostrophes doubled, so O'Brien becomes O''Brien.
		if (selfParams.get("name") != null) {
			strList += " and a.rolename like '%" + selfParams.get("name").toString().replace("'", "''") + "%'";
		}
		if (selfParams.get("owner") != null) {
			strList += " and a.owner='" + selfParams.get("owner").toString().replace("'", "''") + "'";
		}
		if (selfParams.get("desc") != null) {
			strList += " and a.roledesc like '%" + selfParams.get("desc").toString().replace("'", "''") + "%'";
		}
		this.pageQuery(strList,"SQL",start,limit);
		return EventRtnType.SPE_SUCCESS;
	}
	
	//人员表格查询事件
	@PageEvent("search_person.onclick")
	public int search_person() throws RadowException{
		// The search buttons and Enter in the filter fields only rechain to the matching grid
		// query, which rereads the filter elements itself.
		this.setNextEventName("grid1.dogridquery");
		return EventRtnType.NORMAL_SUCCESS;
	}
		
	@PageEvent("search_role.onclick")
	public int search_role() throws RadowException{
		this.setNextEventName("grid6.dogridquery");
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	/**
	 * 用户名称简单查询事件
	 * 回车触发
	 */
	@PageEvent("user.onchange")
	public int useronclick() throws RadowException{
		this.setNextEventName("grid1.dogridquery");
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	/**
	 * 角色名称简单查询事件
	 * 回车触发
	 */
	@PageEvent("roleQName.onchange")
	public int roleQNameonclick() throws RadowException{
		this.setNextEventName("grid6.dogridquery");
		return EventRtnType.NORMAL_SUCCESS;
	}
	
	
	
 /**
  * Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
  * doubled again: a"b\ becomes a\"b\\. A null name returns null, which the caller's concatenation
  * writes as the text null.
  */
 private String jsonEscape(String s) {
	 if (s == null) {
		 return null;
	 }
	 return s.replace("\\", "\\\\").replace("\"", "\\\"");
 }

 private void updateOpauditor(String checked,String auditid,String levelid,String leibie,String isDesign)throws  AppException {
	 
	    HBSession sess = HBUtil.getHBSession();
		// Long.parseLong makes a non-numeric levelid throw NumberFormatException before any change
		// is made.
		List<Opauditor> ops = sess.createQuery("from Opauditor a where a.auditid=:auditid and a.levelid=:levelid").setString("auditid", auditid).setLong("levelid", Long.parseLong(levelid)).list();
		// Only "true" or "1" count as checked. Anything else, null included, removes the single
		// matching row, and when there is no row nothing is done.
		if(!"true".equals(checked)&&!"1".equals(checked)){
			if(ops.size()==1){
			   sess.delete(ops.get(0));
			}else if(ops.size()>1){
				throw new AppException("异常：同一levelid:"+levelid+"，roleid："+auditid+"在Opauditor中出现多条记录：");
			}
			
		}else{
			// A checked role with no row gets a new Opauditor, and exactly one existing row is
			// left as it is. More than one row throws AppException in either branch.
			if(ops.size()==0){
				Opauditor op=new Opauditor();
				op.setLevelid(Long.parseLong(levelid));
				op.setAuditid(auditid);
				op.setLeibie(leibie);
				op.setIsdesign(isDesign);
				sess.save(op);
			}
			if(ops.size()>1){
				throw new AppException("异常：同一levelid:"+levelid+"，roleid："+auditid+"在Opauditor中出现多条记录：");
			}
		}
		// flush sends the save or delete to the database now, within the current session.
		sess.flush();    
        	
    }

}
